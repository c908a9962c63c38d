/*
 * Drives the annual view under Robolectric: two days get shift types, the view is opened from the
 * menu, and each check reads a day's colour and text from the HTML last loaded into the WebView.
 * The arrows then change year, a screenshot is saved, and the month page is left and re-entered to
 * see which year it hands on.
 */
package com.landerex.cuadraturnos_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnnualViewTest {

	@Test
	public void showsEachYearsDayColoursMovesBetweenYearsAndSavesAScreenshot() throws Exception {
		// Month numbers count from 0: 15 January 2015 gets T and 10 December 2014 gets TF.
		Cuadrante cuadrante = Ui.start();
		giveType(cuadrante, 15, 0, 2015, "T");
		giveType(cuadrante, 10, 11, 2014, "TF");

		// Shown: December 2014, whose year the menu hands on (not that of a neighbouring page).
		Ui.menu(cuadrante, R.id.btVistaAnual);
		VistaAnual anual = Ui.follow(cuadrante, VistaAnual.class);
		assertEquals("2014", year(anual));
		assertEquals("#7B1FA2 TF", shown(anual, 11, 10));
		assertEquals("#FFFFFF ", shown(anual, 0, 15));
		// Kept to compare by identity: after the year change, the same object means the WebView
		// has not been reloaded yet.
		Object shown2014 = shadowOf((WebView) anual.findViewById(R.id.webView)).getLastLoadData();
		touch(anual, R.id.AVY_next);
		// The loader hands its HTML to the UI thread: the WebView changes only once that thread runs.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// Only loader threads are joined, so their background work is over while the result
			// they post has not yet run.
			if (thread instanceof LoadHtmlThread) {
				thread.join();
			}
		}
		assertSame(shown2014, shadowOf((WebView) anual.findViewById(R.id.webView)).getLastLoadData());
		// The year label is checked before any wait, so it changes on the touch itself; shown()
		// then waits for the new HTML.
		assertEquals("2015", year(anual));
		assertEquals("#D32F2F T", shown(anual, 0, 15));
		assertEquals("#FFFFFF ", shown(anual, 0, 16));
		assertEquals("#FFFFFF ", shown(anual, 11, 10));
		touch(anual, R.id.AVY_back);
		assertEquals("2014", year(anual));
		assertEquals("#7B1FA2 TF", shown(anual, 11, 10));

		// The folder is taken before the screenshot, so exactly one non-empty .jpg can be expected
		// in it.
		File folder = Ui.storageFolder();
		Ui.menu(anual, R.id.btScreenShot);
		assertEquals(anual.getString(R.string.captura_pantalla_ok) + anual.getString(R.string.txtPath), Ui.toast());
		File[] saved = folder.listFiles((dir, name) -> name.endsWith(".jpg"));
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);

		anual.irVistaMensual(null);
		assertTrue(anual.isFinishing());
		// The month page's own "Vista anual" button.
		ArrayList<View> button = new ArrayList<View>();
		cuadrante.currentPage.findViewsWithText(button, cuadrante.getString(R.string.lbl_vista_anual), View.FIND_VIEWS_WITH_TEXT);
		button.get(0).performClick();
		// Expects 2014 again, so the month page still holds December 2014 after the round trip.
		assertEquals("2014", year(Ui.follow(cuadrante, VistaAnual.class)));
	}

	private static void giveType(Cuadrante cuadrante, int day, int month, int year, String type) {
		Ui.goTo(cuadrante, day, month, year);
		Ui.longPressDay(cuadrante, day, month, year);
		Ui.chooseItem(type + " ");
	}

	private static String year(VistaAnual anual) {
		return ((TextView) anual.findViewById(R.id.AVY_year)).getText().toString();
	}

	/** Touches the arrow (down, up) as a finger does. */
	private static void touch(VistaAnual anual, int arrow) {
		// The arrow's listener swaps its image on down and changes year only on up, so both events
		// are needed, down first.
		anual.findViewById(arrow).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		anual.findViewById(arrow).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	/** Waits for the annual loader, then gives the colour and text of the day's cell (month from 0) in the WebView's HTML. */
	private static String shown(VistaAnual anual, int month, int day) throws InterruptedException {
		Ui.waitForWorkers();
		String html = shadowOf((WebView) anual.findViewById(R.id.webView)).getLastLoadData().data;
		// Part 0 is the text before the first month marker, hence month + 1: December, month 11,
		// selects part 12. Row 2 holds the day numbers and row 4 the shift cells, matched by
		// column from 1, since element 0 precedes the first <td.
		String[] rows = html.split("<!--Nombre del mes-->")[month + 1].split("</tr><tr>");
		String[] days = rows[2].split("<td");
		String[] shifts = rows[4].split("<td");
		for (int i = 1; i < days.length; i++) {
			if (days[i].substring(days[i].indexOf('>') + 1).replaceAll("<[^>]*>", "").equals(String.valueOf(day))) {
				String cell = shifts[i];
				// (?s) lets the pattern span line breaks; the result joins the six-digit colour
				// and the untagged cell text, as in "#7B1FA2 TF".
				return cell.replaceAll("(?s).*background-color:(#\\w{6}).*", "$1") + " "
						+ cell.substring(cell.indexOf('>') + 1).replaceAll("<[^>]*>", "");
			}
		}
		throw new AssertionError("no day " + day + " in month " + month);
	}
}
