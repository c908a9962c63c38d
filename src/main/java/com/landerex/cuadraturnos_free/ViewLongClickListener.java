/*
 * Passes a long press on a view to Cuadrante.showDayOptions. Its boolean result tells Android
 * whether the long click was consumed.
 */
package com.landerex.cuadraturnos_free;

import android.view.View;

final class ViewLongClickListener implements View.OnLongClickListener  {

  final Cuadrante cuadrante;


  /**
   * Constructor del listener
   * @param activity Cuadrante
   */
  ViewLongClickListener(Cuadrante activity) {
    cuadrante = activity;
  }


  @Override
  public boolean onLongClick(View v) {
    return cuadrante.showDayOptions(v);
  }

}
