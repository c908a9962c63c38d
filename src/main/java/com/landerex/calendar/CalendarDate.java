package com.landerex.calendar;

import android.content.res.Resources;

import com.landerex.cuadraturnos_free.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Esta clase sirve para facilitar los datos de fecha que necesita la logica de
 * negocio del cuadrante y las modificaciones que se hagan en este.
 * <p>
 * Adicionalmente incluye algunos metodos para facilitar datos por su nombre cuando sea necesario
 * a modo de utilidad.
 */
public final class CalendarDate extends GregorianCalendar {
	/**
	 * Current date and time, including hours, minutes and seconds.
	 */
	public CalendarDate() {
		super();
	}

	/**
	 * Arguments are day, month, year, reordered for GregorianCalendar. The month is zero-based and
	 * the time is midnight.
	 */
	public CalendarDate(int day, int month, int year) {
		super(year, month, day);
	}

	/**
	 * First day of the given zero-based month, at midnight.
	 */
	public CalendarDate(int month, int year) {
		super(year, month, 1);
	}

	/**
	 * Comprobar si la primera fecha es igual, anterior o posterior
	 * a la segunda, solo en cuanto a dia, mes y año.
	 *
	 * @return 0 si es el mismo día que fecha,
	 * 1 si es posterior a fecha, -1 si es anterior a fecha.
	 */
	public final int compareDay(CalendarDate fecha) {
		// Compares year, then month, then day, so time of day never matters: the same day at 08:00
		// and at 20:00 gives 0.
		int r = 0;

		// Comprobar si las fechas son anteriores, iguales o posteriores empezando
		// por los años
		if (this.get(Calendar.YEAR) == fecha.get(Calendar.YEAR)) {
			if (this.get(Calendar.MONTH) == fecha.get(Calendar.MONTH)) {
				if (this.get(Calendar.DAY_OF_MONTH) == fecha.get(Calendar.DAY_OF_MONTH)) {
					r = 0;
				} else {
					if (this.get(Calendar.DAY_OF_MONTH) > fecha.get(Calendar.DAY_OF_MONTH)) {
						r = 1;
					} else {
						r = -1;
					}
				}
			} else {
				if (this.get(Calendar.MONTH) > fecha.get(Calendar.MONTH)) {
					r = 1;
				} else {
					r = -1;
				}
			}
		} else {
			if (this.get(Calendar.YEAR) > fecha.get(Calendar.YEAR)) {
				r = 1;
			} else {
				r = -1;
			}
		}
		return r;
	}

	/**
	 * Obtener el dia de la semana en formato ISO, donde los dias se cuentan
	 * de la siguiente forma: se considera que el lunes es el primer dia de la
	 * semana con un valor de 1 y el domingo el ultimo dia de la semana con
	 * un valor de 7.
	 *
	 * @return El numero de dia de la semana.
	 */
	public final int isoWeekday() {
		// Calendar cuenta domingo = 1 ... sabado = 7; se pasa a lunes = 1 ... domingo = 7
		int weekday = this.get(DAY_OF_WEEK);
		// Sunday (1) becomes 7 and every other day moves down one: Monday 2 becomes 1, Saturday 7
		// becomes 6.
		weekday = (weekday > 1)? (weekday - 1): 7;
		return weekday;
	}

