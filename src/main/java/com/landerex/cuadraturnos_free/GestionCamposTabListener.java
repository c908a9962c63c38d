/*
 * Reacts to tab changes by logging the new tab's tag and asking GestionCampos to highlight the
 * current tab of the TabHost given at construction.
 */
package com.landerex.cuadraturnos_free;

import android.util.Log;
import android.widget.TabHost;

/**
 * Listen for tab changes
 */
final class GestionCamposTabListener implements TabHost.OnTabChangeListener {

    /**
     * The {@link TabHost}
     */
    private final TabHost tabs;
    
    /**
     * Referencia al objeto GestionCampos que lo invoca
     */
    final GestionCampos campos;

    GestionCamposTabListener(final GestionCampos campos, final TabHost tabs) {
        super();
        this.campos = campos;
        this.tabs = tabs;
    }

    public final void onTabChanged(final String tag) {
        Log.i("AndroidTabs", "Pulsada pesta\u00d2a: " + tag);
        // The TabHost given at construction is passed here, so the listener should be built with
        // the host it is registered on.
        campos.highlightCurrentTab(tabs);
        
        if (tag.equals("tabCamposTrabajo")) {
        } else if (tag.equals("tabCamposLibre")) {
        }
    }
}
