package com.landerex.cuadraturnos_free;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.landerex.database.CuadranteDatabaseHelper;
import com.landerex.errors.AppException;
import com.landerex.model.AppSettings;
import com.landerex.model.DayType;

/**
 * Visor del perfil del tipo de dia.
 * 
 */
public class DetalleTipoDia extends Activity {

	/** Perioricidades del tipo de dia */
	String[] perioricidades;

	/** Almacenamos el identificador del tipo de dia a perfilar */
	String idTipoDia;

	/** Listado de años disponibles */
	int[] annos;

	/** Año heredado del visor de tipos de dia */
	int anno;

	/** Tipo de dia existente */
	DayType tipoDia;

	/** Objeto de configuración de la aplicación */
	AppSettings configuracion;

	/** Elementos básicos para el selector de la hora de inicio del turno */
	Button botonHoraInicio;
	/**
	 * These seed the start-time picker. They stay 0 until a stored start hour parses successfully.
	 */
	int horaInicioHora;
	int horaInicioMinuto;

	/** Escuchador asociado al cambio de la hora de inicio del turno */
	private TimePickerDialog.OnTimeSetListener escuchaHoraInicio = new DetalleTipoDiaHoraInicioListener(
			this);

	/** Elementos básicos para el selector de la hora de fin del turno */
	Button botonHoraFinal;
	int horaFinalHora;
	int horaFinalMinuto;

	/** Escuchador asociado al cambio de la hora de fin del turno */
	private TimePickerDialog.OnTimeSetListener escuchaHoraFinal = new DetalleTipoDiaHoraFinListener(
			this);

	/** Elementos básicos para el selector de las horas del turno */
	Button botonHorasTurno;
	/**
	 * These seed the duration picker, in hours and minutes.
	 */
	int horasTurnoHoras;
	int horasTurnoMinutos;

	/** Escuchador asociado al cambio de las horas del turno */
	private TimePickerDialog.OnTimeSetListener escuchaHorasTurno = new DetalleTipoDiaDuracionListener(
			this);

