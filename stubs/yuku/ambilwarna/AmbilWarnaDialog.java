/*
 * Small working replacement for the colour-picker library's dialog (yuku.ambilwarna.AmbilWarnaDialog):
 * a dialog with a red, a green and a blue slider and a swatch that shows the colour, starting at the
 * colour given. OK hands the picked colour to the listener; Cancel hands nothing.
 */
package yuku.ambilwarna;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class AmbilWarnaDialog {

	private final AlertDialog dialog;
	private final SeekBar[] channels = new SeekBar[3];
	private final TextView swatch;

	public AmbilWarnaDialog(Context context, int initialColor, final h listener) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		swatch = new TextView(context);
		swatch.setHeight(96);
		layout.addView(swatch);
		int[] values = { Color.red(initialColor), Color.green(initialColor), Color.blue(initialColor) };
		SeekBar.OnSeekBarChangeListener update = new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
				showColor();
			}

			public void onStartTrackingTouch(SeekBar bar) {
			}

			public void onStopTrackingTouch(SeekBar bar) {
			}
		};
		for (int i = 0; i < channels.length; i++) {
			channels[i] = new SeekBar(context);
			channels[i].setMax(255);
			channels[i].setProgress(values[i]);
			channels[i].setOnSeekBarChangeListener(update);
			layout.addView(channels[i]);
		}
		showColor();
		dialog = new AlertDialog.Builder(context).setView(layout)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						listener.a(getColor());
					}
				}).setNegativeButton(android.R.string.cancel, null).create();
	}

	private int getColor() {
		return Color.rgb(channels[0].getProgress(), channels[1].getProgress(), channels[2].getProgress());
	}

	private void showColor() {
		swatch.setBackgroundColor(getColor());
	}

	public void show() {
		dialog.show();
	}
}