	/**
	 * Obtener el dia de la semana de tal forma que si se le pasa como parametro
	 * un <code>String</code> con el nombre o la abreviatura de un dia de la semana,
	 * tranformará el <code>String</code> en el numeral correspondiente, utilizando
	 * el formato correspondiente a <code>isoWeekday()</code>.
	 *
	 * @param r Los recursos de la aplicación.
	 * @param n El nombre o letra del dia de la semana.
	 * @see CalendarDate#isoWeekday()
	 * return El numero de dia de la semana, en formato ISO, o -1 si no se reconoce.
	 */
	public static int weekdayIndex(Resources r, String n) {
		int weekday = -1;
		// Matching uses String.equals against the current resources, so it is exact and
		// case-sensitive. A text with extra spaces or different case returns -1.
		if (n.equals(r.getString(R.string.L)) ||
			n.equals(r.getString(R.string.lunes)) ||
			n.equals(r.getString(R.string.dia_lunes))) {
			weekday = 1;
		} else if (n.equals(r.getString(R.string.M)) ||
				   n.equals(r.getString(R.string.martes)) ||
				   n.equals(r.getString(R.string.dia_martes))) {
			weekday = 2;
		} else if (n.equals(r.getString(R.string.X)) ||
				   n.equals(r.getString(R.string.miercoles)) ||
				   n.equals(r.getString(R.string.dia_miercoles))) {
			weekday = 3;
		} else if (n.equals(r.getString(R.string.J)) ||
				   n.equals(r.getString(R.string.jueves)) ||
				   n.equals(r.getString(R.string.dia_jueves))) {
			weekday = 4;
		} else if (n.equals(r.getString(R.string.V)) ||
				   n.equals(r.getString(R.string.viernes)) ||
				   n.equals(r.getString(R.string.dia_viernes))) {
			weekday = 5;
		} else if (n.equals(r.getString(R.string.S)) ||
				   n.equals(r.getString(R.string.sabado)) ||
				   n.equals(r.getString(R.string.dia_sabado))) {
			weekday = 6;
		} else if (n.equals(r.getString(R.string.D)) ||
				   n.equals(r.getString(R.string.domingo)) ||
				   n.equals(r.getString(R.string.dia_domingo))) {
			weekday = 7;
		}
		return weekday;
	}

	/**
	 * Obtener el numero de la semana del año.
	 *
	 * @return El numero de la semana.
	 */
	public final int weekOfYear() {
		// WEEK_OF_YEAR depends on the calendar's first day of week and minimal days in the first
		// week, which follow the default locale at creation.
		int week = this.get(WEEK_OF_YEAR);
		return week;
	}

	/**
	 * Obtener la cantidad de dias que han pasado desde la ultima fecha con respecto a la actual.
	 *
	 * @param fecha La última fecha respecto a la actual.
	 * @return La cantidad de días que han pasado desde la última fecha respecto a la actual,
	 * o -1 si la fecha actual no es posterior a la indicada.
	 */
	public final long daysSince(CalendarDate fecha) {
		long millisPerDay = 86400000, dias = -1;
		// Only a strictly later calendar day counts; the same day or an earlier one returns -1.
		if (this.compareDay(fecha) == 1) {
			// Integer division truncates. From 20:00 one day to 08:00 the next is 12 hours, so the
			// result is 0 although the days differ. The zone offsets count the local clock, so a
			// daylight-saving change in between does not take a day off.
			dias = (this.getTimeInMillis() + this.get(ZONE_OFFSET) + this.get(DST_OFFSET) - fecha.getTimeInMillis() - fecha.get(ZONE_OFFSET) - fecha.get(DST_OFFSET)) / millisPerDay;
		}
		return dias;
	}

	/**
	 * Obtener el dia de la semana de tal forma que si se le pasa como parametro
	 * un <code>int</code> con el valor numeral de un dia de la semana, tranformará
	 * el <code>int</code> en el nombre correspondiente.
	 *
	 * @param r Los recursos de la aplicación.
	 * @param n El numeral del día de la semana, utilizando el formato
	 * correspondiente a <code>isoWeekday()</code>.
	 * @see CalendarDate#isoWeekday()
	 * @return l Nombre del dia de la semana.
	 */
	public static String weekdayName(Resources r, int n) {
		String l = null;
		// Values outside 1..7 return the undefined string instead of failing.
		if (n == 1) {
			l = r.getString(R.string.lunes);
		} else if (n == 2) {
			l = r.getString(R.string.martes);
		} else if (n == 3) {
			l = r.getString(R.string.miercoles);
		} else if (n == 4) {
			l = r.getString(R.string.jueves);
		} else if (n == 5) {
			l = r.getString(R.string.viernes);
		} else if (n == 6) {
			l = r.getString(R.string.sabado);
		} else if (n == 7) {
			l = r.getString(R.string.domingo);
		} else {
			l = r.getString(R.string.undefined);
		}
		return l;
	}

