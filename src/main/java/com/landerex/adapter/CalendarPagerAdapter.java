/*
 * Feeds a ViewPager with three month pages around the month and year it holds: the previous month,
 * the current month and the next month. Months are counted 0 to 11. A month is keyed by
 * twoDigits(month) followed by twoDigits(year). That key is set as a view's tag to mark the month
 * it shows, and in tagMap it looks up the selected day value for that month. showPreviousMonth and
 * showNextMonth shift month and year and rotate the page views. Because getItemPosition always
 * returns POSITION_NONE, a data-set change makes the pager rebuild every page through
 * instantiateItem, which reuses a view whose tag matches or binds one through CalendarViews.
 */
package com.landerex.adapter;

import android.content.Context;
import android.os.Build;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.landerex.calendar.CalendarDate;
import com.landerex.cuadraturnos_free.CalendarViews;
import com.landerex.model.AppSettings;
import com.landerex.model.ColumnDef;
import com.landerex.model.DayType;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Pager of three month pages: previous, current and next around month/year. Page views are rotated
 * when the month changes. tagMap maps a month key (twoDigits(month) + twoDigits(year)) to
 * the selected day value of that month.
 */
public final class CalendarPagerAdapter extends PagerAdapter
{
  /**
   * Page views by pager position: 0 is previous, 1 is current and 2 is next. The rotate methods
   * reorder this list, and instantiateItem binds the view at its own position.
   */
  private ArrayList pageViews;
  /**
   * getCount returns this value, and the position switch in instantiateItem and the rotations
   * assume three pages.
   */
  public static int pageCount = 3;
	private DayType[] dayTypes;
	private ColumnDef[] primaryChanges;
	private ColumnDef[] secondaryChanges;
	private AppSettings config;
	// Month/year tag of a page -> selected day of that month
	private HashMap tagMap;
	private Context context;
	/**
	 * Month counted 0 to 11, as the wraps at 0 and 11 show.
	 */
	private int month;
	private int year;

	public CalendarPagerAdapter(Context context, ArrayList pageViews, DayType[] dayTypes, ColumnDef[] primaryChanges,
			ColumnDef[] secondaryChanges, AppSettings config) {
		this.context = context;
		this.pageViews = pageViews;
		if(tagMap == null)
		  tagMap = new HashMap<String, Integer>();
		this.dayTypes = dayTypes;
		this.primaryChanges = primaryChanges;
		this.secondaryChanges = secondaryChanges;
		this.config = config;
		// today supplies the current month and day. Later set() calls move it to day 1 of the side
		// months, so the current month's values are read before it is moved.
		CalendarDate today = new CalendarDate();

		month = today.get(CalendarDate.MONTH);
		year = today.get(CalendarDate.YEAR);
                
        String currentTagName = String.valueOf(CalendarDate.twoDigits(today.get(CalendarDate.MONTH)))+String.valueOf(CalendarDate.twoDigits(today.get(CalendarDate.YEAR)));
        // Previous and next months wrap across the year. From month 0 the previous is 11 of the
        // year before, and from 11 the next is 0 of the year after.
        int previousMonth = month-1;
        int previousYear = year;
        if(previousMonth < 0) { previousMonth = 11; previousYear = year-1; }
        String previousTagName = String.valueOf(CalendarDate.twoDigits(previousMonth))+String.valueOf(CalendarDate.twoDigits(previousYear));
        int nextMonth = month+1;
        int nextYear = year;
        if(nextMonth > 11) { nextMonth = 0; nextYear = year+1; }
        String nextTagName = String.valueOf(CalendarDate.twoDigits(nextMonth))+String.valueOf(CalendarDate.twoDigits(nextYear));
        if(tagMap.get(currentTagName) == null) {
          // The value is twoDigits of day, month and year joined and parsed as an int, so a
          // leading zero of the day is dropped. The current month gets today's day and the side
          // months get day 1.
          int tag = Integer.valueOf(new String(String.valueOf(CalendarDate.twoDigits(today.get(CalendarDate.DAY_OF_MONTH)))+String.valueOf(CalendarDate.twoDigits(today.get(CalendarDate.MONTH)))+String.valueOf(CalendarDate.twoDigits(today.get(CalendarDate.YEAR)))));
		  tagMap.put(currentTagName, tag);
		}
		if(tagMap.get(previousTagName) == null) {
		  today.set(previousYear, previousMonth, 1);
          int tag = Integer.valueOf(new String(String.valueOf(CalendarDate.twoDigits(today.get(CalendarDate.DAY_OF_MONTH)))+String.valueOf(CalendarDate.twoDigits(today.get(CalendarDate.MONTH)))+String.valueOf(CalendarDate.twoDigits(today.get(CalendarDate.YEAR)))));
		  tagMap.put(previousTagName, tag);
		}
		if(tagMap.get(nextTagName) == null) {
		  today.set(nextYear, nextMonth, 1);
          int tag = Integer.valueOf(new String(String.valueOf(CalendarDate.twoDigits(today.get(CalendarDate.DAY_OF_MONTH)))+String.valueOf(CalendarDate.twoDigits(today.get(CalendarDate.MONTH)))+String.valueOf(CalendarDate.twoDigits(today.get(CalendarDate.YEAR)))));
		  tagMap.put(nextTagName, tag);
		}
	}

