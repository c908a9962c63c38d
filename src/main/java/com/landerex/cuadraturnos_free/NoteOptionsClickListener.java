/*
 * Handles the options dialog for one note of a day. Item 0 opens NotaDia with request 4 to edit
 * the note. Item 1 deletes the note, and if the day has no notes left, hides the notes marker on
 * that day's cell on the current page and on the cached pages 0 and 2. Any other item shows an
 * invalid-option toast. The dialog is dismissed in every case.
 */
package com.landerex.cuadraturnos_free;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.landerex.database.CuadranteDatabaseHelper;
import com.landerex.errors.AppException;
import com.landerex.calendar.CalendarDate;

/**
 * Listener para las opciones disponibles sobre una nota del dia
 */
final class NoteOptionsClickListener implements DialogInterface.OnClickListener {

  final Cuadrante cuadrante;


  /**
   * Constructor del listener
   * @param activity Cuadrante
   * @param id id
   * @param day dia
   * @param month mes
   * @param year anho
   * @param v vista
   * @param selectedDay dia seleccionado
   */
  NoteOptionsClickListener(Cuadrante activity, int id, String day, String month, String year, View v, int selectedDay) {
    cuadrante = activity;
    noteId = id;
    // day, month and year are numeric strings. They are forwarded to NotaDia unchanged and parsed
    // with Integer.valueOf when a note is deleted.
    this.day = day;
    this.month = month;
    this.year = year;
    view = v;
    this.selectedDay = selectedDay;
  }

  private final int noteId;
  private final String day;
  private final String month;
  private final String year;
  private final View view;
  /**
   * selectedDay is the view id of the day's cell, used to find that cell on each page.
   */
  private final int selectedDay;


  @Override
  public void onClick(DialogInterface dialog, int item) {
    switch (item) {
      case 0://editar
        Intent intent = new Intent(cuadrante, NotaDia.class);
        intent.putExtra("idNota", noteId);
        intent.putExtra("day", day);
        intent.putExtra("month", month);
        intent.putExtra("year", year);
        cuadrante.startActivityForResult(intent, 4);
        break;
      case 1://borrar
        try {
          CuadranteDatabaseHelper.deleteNota(view.getContext(), noteId);
          int iYear = Integer.valueOf(year);
          int iMonth = Integer.valueOf(month);
          int iDay = Integer.valueOf(day);
          CalendarDate auxCal = new CalendarDate(iDay, iMonth, iYear);
          // The marker is hidden only when the last note of that date is gone. If other notes
          // remain, it stays visible.
          if (!CuadranteDatabaseHelper.hasNotas(view.getContext(), auxCal)) {
            cuadrante.refreshNotes();
            // The cell is looked up on the current page without a null check, so the current page
            // must contain selectedDay. The neighbouring pages may not contain it, so those
            // lookups are null-checked.
            RelativeLayout rt = (RelativeLayout)cuadrante.currentPage.findViewById(selectedDay);
            TextView hayNotasView = (TextView)rt.findViewById(R.id.CI_hayNotas);
            hayNotasView.setVisibility(View.GONE);
            rt = (RelativeLayout)((View) cuadrante.calendarAdapter.getPageViews().get(0)).findViewById(selectedDay);
            if (rt != null) {
              hayNotasView = (TextView) rt.findViewById(R.id.CI_hayNotas);
              hayNotasView.setVisibility(View.GONE);
            }
            rt = (RelativeLayout)((View) cuadrante.calendarAdapter.getPageViews().get(2)).findViewById(selectedDay);
            if (rt != null) {
              hayNotasView = (TextView) rt.findViewById(R.id.CI_hayNotas);
              hayNotasView.setVisibility(View.GONE);
            }
          }
          // This runs after every successful delete, whether or not notes remain.
          cuadrante.refreshNotes();
        } catch (AppException ae) {
          // If deleteNota throws, no view has been changed yet.
          Toast.makeText(view.getContext(), ae.getMessage(), Toast.LENGTH_LONG).show();
        }
        break;
      default:
        Toast.makeText(view.getContext(), view.getContext().getString(R.string.opcion_no_valida), Toast.LENGTH_LONG).show();
    }
    // Dismissing here covers all three branches, including a failed delete.
    dialog.dismiss();
  }

}
