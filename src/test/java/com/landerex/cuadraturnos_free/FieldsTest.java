/*
 * Drives the field management screen, reached from settings, and reads the labels shown in the
 * roster's field panel. The first test hides the first work field and moves the third one up. It
 * checks that creating a field only shows a message saying this is available in the Pro edition,
 * then saves. A later change is cancelled, and the panel must show only the saved order. The
 * second test removes all fields but one and checks that no down arrow is offered for it.
 */
package com.landerex.cuadraturnos_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FieldsTest {

	@Test
	public void hiddenAndMovedFieldsShowInTheSavedOrderCancelLeavesThemAndCreateIsProOnly() throws Exception {
		Cuadrante cuadrante = Ui.start();
		Ui.goTo(cuadrante, 6, 0, 2014);
		Ui.longPressDay(cuadrante, 6, 0, 2014);
		Ui.chooseItem("T");
		Ui.tapDay(cuadrante, 6, 0, 2014);
		// On a fresh start, a work day shows these five labels in this order.
		assertEquals(Arrays.asList("Call sign", "Colleague", "Break", "Vehicle", "Overtime"), panel(cuadrante));

		Ui.menu(cuadrante, R.id.btConfig);
		Configuracion settings = Ui.follow(cuadrante, Configuracion.class);
		GestionCampos fields = fields(settings);
		row(fields.workFieldsList, 0).findViewById(R.id.esVisible).performClick();
		// Hiding row 0 (Call sign) and moving row 2 (Break) up gives Call sign, Break, Colleague,
		// Vehicle, Overtime, and with Call sign hidden, the panel shows the four labels asserted
		// at the end.
		row(fields.workFieldsList, 2).findViewById(R.id.subirOrden).performClick();
		// Ui.idle runs the work queued by the clicks before the next button press.
		Ui.idle();
		Ui.press(fields, R.string.crear_campo);
		String message = ((TextView) Ui.dialog().findViewById(android.R.id.message)).getText().toString();
		// The message must contain the quoted create label followed by
		// disponible_cuadraturnos_pro; the whole message is shown if the check fails.
		assertTrue(message, message.contains("\"" + fields.getString(R.string.crear_campo) + "\" " + fields.getString(R.string.disponible_cuadraturnos_pro)));
		Ui.button(DialogInterface.BUTTON_NEUTRAL);
		assertFalse(Ui.dialog().isShowing());
		Ui.press(fields, R.string.lbl_guardar);
		assertTrue(fields.isFinishing());

		fields = fields(settings);
		// Row 1 is now Break, and the cancel below must leave it shown.
		row(fields.workFieldsList, 1).findViewById(R.id.esVisible).performClick();
		Ui.press(fields, R.string.lbl_cancelar);
		assertTrue(fields.isFinishing());
		settings.onBackPressed();
		Ui.back(settings, cuadrante, 0);
		Ui.tapDay(cuadrante, 6, 0, 2014);
		assertEquals(Arrays.asList("Break", "Colleague", "Vehicle", "Overtime"), panel(cuadrante));
	}

	@Test
	public void aSingleFieldOffersNoArrowToMoveIt() throws Exception {
		Cuadrante cuadrante = Ui.start();
		// One field left, as a restored backup may hold.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(cuadrante.getDatabasePath("cuadrante.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		// Every field except horasExtra is deleted, so the list keeps a single row.
		db.delete("campo_calendario", "nombre_campo <> 'horasExtra'", null);
		db.close();
		Ui.menu(cuadrante, R.id.btConfig);
		GestionCampos fields = fields(Ui.follow(cuadrante, Configuracion.class));
		// With one row, the down arrow is invisible.
		assertEquals(View.INVISIBLE, row(fields.workFieldsList, 0).findViewById(R.id.bajarOrden).getVisibility());
	}

	/** Settings option "Gestión de campos": the field management screen. */
	private static GestionCampos fields(Configuracion settings) {
		ListView list = settings.optionsList;
		int i = settings.listItems.indexOf(settings.getString(R.string.gestionCampos));
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		Ui.idle();
		return Ui.follow(settings, GestionCampos.class);
	}

	/** The shown row at that position of a field list. */
	private static View row(ListView list, int position) {
		// getChildAt only sees rows that are laid out, so the position is taken relative to the
		// first visible one.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private static View button(View view, String text) {
		// Searches depth-first for a Button whose text equals the given text exactly, and returns
		// null when none does.
		if (view instanceof Button && ((Button) view).getText().toString().equals(text)) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = button(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The labels of the fields that the schedule panel shows for the selected day, in order. */
	private static ArrayList<String> panel(Cuadrante cuadrante) {
		ArrayList<String> labels = new ArrayList<String>();
		labels(cuadrante.currentPage.findViewById(R.id.CAL_fields), labels);
		return labels;
	}

	private static void labels(View view, ArrayList<String> labels) {
		// A view whose tag starts with "txt_" counts as a label; the walk is depth-first, so
		// labels are added in view order.
		if (view.getTag() != null && view.getTag().toString().startsWith("txt_")) {
			labels.add(((TextView) view).getText().toString());
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			labels(((ViewGroup) view).getChildAt(i), labels);
		}
	}
}