	/**
	 * Obtener el dia de la semana de tal forma que si se le pasa como parametro
	 * un <code>int</code> con el valor numeral de un dia de la semana, tranformará
	 * el <code>int</code> en la abreviatura correspondiente.
	 *
	 * @param r Los recursos de la aplicación.
	 * @param n El numeral del día de la semana, utilizando el formato
	 * correspondiente a <code>isoWeekday()</code>.
	 * @see CalendarDate#isoWeekday()
	 * @return l Letra o abreviatura del dia de la semana.
	 */
	public static String weekdayLetter(Resources r, int n) {
		String l = null;
		// Same 1..7 numbering as weekdayName; out-of-range values give the undefined string.
		if (n == 1) {
			l = r.getString(R.string.L);
		} else if (n == 2) {
			l = r.getString(R.string.M);
		} else if (n == 3) {
			l = r.getString(R.string.X);
		} else if (n == 4) {
			l = r.getString(R.string.J);
		} else if (n == 5) {
			l = r.getString(R.string.V);
		} else if (n == 6) {
			l = r.getString(R.string.S);
		} else if (n == 7) {
			l = r.getString(R.string.D);
		} else {
			l = r.getString(R.string.undefined);
		}
		return l;
	}

	/**
	 * Obtener la etiqueta del dia de la semana de tal forma que si se le pasa como parametro
	 * un <code>int</code> con el valor numeral de un dia de la semana, tranformará
	 * el <code>int</code> en la etiqueta correspondiente al dia de la semana que indique.
	 *
	 * @param r Los recursos de la aplicación.
	 * @param n El numeral del día de la semana, utilizando el formato
	 * correspondiente a <code>isoWeekday()</code>.
	 * @return l La etiqueta correspondiente al día de la semana indicado.
	 */
	public static String weekdayLabel(Resources r, int n) {
		String l = null;
		// Same 1..7 numbering; out-of-range values give the undefined string.
		if (n == 1) {
			l = r.getString(R.string.dia_lunes);
		} else if (n == 2) {
			l = r.getString(R.string.dia_martes);
		} else if (n == 3) {
			l = r.getString(R.string.dia_miercoles);
		} else if (n == 4) {
			l = r.getString(R.string.dia_jueves);
		} else if (n == 5) {
			l = r.getString(R.string.dia_viernes);
		} else if (n == 6) {
			l = r.getString(R.string.dia_sabado);
		} else if (n == 7) {
			l = r.getString(R.string.dia_domingo);
		} else {
			l = r.getString(R.string.undefined);
		}
		return l;
	}

	/**
	 * Obtener el mes del año con solo el número del mes como parametro.
	 *
	 * @param n El mes en formato de numeral, utilizando el formato
	 * correspondiente a los meses del año de {@link GregorianCalendar}
	 * (0 = enero ... 11 = diciembre).
	 * @see GregorianCalendar#GregorianCalendar(int, int, int)
	 * @return m Nombre del mes del año.
	 */
	public static String monthName(Resources r, int n) {
		String l = null;
		// Zero-based like Calendar.MONTH: 0 gives enero, 11 gives diciembre, and anything else the
		// undefined string.
		if (n == 0) {
			l = r.getString(R.string.enero);
		} else if (n == 1) {
			l = r.getString(R.string.febrero);
		} else if (n == 2) {
			l = r.getString(R.string.marzo);
		} else if (n == 3) {
			l = r.getString(R.string.abril);
		} else if (n == 4) {
			l = r.getString(R.string.mayo);
		} else if (n == 5) {
			l = r.getString(R.string.junio);
		} else if (n == 6) {
			l = r.getString(R.string.julio);
		} else if (n == 7) {
			l = r.getString(R.string.agosto);
		} else if (n == 8) {
			l = r.getString(R.string.septiembre);
		} else if (n == 9) {
			l = r.getString(R.string.octubre);
		} else if (n == 10) {
			l = r.getString(R.string.noviembre);
		} else if (n == 11) {
			l = r.getString(R.string.diciembre);
		} else {
			l = r.getString(R.string.undefined);
		}
		return l;
	}

