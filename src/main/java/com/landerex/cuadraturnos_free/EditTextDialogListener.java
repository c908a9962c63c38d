/*
 * Saves or discards the text typed in the one line edit dialog (dialog 9) for a given date. The
 * field being edited is the shared Cuadrante.editingField, whose tag is used as the database key,
 * so it must be set before the dialog is shown.
 */
package com.landerex.cuadraturnos_free;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.landerex.calendar.CalendarDate;
import com.landerex.database.CuadranteDatabaseHelper;
import com.landerex.errors.AppException;

/**
 * Listener to choice in the one line edit dialog. If positive the one line field is saved.
 */
final class EditTextDialogListener implements DialogInterface.OnClickListener {

	private final EditText texto;
	private final CalendarDate fecha;
	final Cuadrante cuadrante;

	EditTextDialogListener(Cuadrante cuadrante, CalendarDate fecha, EditText texto) {
		this.cuadrante = cuadrante;
		this.fecha = fecha;
		this.texto = texto;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// Only the positive and negative buttons are handled here; any other button value leaves
		// the dialog open.
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			try {
				CuadranteDatabaseHelper.saveCampoDato(cuadrante.getApplicationContext(),
						CalendarDate.dateTimeFormat.format(fecha.getTime()),
						Cuadrante.editingField.getTag().toString(), texto.getText().toString());
				// The view's text changes only after the save succeeds, because a failed save
				// throws before this line.
				Cuadrante.editingField.setText(texto.getText().toString());
			} catch (AppException ae) {
				Toast.makeText(cuadrante.getApplicationContext(), ae.getMessage(), Toast.LENGTH_LONG)
						.show();
			}

			dialog.dismiss();
			cuadrante.removeDialog(9);
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			dialog.dismiss();
			cuadrante.removeDialog(9);
			break;
		}
	}
}
