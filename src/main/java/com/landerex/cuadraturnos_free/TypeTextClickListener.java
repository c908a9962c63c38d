package com.landerex.cuadraturnos_free;

import android.view.View;
import android.widget.TextView;

/**
 * Listener para la pulsacion sobre los cuadros de texto que se pueden editar
 */
final class TypeTextClickListener implements View.OnClickListener {

  final Cuadrante cuadrante;


  /**
   * Constructor del listener
   * @param activity Cuadrante
   */
  TypeTextClickListener(Cuadrante activity) {
    cuadrante = activity;
  }


  /**
   * A tag like "txt_field" marks a label, and the field edited is the current page's view tagged
   * "field". Otherwise the clicked view itself is edited. The result goes to the static
   * editingField before dialog 9 opens.
   */
  public void onClick(View v) {
    String idView = v.getTag().toString();
    if (idView.startsWith("txt_")) {
      String viewName = idView.substring(4, idView.length());
      Cuadrante.editingField = (TextView)cuadrante.currentPage.findViewWithTag(viewName);
    } else {
      Cuadrante.editingField = (TextView) v;
    }

    cuadrante.showDialog(9);
  }

}
