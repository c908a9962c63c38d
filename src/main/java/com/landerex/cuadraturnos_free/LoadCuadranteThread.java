package com.landerex.cuadraturnos_free;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

// -------------------------------------------------------------------
// Thread para cargar el cuadrante
// -------------------------------------------------------------------
final class LoadCuadranteThread extends Thread {
	
	private final String fileName;
	private final ProgressDialog progressDialog;
	final LoadCuadranteDialogListener listener;
	
	LoadCuadranteThread(LoadCuadranteDialogListener l,String f, ProgressDialog p) {
		super();
		listener = l;
		fileName = f;
		progressDialog = p;
	}
	
	/**
	 * Loads the quadrant from fileName, then returns result 2 with the counters' start and end
	 * day, month and year. Any exception skips the result and finish, and the UI thread shows the
	 * insert error message. The spinner is dismissed either way.
	 */
	public final void run() {
		try {
			listener.configuracion.insertQuadrant(fileName);
			Intent mIntent = new Intent();
			// The six extra keys are the names a receiver of result 2 has to read.
			mIntent.putExtra("dayInitCounter", listener.configuracion.dayInitCounter);
	    	mIntent.putExtra("monthInitCounter", listener.configuracion.monthInitCounter);
	    	mIntent.putExtra("yearInitCounter", listener.configuracion.yearInitCounter);
	    	mIntent.putExtra("dayEndCounter", listener.configuracion.dayEndCounter);
	    	mIntent.putExtra("monthEndCounter", listener.configuracion.monthEndCounter);
	    	mIntent.putExtra("yearEndCounter", listener.configuracion.yearEndCounter);
			listener.configuracion.setResult(2, mIntent);
			listener.configuracion.finish();
		} catch (Exception e) {
			listener.configuracion.runOnUiThread(() -> Toast.makeText(listener.configuracion, R.string.errorInsertarCuadrante, Toast.LENGTH_SHORT).show());
		}
		progressDialog.dismiss();
	}
	
}
