/*
 * When import dialog 2 is cancelled, it dismisses the dialog and calls removeDialog(2), so the
 * next showDialog(2) creates the dialog again.
 */
package com.landerex.cuadraturnos_free;

import android.content.DialogInterface;

final class ImportarDatosCancelarListener implements DialogInterface.OnCancelListener {
    
    /**
     * Referencia al objeto que lo invoca
     */
    final ImportarDatos importador;

    ImportarDatosCancelarListener(final ImportarDatos importador) {
        super();
        this.importador = importador;
    }


    @Override
    public final void onCancel(final DialogInterface dialog) {
      dialog.dismiss();
      importador.removeDialog(2);
    }
}
