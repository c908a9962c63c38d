package com.landerex.cuadraturnos_free;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

// -------------------------------------------------------------------
// Thread para borrar notas
// -------------------------------------------------------------------
final class DeleteNotasThread extends Thread {
	
	private final ProgressDialog progressDialog;
	private final int notasId;
	final DeleteNotasDialogListener listener;
	
	DeleteNotasThread(DeleteNotasDialogListener l,int id, ProgressDialog p) {
		super();
		listener = l;
		progressDialog = p;
		notasId = id;
	}
	
	/**
	 * Deletes the notes, then returns result 2 with the counters' start and end day, month and
	 * year. Any exception skips the result and finish, and the UI thread shows the delete error
	 * message. The spinner is dismissed either way.
	 */
	public final void run() {
		try {
			listener.configuracion.deleteNotes(notasId);
			
		    Intent intent = new Intent();
			// The same six keys as the other result-2 threads, so one handler reads them all.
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
