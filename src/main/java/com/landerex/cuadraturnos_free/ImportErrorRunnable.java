/*
 * Runs on the main thread after a failed import and shows the importer's dialog 1, passing the
 * exception text under IMPORT_ERR; that text may be null.
 */
package com.landerex.cuadraturnos_free;

import android.os.Bundle;

final class ImportErrorRunnable implements Runnable {

	private final String msg;
	
	final ImportarDatosThread thread;
	
	ImportErrorRunnable(ImportarDatosThread thread, String msg) {
		this.thread = thread;
		this.msg = msg;
	}
	
	public final void run() {
        Bundle errMsgBundle = new Bundle();
        errMsgBundle.putCharSequence("IMPORT_ERR", msg);
        thread.importer.showDialog(1, errMsgBundle);
	}
	
}
