package com.landerex.cuadraturnos_free;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

public class PantallaInicial extends Activity {
	// Layout pantalla inicial
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pantalla_inicial);
		
		// Continuar el inicio de la aplicacion tras 500 ms
		Handler handler = new Handler();
		// The handler is bound to the UI thread's looper, so the runnable runs there after 500 ms.
		handler.postDelayed(new PantallaInicialStartRunnable(this), 500);
	}

}
