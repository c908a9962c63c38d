package com.landerex.cuadraturnos_free;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost run the framework's own code under Robolectric, whose default shadow keeps the
 * tab specs in a list and never adds the indicators or hides the other tabs' content.
 */
@Implements(TabHost.class)
public class FrameworkTabHost extends ShadowViewGroup {

	/** The tab specs run the framework's code too. */
	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}
}
