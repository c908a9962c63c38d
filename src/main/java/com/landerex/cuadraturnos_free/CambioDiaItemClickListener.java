package com.landerex.cuadraturnos_free;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

/**
 * Listen for event when the user select a change day from the list. Will create the activity to
 * edit it.
 */
final class CambioDiaItemClickListener implements AdapterView.OnItemClickListener {

	final Cuadrante cuadrante;

	CambioDiaItemClickListener(Cuadrante cuadrante) {
		this.cuadrante = cuadrante;
	}

	public final void onItemClick(AdapterView<?> parent, View item, int position, long id) {
		 // Each row's root view is a RelativeLayout whose tag holds the change's database id as
		 // decimal text.
		 int iId = Integer.valueOf(((RelativeLayout)item).getTag().toString()).intValue();

		 Intent intent = new Intent(cuadrante, CambioDia.class);
		 intent.putExtra("id", iId);
		 // The edit option in CambioDialogListener opens CambioDia with this same request code 3.
		 cuadrante.startActivityForResult(intent, 3);
	}
}
