/*
 * Consumes only ACTION_MOVE events by returning true for them, so the view never gets drags, while
 * down, up and other events go on to it as usual.
 */
package com.landerex.cuadraturnos_free;

import android.view.MotionEvent;
import android.view.View;

// -------------------------------------------------------------------
// Listener del touch en los items del grilla
// -------------------------------------------------------------------
final class PatronTouchListener implements View.OnTouchListener {

	final Patron patron;
	
	PatronTouchListener(Patron p) {
		patron = p;
	}
	
	public final boolean onTouch(View v, MotionEvent event) {
		return event.getAction() == MotionEvent.ACTION_MOVE;
	}
	
}
