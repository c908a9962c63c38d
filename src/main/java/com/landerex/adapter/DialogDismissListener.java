/*
 * Closes the dialog when its neutral button is pressed and ignores every other button.
 */
package com.landerex.adapter;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener
{
	final UnavailableOptionListener owner;

	DialogDismissListener(UnavailableOptionListener own) {
		owner = own;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		switch (which) {
			case DialogInterface.BUTTON_NEUTRAL:
				dialog.dismiss();
				break;
		}
	}
}
