/*
 * Shows the work-day and free-day field lists in two tabs and lets the user save their order.
 * onCreate loads both lists from CuadranteDatabaseHelper, builds an array of field names for each,
 * and binds each list to its own FieldListAdapter. It then sets up the TabHost with two tabs,
 * records the selected tab's background, shortens the tabs and highlights the current one. guardar
 * reads the current lists back from the two adapters and writes their order to the database, with
 * a flag that tells work fields from free fields.
 */
package com.landerex.cuadraturnos_free;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.Toast;

import com.landerex.adapter.FieldListAdapter;
import com.landerex.database.CuadranteDatabaseHelper;
import com.landerex.errors.AppException;
import com.landerex.model.ColumnDef;

import java.util.ArrayList;

public class GestionCampos extends Activity {

	/**
	 * Background the first tab had right after setCurrentTab(0) in onCreate; highlightCurrentTab
	 * reapplies it to whichever tab is current, so it must be captured before that method first
	 * runs.
	 */
	Drawable selectedTabBackground;
	ListView workFieldsList;
	ListView freeFieldsList;
	FieldListAdapter workFieldsAdapter;
	FieldListAdapter freeFieldsAdapter;

	/**
	 * Paints every tab except the current one light grey and gives the current one the saved
	 * background. With two tabs and current index 1, tab 0 turns grey and tab 1 gets
	 * selectedTabBackground. The colour is cleared to transparent before the drawable is set.
	 */
	final void highlightCurrentTab(TabHost tabHost) {
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			if (i != tabHost.getCurrentTab()) {
				tabHost.getTabWidget().getChildAt(i).setBackgroundColor(Color.parseColor("#F0F0F0"));
			} else {
				tabHost.getTabWidget().getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
				tabHost.getTabWidget().getChildAt(i).setBackgroundDrawable(selectedTabBackground);
			}
		}
	}

	public void cancel(View view) {
		finish();
	}

	/**
	 * Only shows a notice dialog built from several strings; no field is created here.
	 */
	public void crearCampo(View view) {

		AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
		builder.setIcon(R.drawable.dialog_alert);
		builder.setTitle(view.getContext().getString(R.string.opcion_no_disponible));
		String mensaje = view.getContext().getString(R.string.opcion) + " \"" + view.getContext().getString(R.string.crear_campo) + "\" " + view.getContext().getString(R.string.disponible_cuadraturnos_pro) + "\n" + view.getContext().getString(R.string.proximamente_google_play);
			builder.setMessage(mensaje);
			builder.setCancelable(false);
		GestionCamposDialogoListener dialogListener = new GestionCamposDialogoListener(this);
			GestionCamposCancelarListener cancelListener = new GestionCamposCancelarListener(this);
			builder.setOnCancelListener(cancelListener);
			builder.setNeutralButton(R.string.cerrarDialog, dialogListener);
			builder.create().show();
	}

	/**
	 * Both lists come from the adapters, so they reflect any order the user changed on screen.
	 */
	public void guardar(View view) {
		ArrayList<ColumnDef> workFields = workFieldsAdapter.getFields();
		ArrayList<ColumnDef> freeFields = freeFieldsAdapter.getFields();
		try {

			// If this call throws, the free-field update is skipped and the screen stays open with
			// the error toast. If only the second call throws, the work-field order has already
			// been written.
			CuadranteDatabaseHelper.updateOrdenCampos(getApplicationContext(), workFields, true);

			CuadranteDatabaseHelper.updateOrdenCampos(getApplicationContext(), freeFields, false);

			finish();

		} catch (AppException e) {
			Toast toast = Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG);
			toast.show();

		}
	}
		

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.gestion_campos);
		
		final ArrayList<ColumnDef> workFields = CuadranteDatabaseHelper.getCamposTrabajoList(getApplicationContext());
		final ArrayList<ColumnDef> freeFields = CuadranteDatabaseHelper.getCamposLibreList(getApplicationContext());
		// Keys are filled in list order, so keysWorkFields[i] is the name of workFields.get(i);
		// the adapter receives both together.
		String[] keysWorkFields = new String[workFields.size()];
		for (int i = 0; i < workFields.size(); i ++) {
			ColumnDef currentField = workFields.get(i);
			keysWorkFields[i] = currentField.getFieldName();
		}
		String[] keysFreeFields = new String[freeFields.size()];
		for (int i = 0; i < freeFields.size(); i ++) {
			ColumnDef currentField = freeFields.get(i);
			keysFreeFields[i] = currentField.getFieldName();
		}

		workFieldsList = (ListView) findViewById(R.id.listaCamposTrabajo);
		freeFieldsList = (ListView) findViewById(R.id.listaCamposLibre);
		// The final flag matches the one passed to updateOrdenCampos in guardar: true for work
		// fields, false for free fields.
		workFieldsAdapter = new FieldListAdapter(getApplicationContext(), workFields, keysWorkFields, true);
		workFieldsList.setAdapter(workFieldsAdapter);
		freeFieldsAdapter = new FieldListAdapter(getApplicationContext(), freeFields, keysFreeFields, false);
		freeFieldsList.setAdapter(freeFieldsAdapter);

		TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabHost.setup();
		
		TabHost.TabSpec spec = tabHost.newTabSpec("tabCamposTrabajo");
		spec.setContent(R.id.camposTrabajo);
		spec.setIndicator(getString(R.string.campos_dia_trabajo));
		tabHost.addTab(spec);
		
		spec = tabHost.newTabSpec("tabCamposLibre");
		spec.setContent(R.id.camposLibre);
		spec.setIndicator(getString(R.string.campos_dia_libre));
		tabHost.addTab(spec);
		
		tabHost.setCurrentTab(0);

		//recuerda cual fue el fondo del tab seleccionado para aplicárselo al tab cuando se seleccione
		selectedTabBackground = tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab()).getBackground();
		
		tabHost.setOnTabChangedListener(new GestionCamposTabListener(this, tabHost));
		
		//achata los tabs para que quepan mejor
		int tabHeight;
		// Halves each tab's layout height by integer division, so a height of 64 becomes 32 and 65
		// also becomes 32.
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			tabHeight = tabHost.getTabWidget().getChildAt(i).getLayoutParams().height;
			tabHost.getTabWidget().getChildAt(i).getLayoutParams().height=tabHeight/2;
			tabHost.getTabWidget().getChildAt(i).setPadding(10, 0, 10, 5);
		} 
		highlightCurrentTab(tabHost);
	}
}
