package com.landerex.cuadraturnos_free;

import android.view.View;

/**
 * Despliega el dialogo 2 de CambioDia
 */
final class CambioDiaBotonListener implements View.OnClickListener {

    /**
     * Referencia al objeto llamador
     */
    final CambioDia cambioDia;

    CambioDiaBotonListener(final CambioDia cambioDia) {
        super();
        this.cambioDia = cambioDia;
    }

    @Override
    public final void onClick(final View view) {
        // Opens dialog id 2 of CambioDia.
        cambioDia.showDialog(2);
    }
}
