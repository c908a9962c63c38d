package com.landerex.cuadraturnos_free;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

// -------------------------------------------------------------------
// Thread para borrar cuadrante
// -------------------------------------------------------------------
final class DeleteCuadranteThread extends Thread {
	
	private final ProgressDialog progressDialog;
	private final int cuadranteId;
	final DeleteCuadranteDialogListener listener;
	
	DeleteCuadranteThread(DeleteCuadranteDialogListener l,int id, ProgressDialog p) {
		super();
		listener = l;
		progressDialog = p;
		cuadranteId = id;
	}
	
	/**
	 * Deletes the quadrant, then returns result 2 with the counters' start and end day, month and
	 * year. Any exception skips the result and finish, and the UI thread shows the delete error
	 * message. The spinner is dismissed either way.
	 */
	public final void run() {
		try {
			listener.configuracion.deleteData(cuadranteId);
	        Intent intent = new Intent();
			// The same six keys as after loading, so one result-2 handler reads both.
			intent.putExtra("dayInitCounter", listener.configuracion.dayInitCounter);
	    	intent.putExtra("monthInitCounter", listener.configuracion.monthInitCounter);
	    	intent.putExtra("yearInitCounter", listener.configuracion.yearInitCounter);
	    	intent.putExtra("dayEndCounter", listener.configuracion.dayEndCounter);
	    	intent.putExtra("monthEndCounter", listener.configuracion.monthEndCounter);
	    	intent.putExtra("yearEndCounter", listener.configuracion.yearEndCounter);
	    	listener.configuracion.setResult(2, intent);
	    	listener.configuracion.finish();
		} catch (Exception e) {
			listener.configuracion.runOnUiThread(() -> Toast.makeText(listener.configuracion, R.string.errorBorrarDatos, Toast.LENGTH_SHORT).show());
		}
		progressDialog.dismiss();
	}
	
}
