/*
 * When a row of the import list is tapped, it reads the file name from the tag of the row's
 * LF_fileName view and shows import dialog 3 with that name in a Bundle.
 */
package com.landerex.cuadraturnos_free;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

final class ImportarDatosItemClickListener implements AdapterView.OnItemClickListener {
    
    /**
     * Referencia al objeto que lo invoca
     */
    final ImportarDatos importador;

    ImportarDatosItemClickListener(final ImportarDatos importador) {
        super();
        this.importador = importador;
    }

    public final void onItemClick(final AdapterView<?> adapter, final View selectedView,
            final int position, final long id) {
        final TextView fileNameField = (TextView) selectedView.findViewById(R.id.LF_fileName);
        // The file name comes from the view's tag, not its visible text.
        final String fileName = fileNameField.getTag().toString();
        final Bundle fileConf = new Bundle();
        // Whatever reads this Bundle must use the same "FIELNAME" key spelling.
        fileConf.putCharSequence("FIELNAME", fileName);
        importador.showDialog(3, fileConf);
    }

}
