/*
 * Reacts to tab switches on Cuadrante. The second tab reloads counters for the stored start and
 * end dates, or loads default counters if either date is null. The third and fourth tabs rebuild
 * their spinners, and the first does nothing.
 */
package com.landerex.cuadraturnos_free;

import android.util.Log;
import android.widget.TabHost;

final class CuadranteTabChangeListener implements TabHost.OnTabChangeListener {

	final Cuadrante cuadrante;
	
	CuadranteTabChangeListener(Cuadrante cuadrante) {
		this.cuadrante = cuadrante;
	}
	
	@Override
	public final void onTabChanged(String tabId) {
		Log.i("AndroidTabs", "Pulsada pesta\u00d2a: "+tabId);
		if(tabId.equals("mitab1")) {
		} else if(tabId.equals("mitab2")) {
			if (cuadrante.yearStartDate!=null && cuadrante.todayDate!=null)
				cuadrante.loadCounters(cuadrante.yearStartDate,cuadrante.todayDate);
			else
				cuadrante.initDefaultCounters();
		} else if(tabId.equals("mitab3")) {
			cuadrante.setupChangesSpinner();
		} else if (tabId.equals("mitab4")) {
			cuadrante.setupExtraHoursSpinner();
		}
	}
}
