/*
 * Fills the colectivo table with the default collectives defined in the app's string-array
 * resources. For each language in listado_languages, it switches the Resources locale so that
 * lookups resolve for that language, but it inserts rows only while the locale is es. The original
 * language is restored in finally. All inserts share one transaction, and any exception rolls them
 * back without being reported.
 */
package com.landerex.database2;

import android.content.ContentValues;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * ColectivoSeeder - Default collectives seeding (colectivo table)
 */
public final class ColectivoSeeder
{

    public static void seedColectivos(Resources resources, SQLiteDatabase db)
    {
        String[] languages = resources.getStringArray(resources.getIdentifier("listado_languages",
                "array", "com.landerex.cuadraturnos_free"));
        // One ContentValues is reused for every row; each insert overwrites all five keys, so no
        // value carries over from the previous collective.
        ContentValues vals;
        vals = new ContentValues();
        Configuration configuration = resources.getConfiguration();
        // Saved so that the finally block can restore the language in use before seeding; only the
        // language is kept, not the country.
        String original = new String(configuration.locale.getLanguage());
        DisplayMetrics dm = resources.getDisplayMetrics();
        db.beginTransaction();
        try
        {
            String[] languageColectivos;
            for (int i = 0; i < languages.length; i++)
            {
                configuration.locale = new Locale(languages[i]);
                resources.updateConfiguration(configuration, dm);
                languageColectivos = resources.getStringArray(resources.getIdentifier(
                        "arrayColectivos", "array", "com.landerex.cuadraturnos_free"));
                // Other languages are still loaded but add no rows, so the table ends up holding
                // only the Spanish entries.
                if (languages[i].equals("es"))
                {
                    for (int j = 0; j < languageColectivos.length; j++)
                    {
                        // Each name in arrayColectivos names another array whose first five items
                        // are, in order, the name, seleccionado, campos_PM, campos_generales and
                        // campos_notas.
                        String[] currentColectivo = resources.getStringArray(resources.getIdentifier(
                                languageColectivos[j], "array", "com.landerex.cuadraturnos_free"));
                        vals.put("colectivo", currentColectivo[0]);
                        vals.put("seleccionado", currentColectivo[1]);
                        vals.put("campos_PM", currentColectivo[2]);
                        vals.put("campos_generales", currentColectivo[3]);
                        vals.put("campos_notas", currentColectivo[4]);
                        db.insert("colectivo", null, vals);
                    }
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e)
        {
        } finally
        {
            db.endTransaction();
            // Restores the saved language whether or not seeding succeeded, so later resource
            // lookups use the original locale.
            configuration.locale = new Locale(original);
            resources.updateConfiguration(configuration, dm);
        }
    }

}
