/*
 * Closes a GestionCampos dialog when its neutral button is pressed; it calls no removeDialog.
 */
package com.landerex.cuadraturnos_free;

import android.content.DialogInterface;

final class GestionCamposDialogoListener implements DialogInterface.OnClickListener {
    
    /**
     * Referencia al objeto GestionCampos que lo invoca
     */
    final GestionCampos campos;
    
    GestionCamposDialogoListener(final GestionCampos campos) {
        super();
        this.campos = campos;
    }
    
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        switch (which) {
            case DialogInterface.BUTTON_NEUTRAL:
                dialog.dismiss();
                break;
            // Positive, negative and any other button codes fall here and get no handling.
            default:
                break;
        }
    }
}
