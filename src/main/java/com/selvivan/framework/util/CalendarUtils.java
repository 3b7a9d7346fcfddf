/*
 * Opens the system calendar's insert-event screen prefilled with a title, description, location,
 * times and an all-day flag; addCalendarEventFromMap unpacks these values from named map entries
 * and forwards them to addCalendarEvent.
 */
package com.selvivan.framework.util;

import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;

import java.util.Map;

public class CalendarUtils {

    public static boolean addCalendarEvent(Context context,String title, String description, String locationStr, String startTimeStr,String endTimeStr,boolean all) {
        // Both times are offsets from the parsed date's millis: 14 hours (50,400,000 ms) for the
        // start and 12 hours (43,200,000 ms) for the end.
        long beginTime = (DateUtils.parseMillis(startTimeStr,DateUtils.dateFormat))+14*60*60L*1000;//下午2:00
        long endTime =(DateUtils.parseMillis(endTimeStr,DateUtils.dateFormat))+12*60*60L*1000;//中午12:00

        try {
            Intent intent = new Intent(Intent.ACTION_INSERT)
                    .setData(CalendarContract.Events.CONTENT_URI)
                    .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginTime)
                    .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime)
                    .putExtra(CalendarContract.Events.TITLE, title)
                    .putExtra(CalendarContract.Events.DESCRIPTION, description)
                    .putExtra(CalendarContract.Events.EVENT_LOCATION, locationStr)
                    .putExtra(CalendarContract.Events.HAS_ALARM, 1)
                    .putExtra(CalendarContract.Events.ALL_DAY, all);

            // Returns true as soon as the editor activity starts, not when the user saves;
            // failures such as no app handling the intent are printed and yield false.
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean addCalendarEventFromMap(Context context, Map<String,Object> data) {
        if (data != null){
            String title = (String)data.get("title");
            String startTimeStr = (String)data.get("startDate");
            String endTimeStr = (String)data.get("endDate");
            // A missing allDay entry throws NullPointerException on unboxing and a non-Boolean one
            // throws ClassCastException; neither is caught here.
            boolean all = (boolean) data.get("allDay");
            String locationStr = (String)data.get("location");
            String description = (String) data.get("note");

            return addCalendarEvent(context,title,description,locationStr, startTimeStr,endTimeStr,all);
        }
        return false;
    }
}
