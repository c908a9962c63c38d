package com.landerex.cuadraturnos_free;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

/**
 * Listener que detecta cuando un mes es seleccionado dentro del ViewPager
 * 
 */
final class CuadrantePageChangeListener implements ViewPager.OnPageChangeListener {
	
	/**
	 * The pager keeps three pages with the shown month at index 1. After a swipe settles on 0 or
	 * 2, the adapter moves one month and the pager jumps back to 1, so paging never runs out.
	 */
	final Cuadrante cuadrante;
	
	CuadrantePageChangeListener(Cuadrante cuadrante) {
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
			// No animation, so the jump back to page 1 is not seen as another swipe.
			cuadrante.monthPager.setCurrentItem(1, false);
			cuadrante.currentPageIndex = cuadrante.monthPager.getCurrentItem();
			cuadrante.currentPage = (View) cuadrante.calendarAdapter.getPageViews().get(cuadrante.monthPager.getCurrentItem());
			cuadrante.setupMonthNavigation();
			// The grid is taken from the page now shown and the listeners are attached to it.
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
	public final void onPageScrolled(int arg0,float arg1,int arg2) {}

	@Override
	public final void onPageSelected(int position) {
		// Remembered so that the idle state knows which side was reached.
		cuadrante.currentPageIndex = position;
	}
}
