/*
 * Dispatches taps on the settings list of a Configuracion activity. The tapped row's text is
 * compared, branch by branch, with localized string resources. The first match opens a dialog on
 * that activity, starts ListadoPatrones, ListadoTiposDia or GestionCampos, or reads a year list
 * from CuadranteDatabaseHelper before showing a delete dialog.
 */
package com.landerex.cuadraturnos_free;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.landerex.database.CuadranteDatabaseHelper;

final class ConfiguracionItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * Host activity that supplies the row texts, the strings they are matched against and the
	 * dialogs shown.
	 */
	final Configuracion settings;
	
	ConfiguracionItemClickListener(Configuracion settings) {
		this.settings = settings;
	}
	
	public final void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		// Position indexes settings.listItems directly, so that list must stay in the adapter's
		// order.
		String listItem = settings.listItems.get(position);
		itemView.setId(position);
		// Matching is by visible text, so the list must hold the same localized strings that
		// getString returns now.
		if(listItem.equals(settings.getString(R.string.crearCuadrante))) {
			Bundle itemName = new Bundle();
			itemName.putCharSequence("OPTION", listItem);
			// Create and compare share dialog 4; only the OPTION value in the bundle tells them
			// apart.
			settings.showDialog(4, itemName);
		} else if(listItem.equals(settings.getString(R.string.compararCuadrantes))) {
			Bundle itemName = new Bundle();
			itemName.putCharSequence("OPTION", listItem);
			settings.showDialog(4, itemName);
		} else if(listItem.equals(settings.getString(R.string.generarCuadrante))) {
			Intent listadoPatrones = new Intent(settings, ListadoPatrones.class);
			settings.startActivity(listadoPatrones);
		} else if(listItem.equals(settings.getString(R.string.cuadrantesPredefinidos))) {
			settings.showQuadrantDialog();
		} else if(listItem.equals(settings.getString(R.string.idioma))) {
			settings.showLanguageDialog();
		} else if(listItem.equals(settings.getString(R.string.primerDiaSemana))) {
			settings.showFirstDayDialog();
		} else if(listItem.equals(settings.getString(R.string.colorBordeDiaActual))) {
			settings.showColorPicker();
		} else if(listItem.equals(settings.getString(R.string.borrarCuadrante))) {
			// The year list is fetched again on each tap, not cached, so the delete dialog
			// reflects the current data.
			String[] annosConDatos = CuadranteDatabaseHelper.getAnnosConDatos(settings.getApplicationContext());
			settings.showDeleteDialog(listItem, annosConDatos);
		} else if(listItem.equals(settings.getString(R.string.borrarNotas))) {
			String[] annosConNotas = CuadranteDatabaseHelper.getAnnosConNotas(settings.getApplicationContext());
			settings.showDeleteDialog(listItem, annosConNotas);
		} else if(listItem.equals(settings.getString(R.string.tipoDia))) {
			Intent listadoTiposDia = new Intent(settings, ListadoTiposDia.class);
			settings.startActivity(listadoTiposDia);
		} else if(listItem.equals(settings.getString(R.string.gestionCampos))) {
			Intent gestionCampos = new Intent(settings, GestionCampos.class);
			settings.startActivity(gestionCampos);
		} else if(listItem.equals(settings.getString(R.string.formatoHorasTurno))) {
			settings.showHoursFormatDialog();
		} else {
			// Fallback for rows that match none of the strings above.
			Toast.makeText(settings.getApplicationContext(), listItem + " selected", Toast.LENGTH_SHORT).show();
		}
	}
	
}
