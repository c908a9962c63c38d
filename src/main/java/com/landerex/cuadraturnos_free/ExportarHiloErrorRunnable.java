/*
 * Posted by ExportarDatosHilo when exportDb returns false; it shows export dialog 1 through the
 * handler.
 */
package com.landerex.cuadraturnos_free;

final class ExportarHiloErrorRunnable implements Runnable {

    /**
     * The thread
     */
    final ExportarDatosHilo hilo;
    
    ExportarHiloErrorRunnable(final ExportarDatosHilo hilo) {
        super();
        this.hilo = hilo;
    }

    @Override
    public final void run() {
        hilo.exportador.showDialog(1);
    }
}
