package com.landerex.cuadraturnos_free;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Listener para la pulsacion larga sobre las horas extra
 */
final class HoursExtraLongClickListener implements AdapterView.OnItemLongClickListener {

  final Cuadrante cuadrante;


  /**
   * Constructor del listener
   * @param activity Cuadrante
   */
  HoursExtraLongClickListener(Cuadrante activity) {
    cuadrante = activity;
  }


  @Override
  public boolean onItemLongClick(AdapterView<?> parent,
                                 View view,
                                 int position,
                                 long id) {
    boolean accionListener = false;

    RelativeLayout indivLayout = (RelativeLayout)view;
    TextView tDate = (TextView)indivLayout.findViewById(R.id.LHE_fecha);
    // The row's date is held in the tag of LHE_fecha. The total row's tag starts with the
    // total_horas_extra string.
    String date = tDate.getTag().toString();

    // For the total row this returns false, so the long press is not consumed.
    if (!date.startsWith(cuadrante.getString(R.string.total_horas_extra))) {//no hay opciones para la fila del total de horas extra
      accionListener = cuadrante.showCounterOptions(view);
    }

    return accionListener;
  }

}
