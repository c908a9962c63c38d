package com.landerex.cuadraturnos_free;

import android.content.DialogInterface;

/**
 * Listener que cierra el dialogo al cancelarlo
 */
final class TagDialogCancelListener implements DialogInterface.OnCancelListener {

  final Cuadrante cuadrante;


  /**
   * Constructor del listener
   * @param activity Cuadrante
   */
  TagDialogCancelListener(Cuadrante activity) {
    cuadrante = activity;
  }


  /**
   * Cancelling only dismisses the dialog. No data changes.
   */
  @Override
  public void onCancel(DialogInterface dialog) {
    dialog.dismiss();
  }

}
