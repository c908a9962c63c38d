/*
 * Handles the choice made in the context menu for one stored schedule change, identified by the id
 * given at construction. Option 0 opens the CambioDia screen for that change with request code 3.
 * Option 1 deletes the change, then repaints the one or two day cells it touched in every cached
 * calendar page, restoring the shift types those days had before the change. Any other option
 * shows an error toast, and the dialog is dismissed in every case.
 */
package com.landerex.cuadraturnos_free;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.landerex.calendar.CalendarDate;
import com.landerex.database.CuadranteDatabaseHelper;
import com.landerex.errors.AppException;
import com.landerex.model.ShiftEntry;

import java.text.ParseException;
import java.util.Calendar;

/**
 * Listen to the selection of context menu to edit or delete a schedule change.
 */
final class CambioDialogListener implements DialogInterface.OnClickListener {

	/**
	 * Database id of the change; it is sent as the "id" extra for editing and used to load and
	 * delete the record.
	 */
	private final int idDia;
	final Cuadrante cuadrante;

	CambioDialogListener(Cuadrante cuadrante, int id) {
		this.cuadrante = cuadrante;
		idDia = id;
	}

	public final void onClick(DialogInterface dialog, int item) {
		RelativeLayout diaTmp;
		int campo;
		int campo2;
		View vistaDia;
		ShiftEntry cambioEliminado;

		switch (item) {
		case 0:
			Intent intent = new Intent(cuadrante, CambioDia.class);
			intent.putExtra("id", idDia);

			cuadrante.startActivityForResult(intent, 3);
			break;
		case 1:
			try {
				// The record is read before it is deleted because its dates and previous day types
				// are still needed to repaint the cells afterwards.
				cambioEliminado = CuadranteDatabaseHelper.getCambio(
						cuadrante.getApplicationContext(), idDia);

				CuadranteDatabaseHelper.deleteCambio(cuadrante.getApplicationContext(), idDia);
				// Rebuilds the changes list so the deleted entry no longer shows in it.
				cuadrante.setupChangesSpinner();

				// hoy is the current date; the cell for today keeps its own background and only
				// its inner colour layer is repainted.
				CalendarDate hoy = new CalendarDate();
				CalendarDate fecha1 = new CalendarDate();
		
				fecha1.setTime(CalendarDate.dateTimeFormat.parse(cambioEliminado.getDate1()));

				// Cell view ids are the day, month and year joined as text, then parsed as a
				// number: "05", "02" and "2024" give "05022024", which Integer.valueOf turns into
				// 5022024. The month comes from Calendar.MONTH, so it is zero-based.
				campo = Integer.valueOf(CalendarDate.twoDigits(fecha1.get(Calendar.DATE))
						+ CalendarDate.twoDigits(fecha1.get(Calendar.MONTH))
						+ CalendarDate.twoDigits(fecha1.get(Calendar.YEAR)));

				CalendarDate fecha2 = new CalendarDate();

				// A change may touch only one day; with no second date campo2 stays 0 and fecha2
				// keeps the current time.
				if (cambioEliminado.getDate2() != null) {
					fecha2.setTime(CalendarDate.dateTimeFormat.parse(cambioEliminado.getDate2()));

					campo2 = Integer.valueOf(CalendarDate.twoDigits(fecha2.get(Calendar.DATE))
							+ CalendarDate.twoDigits(fecha2.get(Calendar.MONTH))
							+ CalendarDate.twoDigits(fecha2.get(Calendar.YEAR)));
				} else {
					campo2 = 0;
				}

				// Every cached page is searched because the same day cell can appear in more than
				// one page, such as the month before or after.
				for (int i = 0; i < cuadrante.calendarAdapter.getPageViews().size(); i++) {
					vistaDia = (View) cuadrante.calendarAdapter.getPageViews().get(i);
					diaTmp = (RelativeLayout) vistaDia.findViewById(campo);
					// Hides the marker that flagged this day as changed.
					if (diaTmp != null) {
						((ImageView) diaTmp.findViewById(R.id.CI_hayCambio))
								.setVisibility(View.GONE);

						int turno = 0;
						// Looks for the shift type the day had before the change; turno ends equal
						// to the array length when none matches.
						while (turno < Cuadrante.shiftTypes.length) {
							if (Cuadrante.shiftTypes[turno].dayTypeId.equals(cambioEliminado
									.getDayType1Prev())) {
								// Colours are repainted only on the page whose tag (month and year
								// as two-digit text) is the date's own month; on other pages only
								// the label is reset.
								if (vistaDia.getTag().equals(
										(CalendarDate.twoDigits(fecha1.get(Calendar.MONTH)) + CalendarDate
												.twoDigits(fecha1.get(Calendar.YEAR))))) {

									// The cell's own background is left as it is when the day is
									// today.
									if (campo != Integer.valueOf(
											(CalendarDate.twoDigits(hoy.get(Calendar.DATE))
													+ CalendarDate.twoDigits(hoy
															.get(Calendar.MONTH)) + CalendarDate
														.twoDigits(hoy.get(Calendar.YEAR)))).intValue()) {
										diaTmp.setBackgroundColor(Color
												.parseColor(Cuadrante.shiftTypes[turno].color));
									}

									((RelativeLayout) diaTmp.findViewById(R.id.CI_colorFondo))
											.setBackgroundColor(Color
													.parseColor(Cuadrante.shiftTypes[turno].color));
								}

								((TextView) diaTmp.findViewById(R.id.CI_valorDia))
										.setText(Cuadrante.shiftTypes[turno].showId);
								// Stops at the first matching shift type, which keeps turno below
								// the array length so the fallback below is skipped.
								break;
							}
							turno++;
						}

						// No shift type matched, so the cell is reset to white with an empty
						// label.
						if (turno == Cuadrante.shiftTypes.length) {
							if (vistaDia.getTag().equals(
									(CalendarDate.twoDigits(fecha1.get(Calendar.MONTH)) + CalendarDate
											.twoDigits(fecha1.get(Calendar.YEAR))))) {

								if (campo != Integer.valueOf(
										new String(CalendarDate.twoDigits(hoy.get(Calendar.DATE))
												+ CalendarDate.twoDigits(hoy.get(Calendar.MONTH))
												+ CalendarDate.twoDigits(hoy.get(Calendar.YEAR))))
										.intValue()) {
									diaTmp.setBackgroundColor(Color.WHITE);
								}

								((RelativeLayout) diaTmp.findViewById(R.id.CI_colorFondo))
										.setBackgroundColor(Color.WHITE);
							}

							((TextView) diaTmp.findViewById(R.id.CI_valorDia)).setText("");

							// getTagValue for this month gives a day number in the same format as
							// campo; when it equals this day the cell gets focus, otherwise its
							// focus is cleared.
							if (cuadrante.calendarAdapter.getTagValue((CalendarDate
									.twoDigits(fecha1.get(Calendar.MONTH)) + CalendarDate
									.twoDigits(fecha1.get(Calendar.YEAR)))).intValue() == Integer
									.valueOf(
											new String(CalendarDate.twoDigits(fecha1
													.get(Calendar.DATE))
													+ CalendarDate.twoDigits(fecha1
															.get(Calendar.MONTH))
													+ CalendarDate.twoDigits(fecha1
															.get(Calendar.YEAR)))).intValue()) {
								cuadrante.setFocusOnDay(diaTmp);
							} else {
								cuadrante.clearFocusOnDay(diaTmp);
							}
						}
					}
					// The second day of the change gets the same treatment, using its previous day
					// type from getDayType2Prev.
					diaTmp = (RelativeLayout) vistaDia.findViewById(campo2);
					if (diaTmp != null) {

						((ImageView) diaTmp.findViewById(R.id.CI_hayCambio))
								.setVisibility(View.GONE);
						int turno = 0;
						while (turno < Cuadrante.shiftTypes.length) {
							if (Cuadrante.shiftTypes[turno].dayTypeId.equals(cambioEliminado
									.getDayType2Prev())) {
								if (vistaDia.getTag().equals(
										(CalendarDate.twoDigits(fecha2.get(Calendar.MONTH)) + CalendarDate
												.twoDigits(fecha2.get(Calendar.YEAR))))) {

									if (campo2 != Integer.valueOf(
											new String(CalendarDate.twoDigits(hoy.get(Calendar.DATE))
													+ CalendarDate.twoDigits(hoy.get(Calendar.MONTH))
													+ CalendarDate.twoDigits(hoy.get(Calendar.YEAR))))
											.intValue()) {
										diaTmp.setBackgroundColor(Color
												.parseColor(Cuadrante.shiftTypes[turno].color));
									}

									((RelativeLayout) diaTmp.findViewById(R.id.CI_colorFondo))
											.setBackgroundColor(Color
													.parseColor(Cuadrante.shiftTypes[turno].color));
								}
								((TextView) diaTmp.findViewById(R.id.CI_valorDia))
										.setText(Cuadrante.shiftTypes[turno].showId);
								break;
							}
							turno++;
						}

						if (turno == Cuadrante.shiftTypes.length) {
							if (vistaDia.getTag().equals(
									(CalendarDate.twoDigits(fecha2.get(Calendar.MONTH)) + CalendarDate
											.twoDigits(fecha2.get(Calendar.YEAR))))) {

								if (campo2 != Integer.valueOf(
										new String(CalendarDate.twoDigits(hoy.get(Calendar.DATE))
												+ CalendarDate.twoDigits(hoy.get(Calendar.MONTH))
												+ CalendarDate.twoDigits(hoy.get(Calendar.YEAR))))
										.intValue()) {
									diaTmp.setBackgroundColor(Color.WHITE);
								}

								((RelativeLayout) diaTmp.findViewById(R.id.CI_colorFondo))
										.setBackgroundColor(Color.WHITE);
							}

							((TextView) diaTmp.findViewById(R.id.CI_valorDia)).setText("");

							if (cuadrante.calendarAdapter.getTagValue((CalendarDate
									.twoDigits(fecha2.get(Calendar.MONTH)) + CalendarDate
									.twoDigits(fecha2.get(Calendar.YEAR)))).intValue() == Integer
									.valueOf(
											new String(CalendarDate.twoDigits(fecha2
													.get(Calendar.DATE))
													+ CalendarDate.twoDigits(fecha2
															.get(Calendar.MONTH))
													+ CalendarDate.twoDigits(fecha2
															.get(Calendar.YEAR)))).intValue()) {
								cuadrante.setFocusOnDay(diaTmp);
							} else {
								cuadrante.clearFocusOnDay(diaTmp);
							}
						}
					}
				}
			} catch (AppException ae) {
				// A failure to load or delete the change shows its message in a long toast.
				Toast.makeText(cuadrante.getApplicationContext(), ae.getMessage(), Toast.LENGTH_LONG)
						.show();
			} catch (ParseException pe) {
				// A stored date that does not match dateTimeFormat stops the repaint and shows the
				// parse message.
				Toast.makeText(cuadrante.getApplicationContext(), pe.getMessage(), Toast.LENGTH_LONG)
						.show();
			}
			break;
		default:
			Toast.makeText(cuadrante.getApplicationContext(),
					cuadrante.getString(R.string.opcion_no_valida), Toast.LENGTH_LONG).show();
		}
		// Runs after every option, including an invalid one.
		dialog.dismiss();
	}
}
