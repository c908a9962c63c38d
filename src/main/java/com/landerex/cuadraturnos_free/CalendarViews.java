/*
 * Builds the Android views of a shift-calendar screen: a month grid with a week-number column and
 * weekday titles, a panel with one day's shift hours and per-day fields, and a list of that day's
 * notes. bindMonthView fills the month header and weekday titles, then hands off to fillDayGrid,
 * which works out the run of whole weeks that covers the month, labels each row with its week
 * number, and gives the grid an adapter fed by rows read through CuadranteDatabaseHelper.
 * fillShiftDetails and fillNotes are separate entry points. Each decodes a packed integer date and
 * removes the old child views of its containers before adding new ones, so a repeated call on the
 * same view replaces the earlier content. Sizes come from the passed DisplayMetrics through
 * StorageHelper.dpToPx, or are fixed pixel values.
 */
package com.landerex.cuadraturnos_free;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landerex.adapter.CalendarAdapter;
import com.landerex.adapter.SimpleGridAdapter;
import com.landerex.calendar.CalendarDate;
import com.landerex.calendar.StorageHelper;
import com.landerex.database.CuadranteDatabaseHelper;
import com.landerex.model.AppSettings;
import com.landerex.model.CellValue;
import com.landerex.model.ColumnDef;
import com.landerex.model.DutyEntry;
import com.landerex.model.Reminder;
import com.landerex.model.DayType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Holds only static methods and no fields. Each call reads what it needs from the given views, the
 * settings and the database helper, and no state carries over between calls.
 */
public final class CalendarViews {

    /**
     * Fills a month layout and returns the same view it was given. monthView must contain the ids
     * looked up here and in fillDayGrid; a missing id gives null and the call on it throws. The
     * values of dayTypes, month, year, todayDate and settings pass unchanged to fillDayGrid, so
     * the header and the grid always describe the same month.
     */
    public static View bindMonthView(Context context, View monthView, DayType[] dayTypes,
                                     int month, int year, int todayDate, AppSettings settings) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        RelativeLayout monthBg = (RelativeLayout) monthView.findViewById(R.id.MV_months);
        monthBg.setBackgroundColor(Color.parseColor("#808080"));

        TextView textViewYear = (TextView) monthView.findViewById(R.id.MVY_year);
        TextView textViewMonth = (TextView) monthView.findViewById(R.id.MVM_month);
        // The year is shown as its plain decimal digits, with no grouping or padding.
        String year2 = Integer.valueOf(year).toString();
        textViewYear.setText(year2);

        // The same month value goes to CalendarDate.monthName here and to the CalendarDate
        // constructors in fillDayGrid, so both follow CalendarDate's month numbering.
        String monthName = CalendarDate.monthName(context.getResources(), month);

        textViewMonth.setText(monthName);

        TextView weekNumberView = (TextView) monthView.findViewById(R.id.textview_numeroSemanaCalendario);

        // The short weekday names are looked up by resource name in a fixed package, not through a
        // generated R id. If the array is missing under that exact name and package, getIdentifier
        // returns 0 and getStringArray throws.
        String[] ldsc = context.getResources().getStringArray(context.getResources().getIdentifier("listado_dias_semana_corto", "array", "com.landerex.cuadraturnos_free"));
        String[] listado_dias_semana_corto_ordered = new String[ldsc.length];
        // posicionPrimerDia is the rotation offset for the titles: the configured week start's
        // index minus one, kept at 0 when that result would be negative.
        int posicionPrimerDia = 0;
        if (CalendarDate.weekdayIndex(context.getResources(), settings.getWeekStart()) - 1 >= 0)
            posicionPrimerDia = CalendarDate.weekdayIndex(context.getResources(), settings.getWeekStart()) - 1;
        // Rotates the names left by the offset and wraps with the modulo. With seven names and an
        // offset of 1, slot 0 gets name 1 and slot 6 gets name 0, so the titles start one position
        // later in the resource array.
        for (int x = 0; x < ldsc.length; x++)
            listado_dias_semana_corto_ordered[x] = ldsc[(x + posicionPrimerDia) % ldsc.length];


        ArrayList<String> titulodiassemana = new ArrayList<String>(Arrays.asList(listado_dias_semana_corto_ordered));

        GridView daysOfWeekGridView = (GridView) monthView.findViewById(R.id.gridview_diasSemanaCalendario);
        daysOfWeekGridView.setAdapter(new SimpleGridAdapter(context, titulodiassemana));
        daysOfWeekGridView.setOnTouchListener(new TouchMoveListener());
        // The week-number header cell and the weekday title strip both get a height of 25dp.
        // Writing the new height back through setLayoutParams makes the grid request a fresh
        // layout with it.
        weekNumberView.setHeight(StorageHelper.dpToPx(metrics, 25));
        ViewGroup.LayoutParams daysOfWeekLayoutParams = daysOfWeekGridView.getLayoutParams();
        daysOfWeekLayoutParams.height = StorageHelper.dpToPx(metrics, 25);
        daysOfWeekGridView.setLayoutParams(daysOfWeekLayoutParams);
        fillDayGrid(context, metrics, monthView, dayTypes, month, year, todayDate, settings);

