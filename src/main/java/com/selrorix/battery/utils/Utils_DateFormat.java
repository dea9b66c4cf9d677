package com.selrorix.battery.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式化工具。与 DateFormat 相同的功能直接调用 DateFormat。
 */
public class Utils_DateFormat {

    public static final String YYYYMM = "yyyy年MM月";
    public static final String YYYYMMDD = "yyyy-MM-dd";
    public static final String YYYYMMDD_4 = "yyyy年MM月dd日";
    /**
     * 服务器返回的时间格式，如 2020-05-06 12:30:00
     */
    public static final String YYYYMMDDHHMMSS_2 = "yyyy-MM-dd HH:mm:ss";

    /**
     * 按 pattern 格式化日期，date 为 null 时返回 null
     */
    public static String dateFormat(Date date, String pattern) {
        return DateFormat.date2Str(date, pattern);
    }

    /**
     * 按 pattern 解析时间文字再按 pattern 输出。解析只读到 pattern 覆盖的部分，
     * 所以 "2020-05-06 12:30:00" 用 YYYYMMDD 得到 "2020-05-06"。
     *
     * @throws ParseException 文字开头不符合 pattern
     */
    public static String dateFormat(String time, String pattern) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(format.parse(time));
    }

    /**
     * 按 pattern 解析为日期，空文字或解析失败返回 null
     */
    public static Date formatDate(String time, String pattern) {
        return DateFormat.str2Date(time, pattern);
    }

    /**
     * true 为 "yyyy-MM-dd HH:mm"（24小时制），false 为 "yyyy-MM-dd hh:mm"
     */
    public static String timeFormat(Date date, boolean f) {
        return DateFormat.timeFormat(date, f);
    }

    /**
     * 两个 timeFormat(.., true) 格式的时间，date1 晚于 date2 时返回 true；任一无法解析返回 false
     */
    public static boolean isStrDate1GreaterThanDate2(String date1, String date2) {
        Date d1 = DateFormat.str2Date(date1, "yyyy-MM-dd HH:mm");
        return d1 != null && DateFormat.isDate1GreaterThanDate2(d1.getTime(), date2);
    }
}
