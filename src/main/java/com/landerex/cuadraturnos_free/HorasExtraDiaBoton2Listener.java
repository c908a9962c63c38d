package com.landerex.cuadraturnos_free;

import android.view.View;

/**
 * Relaciona el boton de la interfaz con el dialogo 2 de HorasExtraDia
 */
final class HorasExtraDiaBoton2Listener implements View.OnClickListener {

    /**
     * Referencia a la clase que lo invoca
     */
    final HorasExtraDia dia;

    HorasExtraDiaBoton2Listener(final HorasExtraDia dia) {
        super();
        this.dia = dia;
    }

    @Override
    public final void onClick(final View view) {
        // Dialog id 2 must match an id handled by HorasExtraDia's onCreateDialog.
        dia.showDialog(2);
    }
}
