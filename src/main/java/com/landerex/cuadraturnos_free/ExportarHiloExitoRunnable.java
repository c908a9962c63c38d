/*
 * Posted by ExportarDatosHilo when exportDb returns true; it shows export dialog 0 through the
 * handler.
 */
package com.landerex.cuadraturnos_free;

final class ExportarHiloExitoRunnable implements Runnable {

    /**
     * The thread
     */
    final ExportarDatosHilo hilo;
    
    ExportarHiloExitoRunnable(final ExportarDatosHilo hilo) {
        super();
        this.hilo = hilo;
    }

    @Override
    public final void run() {
        hilo.exportador.showDialog(0);
    }
}
