/*
 * Answers import dialog 3 for the path given at construction. The positive button closes and
 * discards the dialog, then calls importFile with that path. The negative button only closes and
 * discards it, and any other button is ignored.
 */
package com.landerex.cuadraturnos_free;

import android.content.DialogInterface;

final class ImportarDatosConfirmarListener implements DialogInterface.OnClickListener {
    
    /**
     * Referencia al objeto que lo invoca
     */
    final ImportarDatos importador;
    
    /**
     * The path is fixed for this listener's lifetime, so another file needs a new listener.
     */
    private final String ruta;

    ImportarDatosConfirmarListener(final ImportarDatos importador, final String rutaConf) {
        super();
        this.importador = importador;
        this.ruta = rutaConf;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                dialog.dismiss();
                // The dialog is removed before importFile runs, so the next showDialog(3) builds
                // it anew.
                importador.removeDialog(3);
                importador.importFile(ruta);
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.dismiss();
                importador.removeDialog(3);
                break;
            default:
                break;
        }
    }

}