        return (monthView);
    }

    /**
     * Builds the list of day cells for whole weeks around the month, the week-number labels beside
     * each row, and the grid adapter, then sizes the grid to hold all rows.
     * settings.getWeekStart() is read many times and compared with the R.string.L and R.string.D
     * strings; a week start equal to neither gets no explicit week-numbering rule below.
     */
    static private void fillDayGrid(Context context, DisplayMetrics metrics, View monthView, DayType[] dayTypes,
                                    int month, int year, int todayDate, AppSettings settings) {
        CalendarDate cd = new CalendarDate(month, year);
        // numDias ends up holding the number of week rows in the grid.
        int numDias;

        LinearLayout linearlayout_semanacalendario = (LinearLayout) monthView.findViewById(R.id.linearLayout_semanaCalendario);
        GridView gridview_calendario = (GridView) monthView.findViewById(R.id.gridview_calendario);

        // Collects one formatted date string per grid cell, in display order. CalendarAdapter
        // receives this list, and its size divided by 7 gives the row count.
        ArrayList<String> diasMesDatabaseArrayList = new ArrayList<String>();

        // Calculamos el número de días a mostrar al principio, dependiendo
        // del primer día de la semana para el calendario mensual
        int diasParaMostrarAlPrincipio = 7 - (7 - (CalendarDate.weekdayIndex(context.getResources(), settings.getWeekStart()) - 1));
        // The expression above reduces to the week start's index minus one. When the week start
        // equals the D string it becomes 7 minus that, which is 8 minus the index. Example: an
        // index of 2 gives 1 leading day in the general case; under D, an index of 7 would give 1
        // and an index of 1 would give 7.
        if (settings.getWeekStart().equals(context.getString(R.string.D)))
            {diasParaMostrarAlPrincipio = 7 - (CalendarDate.weekdayIndex(context.getResources(), settings.getWeekStart()) - 1);}
        // Any negative count, which the general formula gives for an index below 1, is clamped to
        // 0.
        if (diasParaMostrarAlPrincipio<0) diasParaMostrarAlPrincipio = 0;

        // startingDate begins at the date the two-argument constructor builds for the month and is
        // moved back to the grid's first cell. ordinal is its day-of-week value in CalendarDate's
        // numbering.
        CalendarDate startingDate = new CalendarDate(month, year);
        int ordinal = startingDate.get(cd.DAY_OF_WEEK) ;
        // A month that starts on SUNDAY uses its own step back of 6 minus (index minus one) days.
        // With an index of 2 that is 5 days.
        if (ordinal == CalendarDate.SUNDAY) {
            // El mes empieza en domingo: el retroceso depende del primer día de la semana
            startingDate.add(CalendarDate.DAY_OF_MONTH, (6 - (CalendarDate.weekdayIndex(context.getResources(), settings.getWeekStart()) - 1)) * - 1);
        } else {
            // Otherwise the step back is ordinal minus 2 plus the leading-day count. Example:
            // ordinal 4 with a leading count of 0 moves back 2 days; with a leading count of 1 it
            // moves back 3.
            startingDate.add(CalendarDate.DAY_OF_MONTH, (ordinal - 2 + (diasParaMostrarAlPrincipio)) * -1);
       }


        // endingDate starts on the month's last day, taken from getActualMaximum on cd, and is
        // moved forward to the last cell of the final grid row.
        CalendarDate endingDate = new CalendarDate(cd.getActualMaximum(CalendarDate.DAY_OF_MONTH), month, year);
        ordinal = endingDate.get(cd.DAY_OF_WEEK);
        // When the last day is SUNDAY the forward step reduces to the index minus one, since 6 -
        // (6 - x) is x. With an index of 2 that is 1 day.
        if (ordinal == CalendarDate.SUNDAY) {
            // El mes termina en domingo: el avance depende del primer día de la semana
            endingDate.add(CalendarDate.DAY_OF_MONTH, 6 - (6 - (CalendarDate.weekdayIndex(context.getResources(), settings.getWeekStart()) - 1)));
       } else {
            // Otherwise ordinal minus 2 plus the leading count is taken as the last day's column,
            // and the days left up to column 6 are added. Example: ordinal 4 with a leading count
            // of 0 moves forward 4 days.
            endingDate.add(CalendarDate.DAY_OF_MONTH, 6 - (ordinal - 2 + (diasParaMostrarAlPrincipio)) );
       }


        // Walks day by day on a copy, so startingDate itself is not moved, and stops once past
        // endingDate's timestamp. The comparison includes the time of day each object carries.
        CalendarDate fecha = (CalendarDate)startingDate.clone();
        int dia = -1;
        while (fecha.getTimeInMillis() <= endingDate.getTimeInMillis())
        {
            // A date is added only when its day of month differs from the previous step's, so a
            // step that lands on the same day of month again adds no second cell. dia starts at
            // -1, so the first date is always added.
            if (dia!=fecha.get(CalendarDate.DAY_OF_MONTH))
                diasMesDatabaseArrayList.add(CalendarDate.dateTimeFormat.format(fecha.getTime()));
            dia = fecha.get(CalendarDate.DAY_OF_MONTH);
            fecha.add(CalendarDate.DAY_OF_MONTH, 1);
        }


        // this is so that the cells are square shaped
        int properHeight;
        // In portrait, the cell height is the screen width minus 20dp, split over 7 columns with
        // integer division. When the width is not smaller than the height, it is half of that.
        // Example: 1080 px wide, with dpToPx giving 60 for 20dp, gives 1020 / 7 = 145 px in
        // portrait, or 72 px otherwise.
        if (metrics.widthPixels < metrics.heightPixels)
            properHeight =  ((metrics.widthPixels-StorageHelper.dpToPx(metrics, 20))/7);
        else
            properHeight =  (((metrics.widthPixels-StorageHelper.dpToPx(metrics, 20))/7)/2);


        //Start week number
        if (settings.getWeekStart().equals(context.getString(R.string.L)))
        {
            // The L start numbers weeks with Monday first and at least 4 days in week one; the D
            // start uses Sunday first and 3 days. These are set on cd before it is cloned, so the
            // clone and the later cd.add steps both use them.
            cd.setMinimalDaysInFirstWeek(4);
            cd.setFirstDayOfWeek (CalendarDate.MONDAY);
        }
        else
        if (settings.getWeekStart().equals(context.getString(R.string.D)))
        {
            cd.setMinimalDaysInFirstWeek(3);
            cd.setFirstDayOfWeek (CalendarDate.SUNDAY);
        }

        // cdnextday is a copy used only for the first row's number. When the month's first day is
        // SUNDAY, it moves back a day for L or forward a day for D, so weekOfYear is read from
        // that neighbouring day and not from the Sunday itself.
        CalendarDate cdnextday = (CalendarDate)cd.clone();
        if (cd.get(cd.DAY_OF_WEEK) == CalendarDate.SUNDAY ) // Domingo
            if (settings.getWeekStart().equals(context.getString(R.string.L)))
                cdnextday.add(CalendarDate.DAY_OF_MONTH, -1);
            else
            if (settings.getWeekStart().equals(context.getString(R.string.D)))
                cdnextday.add(CalendarDate.DAY_OF_MONTH, 1);
        int weekNumber = cdnextday.weekOfYear();

        //Calculate rows
        numDias = diasMesDatabaseArrayList.size()/7;

        // Old week labels are removed first; without this, a rebind would add a second column of
        // labels after the first.
        linearlayout_semanacalendario.removeAllViews();

        // One label per week row. The row count is the cell count divided by 7: 35 cells give 5
        // rows and 42 give 6.
        for(int i= 0; i<numDias; i++) {
            TextView txtsemana=new TextView(context);
            String seman = Integer.valueOf(weekNumber).toString();

            txtsemana.setText(seman);
            txtsemana.setBackgroundColor(Color.parseColor("#808080"));
            txtsemana.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            // Each label is exactly one cell high, with white text on grey centred both ways.
            txtsemana.setHeight(properHeight);

            txtsemana.setTextSize(StorageHelper.dpToPx(metrics, 8));
            txtsemana.setTextColor(Color.WHITE);

            // The same params object, read from the week container itself, is passed for every
            // label with a 1-pixel bottom margin.
            LinearLayout.LayoutParams lpsemana = (LinearLayout.LayoutParams)linearlayout_semanacalendario.getLayoutParams();
            lpsemana.setMargins(0, 0, 0, 1);
            linearlayout_semanacalendario.addView(txtsemana, lpsemana);
            // After each label, cd moves forward 7 days and the next number is read from cd
            // itself, not from cdnextday, so the Sunday shift above changes only the first label.
            cd.add(CalendarDate.DAY_OF_MONTH, 7);
            weekNumber = cd.weekOfYear();
            }

        //Datas anotadas
        DutyEntry[] diasMes = CuadranteDatabaseHelper.getDatosDiasConNotas(context, month, year);
        // Indexes the month's stored entries by their day string so the adapter can find a cell's
        // data by key. If two entries share a day, the later one in the array wins.
        HashMap<String,DutyEntry> diasuso = new HashMap<String,DutyEntry>();
        for (int i = 0; i< diasMes.length; i++){
            String diarowday = diasMes[i].getDay();
            diasuso.put(diarowday, diasMes[i]);
        }

        // The adapter receives the cell list, the day map, the shift types, month, year and
        // today's date; the highlight colour comes from settings.getTodayBorderColor().
        gridview_calendario.setAdapter(new CalendarAdapter(context, dayTypes, diasuso,
                                      diasMesDatabaseArrayList, month, year, todayDate, settings.getTodayBorderColor()));

        ViewGroup.LayoutParams gridViewLayoutParams = gridview_calendario.getLayoutParams();
        // Height is the row count times the cell height, plus a 2dp gap between each pair of rows.
        // Example: 6 rows of 145 px, with 2dp as 6 px, give 870 + 30 = 900 px.
        gridViewLayoutParams.height = (properHeight*(numDias))+(((numDias)-1)*StorageHelper.dpToPx(metrics, 2));
        gridview_calendario.setLayoutParams(gridViewLayoutParams);
    }


    /**
     * Fills one day's detail panel. The date int is decoded, the day's entries are read, and
     * exactly one entry is needed to show anything; zero or several leave findrow null, so the
     * hours row is hidden and the fields are emptied. With one entry, the shift layout uses
     * columnadefs and the other layout uses columnadefs_libres. HDM chooses how the shift's
     * duration is written.
     */
    static public void fillShiftDetails(final Context context, DisplayMetrics metrics, View rowView, final DayType[] dayTypes,
                                         ColumnDef[] columnadefs, final ColumnDef[] columnadefs_libres, int date, String HDM){
        // The date is read from its decimal digits: the last four are the year, the two before
        // them the month, and all leading digits the day. A seven-digit value splits 1+2+4 and an
        // eight-digit one 2+2+4. With fewer than seven digits, the substring call or the parse of
        // an empty day string throws.
        String fecha = Integer.valueOf(date).toString();
        String year = fecha.substring(fecha.length()-4);
        String mes = fecha.substring(fecha.length()-6,fecha.length()-4);
        String dia = fecha.substring(0,fecha.length()-6);

        int day2 = Integer.valueOf(dia);
        int month2 = Integer.valueOf(mes);
        int year2 = Integer.valueOf(year);

        final CalendarDate cd = new CalendarDate(day2, month2, year2);

        LinearLayout info = (LinearLayout)rowView.findViewById(R.id.CAL_info);
        info.setBackgroundColor(Color.parseColor("#808080"));

        final LinearLayout campos = (LinearLayout)rowView.findViewById(R.id.CAL_fields);
        campos.setBackgroundColor(Color.parseColor("#808080"));
        // campos is cleared up front, so each path below starts from an empty fields container.
        campos.removeAllViews();

        // Only a result of exactly one entry is used; any other count, including several entries
        // for the day, counts as no entry.
        DutyEntry[] findinfo = CuadranteDatabaseHelper.getDatosDelDia(context, cd);
        DutyEntry findrow = null;
        if (findinfo.length==1)
            findrow = findinfo[0];




        // The shift branch needs both the single entry and a positive answer from
        // tieneTipoMarcado. An entry without that answer falls through to the free-field layout.
        if (findrow!=null && CuadranteDatabaseHelper.tieneTipoMarcado(context, cd, dayTypes))
        {
            ((LinearLayout) rowView.findViewById(R.id.datosHorario)).setVisibility(View.VISIBLE);

            // A new DayType is the fallback when no id matches. The null and empty checks below
            // turn its missing hours into placeholders.
            DayType sel_tipoasignacion = new DayType();
            String tipo = findrow.getCuadrante();
            String modificador = findrow.getModifier();

            // A null or empty modifier falls back to the base shift code, so a set modifier takes
            // precedence when choosing the shift type.
            if (modificador==null || modificador.equals(""))
                modificador = tipo;

            // The first shift type whose dayTypeId matches is used. If none match, the freshly
            // constructed DayType is kept, and its hours decide what is shown.
            for (int j = 0; j< dayTypes.length; j++)
            {
                if (dayTypes[j].dayTypeId.equals(modificador))
                {
                    sel_tipoasignacion = dayTypes[j];

                    break;
                }
            }

            TextView dataHorario = (TextView) rowView.findViewById(R.id.data_horario);
            // Builds "start - end", with spaces removed from each hour string and "--:--" for a
            // missing side. Example: start "08 : 00" and end "15:00" give "08:00 - 15:00".
            String datos = "";
            if (sel_tipoasignacion.startHour!=null && !sel_tipoasignacion.startHour.equals(""))
                datos += sel_tipoasignacion.startHour.replace(" ","") + " - ";
            else
                datos += "--:-- - ";
            if (sel_tipoasignacion.endHour!=null && !sel_tipoasignacion.endHour.equals(""))
                datos += sel_tipoasignacion.endHour.replace(" ","");
            else
                datos += "--:--";

            // Example: HDM "HYM" with hoursPerShift "7:30" makes the text "08:00 - 15:00
            // (7:30)". Under "DEC", the localized hours word follows the value inside the
            // parentheses.
            if (sel_tipoasignacion.hoursPerShift!=null && !sel_tipoasignacion.hoursPerShift.equals(""))
            {
                // Only "HYM" and "DEC" append the duration. "DEC" adds the localized hours word.
                // Any other HDM value leaves the duration off. With no duration, the same two
                // formats append a placeholder.
                if (HDM.equals("HYM"))
                    datos += "   (" + sel_tipoasignacion.hoursPerShift + ")";
                else
                if (HDM.equals("DEC"))
                    datos += "   (" + sel_tipoasignacion.hoursPerShift + " " + context.getString(R.string.horas) + ")";
            }
            else
            {
                // The HYM placeholder uses the abbreviated hour and minute words; the DEC
                // placeholder uses the full hours word.
                if (HDM.equals("HYM"))
                    datos += "   (" + "-- " + context.getString(R.string.horas_abr)+ " -- " + context.getString(R.string.minutos_abr) + ")";
                else
                if (HDM.equals("DEC"))
                    datos += "   (" + "-- " + context.getString(R.string.horas) + ")";
            }
            dataHorario.setText(datos);

            // With an empty column list the stored fields are not read and the container stays
            // empty.
            ColumnDef[] datacolumnas = columnadefs;
            if (datacolumnas.length>0) {
                // datosMap maps field names to the stored cells of the entry's day string. Each
                // lookup below checks containsKey before get.
                HashMap<String,CellValue> datosMap = CuadranteDatabaseHelper.getCamposDia(context, findrow.getDay());

                for (int f = 0; f<datacolumnas.length; f++){

                    // Each pass builds two horizontal rows: datosfila_1 for labels and datosfila_2
                    // for values. Both go into campos at the end of the pass, labels first.
                    LinearLayout datosfila_1 = new LinearLayout(context);
                    datosfila_1.setOrientation(LinearLayout.HORIZONTAL);
                    datosfila_1.setGravity(Gravity.CENTER);
                    LinearLayout.LayoutParams lp_fila_1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp_fila_1.gravity = Gravity.CENTER_VERTICAL;
                    LinearLayout datosfila_2 = new LinearLayout(context);
                    datosfila_2.setOrientation(LinearLayout.HORIZONTAL);
                    datosfila_2.setGravity(Gravity.CENTER);

                    LinearLayout.LayoutParams lp_fila_2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp_fila_2.gravity = Gravity.CENTER_VERTICAL;

                    ColumnDef cad = datacolumnas[f];
                    TextView txtNombrecampo = new TextView(context);
                    // Labels are tagged "txt_" plus the field name, and value views with the bare
                    // field name, which keeps the two tags of one field distinct.
                    txtNombrecampo.setTag("txt_" + cad.getFieldName());
                    txtNombrecampo.setTextColor(Color.parseColor("#808080"));
                    txtNombrecampo.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    txtNombrecampo.setText(cad.getLabel());
                    txtNombrecampo.setGravity(Gravity.LEFT);
                    // A two-column field gets a centred label and is never paired with a
                    // neighbour; single-column labels stay left-aligned.
                    if (cad.getColumns()==2)
                        txtNombrecampo.setGravity(Gravity.CENTER);
                    txtNombrecampo.setTextSize(16);
                    txtNombrecampo.setPadding(2, 2, 0, 0);

                    // Width 0 with weight 1 makes the views of a row share its width equally: one
                    // view fills it, and two split it in half.
                    LinearLayout.LayoutParams lpTxtNombrecampo = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lpTxtNombrecampo.setMargins(0, 0, 0, 0);
                        lpTxtNombrecampo.weight = 1;
                    datosfila_1.addView(txtNombrecampo, lpTxtNombrecampo);

                    // A field whose label equals the localized extra-hours string gets a fixed
                    // three-part layout instead of a single value. Its value row turns vertical
                    // and holds one sub-row of three headings and one sub-row of three values.
                    if (cad.getLabel()!=null && cad.getLabel().equals(context.getString(R.string.horasExtra))) {

                        datosfila_2.setOrientation(LinearLayout.VERTICAL);

                        LinearLayout datosfila_2_1 = new LinearLayout(context);
                        datosfila_2_1.setOrientation(LinearLayout.HORIZONTAL);
                        datosfila_2_1.setGravity(Gravity.CENTER);

                        LinearLayout.LayoutParams lp_fila_2_1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp_fila_2_1.gravity = Gravity.CENTER_VERTICAL;

                        TextView txtNombrecampoSubCol1 = new TextView(context);
                        txtNombrecampoSubCol1.setTextColor(Color.parseColor("#808080"));
                        txtNombrecampoSubCol1.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        txtNombrecampoSubCol1.setText(context.getString(R.string.diurnas));
                        txtNombrecampoSubCol1.setGravity(Gravity.CENTER);
                        txtNombrecampoSubCol1.setTextSize(15);
                        txtNombrecampoSubCol1.setPadding(2, 2, 0, 0);

                        LinearLayout.LayoutParams lpTxtNombrecampoSubCol1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                        lpTxtNombrecampoSubCol1.setMargins(0, 0, 0, 0);
                        lpTxtNombrecampoSubCol1.weight = 1;
                        datosfila_2_1.addView(txtNombrecampoSubCol1, lpTxtNombrecampoSubCol1);

                        TextView txtNombrecampoSubCol2 = new TextView(context);
                        txtNombrecampoSubCol2.setTextColor(Color.parseColor("#808080"));
                        txtNombrecampoSubCol2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        txtNombrecampoSubCol2.setText(context.getString(R.string.nocturnas));
                        txtNombrecampoSubCol2.setGravity(Gravity.CENTER);
                        txtNombrecampoSubCol2.setTextSize(15);
                        txtNombrecampoSubCol2.setPadding(2, 2, 0, 0);

                        LinearLayout.LayoutParams lpTxtNombrecampoSubCol2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // From the second heading on, a 1dp left margin separates neighbouring
                        // white cells, and the grey fields container shows through the gap.
                        lpTxtNombrecampoSubCol2.setMargins(StorageHelper.dpToPx(metrics, 1), 0, 0, 0);
                        lpTxtNombrecampoSubCol2.weight = 1;
                        datosfila_2_1.addView(txtNombrecampoSubCol2, lpTxtNombrecampoSubCol2);

                        TextView txtNombrecampoSubCol3 = new TextView(context);
                        txtNombrecampoSubCol3.setTextColor(Color.parseColor("#808080"));
                        txtNombrecampoSubCol3.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        txtNombrecampoSubCol3.setText(context.getString(R.string.festivas));
                        txtNombrecampoSubCol3.setGravity(Gravity.CENTER);
                        txtNombrecampoSubCol3.setTextSize(15);
                        txtNombrecampoSubCol3.setPadding(2, 2, 0, 0);

                        LinearLayout.LayoutParams lpTxtNombrecampoSubCol3 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                        lpTxtNombrecampoSubCol3.setMargins(StorageHelper.dpToPx(metrics, 1), 0, 0, 0);
                        lpTxtNombrecampoSubCol3.weight = 1;
                        datosfila_2_1.addView(txtNombrecampoSubCol3, lpTxtNombrecampoSubCol3);

                        datosfila_2.addView(datosfila_2_1, lp_fila_2_1);



                        LinearLayout datosfila_2_2 = new LinearLayout(context);
                        datosfila_2_2.setOrientation(LinearLayout.HORIZONTAL);
                        datosfila_2_2.setGravity(Gravity.CENTER);

                        LinearLayout.LayoutParams lp_fila_2_2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp_fila_2_2.gravity = Gravity.CENTER_VERTICAL;

                        TextView txtDatoHEDSubCol1 = new TextView(context);
                        txtDatoHEDSubCol1.setBackgroundColor(Color.parseColor("#FFFFFF"));

                        // The three values come from the entry's getHed, getHenf and getHef, in
                        // that order under the three headings, not from datosMap. A null or empty
                        // value shows a tab character.
                        String valorHED = findrow.getHed();
                        if (valorHED!=null && !valorHED.equals(""))
                            txtDatoHEDSubCol1.setText(valorHED);
                        else
                            txtDatoHEDSubCol1.setText("\t");
                        txtDatoHEDSubCol1.setGravity(Gravity.CENTER);
                        txtDatoHEDSubCol1.setTextSize(17);
                        txtDatoHEDSubCol1.setPadding(2, 2, 0, 0);

                        LinearLayout.LayoutParams lpTxtDatoHEDSubCol1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // Each value cell has a 1dp bottom margin, which leaves a gap under the
                        // value row.
                        lpTxtDatoHEDSubCol1.setMargins(0, 0, 0, StorageHelper.dpToPx(metrics, 1));
                        lpTxtDatoHEDSubCol1.weight = 1;
                        datosfila_2_2.addView(txtDatoHEDSubCol1, lpTxtDatoHEDSubCol1);

                        TextView txtDatoHENFSubCol2 = new TextView(context);
                        txtDatoHENFSubCol2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        String valorHENF = findrow.getHenf();
                        if (valorHENF!=null && !valorHENF.equals(""))
                            txtDatoHENFSubCol2.setText(valorHENF);
                        else
                            txtDatoHENFSubCol2.setText("\t");
                        txtDatoHENFSubCol2.setGravity(Gravity.CENTER);
                        txtDatoHENFSubCol2.setTextSize(17);
                        txtDatoHENFSubCol2.setPadding(2, 2, 0, 0);

                        LinearLayout.LayoutParams lpTxtDatoHENFSubCol2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                        lpTxtDatoHENFSubCol2.setMargins(StorageHelper.dpToPx(metrics, 1), 0, 0, StorageHelper.dpToPx(metrics, 1));
                        lpTxtDatoHENFSubCol2.weight = 1;
                        datosfila_2_2.addView(txtDatoHENFSubCol2, lpTxtDatoHENFSubCol2);

                        TextView txtDatoHEFSubCol3 = new TextView(context);
                        txtDatoHEFSubCol3.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        String valorHEF = findrow.getHef();
                        if (valorHEF!=null && !valorHEF.equals(""))
                            txtDatoHEFSubCol3.setText(valorHEF);
                        else
                            txtDatoHEFSubCol3.setText("\t");
                        txtDatoHEFSubCol3.setGravity(Gravity.CENTER);
                        txtDatoHEFSubCol3.setTextSize(17);
                        txtDatoHEFSubCol3.setPadding(2, 2, 0, 0);

                        LinearLayout.LayoutParams lpTxtDatoHEFSubCol3 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                        lpTxtDatoHEFSubCol3.setMargins(StorageHelper.dpToPx(metrics, 1), 0, 0, StorageHelper.dpToPx(metrics, 1));
                        lpTxtDatoHEFSubCol3.weight = 1;
                        datosfila_2_2.addView(txtDatoHEFSubCol3, lpTxtDatoHEFSubCol3);
                        datosfila_2.addView(datosfila_2_2, lp_fila_2_2);

                    } else {

                        // Ordinary fields take their value from datosMap when the field name is
                        // present; otherwise a tab character is shown.
                        TextView txtDatoCelda = new TextView(context);
                        txtDatoCelda.setTag(cad.getFieldName());
                        txtDatoCelda.setBackgroundColor(Color.parseColor("#FFFFFF"));

                    if (datosMap.containsKey(cad.getFieldName())) {
                        String valor = datosMap.get(cad.getFieldName()).getData();
                        // When the label equals the localized indicativo string, a non-empty
                        // getIndicativePart1 is joined in front with a hyphen: part "A" and stored
                        // value "12" give "A-12". A missing map key skips the prefix as well.
                        if (cad.getLabel().equals(context.getString(R.string.indicativo))) {
                            String indicativoPart1 = findrow.getIndicativePart1();
                            if (indicativoPart1!=null&&!indicativoPart1.equals(""))
                                valor = indicativoPart1 + "-" + valor;
                        }
                        txtDatoCelda.setText(valor);
                    }
                    else
                    {
                            txtDatoCelda.setText("\t");
                    }

                    txtDatoCelda.setGravity(Gravity.CENTER);
                    txtDatoCelda.setTextSize(17);
                    txtDatoCelda.setPadding(2, 2, 0, 0);

                    LinearLayout.LayoutParams lpTxtDatocelda = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lpTxtDatocelda.setMargins(0, 0, 0, StorageHelper.dpToPx(metrics, 1));
                        lpTxtDatocelda.weight = 1;
                        datosfila_2.addView(txtDatoCelda, lpTxtDatocelda);

                        // A single-column field whose next field is also single-column shares both
                        // rows with it, each taking half the width. Example: column counts 1, 1,
                        // 1, 2 give rows for fields 0 and 1 together, then field 2 alone because
                        // its neighbour is two-column, then field 3.
                        if (cad.getColumns()==1 && datacolumnas.length>(f+1)) {
                            ColumnDef cad2 = datacolumnas[f + 1];
                            if (cad2.getColumns() == 1) {

                                TextView txtNombrecampo2 = new TextView(context);
                                txtNombrecampo2.setTag("txt_" + cad2.getFieldName());
                                txtNombrecampo2.setTextColor(Color.parseColor("#808080"));
                                txtNombrecampo2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                txtNombrecampo2.setText(cad2.getLabel());
                                txtNombrecampo2.setGravity(Gravity.LEFT);
                                txtNombrecampo2.setTextSize(16);
                                txtNombrecampo2.setPadding(2, 2, 0, 0);

                                LinearLayout.LayoutParams lpTxtNombrecampo2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                                // The partner's label and value get a 2dp left margin, which
                                // separates them from the first field of the pair.
                                lpTxtNombrecampo2.setMargins(StorageHelper.dpToPx(metrics, 2), 0, 0, 0);
                                lpTxtNombrecampo2.weight = 1;
                                datosfila_1.addView(txtNombrecampo2, lpTxtNombrecampo2);

                                TextView txtDatocelda2 = new TextView(context);
                                txtDatocelda2.setTag(cad2.getFieldName());
                                txtDatocelda2.setBackgroundColor(Color.parseColor("#FFFFFF"));

                                if (datosMap.containsKey(cad2.getFieldName())) {
                                    String valor2 = datosMap.get(cad2.getFieldName()).getData();
                                    if (cad2.getLabel().equals(context.getString(R.string.indicativo))) {
                                        String indicativoPart1 = findrow.getIndicativePart1();
                                        if (indicativoPart1!=null&&!indicativoPart1.equals(""))
                                            valor2 = indicativoPart1 + "-" + valor2;
                                    }
                                    txtDatocelda2.setText(valor2);
                                } else {
                                        txtDatocelda2.setText("\t");
                                }


                                txtDatocelda2.setGravity(Gravity.CENTER);
                                txtDatocelda2.setTextSize(17);
                                txtDatocelda2.setPadding(2, 2, 0, 0);

                                LinearLayout.LayoutParams lpTxtDatocelda2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                                lpTxtDatocelda2.setMargins(StorageHelper.dpToPx(metrics, 2), 0, 0, StorageHelper.dpToPx(metrics, 1));
                                lpTxtDatocelda2.weight = 1;
                                datosfila_2.addView(txtDatocelda2, lpTxtDatocelda2);
                                // This increment, together with the loop's own, moves past both
                                // fields of the pair, so the partner is not laid out a second
                                // time.
                                f++;



                            }
                        }

                    }
                    // Both rows are added in every case. For the extra-hours field, the label row
                    // holds only its title.
                    campos.addView(datosfila_1, lp_fila_1);

                    campos.addView(datosfila_2, lp_fila_2);
                }
            }

        } else {
            //Si hay registro usuario pero no hay cuadrante todavia, usar los campos libres
            if (findrow!=null)
            {
                ((LinearLayout) rowView.findViewById(R.id.datosHorario)).setVisibility(View.GONE);

                // Lays out columnadefs_libres by the same rules as the shift branch: label and
                // value rows, the extra-hours block, the indicativo prefix and the pairing of
                // single-column fields. The two copies are written out separately, so a change in
                // one does not reach the other.
                ColumnDef[] datacolumnas = columnadefs_libres;

                if (datacolumnas.length>0) {
                    HashMap<String,CellValue> datosMap = CuadranteDatabaseHelper.getCamposDia(context, findrow.getDay());

                    for (int f = 0; f<datacolumnas.length; f++){

                        LinearLayout datosfila_1 = new LinearLayout(context);
                        datosfila_1.setOrientation(LinearLayout.HORIZONTAL);
                        datosfila_1.setGravity(Gravity.CENTER);
                        LinearLayout.LayoutParams lp_fila_1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp_fila_1.gravity = Gravity.CENTER_VERTICAL;
                        LinearLayout datosfila_2 = new LinearLayout(context);
                        datosfila_2.setOrientation(LinearLayout.HORIZONTAL);
                        datosfila_2.setGravity(Gravity.CENTER);

                        LinearLayout.LayoutParams lp_fila_2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp_fila_2.gravity = Gravity.CENTER_VERTICAL;

                        ColumnDef cad = datacolumnas[f];
                        TextView txtNombrecampo = new TextView(context);
                        txtNombrecampo.setTag("txt_" + cad.getFieldName());
                        txtNombrecampo.setTextColor(Color.parseColor("#808080"));
                        txtNombrecampo.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        txtNombrecampo.setText(cad.getLabel());
                        txtNombrecampo.setGravity(Gravity.LEFT);
                        if (cad.getColumns()==2)
                            txtNombrecampo.setGravity(Gravity.CENTER);
                        txtNombrecampo.setTextSize(16);
                        txtNombrecampo.setPadding(2, 2, 0, 0);

                        LinearLayout.LayoutParams lpTxtNombrecampo = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                        lpTxtNombrecampo.setMargins(0, 0, 0, 0);
                        lpTxtNombrecampo.weight = 1;
                        datosfila_1.addView(txtNombrecampo, lpTxtNombrecampo);

                        // Same label test as in the shift branch; the extra-hours values again
                        // come from the entry, not from datosMap.
                        if (cad.getLabel()!=null && cad.getLabel().equals(context.getString(R.string.horasExtra))) {

                            datosfila_2.setOrientation(LinearLayout.VERTICAL);

                            LinearLayout datosfila_2_1 = new LinearLayout(context);
                            datosfila_2_1.setOrientation(LinearLayout.HORIZONTAL);
                            datosfila_2_1.setGravity(Gravity.CENTER);

                            LinearLayout.LayoutParams lp_fila_2_1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                            lp_fila_2_1.gravity = Gravity.CENTER_VERTICAL;

                            TextView txtNombrecampoSubCol1 = new TextView(context);
                            txtNombrecampoSubCol1.setTextColor(Color.parseColor("#808080"));
                            txtNombrecampoSubCol1.setBackgroundColor(Color.parseColor("#FFFFFF"));
                            txtNombrecampoSubCol1.setText(context.getString(R.string.diurnas));
                            txtNombrecampoSubCol1.setGravity(Gravity.CENTER);
                            txtNombrecampoSubCol1.setTextSize(15);
                            txtNombrecampoSubCol1.setPadding(2, 2, 0, 0);

                            LinearLayout.LayoutParams lpTxtNombrecampoSubCol1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                            lpTxtNombrecampoSubCol1.setMargins(0, 0, 0, 0);
                            lpTxtNombrecampoSubCol1.weight = 1;
                            datosfila_2_1.addView(txtNombrecampoSubCol1, lpTxtNombrecampoSubCol1);

                            TextView txtNombrecampoSubCol2 = new TextView(context);
                            txtNombrecampoSubCol2.setTextColor(Color.parseColor("#808080"));
                            txtNombrecampoSubCol2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                            txtNombrecampoSubCol2.setText(context.getString(R.string.nocturnas));
                            txtNombrecampoSubCol2.setGravity(Gravity.CENTER);
                            txtNombrecampoSubCol2.setTextSize(15);
                            txtNombrecampoSubCol2.setPadding(2, 2, 0, 0);

                            LinearLayout.LayoutParams lpTxtNombrecampoSubCol2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                            lpTxtNombrecampoSubCol2.setMargins(StorageHelper.dpToPx(metrics, 1), 0, 0, 0);
                            lpTxtNombrecampoSubCol2.weight = 1;
                            datosfila_2_1.addView(txtNombrecampoSubCol2, lpTxtNombrecampoSubCol2);

                            TextView txtNombrecampoSubCol3 = new TextView(context);
                            txtNombrecampoSubCol3.setTextColor(Color.parseColor("#808080"));
                            txtNombrecampoSubCol3.setBackgroundColor(Color.parseColor("#FFFFFF"));
                            txtNombrecampoSubCol3.setText(context.getString(R.string.festivas));
                            txtNombrecampoSubCol3.setGravity(Gravity.CENTER);
                            txtNombrecampoSubCol3.setTextSize(15);
                            txtNombrecampoSubCol3.setPadding(2, 2, 0, 0);

                            LinearLayout.LayoutParams lpTxtNombrecampoSubCol3 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                            lpTxtNombrecampoSubCol3.setMargins(StorageHelper.dpToPx(metrics, 1), 0, 0, 0);
                            lpTxtNombrecampoSubCol3.weight = 1;
                            datosfila_2_1.addView(txtNombrecampoSubCol3, lpTxtNombrecampoSubCol3);

                            datosfila_2.addView(datosfila_2_1, lp_fila_2_1);



                            LinearLayout datosfila_2_2 = new LinearLayout(context);
                            datosfila_2_2.setOrientation(LinearLayout.HORIZONTAL);
                            datosfila_2_2.setGravity(Gravity.CENTER);

                            LinearLayout.LayoutParams lp_fila_2_2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                            lp_fila_2_2.gravity = Gravity.CENTER_VERTICAL;

                            TextView txtDatoHEDSubCol1 = new TextView(context);
                            txtDatoHEDSubCol1.setBackgroundColor(Color.parseColor("#FFFFFF"));

                            String valorHED = findrow.getHed();
                            if (valorHED!=null && !valorHED.equals(""))
                                txtDatoHEDSubCol1.setText(valorHED);
                            else
                                txtDatoHEDSubCol1.setText("\t");
                            txtDatoHEDSubCol1.setGravity(Gravity.CENTER);
                            txtDatoHEDSubCol1.setTextSize(17);
                            txtDatoHEDSubCol1.setPadding(2, 2, 0, 0);

                            LinearLayout.LayoutParams lpTxtDatoHEDSubCol1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                            lpTxtDatoHEDSubCol1.setMargins(0, 0, 0, StorageHelper.dpToPx(metrics, 1));
                            lpTxtDatoHEDSubCol1.weight = 1;
                            datosfila_2_2.addView(txtDatoHEDSubCol1, lpTxtDatoHEDSubCol1);

                            TextView txtDatoHENFSubCol2 = new TextView(context);
                            txtDatoHENFSubCol2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                            String valorHENF = findrow.getHenf();
                            if (valorHENF!=null && !valorHENF.equals(""))
                                txtDatoHENFSubCol2.setText(valorHENF);
                            else
                                txtDatoHENFSubCol2.setText("\t");
                            txtDatoHENFSubCol2.setGravity(Gravity.CENTER);
                            txtDatoHENFSubCol2.setTextSize(17);
                            txtDatoHENFSubCol2.setPadding(2, 2, 0, 0);

                            LinearLayout.LayoutParams lpTxtDatoHENFSubCol2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                            lpTxtDatoHENFSubCol2.setMargins(StorageHelper.dpToPx(metrics, 1), 0, 0, StorageHelper.dpToPx(metrics, 1));
                            lpTxtDatoHENFSubCol2.weight = 1;
                            datosfila_2_2.addView(txtDatoHENFSubCol2, lpTxtDatoHENFSubCol2);

                            TextView txtDatoHEFSubCol3 = new TextView(context);
                            txtDatoHEFSubCol3.setBackgroundColor(Color.parseColor("#FFFFFF"));
                            String valorHEF = findrow.getHef();
                            if (valorHEF!=null && !valorHEF.equals(""))
                                txtDatoHEFSubCol3.setText(valorHEF);
                            else
                                txtDatoHEFSubCol3.setText("\t");
                            txtDatoHEFSubCol3.setGravity(Gravity.CENTER);
                            txtDatoHEFSubCol3.setTextSize(17);
                            txtDatoHEFSubCol3.setPadding(2, 2, 0, 0);

                            LinearLayout.LayoutParams lpTxtDatoHEFSubCol3 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                            lpTxtDatoHEFSubCol3.setMargins(StorageHelper.dpToPx(metrics, 1), 0, 0, StorageHelper.dpToPx(metrics, 1));
                            lpTxtDatoHEFSubCol3.weight = 1;
                            datosfila_2_2.addView(txtDatoHEFSubCol3, lpTxtDatoHEFSubCol3);
                            datosfila_2.addView(datosfila_2_2, lp_fila_2_2);

                        } else {

                            TextView txtDatoCelda = new TextView(context);
                            txtDatoCelda.setTag(cad.getFieldName());
                            txtDatoCelda.setBackgroundColor(Color.parseColor("#FFFFFF"));

                            // The value lookup and the indicativo prefix follow the same rule as
                            // in the shift branch.
                            if (datosMap.containsKey(cad.getFieldName())) {
                                String valor = datosMap.get(cad.getFieldName()).getData();
                                if (cad.getLabel().equals(context.getString(R.string.indicativo))) {
                                    String indicativoPart1 = findrow.getIndicativePart1();
                                    if (indicativoPart1!=null&&!indicativoPart1.equals(""))
                                        valor = indicativoPart1 + "-" + valor;
                                }
                                txtDatoCelda.setText(valor);
                            }
                            else
                            {
                                    txtDatoCelda.setText("\t");
                            }

                            txtDatoCelda.setGravity(Gravity.CENTER);
                            txtDatoCelda.setTextSize(17);
                            txtDatoCelda.setPadding(2, 2, 0, 0);

                            LinearLayout.LayoutParams lpTxtDatocelda = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                            lpTxtDatocelda.setMargins(0, 0, 0, StorageHelper.dpToPx(metrics, 1));
                            lpTxtDatocelda.weight = 1;
                            datosfila_2.addView(txtDatoCelda, lpTxtDatocelda);

                            // Pairing works as above, with f++ below skipping the partner.
                            if (cad.getColumns()==1 && datacolumnas.length>(f+1)) {
                                ColumnDef cad2 = datacolumnas[f + 1];
                                if (cad2.getColumns() == 1) {

                                    TextView txtNombrecampo2 = new TextView(context);
                                    txtNombrecampo2.setTag("txt_" + cad2.getFieldName());
                                    txtNombrecampo2.setTextColor(Color.parseColor("#808080"));
                                    txtNombrecampo2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                    txtNombrecampo2.setText(cad2.getLabel());
                                    txtNombrecampo2.setGravity(Gravity.LEFT);
                                    txtNombrecampo2.setTextSize(16);
                                    txtNombrecampo2.setPadding(2, 2, 0, 0);

                                    LinearLayout.LayoutParams lpTxtNombrecampo2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    lpTxtNombrecampo2.setMargins(StorageHelper.dpToPx(metrics, 2), 0, 0, 0);
                                    lpTxtNombrecampo2.weight = 1;
                                    datosfila_1.addView(txtNombrecampo2, lpTxtNombrecampo2);

                                    TextView txtDatocelda2 = new TextView(context);
                                    txtDatocelda2.setTag(cad2.getFieldName());
                                    txtDatocelda2.setBackgroundColor(Color.parseColor("#FFFFFF"));

                                    if (datosMap.containsKey(cad2.getFieldName())) {
                                        String valor2 = datosMap.get(cad2.getFieldName()).getData();
                                        if (cad2.getLabel().equals(context.getString(R.string.indicativo))) {
                                            String indicativoPart1 = findrow.getIndicativePart1();
                                            if (indicativoPart1!=null&&!indicativoPart1.equals(""))
                                                valor2 = indicativoPart1 + "-" + valor2;
                                        }
                                        txtDatocelda2.setText(valor2);
                                    } else {
                                            txtDatocelda2.setText("\t");
                                    }


                                    txtDatocelda2.setGravity(Gravity.CENTER);
                                    txtDatocelda2.setTextSize(17);
                                    txtDatocelda2.setPadding(2, 2, 0, 0);

                                    LinearLayout.LayoutParams lpTxtDatocelda2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    lpTxtDatocelda2.setMargins(StorageHelper.dpToPx(metrics, 2), 0, 0, StorageHelper.dpToPx(metrics, 1));
                                    lpTxtDatocelda2.weight = 1;
                                    datosfila_2.addView(txtDatocelda2, lpTxtDatocelda2);
                                    f++;



                                }
                            }

                        }
                        // Rows are added in loop order, so the free fields appear top to bottom in
                        // array order.
                        campos.addView(datosfila_1, lp_fila_1);

                        campos.addView(datosfila_2, lp_fila_2);
                    }
                }
            } else {
                ((LinearLayout) rowView.findViewById(R.id.datosHorario)).setVisibility(View.GONE);
                ((LinearLayout)rowView.findViewById(R.id.CAL_fields)).removeAllViews();
            }
        }
    }




    /**
     * Rebuilds the notes list for one day. The date int is decoded as in fillShiftDetails, the
     * day's reminders are read through getNotasDia, and each becomes one white TextView in
     * data_notas, in array order.
     */
    static public void fillNotes(final Context context, View rowView, int date){

        LinearLayout datos_diarios_NOTAS = (LinearLayout) rowView.findViewById(R.id.datos_diarios_NOTAS);
        datos_diarios_NOTAS.setBackgroundColor(Color.parseColor("#A0A0A0"));

        // Same digit split as in fillShiftDetails: the last four digits are the year, the two
        // before them the month, and the rest the day.
        String fecha = Integer.valueOf(date).toString();
        String year = fecha.substring(fecha.length()-4);
        String mes = fecha.substring(fecha.length()-6,fecha.length()-4);
        String dia = fecha.substring(0,fecha.length()-6);

        int day2 = Integer.valueOf(dia);
        int month2 = Integer.valueOf(mes);
        int year2 = Integer.valueOf(year);

        CalendarDate cd = new CalendarDate(day2, month2, year2);

        TextView notas = (TextView) rowView.findViewById(R.id.txt_notas);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)notas.getLayoutParams();
        // setMargins takes pixels, so the notes title keeps a 1-pixel gap below it.
        lp.setMargins(0, 0, 0, 1);
        notas.setLayoutParams(lp);

        LinearLayout datos_notas = (LinearLayout) rowView.findViewById(R.id.data_notas);
        // Old notes are removed first, so a rebind does not show them twice.
        datos_notas.removeAllViews();

        // One params object with a 1-pixel bottom margin is shared by all note views.
        LinearLayout.LayoutParams lpf = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpf.setMargins(0, 0, 0, 1);

        Reminder[] findreminderinfo = CuadranteDatabaseHelper.getNotasDia(context, cd);
        for (int i = 0; i < findreminderinfo.length; i++) {

            TextView textView1 = new TextView(context);
            // The tag holds the reminder id boxed as an Integer.
            textView1.setTag(Integer.valueOf(findreminderinfo[i].getId()));
            // setMinHeight and setPadding take pixels, while setTextSize(14) takes scaled pixels.
            textView1.setMinHeight(60);
            textView1.setTextSize(14);
            textView1.setTextColor(Color.parseColor("#A0A0A0"));
            textView1.setPadding(10, 5, 10, 5);
            textView1.setBackgroundColor(android.graphics.Color.WHITE);
            String note = findreminderinfo[i].getNote();
            String hGuardado = "";

            String startTime = findreminderinfo[i].getStartTime();
            String endTime = findreminderinfo[i].getEndTime();

            // The time prefix has four cases. Both times give the De word, the start, the a word
            // and the end. Only a start gives the Desde word and the start. Only an end gives the
            // Hasta word and the end. Neither gives an empty prefix. Example: start "09:00" and
            // end "10:30" give the De word, "09:00", the a word and "10:30", followed by two
            // spaces.
            if (startTime != null && !startTime.equals("")) {
                if (endTime != null && !endTime.equals("")) {
                    hGuardado += context.getString(R.string.De) + " " + startTime + " " + context.getString(R.string.a) + " " + endTime + "  ";
                } else {
                    hGuardado += context.getString(R.string.Desde) + " " + startTime + "  ";
                }
            } else {
                if (endTime != null && !endTime.equals("")) {
                    hGuardado += context.getString(R.string.Hasta) + " " + endTime + "  ";
                }
            }

            // The separator is always added, so a note with no times reads as "-  " followed by
            // the note text.
            hGuardado += "-  ";
            hGuardado += note;
            textView1.setText(hGuardado);

            datos_notas.addView(textView1, lpf);
        }

    }
}