	/** Método para cargar en pantalla el perfil de un tipo de dia existente */
	private void cargarTipoDia(String idTipoDia, int anno) {

		// Obtenemos el tipo de dia existente
		tipoDia = null;
		// A null or empty id means a new type is being defined, so no lookup is made.
		if (idTipoDia != null && !idTipoDia.equals(""))
			tipoDia = CuadranteDatabaseHelper.getTipoDia(
					this.getApplicationContext(), idTipoDia, anno);

		// Si hay tipo de dia existente
		if (tipoDia != null) {

			// Se muestra su título
			TextView titulo = (TextView) findViewById(R.id.titNuevoTipoDia);
			titulo.setText(this.getString(R.string.modificarTipoDia));

			// Se cargan sus abreviatura...
			TextView abreviatura = (TextView) findViewById(R.id.editAbreviatura);
			String auxAbreviatura = tipoDia.showId;
			if (auxAbreviatura != null)
				abreviatura.setText(auxAbreviatura);

			// ...su descripción...
			TextView descripcion = (TextView) findViewById(R.id.editDescripcion);
			String auxDescripcion = tipoDia.description;
			if (auxDescripcion != null)
				descripcion.setText(auxDescripcion);

			// ...y su año
			Spinner selectorAnno = (Spinner) findViewById(R.id.DD_AnnoSelector);
			// -1 is the value used for "all years".
			if (anno != -1) {
				for (int i = 0; i < annos.length; i++) {
					if (anno == annos[i]) {
						// Index 0 of the year spinner is the "all years" entry, so the year
						// annos[i] sits at position i + 1. If anno is not in annos, the spinner
						// keeps its current selection.
						selectorAnno.setSelection(i + 1);
						break;
					}
				}
			} else
				selectorAnno.setSelection(0);

			// Solo se permitiran los cambios de año a los tipos de dia extras
			// (los no aportados por defecto)
			if (tipoDia.dayTypeId.equals(this
					.getString(R.string.T_cuadrante))
					|| tipoDia.dayTypeId.equals(this
							.getString(R.string.TF_cuadrante))
					|| tipoDia.dayTypeId.equals(this
							.getString(R.string.L_cuadrante))
					|| tipoDia.dayTypeId.equals(this
							.getString(R.string.LF_cuadrante))
					|| tipoDia.dayTypeId.equals(this
							.getString(R.string.V_cuadrante)))
				selectorAnno.setEnabled(false);
			else
				selectorAnno.setEnabled(true);

			// Si tiene cantidad definida de dias disponibles se muestra
			int availableDays = tipoDia.available;
			// Only a positive count selects the "with available days" option and shows the count
			// and periodicity fields.
			if (availableDays > 0) {

				// - pulsamos tener cantidad de dias disponibles
				RadioButton sinDiasDisponibles = (RadioButton) this
						.findViewById(R.id.radiobutton1);
				sinDiasDisponibles.setChecked(false);
				sinDiasDisponibles.setEnabled(true);
				RadioButton conDiasDisponibles = (RadioButton) this
						.findViewById(R.id.radiobutton2);
				conDiasDisponibles.setChecked(true);
				conDiasDisponibles.setEnabled(true);
				this.findViewById(R.id.definirDiasDisponibles).setVisibility(
						View.VISIBLE);
				this.findViewById(R.id.definirPerioricidad).setVisibility(
						View.VISIBLE);

				// - rellenamos la cantidad de dias disponibles
				TextView numDias = (TextView) findViewById(R.id.editNumDias);
				numDias.setText(Integer.toString(availableDays));
				numDias.setEnabled(true);

				// - buscamos la perioricidad
				Spinner perioridad = (Spinner) findViewById(R.id.perioricidadSelector);
				// Starting from an empty string lets equals run safely when the code matches none
				// of the four.
				String periodicidad = "";
				// The stored one-letter code (A, S, T or M) is turned into its localized label,
				// and that label is then searched for in the spinner's entries. An unknown code
				// leaves the label empty, so no entry matches and the spinner keeps its selection.
				if (tipoDia.periodicity.equals("A"))
					periodicidad = this.getString(R.string.anual);
				else if (tipoDia.periodicity.equals("S"))
					periodicidad = this.getString(R.string.semestral);
				else if (tipoDia.periodicity.equals("T"))
					periodicidad = this.getString(R.string.trimestral);
				else if (tipoDia.periodicity.equals("M"))
					periodicidad = this.getString(R.string.mensual);
				for (int i = 0; i < perioricidades.length; i++) {
					if (periodicidad.equals(perioricidades[i])) {
						perioridad.setSelection(i);
						break;
					}
				}
				perioridad.setEnabled(true);

			} else {

				// - pulsamos no tener cantidad de dias disponibles
				RadioButton sinDiasDisponibles = (RadioButton) this
						.findViewById(R.id.radiobutton1);
				sinDiasDisponibles.setChecked(true);
				sinDiasDisponibles.setEnabled(true);
				RadioButton conDiasDisponibles = (RadioButton) this
						.findViewById(R.id.radiobutton2);
				conDiasDisponibles.setChecked(false);
				conDiasDisponibles.setEnabled(true);

			}

			// Mostramos si ese tipo de dia es de trabajo o libre
			if (tipoDia.worked) {
				// - marcamos si es de trabajo o no
				RadioButton opcTrabajada = (RadioButton) this
						.findViewById(R.id.radiobutton3);
				RadioButton opcLibre = (RadioButton) this
						.findViewById(R.id.radiobutton4);
				opcTrabajada.setChecked(true);
				opcTrabajada.setEnabled(true);
				opcLibre.setChecked(false);
				opcLibre.setEnabled(true);

				// - mostramos los campos para definir su turno (horas de
				// inicio, fin y duracion)
				this.findViewById(R.id.definirHoraInicioTurno).setVisibility(
						View.VISIBLE);
				this.findViewById(R.id.definirHoraFinalTurno).setVisibility(
						View.VISIBLE);
				this.findViewById(R.id.definirHorasTurno).setVisibility(
						View.VISIBLE);

				// - rellenamos la hora de inicio (si existe)
				botonHoraInicio = (Button) findViewById(R.id.editHoraInicioTurno);
				String horaInicio = tipoDia.startHour;
				if (horaInicio != null && !horaInicio.equals("")) {
					botonHoraInicio.setText(horaInicio);
					try {
						// This expects "H:MM" or "HH:MM". For example, "07:30" gives 7 and 30.
						// Without a colon, indexOf returns -1 and substring throws, so the catch
						// resets the time to 0:00.
						String horas = horaInicio.substring(0,
								horaInicio.indexOf(":")).trim();
						String minutos = horaInicio.substring(
								horaInicio.indexOf(":") + 1,
								horaInicio.length()).trim();
						horaInicioHora = Integer.valueOf(horas);
						horaInicioMinuto = Integer.valueOf(minutos);
					} catch (Exception e) {
						horaInicioHora = 0;
						horaInicioMinuto = 0;
					}
				}

				// - rellenamos la hora final (si existe)
				botonHoraFinal = (Button) findViewById(R.id.editHoraFinalTurno);
				String horaFinal = tipoDia.endHour;
				if (horaFinal != null && !horaFinal.equals("")) {
					botonHoraFinal.setText(horaFinal);
					try {
						String horas = horaFinal.substring(0,
								horaFinal.indexOf(":")).trim();
						String minutos = horaFinal.substring(
								horaFinal.indexOf(":") + 1, horaFinal.length())
								.trim();
						horaFinalHora = Integer.valueOf(horas);
						horaFinalMinuto = Integer.valueOf(minutos);
					} catch (Exception e) {
						horaFinalHora = 0;
						horaFinalMinuto = 0;
					}
				}

				// - rellenamos la duración del turno (si existe)

				String formatoConfiguracion = configuracion.getHoursFormat();
				// "HYM" shows the picker button and its clear button and hides the decimal field.
				// "DEC" does the reverse. Any other format leaves the layout's default visibility.
				if (formatoConfiguracion.equals("HYM")) {
					botonHorasTurno = (Button) findViewById(R.id.editHorasTurno);
					Button borrarHorasTurno = (Button) findViewById(R.id.borrarHorasTurno);
					botonHorasTurno.setVisibility(View.VISIBLE);
					borrarHorasTurno.setVisibility(View.VISIBLE);
					EditText decimal = (EditText) findViewById(R.id.editHorasTurnoDecimal);
					decimal.setVisibility(View.GONE);
					String horasTurno = tipoDia.hoursPerShift;
					if (horasTurno != null && !horasTurno.equals("")) {
						botonHorasTurno.setText(horasTurno);
						try {
							String horas = horasTurno.substring(
									0,
									horasTurno.indexOf(DetalleTipoDia.this
											.getString(R.string.horas_abr)))
									.trim();
							// The minutes text starts two characters after where the hours
							// abbreviation begins and ends where the minutes abbreviation begins.
							// This only parses correctly when the hours abbreviation is exactly
							// two characters long. Any parse failure, such as a missing
							// abbreviation or non-numeric text, resets the duration to 0:00.
							String minutos = horasTurno.substring(
									horasTurno
											.indexOf(DetalleTipoDia.this
													.getString(R.string.horas_abr)) + 2,
									horasTurno
											.indexOf(DetalleTipoDia.this
													.getString(R.string.minutos_abr)))
									.trim();
							horasTurnoHoras = Integer.valueOf(horas);
							horasTurnoMinutos = Integer.valueOf(minutos);
						} catch (Exception e) {
							horasTurnoHoras = 0;
							horasTurnoMinutos = 0;
						}
					}
				} else if (formatoConfiguracion.equals("DEC")) {
					botonHorasTurno = (Button) findViewById(R.id.editHorasTurno);
					Button borrarHorasTurno = (Button) findViewById(R.id.borrarHorasTurno);
					botonHorasTurno.setVisibility(View.GONE);
					borrarHorasTurno.setVisibility(View.GONE);
					EditText decimal = (EditText) findViewById(R.id.editHorasTurnoDecimal);
					decimal.setVisibility(View.VISIBLE);
					// In decimal mode, the stored duration text is shown as it is, without
					// parsing.
					decimal.setText(tipoDia.hoursPerShift);
				}

			} else {

				// - marcamos si es de trabajo o no
				RadioButton opcTrabajada = (RadioButton) this
						.findViewById(R.id.radiobutton3);
				RadioButton opcLibre = (RadioButton) this
						.findViewById(R.id.radiobutton4);
				opcTrabajada.setChecked(false);
				opcTrabajada.setEnabled(true);
				opcLibre.setChecked(true);
				opcLibre.setEnabled(true);

				// - ocultamos los campos para definir su turno (horas de
				// inicio y fin) y ponemos el de duracion
				this.findViewById(R.id.definirHoraInicioTurno).setVisibility(
						View.GONE);
				this.findViewById(R.id.definirHoraFinalTurno).setVisibility(
						View.GONE);
				this.findViewById(R.id.definirHorasTurno).setVisibility(
						View.VISIBLE);

				// - vaciamos las horas de inicio y final de turno
				botonHoraInicio = (Button) findViewById(R.id.editHoraInicioTurno);
				// A free day never carries start or end times, and saving does not read them for
				// free days.
				botonHoraInicio.setText("");
				botonHoraFinal = (Button) findViewById(R.id.editHoraFinalTurno);
				botonHoraFinal.setText("");

				// - rellenamos la duración del turno (si existe)

				String formatoConfiguracion = configuracion.getHoursFormat();
				if (formatoConfiguracion.equals("HYM")) {
					botonHorasTurno = (Button) findViewById(R.id.editHorasTurno);
					Button borrarHorasTurno = (Button) findViewById(R.id.borrarHorasTurno);
					botonHorasTurno.setVisibility(View.VISIBLE);
					borrarHorasTurno.setVisibility(View.VISIBLE);
					EditText decimal = (EditText) findViewById(R.id.editHorasTurnoDecimal);
					decimal.setVisibility(View.GONE);
					String horasTurno = tipoDia.hoursPerShift;
					if (horasTurno != null && !horasTurno.equals("")) {
						botonHorasTurno.setText(horasTurno);
						try {
							String horas = horasTurno.substring(
									0,
									horasTurno.indexOf(DetalleTipoDia.this
											.getString(R.string.horas_abr)))
									.trim();
							String minutos = horasTurno.substring(
									horasTurno
											.indexOf(DetalleTipoDia.this
													.getString(R.string.horas_abr)) + 2,
									horasTurno
											.indexOf(DetalleTipoDia.this
													.getString(R.string.minutos_abr)))
									.trim();
							horasTurnoHoras = Integer.valueOf(horas);
							horasTurnoMinutos = Integer.valueOf(minutos);
						} catch (Exception e) {
							horasTurnoHoras = 0;
							horasTurnoMinutos = 0;
						}
					}
				} else if (formatoConfiguracion.equals("DEC")) {
					botonHorasTurno = (Button) findViewById(R.id.editHorasTurno);
					Button borrarHorasTurno = (Button) findViewById(R.id.borrarHorasTurno);
					botonHorasTurno.setVisibility(View.GONE);
					borrarHorasTurno.setVisibility(View.GONE);
					EditText decimal = (EditText) findViewById(R.id.editHorasTurnoDecimal);
					decimal.setVisibility(View.VISIBLE);
					decimal.setText(tipoDia.hoursPerShift);
				}

			}

			// Finalmente mostramos su color
			TextView color = (TextView) findViewById(R.id.colorColor);
			// The stored colour string is kept as the view's text, but the text colour equals the
			// background, so the code is not visible. Saving reads the colour back from this text.
			color.setBackgroundColor(Color.parseColor(tipoDia.color));
			color.setText(tipoDia.color);
			color.setTextColor(Color.parseColor(tipoDia.color));

		} else {// texto nuevo

			// Cargar los distintos textos y valores seleccionados por defecto
			// para definir un nuevo tipo de dia

			// Se muestra su título
			TextView titulo = (TextView) findViewById(R.id.titNuevoTipoDia);
			titulo.setText(this.getString(R.string.nuevoTipoDia));

			// Se cargan sus abreviatura...
			TextView abreviatura = (TextView) findViewById(R.id.editAbreviatura);
			abreviatura.setText("");

			// ...su descripción...
			TextView descripcion = (TextView) findViewById(R.id.editDescripcion);
			descripcion.setText("");

			// ...su año
			Spinner selectorAnno = (Spinner) findViewById(R.id.DD_AnnoSelector);
			selectorAnno.setSelection(0);

			// Marcamos no tener cantidad de dias disponibles en este tipo de dia
			RadioButton sinDiasDisponibles = (RadioButton) this
					.findViewById(R.id.radiobutton1);
			sinDiasDisponibles.setChecked(true);

			// De salida asignamos el color blanco al nuevo tipo de dia
			TextView color = (TextView) findViewById(R.id.colorColor);
			color.setBackgroundColor(Color.WHITE);

			// Mostramos el campo de duración según el formato de horas
			// configurado
			String formatoConfiguracion = configuracion.getHoursFormat();
			if (formatoConfiguracion.equals("HYM")) {
				botonHorasTurno = (Button) findViewById(R.id.editHorasTurno);
				Button borrarHorasTurno = (Button) findViewById(R.id.borrarHorasTurno);
				botonHorasTurno.setVisibility(View.VISIBLE);
				borrarHorasTurno.setVisibility(View.VISIBLE);
				EditText decimal = (EditText) findViewById(R.id.editHorasTurnoDecimal);
				decimal.setVisibility(View.GONE);
			} else if (formatoConfiguracion.equals("DEC")) {
				botonHorasTurno = (Button) findViewById(R.id.editHorasTurno);
				Button borrarHorasTurno = (Button) findViewById(R.id.borrarHorasTurno);
				botonHorasTurno.setVisibility(View.GONE);
				borrarHorasTurno.setVisibility(View.GONE);
				EditText decimal = (EditText) findViewById(R.id.editHorasTurnoDecimal);
				decimal.setVisibility(View.VISIBLE);
			}

		}

	}

