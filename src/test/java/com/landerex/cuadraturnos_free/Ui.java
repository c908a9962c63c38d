package com.landerex.cuadraturnos_free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.landerex.calendar.CalendarDate;
import com.landerex.calendar.StorageHelper;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Drives the app as a user does: taps, long presses, menus, dialogs and the screens it opens. */
final class Ui {

	private Ui() {
	}

	/** The app from its start, with the welcome dialog closed. */
	static Cuadrante start() throws Exception {
		Cuadrante cuadrante = (Cuadrante) Start.launch(false);
		// Each test starts with an empty storage folder.
		File[] kept = storageFolder().listFiles();
		for (int i = 0; kept != null && i < kept.length; i++) {
			kept[i].delete();
		}
		Dialog welcome = ShadowDialog.getLatestDialog();
		if (welcome != null && welcome.isShowing()) {
			welcome.findViewById(R.id.MI_cerrar).performClick();
		}
		idle();
		return cuadrante;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for the app's worker threads (exports, imports, loaders) to end, then runs what they posted. */
	static void waitForWorkers() throws InterruptedException {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getClass().getName().startsWith("com.landerex.")) {
				thread.join(60000);
			}
		}
		idle();
	}

	static void menu(Activity activity, int itemId) {
		shadowOf(activity).clickMenuItem(itemId);
		idle();
	}

	/** Menu "Ir a": picks the date (month from 0) in the date picker and confirms. */
	static void goTo(Cuadrante cuadrante, int day, int month, int year) {
		menu(cuadrante, R.id.btIrA);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** The id that the calendar gives a day's cell: day, month (from 0) and year. */
	static int dayId(int day, int month, int year) {
		return Integer.valueOf(CalendarDate.twoDigits(day) + CalendarDate.twoDigits(month) + CalendarDate.twoDigits(year));
	}

	static GridView grid(Cuadrante cuadrante) {
		return (GridView) cuadrante.currentPage.findViewById(R.id.gridview_calendario);
	}

	/** The shown month's cell of that day (the grid item), or null when it is not shown. */
	static View cell(Cuadrante cuadrante, int day, int month, int year) {
		View inner = grid(cuadrante).findViewById(dayId(day, month, year));
		return inner == null ? null : (View) inner.getParent();
	}

	/** The short id that the day's cell shows. */
	static String cellText(Cuadrante cuadrante, int day, int month, int year) {
		return ((TextView) cell(cuadrante, day, month, year).findViewById(R.id.CI_valorDia)).getText().toString();
	}

	static void tapDay(Cuadrante cuadrante, int day, int month, int year) {
		GridView grid = grid(cuadrante);
		View cell = cell(cuadrante, day, month, year);
		int position = grid.getPositionForView(cell);
		grid.performItemClick(cell, position, grid.getItemIdAtPosition(position));
		idle();
	}

	static void longPressDay(Cuadrante cuadrante, int day, int month, int year) {
		GridView grid = grid(cuadrante);
		View cell = cell(cuadrante, day, month, year);
		int position = grid.getPositionForView(cell);
		grid.getOnItemLongClickListener().onItemLongClick(grid, cell, position, grid.getItemIdAtPosition(position));
		idle();
	}

	static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** Taps the list item of the latest list dialog whose text contains the given text. */
	static void chooseItem(String text) {
		ListView list = ((AlertDialog) dialog()).getListView();
		for (int i = 0; i < list.getCount(); i++) {
			Object item = list.getItemAtPosition(i);
			String shown = item.toString();
			View row = list.getAdapter().getView(i, null, list);
			if (row instanceof TextView) {
				shown = ((TextView) row).getText().toString();
			} else if (row.findViewById(R.id.desc_tipo_dia) != null) {
				shown = ((TextView) row.findViewById(R.id.id_tipo_dia)).getText() + " "
						+ ((TextView) row.findViewById(R.id.desc_tipo_dia)).getText();
			}
			if (shown.contains(text)) {
				list.performItemClick(row, i, list.getItemIdAtPosition(i));
				idle();
				return;
			}
		}
		throw new AssertionError("no item " + text + " in the dialog");
	}

	static void button(int which) {
		((AlertDialog) dialog()).getButton(which).performClick();
		idle();
	}

	/**
	 * The app's storage folder (StorageHelper.storageDir), fixed when the class loads, as on a
	 * device.
	 */
	static File storageFolder() throws Exception {
		Field folder = StorageHelper.class.getDeclaredField("storageDir");
		folder.setAccessible(true);
		return (File) folder.get(null);
	}

	/** Taps the button that shows the given string. */
	static void press(Activity activity, int text) {
		ArrayList<View> views = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(views, activity.getString(text), View.FIND_VIEWS_WITH_TEXT);
		for (View view : views) {
			if (view instanceof Button) {
				view.performClick();
				idle();
				return;
			}
		}
		throw new AssertionError("no button " + activity.getString(text));
	}

	/** Opens the calendar's tab at that index. */
	static void tab(Cuadrante cuadrante, int index) {
		((TabHost) cuadrante.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(index).performClick();
		idle();
	}

	/** A finger's touch on the view: down, then up. */
	static void touch(View view) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		idle();
	}

	/** The list's rows, each as the texts it shows joined by spaces. */
	static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			rows.add(text(list.getAdapter().getView(i, null, list)).trim());
		}
		return rows;
	}

	private static String text(View view) {
		String text = view instanceof TextView ? ((TextView) view).getText() + " " : "";
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			text += text(((ViewGroup) view).getChildAt(i));
		}
		return text;
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Starts the Activity that the given one asked for, as the system does. */
	static <T extends Activity> T follow(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).peekNextStartedActivity();
		if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("started " + intent + ", not " + expected.getSimpleName());
		}
		shadowOf(from).getNextStartedActivity();
		T activity = Robolectric.buildActivity(expected, intent).setup().get();
		idle();
		return activity;
	}

	/** Hands the finished Activity's result back to the one that started it. */
	static void back(Activity finished, Activity parent, int requestCode) throws Exception {
		if (!finished.isFinishing()) {
			throw new AssertionError(finished.getClass().getSimpleName() + " did not finish");
		}
		Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
		result.setAccessible(true);
		result.invoke(parent, requestCode, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
		idle();
	}
}
