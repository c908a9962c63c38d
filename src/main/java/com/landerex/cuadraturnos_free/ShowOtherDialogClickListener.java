/*
 * Opens the activity's dialog 4 through Cuadrante.showDialog on each click of the view it is
 * attached to.
 */
package com.landerex.cuadraturnos_free;

import android.view.View;

final class ShowOtherDialogClickListener implements View.OnClickListener {

  final Cuadrante cuadrante;


  /**
   * Constructor del listener
   * @param activity Cuadrante
   */
  ShowOtherDialogClickListener(Cuadrante activity) {
    cuadrante = activity;
  }


  @Override
  public void onClick(View v) {
    cuadrante.showDialog(4);
  }

}
