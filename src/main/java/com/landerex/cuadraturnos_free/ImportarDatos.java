/*
 * Lists the backup files with the .cdt suffix found in storage and lets the user import one or
 * delete one. onCreate sets the working date from the day, month and year extras, or to today when
 * any of them is missing or empty. It also keeps the counter and item values it was given and
 * fills the list. showFileOptions offers import or delete for a row, and importFile and
 * deleteBackupFile take a name without the suffix and add it. The import runs on a separate thread
 * behind a progress dialog that cannot be canceled, and pressing back returns the stored values as
 * a canceled result.
 */
package com.landerex.cuadraturnos_free;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.landerex.adapter.BackupListAdapter;
import com.landerex.calendar.CalendarDate;
import com.landerex.calendar.StorageHelper;
import com.landerex.model.BackupFile;

import java.io.File;
import java.util.ArrayList;

public class ImportarDatos extends Activity {
	/**
	 * Working date, built in onCreate either from the extras or as today; the day, month and year
	 * fields below hold the same values as ints.
	 */
	private CalendarDate date;
	int year;
	int month;
	int day;
	/*
	 * Valores que se devuelven a la actividad anterior al volver
	 */
	int dayInitCounter;
	int monthInitCounter;
	int yearInitCounter;
	int dayEndCounter;
	int monthEndCounter;
	int yearEndCounter;
	/**
	 * Read from the "id" extra, which is 0 when absent, and sent back unchanged as "id" on back.
	 */
	int itemId;
	
