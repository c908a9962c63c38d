/*
 * When export dialog 0 is cancelled, it dismisses the dialog and calls removeDialog(0), so the
 * next showDialog(0) creates the dialog again.
 */
package com.landerex.cuadraturnos_free;

import android.content.DialogInterface;

final class ExportarDatosCancelarListener implements DialogInterface.OnCancelListener {
    
    /**
     * Referencia al objeto que lo invoca
     */
    final ExportarDatos exportador;
    
    ExportarDatosCancelarListener(final ExportarDatos exportador) {
        super();
        this.exportador = exportador;
    }

    @Override
    public final void onCancel(final DialogInterface dialog) {
        dialog.dismiss();
        exportador.removeDialog(0);
    }
}
