package com.landerex.cuadraturnos_free;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.landerex.calendar.StorageHelper;

/**
 * Screen that asks for a file name and exports the data to it. Leaving by the cancel button or by
 * back always returns RESULT_CANCELED.
 */
public class ExportarDatos extends Activity {

	String fileName;
	
	/**
	 * Muestra el progress dialog y lanza el hilo que hace la exportación
	 * @param fileName
	 */
	public final void startExport(String fileName) {
		//prepara que se lance el indicador de proceso en un hilo distinto del proceso
		ProgressDialog myProgressDialog = new ProgressDialog(ExportarDatos.this);
		// Created on the calling thread, which is the UI thread, so the export thread can post
		// results back to the UI through it.
		Handler uiThreadCallback = new Handler();

		myProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		myProgressDialog.setTitle(getString(R.string.exportando_datos));
		myProgressDialog.setMessage(getString(R.string.esperePorFavor));
		myProgressDialog.setIndeterminate(true);
		// The spinner cannot be dismissed, so the user cannot interact with the screen while the
		// export thread is still running.
		myProgressDialog.setCancelable(false);
		myProgressDialog.show();

		// Crea y arranca el hilo que realiza la exportación
		ExportarDatosHilo myThread = new ExportarDatosHilo(
				this,fileName, myProgressDialog, uiThreadCallback);
		myThread.start();
	}


	/**
	 * Llamado cuando se pulsa el botón de cancelar. Genera el fin del dialogo
	 * y devuelve a la actividad principal, indicando el resultado
	 */
	public void cancel(View view) {
		this.setResult(RESULT_CANCELED);
		finish();
	}

	/**
	 * Llamado cuando se pulsa el botón de exportar. Valida el nombre del
	 * fichero y lanza la exportación, pidiendo confirmación si ya existe
	 */
	public void exportar(View view) {
		// Errors collect as "\n- message" lines. An empty string means the input passed
		// validation.
		String error = "";
		TextView nombreFichero = (TextView) findViewById(R.id.editNombreFichero);
		String nombre = nombreFichero.getText().toString();
		if (nombre != null && !nombre.equals("")) {
			// The extension is always appended, so the user types only the base name. For example,
			// "turnos" is saved as "turnos.cdt".
			nombre = nombre + ".cdt";
		} else {
			error = error + "\n- " + getString(R.string.nombre_fichero_obligatorio);
		}
		// Kept in a field so the name outlives this call and is still available after the
		// overwrite confirmation.
		fileName = nombre;
		if (error.equals("")) {
			//si ya existe, se pide confirmación del usuario
			if (StorageHelper.storageFileExists(fileName)) {
				// Managed dialog: onCreateDialog builds it on the first showDialog for this id,
				// and later calls reuse that instance.
				showDialog(2);
			} else {
				startExport(fileName);
			}
		} else {
			// se muestran los errores
			String errores = "Revise:" + error;
			Toast toast = Toast.makeText(getApplicationContext(), errores,
					Toast.LENGTH_LONG);
			toast.show();
		}
	}

	@Override
	public void onBackPressed() {
		this.setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exportar_bd);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		AlertDialog.Builder builder;

		switch (id) {
		case 0:
			builder = new AlertDialog.Builder(this);
			builder.setIcon(R.drawable.dialog_alert);
			builder.setTitle(getString(R.string.exportarBD));
			builder.setMessage(getString(R.string.datos_exportados_ok));
			builder.setCancelable(false);
			DialogInterface.OnClickListener dialogListener = new ExportarDatosSalirListener(
					this);
			DialogInterface.OnCancelListener cancelListener = new ExportarDatosCancelarListener(
					this);
			builder.setOnCancelListener(cancelListener);
			builder.setNeutralButton(getString(R.string.cerrarDialog), dialogListener);
			dialog = builder.create();
			break;
		case 1:
			builder = new AlertDialog.Builder(this);
			builder.setIcon(R.drawable.dialog_alert);
			builder.setTitle(getString(R.string.exportarBD));
			builder.setMessage(getString(R.string.errorAlExportarDatos));
			builder.setCancelable(false);
			DialogInterface.OnClickListener dialogListener1 = new ExportarDatosDialogo1Listener(
					this);
			DialogInterface.OnCancelListener cancelListener1 = new ExportarDatosCancelar1Listener(
					this);
			builder.setOnCancelListener(cancelListener1);
			builder.setNeutralButton(getString(R.string.cerrarDialog), dialogListener1);
			dialog = builder.create();
			break;
		case 2:
			AlertDialog.Builder alerta = new AlertDialog.Builder(this);
			alerta.setIcon(R.drawable.dialog_alert);
			alerta.setTitle(getString(R.string.exportarBD));
			String mensaje = getString(R.string.fichero_ya_existe) + "\n" + getString(R.string.sobreescribir);
			alerta.setMessage(mensaje);
			alerta.setCancelable(false);
			ExportarDatosConfirmarListener confirmarListener = new ExportarDatosConfirmarListener(this);
			ExportarDatosCancelar2Listener cancelarListener = new ExportarDatosCancelar2Listener(this);
			alerta.setOnCancelListener(cancelarListener);
			alerta.setPositiveButton(getString(android.R.string.ok), confirmarListener);
			// OK and Cancel share one listener, so it has to tell them apart by the button
			// argument it receives.
			alerta.setNegativeButton(getString(android.R.string.cancel), confirmarListener);
			dialog = alerta.create();
			break;
		default:
			dialog = null;
			break;
		}
		return dialog;
	}

}