	/**
	 * Obtener el mes del año en mayúsculas con solo el número del mes como parametro.
	 * @see monthName(Resources, int)
	 * @return m Nombre del mes del año en mayúsculas.
	 */
	public static String monthNameUpper(Resources r, int n) {
		String l = null;
		// Same 0..11 numbering as monthName.
		if (n == 0) {
			l = r.getString(R.string.enero_uppercase);
		} else if (n == 1) {
			l = r.getString(R.string.febrero_uppercase);
		} else if (n == 2) {
			l = r.getString(R.string.marzo_uppercase);
		} else if (n == 3) {
			l = r.getString(R.string.abril_uppercase);
		} else if (n == 4) {
			l = r.getString(R.string.mayo_uppercase);
		} else if (n == 5) {
			l = r.getString(R.string.junio_uppercase);
		} else if (n == 6) {
			l = r.getString(R.string.julio_uppercase);
		} else if (n == 7) {
			l = r.getString(R.string.agosto_uppercase);
		} else if (n == 8) {
			l = r.getString(R.string.septiembre_uppercase);
		} else if (n == 9) {
			l = r.getString(R.string.octubre_uppercase);
		} else if (n == 10) {
			l = r.getString(R.string.noviembre_uppercase);
		} else if (n == 11) {
			l = r.getString(R.string.diciembre_uppercase);
		} else {
			l = r.getString(R.string.undefined);
		}
		return l;
	}

	/**
	 * Short month name with the same 0..11 numbering; out-of-range values use undefinedAbr instead
	 * of undefined.
	 */
	public static String monthAbbreviation(Resources r, int n) {
		String l = null;
		if (n == 0) {
			l = r.getString(R.string.ene);
		} else if (n == 1) {
			l = r.getString(R.string.feb);
		} else if (n == 2) {
			l = r.getString(R.string.mar);
		} else if (n == 3) {
			l = r.getString(R.string.abr);
		} else if (n == 4) {
			l = r.getString(R.string.may);
		} else if (n == 5) {
			l = r.getString(R.string.jun);
		} else if (n == 6) {
			l = r.getString(R.string.jul);
		} else if (n == 7) {
			l = r.getString(R.string.ago);
		} else if (n == 8) {
			l = r.getString(R.string.sep);
		} else if (n == 9) {
			l = r.getString(R.string.oct);
		} else if (n == 10) {
			l = r.getString(R.string.nov);
		} else if (n == 11) {
			l = r.getString(R.string.dic);
		} else {
			l = r.getString(R.string.undefinedAbr);
		}
		return l;
	}

	/**
	 * Obtener la fecha de fin del periodo al que pertenece la fecha indicada.
	 *
	 * @param date La fecha actual. Se usara el mes y el año para definir
	 * el final del periodo.
	 * @param p El período del cuadrante a mostrar, indicando si
	 * sera un mes ("M"), trimestre ("T"), semestre ("S") o el año completo ("A").
	 * @return fecha El ultimo dia del periodo, o el ultimo dia del mes en curso
	 * si el periodo no se reconoce.
	 */
	public static CalendarDate periodEnd(CalendarDate date, String p) {
		// Starts as now, so an unrecognised period ends on the last day of the current month, not
		// of date's month, and keeps the current time.
		CalendarDate fecha = new CalendarDate();
		int year = date.get(Calendar.YEAR);
		int month = date.get(Calendar.MONTH);

		// Determinar el mes de la fecha de fin de periodo
		if (p.equals("A")) {
			// Mes para la fecha de fin de periodo si es el periodo anual.
			fecha = new CalendarDate(11, year);
		} else if (p.equals("S")) {
			// Mes para la fecha de fin de periodo si es un periodo semestral

			// El primer semestre termina el 30/6 y el segundo, el 31/12.
			if (month < 6) {
				fecha = new CalendarDate(5, year);
			} else {
				fecha = new CalendarDate(11, year);
			}
		} else if (p.equals("T")) {
			// Mes para la fecha de fin de periodo si es un periodo trimestral.

			// El primer trimestre termina el 31/3, el segundo, el 30/6, el tercero,
			// el 30/9, y el cuarto, el 31/12.
			if (month < 3) {
				fecha = new CalendarDate(2, year);
			} else if (month < 6) {
				// May (4) lands here: month 5, whose day is later raised to its maximum, 30.
				fecha = new CalendarDate(5, year);
			} else if (month < 9) {
				fecha = new CalendarDate(8, year);
			} else {
				fecha = new CalendarDate(11, year);
			}
		} else if (p.equals("M")) {
			// Mes para la fecha de fin de periodo si es un periodo mensual.
			fecha = new CalendarDate(month, year);
		}

		// Se lleva la fecha al ultimo dia de su mes
		fecha.set(Calendar.DATE, fecha.getActualMaximum(Calendar.DATE));

		// For a recognised period the time is midnight at the start of the last day, so a later
		// time on that same day is after it.
		return fecha;
	}

