/*
 * Posted by ExportarDatosHilo when the export throws; it shows the same dialog 1 as a false
 * result.
 */
package com.landerex.cuadraturnos_free;

final class ExportarHiloExcepcionRunnable implements Runnable {

    /**
     * The thread
     */
    final ExportarDatosHilo hilo;
    
    ExportarHiloExcepcionRunnable(final ExportarDatosHilo hilo) {
        super();
        this.hilo = hilo;
    }

    @Override
    public final void run() {
        hilo.exportador.showDialog(1);
    }
}