	/**
	 * Verifica si ya existe en la base de datos de tipo de dia el dato de
	 * abreviatura, teniendo en cuenta el año de validez de ese tipo de dia.
	 * 
	 * @param abreviatura
	 *            Abreviatura a buscar
	 * @param anno
	 *            Año de periodo de validez de la abreviatura si fuera existente
	 * @return TRUE si ya existe ese dato y FALSE en otro caso.
	 */
	private boolean existeAbreviatura(String abreviatura, int anno) {

		// - Obtenemos el listado de tipos de dias
		DayType[] listado = CuadranteDatabaseHelper
				.getTiposDia(DetalleTipoDia.this);

		// - Indicador de existencia de la abreviatura en la base de datos
		boolean resultado = false;

		// - Realizamos la comprobacion
		for (int i = 0; i < listado.length; i++) {

			// si el tipo de dia actual tiene id
			if (listado[i].dayTypeId != null) {

				// si su id o su abreviatura coinciden con la abreviatura
				// enviada
				if (listado[i].dayTypeId.equals(abreviatura)
						|| listado[i].showId.equals(abreviatura)) {

					// si el tipo de dia es de otro año concreto, solo existe
					// cuando el enviado es para todos los años; en otro caso
					// (para todos los años o del mismo año) ya existe
					if (listado[i].year != -1 && listado[i].year != anno) {
						// An entry for a different, specific year clashes only when the
						// abbreviation is requested for all years (-1). For example, an entry for
						// one year does not clash with a request for another year, but it does
						// clash with a request for all years.
						if (anno == -1)
							resultado = true;
					} else {
						// An entry valid for all years, or for the same year, always clashes with
						// the requested abbreviation.
						resultado = true;
					}

				}

			}

		}

		// The loop has no early exit, so the result is true if any entry with a non-null id
		// matches by id or by shown abbreviation.
		return resultado;

	}

