package com.landerex.cuadraturnos_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.TextView;

import com.landerex.calendar.CalendarDate;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void startShowsTheCurrentMonthWithToday() throws Exception {
		Activity shown = Start.launch(false);
		assertEquals(Cuadrante.class, shown.getClass());
		Cuadrante cuadrante = (Cuadrante) shown;
		Calendar today = Calendar.getInstance();
		TextView month = (TextView) cuadrante.currentPage.findViewById(R.id.MVM_month);
		TextView year = (TextView) cuadrante.currentPage.findViewById(R.id.MVY_year);
		assertEquals(CalendarDate.monthName(cuadrante.getResources(), today.get(Calendar.MONTH)), month.getText().toString().trim());
		assertEquals(String.valueOf(today.get(Calendar.YEAR)), year.getText().toString().trim());
		assertNotNull(Ui.cell(cuadrante, today.get(Calendar.DATE), today.get(Calendar.MONTH), today.get(Calendar.YEAR)));
	}
}
