/*
 * Dismisses a GestionCampos dialog when it is cancelled. Unlike the export and import cancel
 * listeners, it calls no removeDialog.
 */
package com.landerex.cuadraturnos_free;

import android.content.DialogInterface;

final class GestionCamposCancelarListener implements DialogInterface.OnCancelListener {
    
    /**
     * Referencia al objeto GestionCampos que lo invoca
     */
    final GestionCampos campos;
    
    GestionCamposCancelarListener(final GestionCampos campos) {
        super();
        this.campos = campos;
    }

    @Override
    public final void onCancel(final DialogInterface dialog) {
        dialog.dismiss();
    }
}
