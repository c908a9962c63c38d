package com.landerex.cuadraturnos_free;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Listener para la pulsacion del boton 'siguiente anho' en la vista de las horas extra
 */
final class NextHoursYearTouchListener implements View.OnTouchListener {

  final Cuadrante cuadrante;


  /**
   * Constructor del listener
   * @param activity Cuadrante
   * @param imageView ImageView
   */
  NextHoursYearTouchListener(Cuadrante activity, ImageView imageView) {
    cuadrante = activity;
    imgView = imageView;
  }

  private final ImageView imgView;


  /**
   * The pressed image is shown on ACTION_DOWN. On ACTION_UP the normal image returns and the next
   * year of extra hours loads. Returning true keeps the gesture's later events coming here.
   */
  public boolean onTouch(View v, MotionEvent me) {
    switch ( me.getAction() ) {
      case MotionEvent.ACTION_DOWN: {
        imgView.setImageDrawable ( cuadrante.getResources().getDrawable(R.drawable.siguiente_pressed1) );
      }
      break;

      case MotionEvent.ACTION_UP: {
        imgView.setImageDrawable ( cuadrante.getResources().getDrawable(R.drawable.siguiente) );

        cuadrante.irHorasExtraAnnoSiguiente(v);
      }
      break;
    }

    return true;
  }

}
