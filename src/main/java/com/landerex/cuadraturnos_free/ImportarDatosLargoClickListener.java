package com.landerex.cuadraturnos_free;

import android.view.View;
import android.widget.AdapterView;

/**
 * Listener de pulsación larga sobre un fichero de la lista
 */
final class ImportarDatosLargoClickListener implements AdapterView.OnItemLongClickListener {
    
    /**
     * Referencia a la clase que lo invoca
     */
    final ImportarDatos importador;
    
    ImportarDatosLargoClickListener(final ImportarDatos importador) {
        super();
        this.importador = importador;
    }

    public final boolean onItemLongClick(final AdapterView<?> adapter, final View view, final int position,
            final long id) {
        // Returning true consumes the long press, so the item's normal click does not fire as
        // well.
        return importador.showFileOptions(view);
    }
}
