/*
 * Covers one backup round trip through the export and import screens. Day 10 of March 2015 is
 * exported as type T into a backup named copia, after an empty name and then a repeated name are
 * refused. The day is then changed to L and a text file named notas.cdt is written into the
 * storage folder. Importing that file must fail and change nothing; it is then deleted from the
 * list. Importing copia brings T back, and a screenshot must land in the same folder as a .jpg
 * that decodes.
 */
package com.landerex.cuadraturnos_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExportImportTest {

	@Test
	public void exportChangeImportBringsTheOldDaysBackThenAScreenshotLands() throws Exception {
		Cuadrante cuadrante = Ui.start();
		Ui.goTo(cuadrante, 10, 2, 2015);
		setDay(cuadrante, "T ");

		Ui.menu(cuadrante, R.id.btExport);
		ExportarDatos export = Ui.follow(cuadrante, ExportarDatos.class);
		Ui.press(export, R.string.exportarBD);
		// An empty file name is refused with a toast before anything is written.
		assertTrue(Ui.toast().contains(export.getString(R.string.nombre_fichero_obligatorio)));
		((TextView) export.findViewById(R.id.editNombreFichero)).setText("copia");
		Ui.press(export, R.string.exportarBD);
		// Export runs on a worker, so the result dialog exists only after the workers finish.
		Ui.waitForWorkers();
		assertEquals(export.getString(R.string.datos_exportados_ok), message());
		Ui.button(DialogInterface.BUTTON_NEUTRAL);
		Ui.back(export, cuadrante, 6);

		Ui.menu(cuadrante, R.id.btExport);
		export = Ui.follow(cuadrante, ExportarDatos.class);
		((TextView) export.findViewById(R.id.editNombreFichero)).setText("copia");
		Ui.press(export, R.string.exportarBD);
		// A second export named copia asks first, and the negative button leaves the first copy in
		// place.
		assertTrue(message().startsWith(export.getString(R.string.fichero_ya_existe)));
		Ui.button(DialogInterface.BUTTON_NEGATIVE);
		Ui.press(export, R.string.lbl_cancelar);
		Ui.back(export, cuadrante, 6);

		setDay(cuadrante, "L ");
		assertEquals("L", Ui.cellText(cuadrante, 10, 2, 2015));
		File folder = Ui.storageFolder();
		// The file has the backup extension but holds plain text; try-with-resources closes the
		// writer before the import screen lists the folder.
		try (FileWriter notes = new FileWriter(new File(folder, "notas.cdt"))) {
			notes.write("not a database");
		}

		Ui.menu(cuadrante, R.id.btImport);
		ImportarDatos importer = Ui.follow(cuadrante, ImportarDatos.class);
		tapRow(importer, "notas", false);
		Ui.button(DialogInterface.BUTTON_POSITIVE);
		Ui.waitForWorkers();
		// A failed import shows the generic error joined to errorBaseDatosNoValida by ": ".
		assertEquals(importer.getString(R.string.errorAlImportarDatos) + ": "
				+ importer.getString(R.string.errorBaseDatosNoValida), message());
		Ui.button(DialogInterface.BUTTON_NEUTRAL);
		tapRow(importer, "notas", true);
		Ui.chooseItem(importer.getString(R.string.borrar));
		Ui.button(DialogInterface.BUTTON_POSITIVE);
		assertFalse(new File(folder, "notas.cdt").exists());
		// Once notas is deleted, only copia is left in the list.
		assertEquals(1, ((ListView) importer.findViewById(R.id.listadoFicheros)).getCount());
		importer.onBackPressed();
		Ui.back(importer, cuadrante, 7);
		Ui.goTo(cuadrante, 10, 2, 2015);
		// The day still reads L, so the failed import changed no data.
		assertEquals("L", Ui.cellText(cuadrante, 10, 2, 2015));

		Ui.menu(cuadrante, R.id.btImport);
		importer = Ui.follow(cuadrante, ImportarDatos.class);
		tapRow(importer, "copia", false);
		Ui.button(DialogInterface.BUTTON_POSITIVE);
		Ui.waitForWorkers();
		assertEquals(importer.getString(R.string.datos_importados_ok), message());
		Ui.button(DialogInterface.BUTTON_NEUTRAL);
		Ui.back(importer, cuadrante, 7);
		// Importing copia restores the value the day had at export time.
		assertEquals("T", Ui.cellText(cuadrante, 10, 2, 2015));

		Ui.menu(cuadrante, R.id.btScreenShot);
		assertTrue(Ui.toast().startsWith(cuadrante.getString(R.string.captura_pantalla_ok)));
		File[] shots = folder.listFiles((dir, name) -> name.endsWith(".jpg"));
		// The folder must hold exactly one .jpg, and decoding it must give a positive width.
		assertEquals(1, shots.length);
		assertTrue(BitmapFactory.decodeFile(shots[0].getPath()).getWidth() > 0);
	}

	/** Long press on 10 March 2015, then the day type whose short id and name start with the text. */
	private static void setDay(Cuadrante cuadrante, String type) {
		Ui.longPressDay(cuadrante, 10, 2, 2015);
		Ui.chooseItem(type);
	}

	private static String message() {
		return ((TextView) Ui.dialog().findViewById(android.R.id.message)).getText().toString();
	}

	/** Taps (or long presses) the backup file's row in the import list. */
	private static void tapRow(ImportarDatos importer, String name, boolean longPress) {
		ListView list = (ListView) importer.findViewById(R.id.listadoFicheros);
		for (int i = 0; i < list.getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (((TextView) row.findViewById(R.id.LF_fileName)).getText().toString().equals(name)) {
				if (longPress) {
					// A long press calls the list's listener directly with the row built from the
					// adapter.
					list.getOnItemLongClickListener().onItemLongClick(list, row, i, i);
				} else {
					list.performItemClick(row, i, i);
				}
				Ui.idle();
				return;
			}
		}
		// No row shows the name, so the test fails here.
		throw new AssertionError("no file " + name + " in the list");
	}
}
