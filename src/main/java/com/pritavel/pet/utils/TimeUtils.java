/*
 * Parses and formats times for display. Timestamps in the form yyyy-MM-dd HH:mm:ss are read with
 * SimpleDateFormat, and durations are split into fields or written as m:ss text. Ages become
 * localized relative strings from resources. Each call builds its own SimpleDateFormat.
 */
package com.pritavel.pet.utils;

import com.pritavel.commons.utils.ResourceUtils;
import com.pritavel.pet.R;
import com.pritavel.pet.model.MYRemainTime;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class TimeUtils{

    public static long parseDateTimeMillis(String datatime){
        // Unparsable or null input returns 0, which formatTimeAgo treats as having no time.
        long result = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try{
            result = format.parse(datatime).getTime();
        }
        catch (Exception ex){}
        return result;
    }

    public static MYRemainTime toRemainTime(long timemills){
        long temp = timemills;
        int d,h,m,s,ms;
        // For example, 90,061,001 ms gives 1 day, 1 h, 1 min, 1 s and 1 ms.
        d = (int)(temp / (24 * 3600 * 1000));
        temp = temp % (24 * 3600 * 1000);
        h = (int)(temp / (3600 * 1000));
        temp = temp % (3600 * 1000);
        m = (int)(temp / (60 * 1000));
        temp = temp % (60 * 1000);
        s = (int)(temp / 1000);
        ms = (int)(temp % 1000);

        return new MYRemainTime(d, h, m, s, ms);
    }

    public static String formatDuration(int duration) {
        int s = duration % 60;
        int m = duration / 60;
        // Seconds are printed as two digits, so 125 gives "2:05"; minutes are not carried into
        // hours.
        return m + ":" + s / 10 + s % 10 ;
    }

    public static String formatRelativeDate(String date, String format){
        if(date == null)
            return "";
        SimpleDateFormat inputFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        SimpleDateFormat outputFmtJustCrossYeay = new SimpleDateFormat(format, Locale.CHINA);
        try {
            Date tpDate = inputFmt.parse(date);
            long dtMills = tpDate.getTime();

            Calendar calendar = Calendar.getInstance();
            Date systime = new Date();
            calendar.setTime(systime);
            int nowYear = calendar.get(Calendar.YEAR);

            calendar.setTime(new Date(dtMills));
            int dtYear = calendar.get(Calendar.YEAR);

            // Only a date in a later year than now gets the fixed full pattern with the year; past
            // and current-year dates use the caller's format.
            if(nowYear < dtYear) {
                return formatDate(date, "yyyy年MM月dd日 HH:mm");
            }
            else{
                return outputFmtJustCrossYeay.format(tpDate);
            }
        }
        catch(Exception ex){
            ex.printStackTrace();
            return "";
        }

    }

    private static String formatDate(String date, String format){
        if(date == null)
            return "";
        SimpleDateFormat inputFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        SimpleDateFormat outputFmt = new SimpleDateFormat(format, Locale.CHINA);
        try {
            Date tpDate = inputFmt.parse(date);
            return outputFmt.format(tpDate);
        }
        catch(Exception ex){
            ex.printStackTrace();
            return "";
        }
    }

    public static String formatVoiceDuration(int duration) {
        // Zero is shown as 1, and values below 10 get a leading zero; for example, 0 gives 01" and
        // 12 gives 12".
        int total = duration == 0 ? 1 : duration;
        return "" + (total < 10 ? "0" : "") + total + "\"" ;
    }

    public static String formatTimeAgo(String time) {
        long total = parseDateTimeMillis(time);
        // This also covers a parse failure, since parseDateTimeMillis returns 0 then.
        if(total <= 0){
            return "";
        }
        long cur = System.currentTimeMillis();
        long delta = cur - total;
        String result = "";
        // The thresholds pick the largest unit: 365 days, 1 day, 1 hour, then 5 minutes. Anything
        // under 5 minutes, or in the future, gives the just-now string, while a 7-minute gap gives
        // the minute string with 7.
        if(delta >= 24 * 3600 * 1000 * 365.0){
            result = ResourceUtils.getString(
                    R.string.time_format_before_year, (int)(delta / (24 * 3600 * 1000 * 365.0)));
        }
        else if(delta >= 24 * 3600 * 1000){
            result = ResourceUtils.getString(
                    R.string.time_format_before_day, (int)( delta / (24 * 3600 * 1000)));
        }
        else if(delta >= 60 * 60 * 1000){
            result = ResourceUtils.getString(
                    R.string.time_format_hour, (int)( delta / (60 * 60 * 1000)));
        }
        else if(delta >= 60 * 5000){
            result = ResourceUtils.getString(
                    R.string.time_format_minute, (int)( delta / (60 * 1000)));
        }
        else{
            result = ResourceUtils.getString(R.string.time_format_just_now);
        }
        return result;
    }

}
