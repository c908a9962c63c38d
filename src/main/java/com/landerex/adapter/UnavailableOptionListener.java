/*
 * Opens a non-cancelable alert saying the edit-field option is not available in this version. The
 * message is built from localised strings, and the dialog is closed only through its neutral
 * button handled by `DialogDismissListener`.
 */
package com.landerex.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.landerex.cuadraturnos_free.R;

final class UnavailableOptionListener implements View.OnClickListener
{
	final FieldListAdapter owner;

	UnavailableOptionListener(FieldListAdapter own) {
		owner = own;
	}
	
	@Override
	public final void onClick(View v)
	{
		// The dialog uses the root view's context.
		AlertDialog.Builder builder = new AlertDialog.Builder(v.getRootView().getContext());
			builder.setIcon(R.drawable.dialog_alert);
			builder.setTitle(v.getRootView().getContext().getString(R.string.opcion_no_disponible));
			builder.setMessage(v.getRootView().getContext().getString(R.string.opcion) + " \"" + v.getRootView().getContext().getString(R.string.editar_campo) + "\" " + v.getRootView().getContext().getString(R.string.disponible_cuadraturnos_pro) + "\n" + v.getRootView().getContext().getString(R.string.proximamente_google_play));
			// The dialog can't be dismissed with back or an outside tap, so the neutral button is
			// the only way out.
			builder.setCancelable(false);
			builder.setNeutralButton (R.string.cerrarDialog, new DialogDismissListener(this));
			AlertDialog alert = builder.create();
			alert.show();
	}
}
