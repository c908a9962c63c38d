/*
 * Receives a colour chosen in the ambilwarna picker and shows it on the DetalleTipoDia screen as a
 * #RRGGBB label whose background is that colour.
 */
package com.landerex.cuadraturnos_free;

import android.graphics.Color;
import android.widget.TextView;

import yuku.ambilwarna.h;

final class DetalleTipoDiaColorListener implements h {

    /**
     * Referencia al objeto DetalleTipoDia que lo invoca
     */
    final DetalleTipoDia detalle;
    
    DetalleTipoDiaColorListener(final DetalleTipoDia detalle) {
        super();
        this.detalle = detalle;
    }

    /**
     * Listener del ambilwarna que recoge un color.
     * 
     * @param color
     */
    public final void a(final int color) {
        // Each channel is converted to hex and left-padded to two digits. For example, red 255,
        // green 10 and blue 0 give "ff", "0a" and "00", so the label reads #ff0a00.
        String colorR = Integer.toHexString(Color.red(color));
        if (colorR.length() == 1) { colorR = "0" + colorR; }
        String colorG = Integer.toHexString(Color.green(color));
        if (colorG.length() == 1) { colorG = "0" + colorG; }
        String colorB = Integer.toHexString(Color.blue(color));
        if (colorB.length() == 1) { colorB = "0" + colorB; }
        
        final String colorHex = "#" + colorR + colorG + colorB;
        TextView colorField;
        colorField = (TextView) detalle.findViewById(R.id.colorColor);
        colorField.setText(colorHex);
        colorField.setBackgroundColor(color);
        // The text uses the same colour as the background, so the hex string blends into it.
        colorField.setTextColor(color);
    }
}