	/** Borramos la hora para el fin del turno */
	public void borrarHoraFinTurno(View v) {
		// This guard applies while the button reference is still unset, because the clear buttons
		// can be reached before the form has loaded.
		if (botonHoraFinal != null)
			botonHoraFinal.setText("");
	}

	/** Borramos la hora para el inicio del turno */
	public void borrarHoraInicioTurno(View v) {
		if (botonHoraInicio != null)
			botonHoraInicio.setText("");
	}

	/** Borramos las horas del turno */
	public void borrarHorasTurno(View v) {
		if (botonHorasTurno != null)
			botonHorasTurno.setText("");
	}

	/**
	 * Salimos del detalle sin hacer cambios en el tipo de dia
	 * 
	 * @param v
	 *            Vista
	 */
	public void cancel(View v) {
		finish();
	}

	/**
	 * Abre el selector de color, partiendo del color del tipo de dia existente
	 * o, si no lo tiene, del color blanco.
	 * 
	 * @param v
	 *            Vista
	 */
	public void chooseColor(View v) {

		// Color de salida antes de abrir el selector
		int dialogInitialColor = Color.WHITE;
		// Parsing is skipped for a missing or empty colour, so the colour picker opens at white.
		if (tipoDia != null && tipoDia.color != null
				&& !tipoDia.color.equals(""))
			dialogInitialColor = Color.parseColor(tipoDia.color);

		// Lanzamos la creación del selector
		yuku.ambilwarna.AmbilWarnaDialog ambilWarnaDialog = new yuku.ambilwarna.AmbilWarnaDialog(
				this, dialogInitialColor, new DetalleTipoDiaColorListener(this));
		ambilWarnaDialog.show();

	}

