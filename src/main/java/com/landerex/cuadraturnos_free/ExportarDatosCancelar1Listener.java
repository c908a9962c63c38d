/*
 * When export dialog 1 is cancelled, it dismisses the dialog and calls removeDialog(1), so the
 * next showDialog(1) creates the dialog again.
 */
package com.landerex.cuadraturnos_free;

import android.content.DialogInterface;

final class ExportarDatosCancelar1Listener implements DialogInterface.OnCancelListener {

    /**
     * Referencia al objeto que lo invoca
     */
    final ExportarDatos exportador;
    
    ExportarDatosCancelar1Listener(final ExportarDatos exportador) {
        super();
        this.exportador = exportador;
    }

    @Override
    public final void onCancel(final DialogInterface dialog) {
        dialog.dismiss();
        exportador.removeDialog(1);
    }
}
