/*
 * When export dialog 2 is cancelled, it dismisses the dialog and calls removeDialog(2), so the
 * next showDialog(2) creates the dialog again.
 */
package com.landerex.cuadraturnos_free;

import android.content.DialogInterface;

final class ExportarDatosCancelar2Listener implements DialogInterface.OnCancelListener {

    /**
     * Referencia al objeto que lo invoca
     */
    final ExportarDatos exportador;

    ExportarDatosCancelar2Listener(final ExportarDatos exportador) {
        super();
        this.exportador = exportador;
    }

    @Override
    public final void onCancel(final DialogInterface dialog) {
        dialog.dismiss();
        exportador.removeDialog(2);
    }
}
