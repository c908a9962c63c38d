package com.landerex.cuadraturnos_free;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

/**
 * Listener que detecta cuando un mes es seleccionado dentro del ViewPager
 * 
 */
final class CuadranteAltPageChangeListener implements ViewPager.OnPageChangeListener {

	/**
	 * Keeps the same three-page rule: the month shown stays at index 1. Pages 0 and 2 shift the
	 * adapter by one month, then the pager returns to 1.
	 */
	final Cuadrante cuadrante;
	
	CuadranteAltPageChangeListener(Cuadrante cuadrante) {
		this.cuadrante = cuadrante;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
		// Condición para hacer el swipe e ir a un mes anterior o un mes posterior
		if (state==0&&cuadrante.currentPageIndex!=1) {
			// Desplazamiento a la página anterior o a la siguiente
			if (cuadrante.currentPageIndex==0)
				cuadrante.calendarAdapter.showPreviousMonth();
			else if (cuadrante.currentPageIndex==2)
				cuadrante.calendarAdapter.showNextMonth();
			cuadrante.monthPager.getAdapter().notifyDataSetChanged();
			// Jumps without animation, so no second page change is triggered.
			cuadrante.monthPager.setCurrentItem(1, false);
			cuadrante.currentPageIndex = cuadrante.monthPager.getCurrentItem();
			cuadrante.currentPage = (View) cuadrante.calendarAdapter.getPageViews().get(cuadrante.monthPager.getCurrentItem());
			cuadrante.setupMonthNavigation();
			// The listeners go on the grid of the page now at index 1.
			GridView gridView = (GridView) cuadrante.currentPage.findViewById(R.id.gridview_calendario);
			gridView.setClickable(true);
			gridView.setOnItemClickListener(cuadrante.dayClickListener);
			gridView.setOnItemLongClickListener(cuadrante.dayLongClickListener);
			gridView.requestFocus();
			cuadrante.refreshSchedule();
			cuadrante.refreshNotes();
		}
	}

	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2) {}

	@Override
	public final void onPageSelected(int position) {
		// Stored for the check made when scrolling goes idle.
		cuadrante.currentPageIndex = position;
	}

}
