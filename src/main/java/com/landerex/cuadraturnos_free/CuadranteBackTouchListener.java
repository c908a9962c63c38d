/*
 * Makes an image act as Cuadrante's previous-month button. Pressing shows the pressed drawable,
 * and releasing restores the normal drawable and calls irMesAnterior. Other actions change
 * nothing.
 */
package com.landerex.cuadraturnos_free;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

final class CuadranteBackTouchListener implements View.OnTouchListener {
	
	final Cuadrante cuadrante;
	private final ImageView imageView;
	
	CuadranteBackTouchListener(Cuadrante cuadrante, ImageView imageView) {
		this.cuadrante = cuadrante;
		this.imageView = imageView;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
	      case MotionEvent.ACTION_DOWN:
	        imageView.setImageDrawable(cuadrante.getResources().getDrawable(R.drawable.anterior_pressed1));
	        break;
			
	      case MotionEvent.ACTION_UP:
	    	imageView.setImageDrawable(cuadrante.getResources().getDrawable(R.drawable.anterior));
	        cuadrante.irMesAnterior();
	        break;
		}
		// Returning true for every event, including ACTION_DOWN, is what lets this view go on
		// receiving the matching ACTION_UP.
		return true;
	} 
}
