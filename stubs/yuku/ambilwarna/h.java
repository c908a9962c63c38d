/*
 * Small working replacement for the colour-picker library's listener (yuku.ambilwarna.h):
 * called with the picked colour when the user confirms the dialog.
 */
package yuku.ambilwarna;

public interface h {
	void a(int color);
}
