/*
 * Handles export dialog 1, which the error and exception runnables show after a failed export. Its
 * neutral button closes and discards the dialog and leaves the activity open.
 */
package com.landerex.cuadraturnos_free;

import android.content.DialogInterface;

final class ExportarDatosDialogo1Listener implements DialogInterface.OnClickListener {
    
    /**
     * Referencia al objeto que lo invoca
     */
    final ExportarDatos exportador;
    
    ExportarDatosDialogo1Listener(final ExportarDatos exportador) {
        super();
        this.exportador = exportador;
    }
    
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        switch (which) {
            case DialogInterface.BUTTON_NEUTRAL:
                dialog.dismiss();
                exportador.removeDialog(1);
                break;
            // Other button codes get no handling here.
            default:
                break;
        }
    }
}
