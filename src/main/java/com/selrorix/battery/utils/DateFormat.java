/*
 * Converts between Date, Calendar, epoch milliseconds and date strings, and measures gaps between
 * dates in days, months or hours. Every method creates its own SimpleDateFormat in the default
 * locale and time zone, so no formatter is shared and calls need no particular order. Parse
 * failures are mostly caught and printed, after which the method returns null, an empty string, 0,
 * -1, false or "no". getStringToDate instead falls back to the current time, and addDate needs
 * input that parses.
 */
package com.selrorix.battery.utils;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateFormat {
	private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

	/**
	 * The pattern has no day field, so a parsed result is midnight on the first of that month;
	 * unparseable text gives null.
	 */
	public static Date formatYYYYMMToDate(String s) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
		Date date = null;
		try {
			date = format.parse(s);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}
	
	public static Date formatYYYYMMddToDate(String s) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
		Date date = null;
		try {
			date = format.parse(s);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}
	
	public static String MMddDateFormat(Date date){
		SimpleDateFormat format = new SimpleDateFormat("MM-dd");
		return format.format(date);
	}
	public static String dateFormat(Date date){
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(date);
	}
	public static String dateFormatYYYYMMDD(Date date){
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return format.format(date);
	}
	public static Date dateFormat(String date){
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		try {
			return   format.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * true gives a 24-hour clock, while false gives a 12-hour clock with no AM/PM marker, so 13:05
	 * and 01:05 both print as 01:05. f must not be null, because the if unboxes it.
	 */
	public static String timeFormat(Date date, Boolean f){
		String formatStr = "yyyy-MM-dd";
		if (f){
			formatStr = "yyyy-MM-dd HH:mm";
		}else{
			formatStr = "yyyy-MM-dd hh:mm";
		}
		SimpleDateFormat format = new SimpleDateFormat(formatStr);
		return format.format(date);
	}
	
	public static String getDay(String sFormat) {
		if (sFormat.equals("")) sFormat = "yyyy-MM-dd";
		SimpleDateFormat df = new SimpleDateFormat(sFormat);
		long time = System.currentTimeMillis();
		Date date = new Date(time);
		return df.format(date);
	}

	public static String timeFormatYYYYMM(Date date){
		String formatStr = "yyyy年MM月";
		SimpleDateFormat format = new SimpleDateFormat(formatStr);
		return format.format(date);
	}
	public static String timeFormat2(Date date){
		String formatStr = "yyyy年MM月dd日 HH:mm";
		SimpleDateFormat format = new SimpleDateFormat(formatStr);
		return format.format(date);
	}

	public static String YYYYMMTimeFormat(Date date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
		return format.format(date);
	}

	/**
	 * Reads time as yyyy-MM-dd HH:mm:ss and rewrites it in formatStr; for example, a clock part of
	 * 08:05:00 with HH:mm gives 08:05. Unparseable input yields an empty string rather than null.
	 */
	public static String getHaveTime(String time, String formatStr) {
		SimpleDateFormat format = new SimpleDateFormat(formatStr);
		SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			date = format2.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date == null ? "" : format.format(date);
	}

	public static Date parseHaveTime(String time) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			date = format.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * Returns time1 minus time2 in days. The millisecond gap becomes fractional days, and the int
	 * cast then drops the fraction toward zero, so a 36-hour gap gives 1 or -1 and a parse failure
	 * gives 0.
	 */
	public static int getQuot(String time1, String time2) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		float quot = 0;
		float day = 0;
		try {
			Date date1 = format.parse(time1);
			Date date2 = format.parse(time2);
			long time = date1.getTime() - date2.getTime();
			System.out.println("1A.相差几天" + time1 + "-" + time2 + "_" + time);
			day = ((float)time / 1000) / 60 / 60 / 24;
			System.out.println("1B.相差几天" + time1 + "-" + time2 + "_" + day);
			quot = day;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Gaps between 0 and -1 day become -1, so a 12-hour gap gives 0 when time1 is later but -1
		// when it is earlier, instead of casting -0.5 to 0.
		if ((double)quot != 0) {
			if (quot < 0 && (double)quot > -1) {
				quot = -1;
			}
		}
		return (int) quot;
	}
	/**
	 * Whole-day difference of two yyyy-MM-dd dates, time1 minus time2: three days apart gives 3,
	 * and reversed gives -3. A parse failure gives 0, the same as equal dates.
	 */
	public static int getQuot2(String time1, String time2) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		long quot = 0;
		try {
			Date date1 = format.parse(time1);
			Date date2 = format.parse(time2);
			quot = date1.getTime() - date2.getTime();
			quot = quot / 1000 / 60 / 60 / 24;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return (int)quot;
	}

	/**
	 * True only when pramTime, in epoch milliseconds, is strictly after sysSqlTime read as
	 * yyyy-MM-dd HH:mm; equal instants and unparseable text both give false.
	 */
	public static boolean isDate1GreaterThanDate2(long pramTime,
			String sysSqlTime) {

		SimpleDateFormat sdf_sql = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		try {
			Date date2 = sdf_sql.parse(sysSqlTime);
			Log.i("DATE", pramTime + ":" + date2.getTime());
			long timeDelta = date2.getTime();
			return pramTime > timeDelta;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Shifts the HH:mm value time by date2 times f hours. Parsing HH:mm puts every time on the
	 * same epoch day, so they compare as times of day. A result past 23:59 returns "next"; a
	 * result still ahead of the current clock returns as HH:mm; otherwise "no". For example, 20:00
	 * with 2 and 3 gives "next", and 08:00 with 1 and 2 gives "10:00" at 09:30 but "no" at 11:00.
	 */
	public static String isDate1GreaterThanDate2(String time, int date2,
			int f) {
		Date nowDate2 = new Date();
		Date nowDate = new Date();
		Date nowDate3 = new Date();
		SimpleDateFormat sdf_sql = new SimpleDateFormat("HH:mm");
		SimpleDateFormat sdf_sql2 = new SimpleDateFormat("yyyy-MM-dd");
		try {
			nowDate2 = sdf_sql.parse(sdf_sql.format(System
					.currentTimeMillis()));
			long date = (long) date2 * f * 1000L * 60L * 60L;
			long date1 = sdf_sql.parse(time).getTime() + date;
			nowDate3 = sdf_sql2.parse(sdf_sql2.format(System
					.currentTimeMillis()));
			long date3 = nowDate3.getTime()
					+ sdf_sql.parse("23:59").getTime();
			System.out.println(date1 + ":" + date3);
			// nowDate3 is added on both sides and cancels out, so this compares the shifted time
			// with 23:59 alone; exactly 23:59 does not count as past it.
			if (date1 + nowDate3.getTime() > date3)
				return "next";
			if (date1 > nowDate2.getTime()) {
				return sdf_sql.format(date1);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return "no";
	}

	/**
	 * Adds date days as fixed 24-hour blocks, with negative values moving back; time must parse as
	 * yyyy-MM-dd.
	 */
	public static String addDate(String time, int date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date date1 = null;
		try {
			date1 = format.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		long time1 = date1.getTime() + (date * 1000L * 60L * 60L * 24L);
		return format.format(new Date(time1));
	}
	
	//给定的日期基础上，过一个月或 几个月的日期
	public static String getMonthAfter(Date date,int month){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		Calendar calendar = Calendar.getInstance();
	    calendar.setTime(date);
	    // Calendar.add clamps the day to the target month's length, so the 31st plus one month
	    // lands on the last day of a shorter month; negative month values go backward.
	    calendar.add(Calendar.MONTH, month);
	    return sdf.format(calendar.getTime());
	}
	
	/**
	 * A null or empty str returns null without parsing, and a null or empty format defaults to
	 * yyyy-MM-dd HH:mm:ss. Catching Exception also turns a malformed pattern into a null result.
	 */
	public static Date str2Date(String str, String format) {

		Date date = null;
		try {
			if (str != null && str.length() != 0) {
				if (format == null || format.length() == 0) {
					format = "yyyy-MM-dd HH:mm:ss";
				}

				SimpleDateFormat sf = new SimpleDateFormat(format);
				date = sf.parse(str);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * All date2Str overloads end in the Date, String version: a Calendar is unwrapped with
	 * getTime, a missing format becomes yyyy-MM-dd HH:mm:ss, and null input returns null.
	 */
	public static String date2Str(Calendar calendar) {
		return date2Str(calendar, null);
	}

	public static String date2Str(Calendar calendar, String format) {
		if (calendar == null)
			return null;
		return date2Str(calendar.getTime(), format);
	}

	public static String date2Str(Date date) {
		return date2Str(date, null);
	}

	public static String date2Str(Date date, String format) {

		String str = null;
		if (date == null)
			return str;

		if (format == null || format.length() == 0) {
			format = "yyyy-MM-dd HH:mm:ss";
		}
		SimpleDateFormat sf = new SimpleDateFormat(format);
		str = sf.format(date);
		return str;

	}

	/**
	 * On a parse failure the Date created before the try is kept, so the current time is returned.
	 */
	public static long getStringToDate(String string) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
		Date date = new Date();
		try {
			date = dateFormat.parse(string);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date.getTime();
	}

	/**
	 * Counts months from the year and month fields only, ignoring days, and returns the absolute
	 * value. November of one year to February of the next gives -9 + 12 = 3, and the 31st to the
	 * 1st of the next month counts as 1. Any failure returns -1.
	 */
	public static int getMonth(String date1, String date2) {
		int MonthSpace = 0;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
			Calendar c1 = Calendar.getInstance();
			Calendar c2 = Calendar.getInstance();
			c1.setTime(sdf.parse(date1));
			c2.setTime(sdf.parse(date2));
			int month = c2.get(Calendar.MONTH) - c1.get(Calendar.MONTH);
			int year = (c2.get(Calendar.YEAR) - c1.get(Calendar.YEAR)) * 12;
			MonthSpace = Math.abs(month + year);
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
		return MonthSpace;
	}

	public static String stampToDate(long time) {
		// 参数单位是毫秒
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
		return format.format(new Date(time));
	}
}
