/*
 * Same rule as PatronTouchListener without a Patron reference: move events are consumed, and every
 * other action reaches the view.
 */
package com.landerex.cuadraturnos_free;

import android.view.MotionEvent;
import android.view.View;

// -------------------------------------------------------------------
// Listener que consume los movimientos del touch
// -------------------------------------------------------------------
final class TouchMoveListener implements View.OnTouchListener {
	
	public final  boolean onTouch(View v, MotionEvent event) {
		return event.getAction() == MotionEvent.ACTION_MOVE;
	}
	
}
