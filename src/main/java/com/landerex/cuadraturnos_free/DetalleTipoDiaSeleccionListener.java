package com.landerex.cuadraturnos_free;

import android.view.View;
import android.widget.AdapterView;

/**
 * Listener de Spinner que contiene clases de turno
 */
final class DetalleTipoDiaSeleccionListener implements AdapterView.OnItemSelectedListener {

    /**
     * Referencia al objeto DetalleTipoDia que lo invoca
     */
    final DetalleTipoDia detalle;

    /**
     * Selecting or clearing a spinner item has no effect here.
     */
    DetalleTipoDiaSeleccionListener(final DetalleTipoDia detalle) {
        super();
        this.detalle = detalle;
    }

    /**
     * Empty, as the interface requires.
     */
    public final void onItemSelected(final AdapterView<?> parent, final View view, final int position, 
            final long id) {
        // No hacemos nada ¬¬
    }

    public final void onNothingSelected(final AdapterView<?> parent) {
        // No hacemos nada ¬¬
    }
}