	public static int getPageCount() {
		return pageCount;
	}

	public int getMonth() {
		return month;
	}

	/**
	 * Returns null for a month key that has no entry.
	 */
	public Integer getTagValue(String stringId) {
		return (Integer)tagMap.get(stringId);
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public void setConfig(AppSettings config) {
		this.config = config;
	}

	/**
	 * Replaces any value already stored under the key.
	 */
	public void putTagValue(String stringId, int tagValue) {
		if(tagMap.get(stringId) != null)
			tagMap.remove(stringId);
        tagMap.put(stringId, Integer.valueOf(tagValue));
	}

	/**
	 * The adapter works on the given map itself from then on, so changes made through either
	 * reference are seen by both.
	 */
	public void setTagMap(HashMap tagMap) {
		this.tagMap = tagMap;
	}
	
	public void setPrimaryChanges(ColumnDef[] primaryChanges) {
		this.primaryChanges = primaryChanges;
	}

	public void setDayTypes(DayType[] dayTypes) {
		this.dayTypes = dayTypes;
	}

	public int getYear() {
		return year;
	}
	
	public void setYear(int year) {
		this.year = year;
	}

	public void setSecondaryChanges(ColumnDef[] secondaryChanges) {
		this.secondaryChanges = secondaryChanges;
	}

	public ArrayList getPageViews() {
		return pageViews;
	}

	/**
	 * Returning null means the pager keeps no adapter state to restore.
	 */
	@Override
	public Parcelable saveState() {
		return null;
	}

	public HashMap getTagMap() {
		return tagMap;
	}

	@Override    //Remove the page view from the pager
	public void destroyItem(ViewGroup container, int position, Object view) {
		((ViewPager) container).removeView((View) view);
	}

	/**
	 * An empty tag matches no month key, so the next instantiateItem for each position finds no
	 * reusable view and binds its page again.
	 */
	public void clearTags() {
		for(int i = 0; i<pageViews.size(); i++) {
          ((View)pageViews.get(i)).setTag("");
		}
	}

	/**
	 * Stepping back one month with (i+2)%3 gives the order old 2, old 0, old 1. The old previous
	 * view becomes current, the old current becomes next, and the old next view is reused as the
	 * new previous page.
	 */
	public void showPreviousMonth() {
		month = month-1;
		if(month < 0) {
		  month = 11;
		  year = year-1;
		}
		ArrayList orderedPageViews = new ArrayList();
		for(int i=0; i<pageViews.size(); i++) {
          orderedPageViews.add(i, pageViews.get(i));
		}
		pageViews = new ArrayList();
		for(int i=0; i<orderedPageViews.size(); i++) {
          pageViews.add(i, orderedPageViews.get((i+2)%orderedPageViews.size()));
		}		
	}

	@Override
	public int getCount() {
		return pageCount;
	}

	/**
	 * POSITION_NONE makes the pager drop every page on a data-set change and ask instantiateItem
	 * for it again, which is how the rotated views get rebound.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	/**
	 * Stepping forward with (i+1)%3 gives the order old 1, old 2, old 0. The old current view
	 * becomes previous, the old next becomes current, and the old previous view is reused for the
	 * new next page.
	 */
	public void showNextMonth() {
		month = month+1;
		if(month > 11) {
		  month = 0;
		  year = year+1;
		}
		ArrayList orderedPageViews = new ArrayList();
		for(int i=0; i<pageViews.size(); i++) {
          orderedPageViews.add(i, pageViews.get(i));
		}
		pageViews = new ArrayList();
		for(int i=0; i<orderedPageViews.size(); i++) {
          pageViews.add(i, orderedPageViews.get((i+1)%orderedPageViews.size()));
		}		
	}

	@Override //Build or reuse the page's view and add it to "container".
	public Object instantiateItem(ViewGroup container, int currentPage) {
		// Position 0 shows the month before, position 2 the month after, and any other position
		// the held month, wrapping across the year as in the constructor.
		int visibleMonth = month;
		int visibleYear = year;
	    switch(currentPage) {
	      case 0:
	    	    visibleMonth = month-1;
  		  	    visibleYear = year;
				if(visibleMonth < 0) {
				  visibleMonth = 11;
				  visibleYear = year-1;
				}
	    	  	break;
	      case 2:
  	    	    visibleMonth = month+1;
				visibleYear = year;
				if(visibleMonth > 11) {
				  visibleMonth = 0;
				  visibleYear = year+1;
				}
	    	  	break;
	      default:
	    }
        View v = null;
        // A page view already tagged with the wanted month key is reused here without binding.
        for(int i=0; i<pageViews.size(); i++) {
          if(((View)pageViews.get(i)).getTag() != null && ((View)pageViews.get(i)).getTag().equals(
        		  String.valueOf(CalendarDate.twoDigits(visibleMonth))+String.valueOf(CalendarDate.twoDigits(visibleYear)))) {
            v = (View)pageViews.get(i);
            break;
          }
        }
        if(v == null) {
          // A month with no selected day yet gets a value built as in the constructor, with day 1.
          if(tagMap.get(String.valueOf(CalendarDate.twoDigits(visibleMonth))+String.valueOf(CalendarDate.twoDigits(visibleYear))) == null) {
	        putTagValue(String.valueOf(CalendarDate.twoDigits(visibleMonth))+String.valueOf(CalendarDate.twoDigits(visibleYear)), 
	        		Integer.valueOf(new String(String.valueOf(CalendarDate.twoDigits(1))+String.valueOf(CalendarDate.twoDigits(visibleMonth))
          		    +String.valueOf(CalendarDate.twoDigits(visibleYear)))).intValue());
		  }
		  int tagValue = ((Integer)tagMap.get(String.valueOf(CalendarDate.twoDigits(visibleMonth))+String.valueOf(CalendarDate.twoDigits(visibleYear)))).intValue();
          // The view stored at this position is bound, not a searched one. Notes and shift details
          // are filled here only for the side pages, so the middle page gets only its month grid
          // from this call.
          v = CalendarViews.bindMonthView(context, (View)pageViews.get(currentPage), dayTypes, visibleMonth, visibleYear, tagValue, config);
          if(currentPage == 0 || currentPage == 2) {
        	CalendarViews.fillNotes(context, v, tagValue);
      	    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
      	    CalendarViews.fillShiftDetails(context, metrics, v, dayTypes, primaryChanges, secondaryChanges, tagValue, config.getHoursFormat());
          }
          // Tagging the bound view lets a later call for the same month find and reuse it.
          v.setTag(String.valueOf(CalendarDate.twoDigits(visibleMonth))+String.valueOf(CalendarDate.twoDigits(visibleYear)));
        } else {
		  // On API 15 and later, a reused side page still has its month rebound, with notes and
		  // shift details, each time it is instantiated.
		  if(Build.VERSION.SDK_INT >= 15) {
            if(currentPage == 0 || currentPage == 2) {
              if(tagMap.get(String.valueOf(CalendarDate.twoDigits(visibleMonth))+String.valueOf(CalendarDate.twoDigits(visibleYear))) == null) {
                putTagValue(String.valueOf(CalendarDate.twoDigits(visibleMonth))+String.valueOf(CalendarDate.twoDigits(visibleYear)), 
                  Integer.valueOf(new String(String.valueOf(CalendarDate.twoDigits(1))+String.valueOf(CalendarDate.twoDigits(visibleMonth))+String.valueOf(CalendarDate.twoDigits(visibleYear)))).intValue());
              }
              int tagValue = ((Integer)tagMap.get(String.valueOf(CalendarDate.twoDigits(visibleMonth))+String.valueOf(CalendarDate.twoDigits(visibleYear)))).intValue();
              // The stored page view is rebuilt; the reused view is the one added below
              View refreshedView = CalendarViews.bindMonthView(context, (View)pageViews.get(currentPage), dayTypes, visibleMonth, visibleYear, tagValue, config);
              CalendarViews.fillNotes(context, refreshedView, tagValue);
      	      DisplayMetrics metrics = context.getResources().getDisplayMetrics();
      	      CalendarViews.fillShiftDetails(context, metrics, refreshedView, dayTypes, primaryChanges, secondaryChanges, tagValue, config.getHoursFormat());
              refreshedView.setTag(String.valueOf(CalendarDate.twoDigits(visibleMonth))+String.valueOf(CalendarDate.twoDigits(visibleYear)));
	        }
		  }
        }
		((ViewPager) container).addView(v, 0);
		return v;
	}
	  
	@Override	//True if "view" is the page "object"
	public boolean isViewFromObject(View view, Object object) {
	  return view == ((View) object);
	}

}
