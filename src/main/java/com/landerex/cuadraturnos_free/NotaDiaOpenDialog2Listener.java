/*
 * Click handler that makes the NotaDia activity show its managed dialog 2.
 */
package com.landerex.cuadraturnos_free;

import android.view.View;

final class NotaDiaOpenDialog2Listener implements View.OnClickListener {

	NotaDiaOpenDialog2Listener(NotaDia note) {
		this.note = note;
	}
	
	public final void onClick(View v) {
		note.showDialog(2);
	}
	
	final NotaDia note;
	
}