	/**
	 * Obtener la fecha de inicio del periodo al que pertenece la fecha indicada.
	 *
	 * @param date La fecha actual. Se usara el mes y el año para definir
	 * el inicio del periodo.
	 * @param p El período del cuadrante a mostrar, indicando si
	 * sera un mes ("M"), trimestre ("T"), semestre ("S") o el año completo ("A").
	 * @return fecha El primer dia del periodo, o la fecha y hora actuales
	 * si el periodo no se reconoce.
	 */
	public static CalendarDate periodStart(CalendarDate date, String p) {
		// Example: "S" with September (8) starts on day 1 of month 6, July.
		int year = date.get(Calendar.YEAR);
		int month = date.get(Calendar.MONTH);

		// Los meses van de 0 (enero) a 11 (diciembre)
		// Periodo anual: enero a diciembre
		// Periodo semestral: enero a junio, julio a diciembre
		// Periodo trimestral: enero a marzo, abril a junio,
		//         			   julio a septiembre, y octubre a diciembre
		// Periodo mensual: enero a enero, febrero a febrero, etc.
		CalendarDate fecha = new CalendarDate();

		// Determinar mes y día la fecha de inicio de periodo
		if (p.equals("A")) {
			// Día y mes para la fecha de inicio de periodo si es el periodo anual.
			fecha = new CalendarDate(1, 0, year);
		} else if (p.equals("S")) {
			// Día y mes para la fecha de inicio de periodo si es un periodo semestral

			// El primer semestre empieza el 1/1 y el segundo, el 1/7.
			if (month < 6){
				// El primer día del primer mes del año es el día por defecto
				fecha = new CalendarDate(1, 0, year);
			} else {
				// El primer día del primer mes del segundo semestre es el día por defecto
				fecha = new CalendarDate(1, 6, year);
			}
		} else if (p.equals("T")) {
			// Día y mes para la fecha de inicio de periodo si es un periodo trimestral.

			// El primer trimestre empieza el 1/1, el segundo, el 1/4, el tercero,
			// el 1/7, y el cuarto, el 1/10.
			if (month < 3) {
				// El primer día del primer mes del año es el día por defecto
				fecha = new CalendarDate(1, 0, year);
			} else if (month < 6) {
				// El primer día del primer mes del segundo trimestre es el día por defecto
				fecha = new CalendarDate(1, 3, year);
			} else if (month < 9) {
				// El primer día del primer mes del tercer trimestre es el día por defecto
				fecha = new CalendarDate(1, 6, year);
			} else {
				// El primer día del primer mes del último trimestre es el día por defecto
				fecha = new CalendarDate(1, 9, year);
			}
		} else if (p.equals("M")) {
			// Dia para la fecha de inicio de periodo si es un periodo mensual.

			// El periodo comienza a principios de mes
			fecha = new CalendarDate(1, month, year);
		}
		// An unrecognised period returns the current date and time; recognised ones start at
		// midnight on day 1.
		return fecha;
	}



