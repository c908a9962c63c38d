/*
 * When import dialog 3 is cancelled, it dismisses the dialog and calls removeDialog(3), so the
 * next showDialog(3) creates the dialog again.
 */
package com.landerex.cuadraturnos_free;

import android.content.DialogInterface;

final class ImportarDatosCancelar2Listener implements DialogInterface.OnCancelListener {
    
    /**
     * Referencia al objeto que lo invoca
     */
    final ImportarDatos importador;

    ImportarDatosCancelar2Listener(final ImportarDatos importador) {
        super();
        this.importador = importador;
    }


    @Override
    public final void onCancel(final DialogInterface dialog) {
      dialog.dismiss();
      importador.removeDialog(3);
    }
}
