/*
 * Handles export dialog 0, which ExportarHiloExitoRunnable shows after a successful export. Its
 * neutral button closes and discards the dialog and finishes the activity with RESULT_FIRST_USER.
 */
package com.landerex.cuadraturnos_free;

import android.app.Activity;
import android.content.DialogInterface;

final class ExportarDatosSalirListener implements DialogInterface.OnClickListener {

    /**
     * Referencia al objeto que lo invoca
     */
    final ExportarDatos exportador;
    
    ExportarDatosSalirListener(final ExportarDatos exportador) {
        super();
        this.exportador = exportador;
    }
    
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        switch (which) {
            case DialogInterface.BUTTON_NEUTRAL:
                dialog.dismiss();
                exportador.removeDialog(0);
                // The result has to be set before finish() for the caller to receive
                // RESULT_FIRST_USER.
                exportador.setResult(Activity.RESULT_FIRST_USER);
                exportador.finish();
                break;
            default:
                break;
        }
    } 
}