	/**
	 * Obtener la clave correspondiente al mes principal anterior al mes actual.
	 * Si el numeral correspondiente al anterior mes es menor que cero tambien
	 * se ajusta el año de forma que sea correspondiente al del mes anterior.
	 *
	 * @param m El mes actual.
	 * @param y El año del mes actual.
	 * @return key La clave del mes principal anterior al mes actual.
	 */
	public static String previousMonthKey(int m, int y) {
		// The key is day, zero-based month and year, each through twoDigits. For m=0 in year Y,
		// December of Y-1 has 31 days, 31-7=24, so the key is "2411" followed by Y-1.
		String key = null;
		int sup, month;
		month = m;

		// El mes anterior es el actual menos 1
		month = month - 1;
		//Y su año correspondiente es el mismo, a menos que el mes sea menor que 0
		if (month < 0) {
			y = y - 1;
			// January wraps to December (11) of the previous year.
			month = 11;
		}

		CalendarDate cal = new CalendarDate(month, y);
		// Ultimo dia del mes anterior menos siete dias
		sup = cal.getActualMaximum(Calendar.DATE) - 7;

		// The month stays zero-based in the key. A four-digit year is kept whole, so such keys are
		// 8 characters long.
		key = new String(twoDigits(sup) + twoDigits(month) + twoDigits(y));

		return key;
	}

	/**
	 * Obtener la clave correspondiente al mes principal siguiente al mes actual.
	 * Si el numeral correspondiente al siguiente mes es mayor que 11 tambien
	 * se ajusta el año de forma que sea correspondiente al del mes siguiente.
	 *
	 * @param m El mes actual.
	 * @param y El año del mes actual.
	 * @return key La clave del mes principal siguiente al mes actual.
	 */
	public static String nextMonthKey(int m, int y) {
		// Always uses day 7 of the following month: m=11 in year Y gives "0700" followed by Y+1.
		String key = null;
		int inf, month;
		month = m;

		// El mes siguiente es el actual mas 1
		month = month + 1;
		// Y su año correspondiente es el mismo, a menos que el mes sea mayor que 11
		if (month > 11) {
			y = y + 1;
			// December wraps to January (0) of the next year.
			month = 0;
		}

		// Dia 7 del mes siguiente
		inf = 7;

		key = new String(twoDigits(inf) + twoDigits(month) + twoDigits(y));

		return key;
	}

	/**
	 * Obtener la escritura de un número de forma que si es un número
	 * menor que diez, siempre tenga dos dígitos.
	 *
	 * @param n El número a transformar a formato de dos caracteres.
	 * @return el Número en formato de dos caracteres.
	 */
	public static String twoDigits(int n) {
		String el = null;

		// Only values below 10 get a leading zero: 5 gives "05", 24 stays "24" and 2015 is
		// returned whole.
		if (n < 10) {
			el = new String("0" + Integer.toString(n));
		} else {
			el = new String(Integer.toString(n));
		}

		return el;
	}

	/**
	 * El formato de día para SimpleDateFormat que será utilizado con la aplicación.
	 */
	public static final SimpleDateFormat dayFormat = new SimpleDateFormat("dd-MM-yyyy");

	/**
	 * El formato de día con hora, minuto y segundo que será utilizado con la aplicación.
	 */
	public static final SimpleDateFormat dateTimeFormat =
			new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Like dateTimeFormat, but with '-' instead of ':' in the time, since ':' is not allowed in
	 * file names on some file systems. SimpleDateFormat is not thread-safe, so these shared
	 * instances must not be used from several threads at once.
	 */
	public static final SimpleDateFormat fileTimeFormat =
			new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");

	/**
	 * Fecha de referencia fija: 31/12/2015.
	 */
	public static final CalendarDate referenceDate = new CalendarDate(31, 11, 2015);

	/**
	 * La cantidad de milisegundos que pasan en un día.
	 */
	final long millisPerDay = 86400000;
}
