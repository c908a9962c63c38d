package com.landerex.cuadraturnos_free;

import android.view.View;

/**
 * Relaciona el boton de la interfaz con el dialogo 1 de HorasExtraDia
 */
final class HorasExtraDiaBoton1Listener implements View.OnClickListener {

    /**
     * Referencia a la clase que lo invoca
     */
    final HorasExtraDia dia;

    HorasExtraDiaBoton1Listener(final HorasExtraDia dia) {
        super();
        this.dia = dia;
    }

    @Override
    public final void onClick(final View view) {
        // Dialog id 1 must match an id handled by HorasExtraDia's onCreateDialog.
        dia.showDialog(1);
    }
}
