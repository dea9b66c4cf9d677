/*
 * String helpers that build URL query strings and give compact display forms for counts and
 * durations.
 */
package com.selrorix.battery.utils;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * 字符串处理工具类
 */
public class Utils_String {

    /**
     * 字符串拼接
     */
    public static String appendHttpUrlParams(String urlStr,String httpStr){
        // Any "?" already present means a query exists, so "a?x=1" with "y=2" becomes "a?x=1&y=2",
        // and "a" becomes "a?y=2".
        if(urlStr.contains("?")){
            return urlStr + "&"+httpStr;
        }else{
            return urlStr + "?"+httpStr;
        }
    }

    public static String convertLiveNumToSpecialStr(long nums){
        if (nums >= 10000) {
            // 12345 becomes 1.2345, which rounds half-up to "1.2万", and 10000 gives "1.0万".
            return (BigDecimal.valueOf(nums / 10000.0).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue() + "万");
        } else {
            return String.valueOf(nums);
        }
    }

    public static String convertLiveTimeSepcialStr(int second) {
        // 3725 seconds gives 1, 2 and 5, shown as "01:02:05". 65 seconds has no hours and shows as
        // "01:05".
        int hh = second / 3600;
        int mm = second % 3600 / 60;
        int ss = second % 60;
        String strTemp;
        if (0 == hh) {
            strTemp = String.format(Locale.CANADA,"%02d:%02d", mm, ss);
        } else {
            strTemp = String.format(Locale.CANADA,"%02d:%02d:%02d", hh,
                    mm, ss);
        }
        return strTemp;
    }
}
