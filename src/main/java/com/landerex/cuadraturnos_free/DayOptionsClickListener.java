/*
 * Applies the option the user picked in the day-type dialog for one calendar cell. The option's
 * showId decides the action. "Plus" opens DetalleTipoDia with request 2. "Minus" deletes the day's
 * data and greys the cell. "Change" opens CambioDia with request 3. The t2 option shows dialog 10.
 * Any other option saves that day type and paints the cell in its colour. Whichever branch runs,
 * the cell's text colours are then reset, the schedule and notes are refreshed, and the dialog is
 * dismissed.
 */
package com.landerex.cuadraturnos_free;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.landerex.database.CuadranteDatabaseHelper;
import com.landerex.errors.AppException;
import com.landerex.calendar.CalendarDate;
import com.landerex.model.DayType;

import java.util.Calendar;

/**
 * Listener para las opciones disponibles al insertar un tipo de dia, al marcarlo en el calendario
 */
final class DayOptionsClickListener implements DialogInterface.OnClickListener {

  final Cuadrante cuadrante;


  /**
   * Constructor del listener
   * @param activity Cuadrante
   * @param id dia
   * @param row fila
   * @param options opciones
   */
  DayOptionsClickListener(Cuadrante activity, int id, RelativeLayout row, DayType[] options) {
    cuadrante = activity;
    // dayId is the cell's view id, encoded as day, then two-digit month, then four-digit year. It
    // also keys the same cell on the adapter's neighbouring pages.
    dayId = id;
    selectedRow = row;
    // dayTypes must list the options in the same order the dialog shows them, because the clicked
    // index selects from it.
    dayTypes = options;
  }

  private final int dayId;
  private final RelativeLayout selectedRow;
  private final DayType[] dayTypes;


