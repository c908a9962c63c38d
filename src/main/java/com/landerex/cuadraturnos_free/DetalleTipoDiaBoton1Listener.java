package com.landerex.cuadraturnos_free;

import android.view.View;

/**
 * Relaciona el boton de la interfaz con el dialogo 1 de DetalleTipoDia
 */
final class DetalleTipoDiaBoton1Listener implements View.OnClickListener {

    /**
     * Referencia al objeto DetalleTipoDia que lo invoca
     */
    final DetalleTipoDia detalle;

    DetalleTipoDiaBoton1Listener(final DetalleTipoDia detalle) {
        super();
        this.detalle = detalle;
    }

    @Override
    public final void onClick(final View view) {
        // Dialog id 1 must match an id handled by DetalleTipoDia's onCreateDialog.
        detalle.showDialog(1);
    }
}
