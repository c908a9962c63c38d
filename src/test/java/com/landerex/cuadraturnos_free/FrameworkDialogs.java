package com.landerex.cuadraturnos_free;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Lets the activities' managed dialogs run the framework's own code under Robolectric, whose
 * default shadow calls onCreateDialog(int) without the Bundle of showDialog(int, Bundle), builds no
 * views before onPrepareDialog and prepares a dialog only on its first show.
 */
@Implements(Activity.class)
public class FrameworkDialogs extends ShadowActivity {

	@Implementation
	protected boolean showDialog(int id, Bundle args) {
		return reflector(Dialogs.class, realActivity).showDialog(id, args);
	}

	@Implementation
	protected void dismissDialog(int id) {
		reflector(Dialogs.class, realActivity).dismissDialog(id);
	}

	@Implementation
	protected void removeDialog(int id) {
		reflector(Dialogs.class, realActivity).removeDialog(id);
	}

	@ForType(Activity.class)
	interface Dialogs {
		@Direct
		boolean showDialog(int id, Bundle args);

		@Direct
		void dismissDialog(int id);

		@Direct
		void removeDialog(int id);
	}
}
