/*
 * Runs on the main thread after a successful import and shows the importer's dialog 0.
 */
package com.landerex.cuadraturnos_free;

final class ImportSuccessRunnable implements Runnable {

	final ImportarDatosThread thread;
	
	ImportSuccessRunnable(ImportarDatosThread thread) {
		this.thread = thread;
	}
	
	public final void run() {
		thread.importer.showDialog(0);
	}
	
}
