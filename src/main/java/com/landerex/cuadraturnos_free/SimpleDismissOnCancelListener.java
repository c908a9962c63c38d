/*
 * Cancelling dismisses the dialog and nothing else. Unlike ConfigCancelDialog3Listener it calls no
 * removeDialog, so the built dialog stays cached.
 */
package com.landerex.cuadraturnos_free;

import android.content.DialogInterface;

final class SimpleDismissOnCancelListener implements DialogInterface.OnCancelListener {
    final Configuracion settings;

    SimpleDismissOnCancelListener(Configuracion settings) {
        this.settings = settings;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
