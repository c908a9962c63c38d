/*
 * Drives the calendar activity through one session under Robolectric. It closes the welcome dialog
 * shown at launch, steps from December 2014 to January 2015 and back with the month arrows, and
 * checks January's weekday header, week number and first grid cell. It then moves the selection by
 * tapping, returns to today, and answers the exit dialog with no and then yes. Every check reads
 * widgets of the current page: shown() and month() compare header texts, and selected() finds the
 * selected day by its text colour.
 */
package com.landerex.cuadraturnos_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landerex.calendar.CalendarDate;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MonthCalendarTest {

	@Test
	public void browseMonthsAcrossTheYearSelectADayTodayAndExit() throws Exception {
		// The launched activity first shows a welcome dialog, which is closed with its own button
		// and must no longer be showing before the calendar is driven.
		Cuadrante cuadrante = (Cuadrante) Start.launch(false);
		Dialog welcome = ShadowDialog.getLatestDialog();
		assertTrue(welcome.isShowing());
		welcome.findViewById(R.id.MI_cerrar).performClick();
		Ui.idle();
		assertFalse(welcome.isShowing());

		Ui.goTo(cuadrante, 15, 11, 2014);
		// Months count from 0, as in Calendar.MONTH, which the today check passes to the same
		// helper. So 11 with 2014 is December 2014, and 0 with 2015 is January 2015.
		assertEquals(month(cuadrante, 11, 2014), shown(cuadrante));
		assertTrue(selected(cuadrante, 15, 11, 2014));

		arrow(cuadrante, R.id.MVM_next);
		// Moving forward selects the 1st of the new month, while moving back restores the 15th of
		// December, as the assertions around it check.
		assertEquals(month(cuadrante, 0, 2015), shown(cuadrante));
		// Weeks start on Monday (the seeded setting): the grid opens on Monday 29 December, ISO week 1.
		View page = cuadrante.currentPage;
		GridView header = (GridView) page.findViewById(R.id.gridview_diasSemanaCalendario);
		assertEquals(cuadrante.getResources().getStringArray(R.array.listado_dias_semana_corto)[0], header.getAdapter().getItem(0));
		assertEquals("1", ((TextView) ((LinearLayout) page.findViewById(R.id.linearLayout_semanaCalendario)).getChildAt(0)).getText().toString());
		assertEquals(Ui.dayId(29, 11, 2014), ((ViewGroup) Ui.grid(cuadrante).getChildAt(0)).getChildAt(0).getId());
		assertTrue(selected(cuadrante, 1, 0, 2015));
		// Tapping another day clears the mark on the previous one, so only one day of the month is
		// drawn as selected.
		Ui.tapDay(cuadrante, 20, 0, 2015);
		assertTrue(selected(cuadrante, 20, 0, 2015));
		assertFalse(selected(cuadrante, 1, 0, 2015));

		arrow(cuadrante, R.id.MVM_back);
		assertEquals(month(cuadrante, 11, 2014), shown(cuadrante));
		assertTrue(selected(cuadrante, 15, 11, 2014));

		Ui.menu(cuadrante, R.id.btHoy);
		Calendar today = Calendar.getInstance();
		assertEquals(month(cuadrante, today.get(Calendar.MONTH), today.get(Calendar.YEAR)), shown(cuadrante));
		assertTrue(selected(cuadrante, today.get(Calendar.DATE), today.get(Calendar.MONTH), today.get(Calendar.YEAR)));

		// A back press only asks for confirmation. The negative button keeps the activity running,
		// and a second back press answered with the positive button finishes it.
		cuadrante.onBackPressed();
		Ui.idle();
		assertEquals(cuadrante.getString(R.string.mensaje_salir), shadowOf((AlertDialog) Ui.dialog()).getMessage().toString());
		Ui.button(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(cuadrante.isFinishing());
		cuadrante.onBackPressed();
		Ui.idle();
		Ui.button(DialogInterface.BUTTON_POSITIVE);
		assertTrue(cuadrante.isFinishing());
	}

	/**
	 * Joins the trimmed month and year labels of the current page with one space, so padding in
	 * either label does not affect the comparison.
	 */
	private static String shown(Cuadrante cuadrante) {
		return ((TextView) cuadrante.currentPage.findViewById(R.id.MVM_month)).getText().toString().trim() + " "
				+ ((TextView) cuadrante.currentPage.findViewById(R.id.MVY_year)).getText().toString().trim();
	}

	/**
	 * Builds the expected header text: for example, month 0 and 2015 give the resource name for
	 * January, a space, then 2015.
	 */
	private static String month(Cuadrante cuadrante, int month, int year) {
		return CalendarDate.monthName(cuadrante.getResources(), month) + " " + year;
	}

	/** The selected day's number is drawn in grey; the other days of the month in light grey or white. */
	private static boolean selected(Cuadrante cuadrante, int day, int month, int year) {
		TextView number = (TextView) Ui.cell(cuadrante, day, month, year).findViewById(R.id.CI_diaMes);
		// #808080 is the only colour counted as selected, so a different selection colour makes
		// every selected() check fail.
		return number.getCurrentTextColor() == Color.parseColor("#808080");
	}

	/** Taps the month arrow and lets the pager settle as the screen draws it, frame by frame. */
	private static void arrow(Cuadrante cuadrante, int id) {
		View arrow = cuadrante.currentPage.findViewById(id);
		// Down and up share one down time and are 50 ms apart, so the arrow receives a real tap at
		// its origin rather than a performClick.
		long now = SystemClock.uptimeMillis();
		arrow.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
		arrow.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 0, 0, 0));
		View screen = cuadrante.getWindow().getDecorView();
		Bitmap frame = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		// Forty steps of 50 ms advance the main looper by two seconds in all. Drawing the decor
		// view into a bitmap after each step lets frame-driven paging move on as it would on
		// screen.
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			screen.draw(new Canvas(frame));
		}
		Ui.idle();
	}
}
