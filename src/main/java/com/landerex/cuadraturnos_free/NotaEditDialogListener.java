package com.landerex.cuadraturnos_free;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.landerex.calendar.CalendarDate;
import com.landerex.database.CuadranteDatabaseHelper;
import com.landerex.errors.AppException;

/**
 * Listen to user action on the text edit dialog. The edited field is saved only if it is not
 * empty.
 */
final class NotaEditDialogListener implements DialogInterface.OnClickListener {
	
	private final CalendarDate fecha;
	private final EditText texto;
	final Cuadrante cuadrante;
	
	NotaEditDialogListener(Cuadrante cuadrante, EditText texto, CalendarDate fecha) {
		this.cuadrante = cuadrante;
		this.texto = texto;
		this.fecha = fecha;
	}

	/**
	 * The note is saved only if its text is non-empty after trimming. Empty input shows an error
	 * listing the field; dialog 8 is removed on every button, so the next edit builds it anew.
	 */
	public final void onClick(DialogInterface dialog, int which) {
        String errores = "";
        String opcionGuardar;
        String mensaje;
        boolean datosValidos;
        
		switch (which) {
        case DialogInterface.BUTTON_POSITIVE:
              // The editing field's tag serves both as the database field name and as the label
              // shown in the error message.
              opcionGuardar = Cuadrante.editingField.getTag().toString();
              
              String textoTrim = "";
              
              if (texto.getText() != null) {
            	  textoTrim = texto.getText().toString().trim();
              }

              datosValidos = !textoTrim.trim().equals("");
                    
              if (!datosValidos) {
            	  errores += "\n- "+ opcionGuardar;
              }

              if (errores.equals("")) {
		        try {
		        	// The stored value is trimmed, while the field on screen shows the text
		        	// exactly as typed.
		        	CuadranteDatabaseHelper.saveCampoDato(cuadrante.getApplicationContext(), CalendarDate.dateTimeFormat.format(fecha.getTime()), Cuadrante.editingField.getTag().toString(), texto.getText().toString().trim());    		        	
		        	Cuadrante.editingField.setText(texto.getText().toString());
		        	// When the field's tag is the indicativo key, updateIndicativo is also
		        	// called for this date.
		        	if (Cuadrante.editingField.getTag().toString().equals("indicativo")) {
		        		CuadranteDatabaseHelper.updateIndicativo(cuadrante.getApplicationContext(), fecha, "");
		        	}        
		         } catch (AppException ae) {
	           		  Toast.makeText(cuadrante.getApplicationContext(), ae.getMessage(), Toast.LENGTH_LONG).show();
		         }
		         
		         // This also runs after a failed save. Removing dialog 8 makes the next showDialog
		         // build it again.
		         dialog.dismiss();
		         cuadrante.removeDialog(8);
              }
              else {
            	  mensaje = cuadrante.getString(R.string.revise_campos) +"\n"+ errores; 
        	      Toast.makeText(cuadrante.getApplicationContext(), mensaje, Toast.LENGTH_SHORT).show();
        	      cuadrante.removeDialog(8);
              }
              break;
		case DialogInterface.BUTTON_NEGATIVE:
              dialog.dismiss();
              cuadrante.removeDialog(8);
              break;
		}
    }
}