	/** Método para guardar en la base de datos el nuevo tipo de dia */
	public void guardar(View v) {

		// Objeto que se insertará en la base de datos
		DayType nuevoTipoDia = new DayType();

		// Variable que almacenará los errores del formulario
		String errores = "";
		String aux;
		String auxId;

		// Año
		Spinner selectorAnno = (Spinner) findViewById(R.id.DD_AnnoSelector);
		aux = (String) selectorAnno.getSelectedItem();
		// The year is parsed from the spinner label itself. The "all years" label is the only
		// non-numeric entry.
		if (aux.equals(this.getString(R.string.todosAnnos)))
			nuevoTipoDia.year = -1;
		else
			nuevoTipoDia.year = Integer.valueOf(aux);

		// Abreviatura
		TextView abreviatura = (TextView) findViewById(R.id.editAbreviatura);
		auxId = abreviatura.getText().toString();
		if (auxId != null && !auxId.equals("")) {

			// Comprobamos si el caracter ' está en la abreviatura,
			// pues provocaría error al insertarlo en la BD
			if (auxId.indexOf("'") != -1) {
				// The error text uses the same bullet format as the other field errors.
				errores += "- " + this.getString(R.string.caracter) + " ' "
						+ this.getString(R.string.no_valido);
			}

			// Si la abreviatura ya existe en la base de datos o estamos
			// modificando un tipo de dia existente
			else if (existeAbreviatura(auxId, nuevoTipoDia.year)
					|| idTipoDia != null && !idTipoDia.equals("")) {

				// Solo se permite si estamos modificando un tipo de dia
				// existente
				if (idTipoDia != null && !idTipoDia.equals("")) {

					// Si la abreviatura existe y no es la del propio tipo de
					// dia (ni su id ni su abreviatura), ya está en el sistema
					if (existeAbreviatura(auxId, nuevoTipoDia.year)
							&& (!existeAbreviatura(auxId, nuevoTipoDia.year) || !tipoDia.dayTypeId
									.equals(auxId) && !tipoDia.showId
									.equals(auxId))) {
						errores += "- "
								+ this.getString(R.string.abreviatura_reservada_o_ya_existe);
					}

					else {

						// Si el tipo de dia permite cambiar su id, se le
						// asigna la nueva abreviatura como id
						if (this.tipoDia.erasable) {
							// Erasable types take the new abbreviation as both id and shown text.
							// Non-erasable types keep their id, so existing references to it stay
							// valid.
							nuevoTipoDia.dayTypeId = auxId;
							nuevoTipoDia.showId = auxId;
						}

						// Si no, se mantiene el id existente y solo se cambia
						// la abreviatura mostrada
						else if (!this.tipoDia.erasable) {
							nuevoTipoDia.dayTypeId = tipoDia.dayTypeId;
							nuevoTipoDia.showId = auxId;
						}
					}

				} else {
					// This point is reached only when creating a new type whose abbreviation is
					// already taken by an id or a shown abbreviation.
					errores += "- "
							+ this.getString(R.string.abreviatura_reservada_o_ya_existe);
				}
			}

			// Si el ID es nuevo se asignará sin problemas
			else {
				// For a new type, the id and the shown abbreviation are the same text.
				nuevoTipoDia.dayTypeId = auxId;
				nuevoTipoDia.showId = auxId;
			}

		} else {
			// An empty abbreviation only records an error, so no id is assigned.
			errores += "- " + this.getString(R.string.abreviatura) + ".";
		}

		// Descripcion
		TextView descripcion = (TextView) findViewById(R.id.editDescripcion);
		aux = descripcion.getText().toString();
		if (aux != null && !aux.equals(""))
			nuevoTipoDia.description = aux;
		else {
			// Errors are separated by new lines, with no leading new line before the first one.
			if (!errores.equals(""))
				errores += "\n";
			errores += "- " + this.getString(R.string.descripcion) + ".";
		}

		// Dias disponibles
		RadioButton sin = (RadioButton) findViewById(R.id.radiobutton1);
		RadioButton con = (RadioButton) findViewById(R.id.radiobutton2);
		if (sin.isChecked()) {
			// -1 marks "no limit of available days". On loading, any value of 0 or less is treated
			// the same way.
			nuevoTipoDia.available = -1;
		} else if (con.isChecked()) {

			// Numero de dias de ese tipo para el cuadrante
			try {
				TextView numDias = (TextView) findViewById(R.id.editNumDias);
				aux = numDias.getText().toString();
				if (aux.equals("")) {
					if (!errores.equals(""))
						errores += "\n";
					errores += "- " + this.getString(R.string.numeroDias) + ".";
				}
				// For an empty field, the error is recorded first. Integer.valueOf("") then
				// throws, and available falls back to 0, but the recorded error already stops the
				// save. Non-numeric text also gives 0, but without recording an error.
				nuevoTipoDia.available = Integer.valueOf(aux);
			} catch (NumberFormatException e) {
				nuevoTipoDia.available = 0;
			}

			// Perioricidad
			Spinner perioridad = (Spinner) findViewById(R.id.perioricidadSelector);
			aux = (String) perioridad.getSelectedItem();
			// These codes mirror the ones decoded when loading. A label outside the four known
			// ones leaves periodicity unset.
			if (aux.equals(this.getString(R.string.anual))) {
				nuevoTipoDia.periodicity = "A";
			} else if (aux.equals(this.getString(R.string.semestral))) {
				nuevoTipoDia.periodicity = "S";
			} else if (aux.equals(this.getString(R.string.trimestral))) {
				nuevoTipoDia.periodicity = "T";
			} else if (aux.equals(this.getString(R.string.mensual))) {
				nuevoTipoDia.periodicity = "M";
			}

		}

		// Trabajado o libre
		RadioButton trabajada = (RadioButton) findViewById(R.id.radiobutton3);
		RadioButton libre = (RadioButton) findViewById(R.id.radiobutton4);
		// With neither option checked, an error is recorded and the type's worked flag and hours
		// are not set.
		if (!trabajada.isChecked() && !libre.isChecked()) {
			if (!errores.equals(""))
				errores += "\n";
			errores += "- " + this.getString(R.string.tipoDia) + ".";
		} else if (trabajada.isChecked()) {

			// - insertar el metodo de selección
			nuevoTipoDia.worked = trabajada.isChecked();

			// - insertar el dato de hora de inicio
			TextView horaInicio = (TextView) findViewById(R.id.editHoraInicioTurno);
			aux = horaInicio.getText().toString();
			if (aux != null && !aux.equals(""))
				nuevoTipoDia.startHour = aux;

			// - insertar el dato de hora de fin
			TextView horaFinal = (TextView) findViewById(R.id.editHoraFinalTurno);
			aux = horaFinal.getText().toString();
			if (aux != null && !aux.equals(""))
				nuevoTipoDia.endHour = aux;

			// - insertar el dato de horas de turno
			if (configuracion.getHoursFormat().equals("HYM")) {
				TextView horasTurno = (TextView) findViewById(R.id.editHorasTurno);
				aux = horasTurno.getText().toString();
				if (aux != null && !aux.equals(""))
					nuevoTipoDia.hoursPerShift = aux;
				else {
					if (!errores.equals(""))
						errores += "\n";
					errores += "- " + this.getString(R.string.horasTurno) + ".";
				}
			} else if (configuracion.getHoursFormat().equals("DEC")) {
				TextView horasTurno = (TextView) findViewById(R.id.editHorasTurnoDecimal);
				aux = horasTurno.getText().toString();
				if (aux != null && !aux.equals(""))
					nuevoTipoDia.hoursPerShift = aux;
				else {
					if (!errores.equals(""))
						errores += "\n";
					errores += "- " + this.getString(R.string.horasTurno) + ".";
				}
			}

		} else if (libre.isChecked()) {

			// - insertar el metodo de selección
			nuevoTipoDia.worked = trabajada.isChecked();

			// - no se pide la hora de inicio
			// - no se pide la hora de fin

			// - si el usuario ha puesto un valor en duración, se lo tendré en
			// cuenta
			TextView horasTurno = (TextView) findViewById(configuracion.getHoursFormat().equals("DEC") ? R.id.editHorasTurnoDecimal : R.id.editHorasTurno);
			// A free day takes its duration from the field of the hours format set (the decimal
			// field for "DEC", else the hours-and-minutes button), and only if it has text. An
			// empty duration is not an error here.
			aux = horasTurno.getText().toString();
			if (aux != null && !aux.equals(""))// duración puesta
				nuevoTipoDia.hoursPerShift = aux;

		}

		// Color
		// - insertar el metodo de selección del color
		TextView color = (TextView) findViewById(R.id.colorColor);
		aux = color.getText().toString();
		// An empty text or "#FFFFFF" counts as "no colour chosen". A new type only gets a white
		// background, with no text, so a colour must be picked before it can be saved.
		if (!aux.equals("") && !aux.equals("#FFFFFF"))
			nuevoTipoDia.color = aux;
		else {
			if (!errores.equals(""))
				errores += "\n";
			errores += "- " + this.getString(R.string.cambiar_color) + ".";
		}

		// Si no hay errores continuamos
		if (errores.equals("")) {

			try {

				// Estamos en la definicion de un nuevo tipo de dia?
				if (tipoDia == null) {
					// A null tipoDia means the form was opened without an existing type. An update
					// receives both the new values and the loaded original.
					CuadranteDatabaseHelper.insertTipoDia(this, nuevoTipoDia);
				} else {
					CuadranteDatabaseHelper.updateTipoDia(this, nuevoTipoDia, tipoDia);
				}

				// Result 1 is set only after a successful insert or update. Cancelling or a failed
				// save leaves the default result.
				setResult(1);
				this.finish();

			} catch (AppException e) {

				// A database error keeps the activity open with the user's input intact.
				Toast.makeText(this.getApplicationContext(), e.getMessage(),
						Toast.LENGTH_LONG).show();

			}

		} else {
			Toast.makeText(this.getApplicationContext(),
					this.getString(R.string.revise_campos) + "\n" + errores,
					Toast.LENGTH_LONG).show();
		}

	}

