/*
 * Opens the activity's dialog 0 through Cuadrante.showDialog whenever the view it is attached to
 * is clicked.
 */
package com.landerex.cuadraturnos_free;

import android.view.View;

final class ShowMenuClickListener implements View.OnClickListener {

  final Cuadrante cuadrante;


  /**
   * Constructor del listener
   * @param activity Cuadrante
   */
  ShowMenuClickListener(Cuadrante activity) {
    cuadrante = activity;
  }


  public void onClick(View v) {
    cuadrante.showDialog(0);
  }

}
