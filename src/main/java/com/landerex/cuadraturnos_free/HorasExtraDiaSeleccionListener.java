package com.landerex.cuadraturnos_free;

import android.view.View;
import android.widget.AdapterView;

/**
 * Listener de Spinner que contiene clases de turno
 */
final class HorasExtraDiaSeleccionListener implements AdapterView.OnItemSelectedListener {

    /**
     * Referencia al objeto HorasExtraDia que lo invoca
     */
    final HorasExtraDia dia;
    
    /**
     * Selecting or clearing a spinner item has no effect here.
     */
    HorasExtraDiaSeleccionListener(final HorasExtraDia dia) {
        super();
        this.dia = dia;
    }

    /**
     * Empty, as the interface requires.
     */
    @Override
    public final void onItemSelected(final AdapterView<?> parent, final View view, final int position, 
            final long id) {
        // No hacemos nada ¬¬
    }

    @Override
    public final void onNothingSelected(final AdapterView<?> parent) {
        // No hacemos nada ¬¬
    }
}
