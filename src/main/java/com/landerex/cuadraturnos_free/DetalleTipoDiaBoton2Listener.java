package com.landerex.cuadraturnos_free;

import android.view.View;

/**
 * Relaciona el boton de la interfaz con el dialogo 2 de DetalleTipoDia
 */
final class DetalleTipoDiaBoton2Listener implements View.OnClickListener {

    /**
     * Referencia al objeto DetalleTipoDia que lo invoca
     */
    final DetalleTipoDia detalle;
    
    DetalleTipoDiaBoton2Listener(final DetalleTipoDia detalle) {
        super();
        this.detalle = detalle;
    }

    @Override
    public final void onClick(final View view) {
        // Dialog id 2 must match an id handled by DetalleTipoDia's onCreateDialog.
        detalle.showDialog(2);
    }
}
