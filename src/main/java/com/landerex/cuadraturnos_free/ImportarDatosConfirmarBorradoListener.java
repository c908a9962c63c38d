/*
 * Answers import dialog 2 for the path given at construction. The positive button closes and
 * discards the dialog, then calls deleteBackupFile with that path. The negative button only closes
 * and discards it, and any other button is ignored.
 */
package com.landerex.cuadraturnos_free;

import android.content.DialogInterface;

final class ImportarDatosConfirmarBorradoListener implements DialogInterface.OnClickListener {
    
    /**
     * Referencia al objeto que lo invoca
     */
    final ImportarDatos importador;
    
    /**
     * The path is fixed for this listener's lifetime, so another file needs a new listener.
     */
    private final String ruta;

    ImportarDatosConfirmarBorradoListener(final ImportarDatos importador, final String rutaConf) {
        super();
        this.importador = importador;
        this.ruta = rutaConf;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                dialog.dismiss();
                // The dialog is removed before the file is deleted, so the next showDialog(2)
                // builds it anew.
                importador.removeDialog(2);
                importador.deleteBackupFile(ruta);
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.dismiss();
                importador.removeDialog(2);
                break;
            default:
                break;
        }
    }
}
