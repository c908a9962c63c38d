/*
 * Makes an image act as the previous-year button of VistaAnual: pressing shows the pressed arrow,
 * and releasing restores the normal arrow and calls irAnnoAnterior.
 */
package com.landerex.cuadraturnos_free;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

// -------------------------------------------------------------------
// Listener de anterior en la vista anual
// -------------------------------------------------------------------
final class PrevYearTouchListener implements View.OnTouchListener {
	
	private final ImageView arrowIMG;
	final VistaAnual vistaAnual;
	
	PrevYearTouchListener(VistaAnual vA, ImageView arrow) {
		vistaAnual = vA;
		arrowIMG = arrow;
	}
	
	public final boolean onTouch(View view, MotionEvent motion) {
		switch (motion.getAction()) {
		   case(MotionEvent.ACTION_DOWN) :
			   arrowIMG.setImageDrawable(vistaAnual.getResources().getDrawable(R.drawable.anterior_pressed1));
			   break;
	       case(MotionEvent.ACTION_UP) :
	    	   arrowIMG.setImageDrawable(vistaAnual.getResources().getDrawable(R.drawable.anterior));
	    	   vistaAnual.irAnnoAnterior(view);
	    	   break;
		}
		// Returning true, including on ACTION_DOWN, keeps the later ACTION_UP of the gesture
		// coming to this listener.
		return true;
	}
	
}