	/** Ocultar campos opcionales disponibles del formulario */
	public void ocultarCampos(View v) {
		// This only hides the fields. The radio buttons and any values already typed are left as
		// they are.
		this.findViewById(R.id.definirDiasDisponibles).setVisibility(View.GONE);
		this.findViewById(R.id.definirPerioricidad).setVisibility(View.GONE);
	}

	/** Creation of values */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Basic setup...
		super.onCreate(savedInstanceState);

		// Verify received parameters
		Bundle extras = this.getIntent().getExtras();

		// - Settings objects
		configuracion = CuadranteDatabaseHelper.getConfiguracion(this);

		// - Id del tipo de dia y año
		idTipoDia = extras.getString("id");
		// getInt returns 0 when no "anno" extra is present. The value is passed on as is when
		// loading the type.
		anno = extras.getInt("anno");

		// Load page...
		this.setContentView(R.layout.detalle_tipo_dia);

		// Load years list
		Spinner selectorAnno = (Spinner) findViewById(R.id.DD_AnnoSelector);
		annos = this.getResources().getIntArray(R.array.listado_annos);
		// This has one slot more than annos. Position 0 holds the "all years" label and position i
		// + 1 holds annos[i]. Loading relies on this when it selects i + 1, and saving relies on
		// it when it maps that label to -1.
		String[] annosTextuales = new String[annos.length + 1];
		annosTextuales[0] = this.getResources()
				.getString(R.string.todosAnnos);
		for (int i = 0; i < annos.length; i++) {
			annosTextuales[i + 1] = Integer.toString(annos[i]);
		}
		ArrayAdapter<String> adaptadorAnnos = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, annosTextuales);
		adaptadorAnnos
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// The adapter holds Strings, which is why the selected item is read back with a String
		// cast when saving.
		selectorAnno.setAdapter(adaptadorAnnos);
		selectorAnno
				.setOnItemSelectedListener(new DetalleTipoDiaSeleccionListener(
						this));

		// Load perioridades' list
		Spinner perioridades = (Spinner) findViewById(R.id.perioricidadSelector);
		this.perioricidades = this.getResources().getStringArray(
				R.array.perioricidad);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, this.perioricidades);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		perioridades.setAdapter(adapter);

		// - selector hora de inicio de turno
		botonHoraInicio = (Button) findViewById(R.id.editHoraInicioTurno);
		botonHoraInicio.setOnClickListener(new DetalleTipoDiaBoton1Listener(
				this));

		// - selector hora final de turno
		botonHoraFinal = (Button) findViewById(R.id.editHoraFinalTurno);
		botonHoraFinal.setOnClickListener(new DetalleTipoDiaBoton2Listener(this));

		// - selector duración del turno
		botonHorasTurno = (Button) findViewById(R.id.editHorasTurno);
		botonHorasTurno.setOnClickListener(new DetalleTipoDiaBoton3Listener(
				this));

		// Load shift contents
		cargarTipoDia(idTipoDia, anno);

	}

	/** Method for selecting and displaying times */
	@Override
	protected Dialog onCreateDialog(int id) {

		// Diálogo de selección de hora
		TimePickerDialog dialog;

		// Ids 1, 2 and 3 select the start, end and duration pickers. Any other id produces no
		// dialog.
		switch (id) {

		case 1:

			// Selector de la hora de inicio del turno
			dialog = new TimePickerDialog(this, escuchaHoraInicio,
					horaInicioHora, horaInicioMinuto, true);
			return dialog;

		case 2:

			// Selector de la hora final del turno
			dialog = new TimePickerDialog(this, escuchaHoraFinal, horaFinalHora,
					horaFinalMinuto, true);
			return dialog;

		case 3:

			// Selector de la duración del turno
			dialog = new TimePickerDialog(this, escuchaHorasTurno,
					horasTurnoHoras, horasTurnoMinutos, true);
			// Because the duration uses a time picker, it is limited to 0 to 23 hours and 0 to 59
			// minutes.
			return dialog;

		default:
			return null;

		}

	}

	/** Method for preparing the selection and display of times */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {

		// Cargamos el seleccionador de hora
		switch (id) {

		// Android creates a managed dialog once per id and calls this method before every showing.
		// This refreshes the picker with the current values, which may have changed since it was
		// created.
		case 1:
			((TimePickerDialog) dialog).updateTime(horaInicioHora,
					horaInicioMinuto);
			break;

		case 2:
			((TimePickerDialog) dialog).updateTime(horaFinalHora,
					horaFinalMinuto);
			break;

		case 3:
			((TimePickerDialog) dialog).updateTime(horasTurnoHoras,
					horasTurnoMinutos);
			break;

		}

	}

	/** Mostrar campos opcionales disponibles del formulario */
	public void verCampos(View v) {
		this.findViewById(R.id.definirDiasDisponibles).setVisibility(
				View.VISIBLE);
		this.findViewById(R.id.definirPerioricidad).setVisibility(View.VISIBLE);
	}

	/** Mostrar los datos relativos al dia libre */
	public void verCamposDiaLibre(View v) {
		View horaInicio = this.findViewById(R.id.definirHoraInicioTurno);
		View horaFin = this.findViewById(R.id.definirHoraFinalTurno);
		View horasTurno = this.findViewById(R.id.definirHorasTurno);
		horaInicio.setVisibility(View.GONE);
		horaFin.setVisibility(View.GONE);
		// Free days keep the duration field visible, matching how a stored free day is loaded.
		horasTurno.setVisibility(View.VISIBLE);
	}

	/** Mostrar los datos relativos al dia trabajado */
	public void verCamposDiaTrabajado(View v) {
		View horaInicio = this.findViewById(R.id.definirHoraInicioTurno);
		View horaFin = this.findViewById(R.id.definirHoraFinalTurno);
		View horasTurno = this.findViewById(R.id.definirHorasTurno);
		horaInicio.setVisibility(View.VISIBLE);
		horaFin.setVisibility(View.VISIBLE);
		horasTurno.setVisibility(View.VISIBLE);
	}

}
