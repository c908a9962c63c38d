/*
 * Inserts the default configuracion row, deriving language and country from the current Resources
 * locale. Spanish, English and French keep the device language; any other language is stored as
 * en. The device country is kept in every case. Week start, today-border colour and hours format
 * get fixed defaults, and a failed insert is caught and ignored.
 */
package com.landerex.database2;

import android.content.ContentValues;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;

import com.landerex.model.AppSettings;
import com.landerex.calendar.CalendarDate;
import com.landerex.errors.AppException;
import com.landerex.cuadraturnos_free.R;

import java.util.Locale;

/**
 * SettingsSeeder - Default settings seeding (configuracion table)
 */
public final class SettingsSeeder
{

    public static void seedSettings(Resources resources, SQLiteDatabase db)
    {

        String language;
        String country;
        Locale currentLocale = resources.getConfiguration().locale;
        // Example: a de_AT locale stores language en and country AT, while es_MX stores es and MX.
        if (currentLocale.getLanguage().equals("es") || currentLocale.getLanguage().equals("en")
                || currentLocale.getLanguage().equals("fr"))
        {
            language = currentLocale.getLanguage();
            country = currentLocale.getCountry();
        } else
        {
            language = "en";
            country = currentLocale.getCountry();
        }

        AppSettings newSettings = new AppSettings();
        newSettings.setCountry(country);
        newSettings.setLanguage(language);
        newSettings.setTodayBorderColor("#808080");
        // The week start is stored as the value weekdayLetter returns for 1 through these
        // resources, not as a number.
        newSettings.setWeekStart(CalendarDate.weekdayLetter(resources, 1));
        newSettings.setHoursFormat("HYM");

        ContentValues vals;
        try
        {
            vals = new ContentValues();
            vals.put("pais", newSettings.getCountry());
            vals.put("idioma", newSettings.getLanguage());
            vals.put("color_borde_dia_actual",
                    newSettings.getTodayBorderColor());
            vals.put("dia_inicio_semana", newSettings.getWeekStart());
            vals.put("formato_horas_turno", newSettings.getHoursFormat());
            long result = db.insert("configuracion", null, vals);
            // insert signals failure with -1 rather than an exception, so the check is needed to
            // raise one.
            if (result == -1)
            {
                throw new AppException(
                        resources.getString(R.string.errorAlInsertarConfiguracionUsuario));
            }
        } catch (AppException e)
        {
        }
    }

}
