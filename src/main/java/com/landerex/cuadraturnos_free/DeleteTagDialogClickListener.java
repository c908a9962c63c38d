package com.landerex.cuadraturnos_free;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.landerex.database.CuadranteDatabaseHelper;
import com.landerex.errors.AppException;
import com.landerex.calendar.CalendarDate;

/**
 * Listener para las opciones disponibles al eliminar el texto de un campo del dia
 */
final class DeleteTagDialogClickListener implements DialogInterface.OnClickListener {

  final Cuadrante cuadrante;


  /**
   * Constructor del listener
   * @param activity Cuadrante
   * @param date fecha
   * @param v vista
   */
  DeleteTagDialogClickListener(Cuadrante activity, CalendarDate date, View v) {
    cuadrante = activity;
    day = date;
    view = v;
  }

  private final CalendarDate day;
  private final View view;


  @Override
  public void onClick(DialogInterface dialog, int item) {
    // Position 0 is the only option. Any other position shows a toast, and the dialog closes in
    // every case.
    switch (item) {
      case 0://borrar
        try {
          // The field name is the tag of Cuadrante.editingField, so a text click listener must set
          // that field before this dialog opens.
          CuadranteDatabaseHelper.saveCampoDato(cuadrante.getApplicationContext(), CalendarDate.dateTimeFormat.format(day.getTime()), Cuadrante.editingField.getTag().toString(), "");
          // This is only reached when the database update succeeds, so a failure leaves the text
          // on screen.
          Cuadrante.editingField.setText("");
          //si estamos borrando el indicativo, actualizar tambien el dia
          if (Cuadrante.editingField.getTag().toString().equals("indicativo")) {
            CuadranteDatabaseHelper.updateIndicativo(cuadrante.getApplicationContext(), day, "");
          }
        } catch (AppException ae) {
          Toast.makeText(cuadrante.getApplicationContext(), ae.getMessage(), Toast.LENGTH_LONG).show();
        }
        break;
      default:
        Toast.makeText(view.getContext(), view.getContext().getString(R.string.opcion_no_valida), Toast.LENGTH_LONG).show();
    }
    dialog.dismiss();
  }

}
