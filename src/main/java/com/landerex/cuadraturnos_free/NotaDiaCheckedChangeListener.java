/*
 * Keeps a checkbox on the NotaDia screen from staying checked. Checking it shows a non-cancelable
 * notice naming the option, and the box is cleared again.
 */
package com.landerex.cuadraturnos_free;

import android.app.AlertDialog;
import android.widget.CompoundButton;

final class NotaDiaCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	
	final NotaDia note;
	
	NotaDiaCheckedChangeListener(NotaDia note) {
		this.note = note;
	}

	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		AlertDialog.Builder builder = new AlertDialog.Builder(buttonView.getContext());
		if(isChecked) {
			builder.setIcon(R.drawable.dialog_alert); // Dialog Icon
			// Dialog content
	        builder.setTitle(note.getString(R.string.opcion_no_disponible));
	        String opcion = note.getString(R.string.opcion);
	        // Message order: opcion text, quoted button label, pro text, newline, coming-soon
	        // text.
	        String content = opcion + " \"";
	        CharSequence optionText = buttonView.getText();
			content += optionText;
	        content += "\" " + note.getString(R.string.disponible_cuadraturnos_pro) + "\n" +
	        		note.getString(R.string.proximamente_google_play);
	        builder.setMessage(content);
			// Only the neutral button closes it.
			builder.setCancelable(false);
			NotaDiaProDialogClickListener managerOk = new NotaDiaProDialogClickListener(this);
			NotaDiaProDialogCancelListener closeListener = new NotaDiaProDialogCancelListener(this);
			builder.setOnCancelListener(closeListener);
			builder.setNeutralButton(R.string.cerrarDialog, managerOk);
			builder.create().show();
		}
		// Unchecking re-enters this listener with false, which shows nothing.
		buttonView.setChecked(false);
	}
	
}
