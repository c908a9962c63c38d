package com.landerex.cuadraturnos_free;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

/**
 * Listener para la lista de seleccion en la vista de las horas extra
 */
final class HoursYearSpinnerListener implements AdapterView.OnItemSelectedListener {

  final Cuadrante cuadrante;


  /**
   * Constructor del listener
   * @param activity Cuadrante
   */
  HoursYearSpinnerListener(Cuadrante activity) {
    cuadrante = activity;
  }


  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int selectedPosition, long id) {
    // The year is read from the year label, not from the spinner, and the selected position is
    // passed alongside it. A label that is not a number throws NumberFormatException.
    TextView tv = (TextView)cuadrante.findViewById(R.id.annoHorasExtra);
    String yearNumber = tv.getText().toString();
    int year = Integer.valueOf(yearNumber).intValue();
    cuadrante.loadExtraHours (year, selectedPosition);
  }


  @Override
  public void onNothingSelected(AdapterView<?> parent) {}

}
