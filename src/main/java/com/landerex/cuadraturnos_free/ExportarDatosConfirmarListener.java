/*
 * Answers the export confirmation dialog (id 2). The positive button closes and discards the
 * dialog, then starts the export to exportador.fileName. The negative button only closes and
 * discards it, and any other button is ignored.
 */
package com.landerex.cuadraturnos_free;

import android.content.DialogInterface;

final class ExportarDatosConfirmarListener implements DialogInterface.OnClickListener {

    /**
     * Referencia al objeto que lo invoca
     */
    final ExportarDatos exportador;

    ExportarDatosConfirmarListener(final ExportarDatos exportador) {
        super();
        this.exportador = exportador;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                dialog.dismiss();
                // The dialog is removed before startExport runs, so the next showDialog(2) builds
                // it anew.
                exportador.removeDialog(2);
                exportador.startExport(exportador.fileName);
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.dismiss();
                exportador.removeDialog(2);
                break;
            default:
                break;
        }
    }
}
