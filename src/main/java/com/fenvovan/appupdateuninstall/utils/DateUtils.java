/*
 * Converts between epoch milliseconds and "dd MMMM yyyy" text, using full month names in the
 * device's default locale.
 */
package com.fenvovan.appupdateuninstall.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static long parseDate(String date){
        // Returns 0 when the text is null or doesn't match the pattern, because the exception is
        // caught and logged.
        long milliSecond = 0;
        SimpleDateFormat df = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
        try{
            milliSecond = df.parse(date).getTime();
        }catch (Exception e){
            e.printStackTrace();
        }
        return milliSecond;
    }

    public static String formatDate(long milliSecond){
        String date="";
        try{
            date = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault()).format(new Date(milliSecond));
        }catch (Exception e){
            e.printStackTrace();
        }
        return date;
    }
}