  @Override
  public void onClick(DialogInterface dialog, int id) {
    cuadrante.displayMetrics = cuadrante.getApplicationContext().getResources().getDisplayMetrics();
    //el id de la vista se compone del dia, el mes (2 cifras) y el anho (4 cifras)
    String idDia = (Integer.valueOf(dayId)).toString();
    String year = idDia.substring(idDia.length()-4);
    String month = idDia.substring(idDia.length()-6, idDia.length()-4);
    String day = idDia.substring(0, idDia.length()-6);

    int nDay = Integer.valueOf(day);
    int nMonth = Integer.valueOf(month);
    int nYear = Integer.valueOf(year);
    CalendarDate auxCal = new CalendarDate(nDay, nMonth, nYear);
    CalendarDate actualDate = new CalendarDate();

    RelativeLayout lColorFondo = (RelativeLayout)selectedRow.findViewById(R.id.CI_colorFondo);

    TextView valorDiaView = (TextView)selectedRow.findViewById(R.id.CI_valorDia);
    TextView diaMesView = (TextView)selectedRow.findViewById(R.id.CI_diaMes);
    TextView hayNotasView = (TextView)selectedRow.findViewById(R.id.CI_hayNotas);

    // The dialog's item index is used directly as the array index, so it must lie within dayTypes.
    DayType selectedShiftType = dayTypes[id];
    String valorDia = selectedShiftType.showId;
    if (valorDia.equals(cuadrante.getString(R.string.signoMas))) {//mas
      Intent intent = new Intent(cuadrante, DetalleTipoDia.class);
      intent.putExtra("id", "");
      cuadrante.startActivityForResult(intent, 2);
    } else if (valorDia.equals (cuadrante.getString(R.string.signoMenos))) {//menos
      CuadranteDatabaseHelper.deleteDatosDia(cuadrante.getApplicationContext(), auxCal);

      // Today's id is rebuilt from two-digit parts. Integer.valueOf drops a leading zero, so day 5
      // gives "05..." and then 5..., which matches ids whose day is not padded. The today cell
      // keeps the border colour from settings instead of the plain grey.
      if (dayId != Integer.valueOf( (CalendarDate.twoDigits(actualDate.get(Calendar.DAY_OF_MONTH)) +
          CalendarDate.twoDigits(actualDate.get(Calendar.MONTH)) +
          CalendarDate.twoDigits(actualDate.get(Calendar.YEAR))) ).intValue() ) {
        selectedRow.setBackgroundColor(Color.parseColor("#C6C3C6"));
      } else {//dia actual
        selectedRow.setBackgroundColor(Color.parseColor(cuadrante.settings.getTodayBorderColor()));
      }

      lColorFondo.setBackgroundColor(Color.parseColor("#C6C3C6"));
      diaMesView.setTextColor(Color.parseColor("#A0A0A0"));
      hayNotasView.setTextColor(Color.parseColor("#A0A0A0"));

      valorDiaView.setText("");

      // Pages 0 and 2 of the adapter hold the cached neighbouring months, which may show the same
      // day. findViewById returns null when the day is not on that page. This requires at least
      // three page views.
      RelativeLayout rl = (RelativeLayout)((View) cuadrante.calendarAdapter.getPageViews().get(0)).findViewById(dayId);
      if (rl != null) {
        ((TextView) rl.findViewById(R.id.CI_valorDia)).setText("");
      }
      rl = (RelativeLayout)((View) cuadrante.calendarAdapter.getPageViews().get(2)).findViewById(dayId);
      if (rl != null) {
        ((TextView) rl.findViewById(R.id.CI_valorDia)).setText("");
      }
    } else if (valorDia.equals(cuadrante.getString(R.string.signoCambio))) {//cambio
      Intent myIntent = new Intent(cuadrante, CambioDia.class);
      myIntent.putExtra("id", -1);
      myIntent.putExtra("day", day);
      myIntent.putExtra("month", month);
      myIntent.putExtra("year", year);
      cuadrante.startActivityForResult(myIntent, 3);
    } else if (valorDia.equals(cuadrante.getString(R.string.t2))) {//temps
      cuadrante.showDialog(10);
    } else {//tipo de dia
      try {
        // The day type is saved before any view changes. If it throws, the cell keeps its old
        // value and only the shared colour reset below applies.
        CuadranteDatabaseHelper.consumeTipoDia(cuadrante.getApplicationContext(), auxCal, selectedShiftType);

        // Labels longer than two characters get the smaller size of 16 so they fit the cell.
        // Shorter labels use 18.
        if (valorDia.length() > 2) {
          valorDiaView.setTextSize(16);
        } else {
          valorDiaView.setTextSize(18);
        }

        if (dayId != Integer.valueOf( (CalendarDate.twoDigits(actualDate.get(Calendar.DAY_OF_MONTH)) +
            CalendarDate.twoDigits(actualDate.get(Calendar.MONTH)) +
            CalendarDate.twoDigits(actualDate.get(Calendar.YEAR))) ).intValue() ) {
          // Outside today, both the outer row and the inner background take the type's colour, and
          // Color.parseColor must accept that colour string.
          selectedRow.setBackgroundColor(Color.parseColor(selectedShiftType.color));
        } else {//dia actual
          selectedRow.setBackgroundColor(Color.parseColor(cuadrante.settings.getTodayBorderColor()));
        }
        lColorFondo.setBackgroundColor(Color.parseColor(selectedShiftType.color));

        valorDia = selectedShiftType.showId;
        valorDiaView.setText(valorDia);

        RelativeLayout rt = (RelativeLayout)((View) cuadrante.calendarAdapter.getPageViews().get(0)).findViewById(dayId);
        if (rt != null) {
          ((TextView) rt.findViewById(R.id.CI_valorDia)).setText(valorDia);
        }
        rt = (RelativeLayout)((View) cuadrante.calendarAdapter.getPageViews().get(2)).findViewById(dayId);
        if (rt != null) {
          ((TextView) rt.findViewById(R.id.CI_valorDia)).setText(valorDia);
        }
      } catch (AppException ae) {
        // consumeTipoDia throws before any view changes, so a failed save leaves the cell as it
        // was, apart from the colours set below.
        Toast.makeText(cuadrante.getApplicationContext(), ae.getMessage(), Toast.LENGTH_LONG).show();
      }
    }

    // These resets run after every branch, including the ones that only open another screen or
    // dialog.
    valorDiaView.setTextColor(Color.parseColor("#808080"));
    diaMesView.setTextColor(Color.parseColor("#808080"));
    hayNotasView.setBackgroundColor(Color.parseColor("#808080"));

    // The schedule and the notes are refreshed after each choice, so the other views show the new
    // state.
    cuadrante.refreshSchedule();
    cuadrante.refreshNotes();

    dialog.dismiss();
  }

}