	/**
	 * Carga la lista de ficheros que se tienen para importar.
	 */
	private void loadFileList() {
		ListView lv = (ListView)findViewById(R.id.listadoFicheros);
		RelativeLayout rl = (RelativeLayout)findViewById(R.id.noFicherosDisponibles);
		// The list and the empty-state layout are shown one at a time: a null array or an empty
		// one shows only the empty-state layout.
		File[] files = StorageHelper.listStorageFiles();
		
		if(files != null){
			if(files.length != 0) {
				/*
				 * Mostrar la lista de ficheros
				 */
				ArrayList<BackupFile> backupFiles = new ArrayList<BackupFile>();
				for(int i=0;i<files.length;i++) {
					// Only names ending in ".cdt" are kept; for a.cdt, notes.txt and b.cdt the
					// adapter gets two rows.
					if(files[i].getName().endsWith(".cdt"))
						backupFiles.add(new BackupFile(files[i]));
				}
				String[] filenames = new String[backupFiles.size()];
				BackupFile[] bfiles = new BackupFile[backupFiles.size()];
				rl.setVisibility(View.GONE);
				lv.setVisibility(View.VISIBLE);
				// bfiles and filenames are parallel arrays: index i in both refers to the same
				// backup, in the order the storage listing returned them.
				for(int i=0;i<backupFiles.size();i++) {
					bfiles[i] = backupFiles.get(i);
					filenames[i] = bfiles[i].getFileName();
				}
				BackupListAdapter bla = new BackupListAdapter(getApplicationContext(), bfiles, filenames);
				lv.setAdapter(bla);
				lv.setClickable(true);
				lv.setLongClickable(true);
				lv.setClickable(true);
				lv.setLongClickable(true);
				// Both listeners receive this activity, whose public methods they can call.
				lv.setOnItemLongClickListener(new ImportarDatosLargoClickListener(this));
				lv.setOnItemClickListener(new ImportarDatosItemClickListener(this));
			} else {
				rl.setVisibility(View.VISIBLE);
				lv.setVisibility(View.GONE);
			}
		} else {
			rl.setVisibility(View.VISIBLE);
			lv.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Comienza el proceso de importación.
	 */
	public final void importFile(final String f){
		// The caller passes the name without its suffix, so "turnos" becomes "turnos.cdt".
		final String filename = f + ".cdt";
		final ProgressDialog progressDialog = new ProgressDialog(ImportarDatos.this);
		// Created on the calling thread, so it posts to that thread's looper; the worker thread
		// gets it together with the progress dialog.
		Handler handler = new Handler();
		
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setTitle(getString(R.string.importando_datos));
		progressDialog.setMessage(getString(R.string.esperePorFavor));
		progressDialog.setIndeterminate(true);
		// Not cancelable, so back cannot close the spinner while the thread runs; nothing in this
		// method dismisses it.
		progressDialog.setCancelable(false);
		progressDialog.show();
		
		ImportarDatosThread importDataThread = new ImportarDatosThread(ImportarDatos.this, filename, progressDialog, handler);
		// Returns right away, and the import itself runs on the new thread.
		importDataThread.start();
	}
	
	/**
	 * Offers import at index 0 and delete at index 1 for the row in v, whose file name is read
	 * from the tag on its LF_fileName view rather than from its text. Returns true, the value a
	 * long-click handler uses to mark the event as consumed.
	 */
	public final boolean showFileOptions(View v){
		final CharSequence[] items = {getString(R.string.importOption), getString(R.string.borrar)};
		final String filename = ((TextView)v.findViewById(R.id.LF_fileName)).getTag().toString();
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		builder.setTitle(getString(R.string.opciones));
		builder.setItems(items, new ImportarDatosOptionListener(this, filename));
		builder.setOnCancelListener(new ImportarDatosCancelListener(this));
				
		AlertDialog alert = builder.create();
		alert.show();
		
		return true;
	}	
	
	/**
	 * Adds ".cdt" to the name, deletes that file and reports the outcome in a toast, such as the
	 * success text followed by 'turnos.cdt'.
	 */
	public final void deleteBackupFile(final String f){
		final String filename = f + ".cdt";
		String msg = null;
		
		if(!StorageHelper.deleteStorageFile(filename))
			Toast.makeText(getApplicationContext(), getString(R.string.errorAlBorrarFichero), Toast.LENGTH_SHORT).show();
		else{
			msg = getString(R.string.se_ha_borrado_fichero) + " '" + filename;
			msg += "'";
			
			Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
		}
		
		// Rebuilt after success and failure alike, so the list matches what is in storage.
		loadFileList();
	}	
	
	/**
	 * Sobreescribe el método que se ejecuta cuando el usuario pulsa el
	 * botón de atrás en el teléfono para retornar a la actividad anterior.
	 */
	@Override
	public void onBackPressed(){ 
		// Every value goes back as received or as derived in onCreate, and the result code is
		// RESULT_CANCELED whatever was done on this screen.
		Intent intent = new Intent();
		
		// day, month and year go back as ints, although onCreate reads them as strings.
		intent.putExtra("day", this.day);
		intent.putExtra("month", this.month);
		intent.putExtra("year", this.year);
		
		intent.putExtra("dayInitCounter", this.dayInitCounter);
		intent.putExtra("monthInitCounter", this.monthInitCounter);
		intent.putExtra("yearInitCounter", this.yearInitCounter);
		
		intent.putExtra("dayEndCounter", this.dayEndCounter);
		intent.putExtra("monthEndCounter", this.monthEndCounter);
		intent.putExtra("yearEndCounter", this.yearEndCounter);
		
		intent.putExtra("id", this.itemId);
				
		setResult(RESULT_CANCELED, intent);
		finish();
	};

	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Bundle b = getIntent().getExtras();                
        
        // The date parts arrive as strings, while the counters and id arrive as ints, where
        // Bundle.getInt yields 0 for an absent key.
        String day = b.getString("day");
        String month = b.getString("month");
        String year = b.getString("year");
                          
        this.dayInitCounter = b.getInt("dayInitCounter");
        this.monthInitCounter = b.getInt("monthInitCounter");
        this.yearInitCounter = b.getInt("yearInitCounter");
        
        this.dayEndCounter = b.getInt("dayEndCounter");
        this.monthEndCounter = b.getInt("monthEndCounter");
        this.yearEndCounter = b.getInt("yearEndCounter");
        
        this.itemId = b.getInt("id");
        
        // If any of the three is missing or empty, the date falls back to today; otherwise each
        // must parse as an integer, or Integer.valueOf throws NumberFormatException.
        if(day == null || day.equals("") || month == null || month.equals("") || year == null || year.equals("")){
			date = new CalendarDate();
			
			this.day = date.get(date.DAY_OF_MONTH);
			this.month = date.get(date.MONTH);
			this.year = date.get(date.YEAR);
		}
		else{
			this.day = Integer.valueOf(day);
			this.month = Integer.valueOf(month);
			this.year = Integer.valueOf(year);
				
			// The CalendarDate is built from the same parsed numbers that are kept in the int
			// fields.
			date = new CalendarDate(this.day, this.month, this.year);
		}
        
        // The layout must be set before loadFileList looks up its views.
        setContentView(R.layout.importar_bd);  
        
        loadFileList();
	}
	
	/**
	 * Builds the dialog for each id: 0 is import finished, 1 import failed, 2 confirm delete and 3
	 * confirm import, and any other id gives null. The file name comes from the "FIELNAME" key and
	 * stays empty when there is no bundle.
	 */
	@Override
	protected Dialog onCreateDialog(int id, Bundle bundle) {
		Dialog dialog = null;
		String filename = "";
		
		if(bundle != null)
			filename = bundle.getString("FIELNAME");
		
		switch(id) {
			case 0:
				//Diálogo para informar de que la importación ha terminado correctamente
				AlertDialog.Builder builder=new AlertDialog.Builder(this);      
				 
	            //Añadimos características al cuadro de diálogo
	            builder.setIcon(R.drawable.dialog_alert);
	            builder.setTitle(getString(R.string.importar));
	            builder.setMessage(getString(R.string.datos_importados_ok));
	            builder.setCancelable(false);
	            
	            // The neutral button and a cancel each get their own listener.
	            DialogInterface.OnClickListener dialogClickListener = new ImportarDatosResultListener(this);            
	            builder.setOnCancelListener(new ImportarDatosDismissListener(this));            
	            builder.setNeutralButton(getString(R.string.cerrarDialog), dialogClickListener);

				dialog = builder.create();
			break;
			case 1:
				//Diálogo para informar de error en la importación de la bd archivo
				String err = "";
				
				if(bundle != null)
					err = bundle.getString("IMPORT_ERR");
							
				builder=new AlertDialog.Builder(this);      
				 
	            //Añadimos características al cuadro de diálogo
	            builder.setIcon(R.drawable.dialog_alert);
	            builder.setTitle(getString(R.string.importar));
	            String msg = getString(R.string.errorAlImportarDatos);
	            msg += ": ";
	            // The message is the localized error text, then ": ", then the IMPORT_ERR detail,
	            // which is empty when no bundle was passed.
	            msg += err ;
	            builder.setMessage(msg);
	            builder.setCancelable(false);
	            
	            dialogClickListener = new ImportarDatosErrorDismissListener(this);            
	            builder.setOnCancelListener(new ImportarDatosErrorCancelListener(this));            
	            builder.setNeutralButton(getString(R.string.cerrarDialog), dialogClickListener);

				dialog = builder.create();				
			break;
			case 2:
				//Diálogo para confirmar el borrado del fichero
				builder=new AlertDialog.Builder(this);      
				 
	            //Añadimos características al cuadro de diálogo
	            builder.setIcon(R.drawable.dialog_alert);
	            builder.setTitle(getString(R.string.borrar_fichero));
	            msg = getString(R.string.desea_borrar_fichero);
	            msg += " '";
	            msg += filename;
	            msg += "'?";
	            builder.setMessage(msg);
	            builder.setCancelable(false);
	            
	            // One listener handles both OK and Cancel and holds the file name for the delete.
	            dialogClickListener = new ImportarDatosConfirmarBorradoListener(this, filename);            
	            builder.setOnCancelListener(new ImportarDatosCancelarListener(this));            
	            builder.setPositiveButton(getString(android.R.string.ok), dialogClickListener);
	            builder.setNegativeButton(getString(android.R.string.cancel), dialogClickListener);

				dialog = builder.create();
			break;
			case 3:
				//Diálogo para confirmar la importación del fichero
				builder=new AlertDialog.Builder(this);      
				 
	            //Añadimos características al cuadro de diálogo
	            builder.setIcon(R.drawable.dialog_alert);
	            builder.setTitle(getString(R.string.importar));
	            msg = getString(R.string.desea_importar_fichero);
	            msg += " '";
	            msg += filename;
	            // The question and the warning about replacing data are put on two lines.
	            msg += "'?\n";
	            msg += getString(R.string.reemplazar_datos);
	            builder.setMessage(msg);
	            builder.setCancelable(false);
	            
	            // As with delete, one listener takes both buttons and holds the file name.
	            dialogClickListener = new ImportarDatosConfirmarListener(this, filename);            
	            builder.setOnCancelListener(new ImportarDatosCancelar2Listener(this));            
	            builder.setPositiveButton(getString(android.R.string.ok), dialogClickListener);
	            builder.setNegativeButton(getString(android.R.string.cancel), dialogClickListener);

				dialog = builder.create();
			break;
			default:
	            dialog = null;
	    }
	    return dialog;
	}
}
