/*
 * Launches the app, checks that the welcome dialog and the Info dialog are as wide as the screen,
 * and checks that each dialog's link button starts a view Intent with the expected address. The
 * welcome dialog is then closed with the don't-show-again box ticked. A second launch, made after
 * the dialog record is reset, must then show no dialog.
 */
package com.landerex.cuadraturnos_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WelcomeDialogTest {

	@Test
	public void welcomeAndInfoShowAtTheScreensWidthTheirLinksFireAndDontShowAgainHidesTheWelcome() throws Exception {
		Cuadrante cuadrante = (Cuadrante) Start.launch(false);
		Dialog welcome = ShadowDialog.getLatestDialog();
		assertTrue(welcome.isShowing());
		int screen = cuadrante.getResources().getDisplayMetrics().widthPixels;
		assertEquals(screen, welcome.getWindow().getDecorView().getWidth());

		welcome.findViewById(R.id.MI_valora).performClick();
		// The rate link is the base link string followed by the package name.
		Intent rate = shadowOf(cuadrante).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(cuadrante.getString(R.string.link_rate_base) + "com.landerex.cuadraturnos_free", rate.getDataString());

		// The info dialog (menu Info) shows at the screen's width too.
		Ui.menu(cuadrante, R.id.btInfo);
		Dialog info = ShadowDialog.getLatestDialog();
		assertEquals(screen, info.getWindow().getDecorView().getWidth());
		info.findViewById(R.id.MINFO_siguenos).performClick();
		assertEquals(cuadrante.getString(R.string.link_follow), shadowOf(cuadrante).getNextStartedActivity().getDataString());

		((CheckBox) welcome.findViewById(R.id.dontShowAgain)).setChecked(true);
		welcome.findViewById(R.id.MI_cerrar).performClick();
		assertFalse(welcome.isShowing());

		// Clears the record of the latest dialog, so a null afterwards means the second launch
		// showed no dialog.
		ShadowDialog.reset();
		Start.launch(false);
		assertEquals(null, ShadowDialog.getLatestDialog());
	}
}
