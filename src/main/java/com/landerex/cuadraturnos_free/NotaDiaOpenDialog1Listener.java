/*
 * Click handler that makes the NotaDia activity show its managed dialog 1.
 */
package com.landerex.cuadraturnos_free;

import android.view.View;

final class NotaDiaOpenDialog1Listener implements View.OnClickListener {
	
	NotaDiaOpenDialog1Listener(NotaDia note) {
		this.note = note;
	}

	public final void onClick(View v) {
		note.showDialog(1);
	}
	
	final NotaDia note;
	
}
