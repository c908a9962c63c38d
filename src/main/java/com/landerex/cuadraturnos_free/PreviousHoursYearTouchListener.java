package com.landerex.cuadraturnos_free;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Listener para la pulsacion del boton 'anho anterior' en la vista de las horas extra
 */
final class PreviousHoursYearTouchListener implements View.OnTouchListener {

  final Cuadrante cuadrante;


  /**
   * Constructor del listener
   * @param activity Cuadrante
   * @param imageView ImageView
   */
  PreviousHoursYearTouchListener(Cuadrante activity, ImageView imageView) {
    cuadrante = activity;
    imgView = imageView;
  }

  private final ImageView imgView;


  public boolean onTouch(View v, MotionEvent me) {
    switch ( me.getAction() ) {
      case MotionEvent.ACTION_DOWN: {
        imgView.setImageDrawable ( cuadrante.getResources().getDrawable(R.drawable.anterior_pressed1) );
      }
      break;

      case MotionEvent.ACTION_UP: {
        imgView.setImageDrawable ( cuadrante.getResources().getDrawable(R.drawable.anterior) );

        cuadrante.irHorasExtraAnnoAnterior(v);
      }
      break;
    }

    return true;
  }

}
