package com.landerex.cuadraturnos_free;

import android.app.ProgressDialog;
import android.os.Handler;

import com.landerex.calendar.StorageHelper;

/**
 * The thread doing the work
 */
final class ExportarDatosHilo extends Thread {
    
    /**
     * The file path to export the data to.
     */
    private final String ruta;
    
    /**
     * The progress dialog to be shown while working.
     */
    private final ProgressDialog dialogo;
    
    /**
     *  Handler to communicate from this thread to the UI thread
     *  and manage the results of the Thread.
     */
    private final Handler manejador;
    
    /**
     * A reference to the ExportarDatos activity
     */
    final ExportarDatos exportador;
    
    /**
     * The class creator
     * @param exportador - The ExportarDatos activity
     * @param path - The file path to export the data to
     * @param dialog - The progress dialog
     * @param handler - The handler
     */
    ExportarDatosHilo(final ExportarDatos exportador, final String path, final ProgressDialog dialog,
            final Handler handler) {
        super();
        this.exportador = exportador;
        this.ruta = path;
        this.dialogo = dialog;
        this.manejador = handler;
    }
    
    /**
     * The thread work.
     */
    @Override
    public final void run() {
        try {
            // Exports the database to ruta. false means the export did not succeed.
            final boolean result = StorageHelper.exportDb(exportador, ruta);
            // Waits two seconds after the export, so the progress dialog is shown for at least
            // that long.
            sleep(2000);
            dialogo.dismiss();
            if (result) {
                // Results go through the handler, so showDialog runs on the handler's thread and
                // not this worker.
                manejador.post(new ExportarHiloExitoRunnable(this));
            } else {
                manejador.post(new ExportarHiloErrorRunnable(this));
            }
        } catch (Exception e) {
            dialogo.dismiss();
            manejador.post(new ExportarHiloExcepcionRunnable(this));
        }
    }
}
