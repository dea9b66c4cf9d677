/*
 * Turns hex-text responses from a Bluetooth battery connection into EventBus events and keeps the
 * measurement state of one test run in static fields shared by every caller. handleHexLogic takes
 * one space-separated frame, passes its third token to Utils_BlueTooth.removeCmd, and picks an
 * event type from the first header pattern the frame contains. Cell-value frames (24 and 25) are
 * decoded by cmd24Or25Result into static lists, an unloaded or a loaded set chosen by isLoad. A 24
 * frame only appends values, while a 25 frame also computes max, min and spread before posting the
 * next step. clean() resets most of this state between runs, and volt must be set before any 24 or
 * 25 frame arrives.
 */
package com.selrorix.battery.utils.ble;

import com.selrorix.battery.bean.eventtypes.ET_Battery;
import com.selrorix.battery.bean.eventtypes.ET_ResultLogic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Only static members, so callers use the class directly and every caller sees the same lists and
 * flags.
 */
public class BatteryResultHandle_V2 {
    /**
     * Holds unloaded cell values in arrival order, first from the 24 frame and then from the 25
     * frame; only clean() empties it. When volt is 60 or more, only the first 13 values land here
     * and the rest go to batteryInfo2.
     */
    public static List<Integer> batteryInfo = new ArrayList<>();
    public static List<Integer> batteryInfo2 = new ArrayList<>();
    /**
     * Highest and lowest entry of batteryInfo after a 25 frame; both keep their previous values (0
     * after clean()) when the list is empty.
     */
    public static int maxPercentVal ;
    public static int minPercentVal ;
    /**
     * Raw spread, maxPercentVal minus minPercentVal, never negative.
     */
    public static int valDiff ;
    /**
     * Spread of the two extremes after each is mapped through Utils_BlueTooth.checkPercent.
     */
    public static int delta_soc ;
    /**
     * Loaded counterparts of batteryInfo and batteryInfo2, filled in place of them while isLoad is
     * true.
     */
    public static List<Integer> loadBatteryInfo = new ArrayList<>();
    public static List<Integer> loadBatteryInfo2 = new ArrayList<>();
    public static List<Integer> temp = new ArrayList<>();
    public static List<Integer> temp2 = new ArrayList<>();
    public static List<Integer> loadTemp = new ArrayList<>();
    public static List<Integer> loadTemp2 = new ArrayList<>();
    /**
     * Text such as "48V": cmd24Or25Result parses it as a number after removing "V", and the 25
     * branch matches it with contains("36"), "48" or "60". A null or non-numeric value makes 24/25
     * handling throw.
     */
    public static String volt;
    public static String elec;
    public static int month;
    public static boolean secondScan = false;//首数：0 ，次数：1
    public static boolean firstCheckFlag = false;
    public static boolean secondCheckFlag = false;
    public static boolean loadSecondScan = false;//首数：0 ，次数：1
    public static boolean loadFirstCheckFlag = false;
    public static boolean loadSecondCheckFlag = false;
    /**
     * Chooses which list set 24 and 25 frames fill and which branch of the 25 handling runs.
     */
    public static boolean isLoad = false;
    public static int times51 = 0;
    /**
     * Counts 49 responses; clean() does not reset it, so it keeps growing across runs.
     */
    public static int badCount49 = 0;
    /**
     * Counts 98 responses since the last clean() and picks which 98 event type is posted.
     */
    public static int count98 = 0;
    public static boolean isOpenLoad = false;
    public static boolean isHighStemp = false;
    public static boolean isEmptyError = false;
    public static int maxLoadVal;
    public static int minLoadVal;
    public static int loadValDiff;
    public static int load_delta_soc;
    public static boolean startPoll24 = false;
    public static boolean loadStartPoll24 = false;
    /**
     * Percent values of maxPercentVal and minPercentVal, set only in the unloaded 25 branch and
     * not reset by clean().
     */
    public static int max_soc;
    public static int min_soc;
    public static boolean isMonth = false;//是否是月结电池

    public static boolean firstCheckCompleteByV60 = false;
    public static boolean secondCheckCompleteByV60 = false;


    /**
     * Puts counters, extremes, lists and flags back to their start values before a new run. volt,
     * elec, month, isMonth, badCount49, max_soc, min_soc and both V60 flags are left as they are.
     */
    public static void clean() {
        count98 = 0;
        maxLoadVal = 0;
        minLoadVal = 0;
        loadValDiff = 0;
        load_delta_soc = 0;
        startPoll24 = false;
        loadStartPoll24 = false;
        maxPercentVal = 0;
        minPercentVal = 0;
        valDiff = 0;
        delta_soc = 0;
        batteryInfo.clear();
        batteryInfo2.clear();
        loadBatteryInfo.clear();
        loadBatteryInfo2.clear();
        temp.clear();
        temp2.clear();
        loadTemp.clear();
        loadTemp2.clear();
        secondScan = false;
        firstCheckFlag = false;
        secondCheckFlag = false;
        loadSecondScan = false;
        loadFirstCheckFlag = false;
        loadSecondCheckFlag = false;
        isLoad = false;
        times51 = 0;
        isOpenLoad = false;
        isHighStemp = false;
        isEmptyError = false;

    }

    public static void handleHexLogic(String hex) {
        // Lower-casing lets the lower-case patterns below match frames in either case.
        String trim = hex.toLowerCase().trim();
        // A frame with fewer than three space-separated tokens makes split[2] throw before any
        // branch runs.
        String[] split = trim.split(" ");
        Utils_BlueTooth.removeCmd(split[2]);
        // Each test looks for its pattern anywhere in the frame, and the first branch that
        // matches, in this order, wins. The "3a 16" and "3a 17" forms of a command always lead to
        // the same event.
        if (trim.contains("3a 16 2a") || trim.contains("3a 17 2a")) {

            ET_Battery etBattery = new ET_Battery(ET_Battery.TASK_HANDLE_CMD_2A);
            etBattery.cmdRespone = trim;
            EventBus.getDefault().post(etBattery);

        }
        else if (trim.contains("3a 16 f1") || trim.contains("3a 17 f1")) {
            ET_Battery et_battery = new ET_Battery(ET_Battery.TASK_HANDLE_CMD_F1);
            et_battery.cmdRespone = trim;
            EventBus.getDefault().post(et_battery);
        }
        else if (trim.contains("3a 16 01") || trim.contains("3a 17 01")) {
            ET_Battery et_battery = new ET_Battery(ET_Battery.TASK_HANDLE_CMD_01);
            et_battery.cmdRespone = trim;
            EventBus.getDefault().post(et_battery);
        }
        else if (trim.contains("3a 16 02") || trim.contains("3a 17 02")) {
            ET_Battery et_battery = new ET_Battery(ET_Battery.TASK_HANDLE_CMD_02);
            et_battery.cmdRespone = trim;
            EventBus.getDefault().post(et_battery);
        }
        else if (trim.contains("3a 16 03") || trim.contains("3a 17 03")) {
            ET_Battery et_battery = new ET_Battery(ET_Battery.TASK_HANDLE_CMD_03);
            et_battery.cmdRespone = trim;
            EventBus.getDefault().post(et_battery);
        }
        else if (trim.contains("3a 16 ff") || trim.contains("3a 17 ff")) {
            ET_Battery et_battery = new ET_Battery(ET_Battery.TASK_HANDLE_CMD_FF);
            et_battery.cmdRespone = trim;
            EventBus.getDefault().post(et_battery);
        }
        else if (trim.contains("3a 16 22") || trim.contains("3a 17 22")) {
            ET_Battery etBattery = new ET_Battery(ET_Battery.TASK_HANDLE_CMD_22);
            etBattery.cmdRespone = trim;
            EventBus.getDefault().post(etBattery);
        }
        else if (trim.contains("3a 16 20") || trim.contains("3a 17 20")) {
            ET_Battery etBattery = new ET_Battery(ET_Battery.TASK_HANDLE_CMD_20);
            etBattery.cmdRespone = trim;
            EventBus.getDefault().post(etBattery);
        }
        else if (trim.contains("3a 16 7e") || trim.contains("3a 17 7e")) {
            ET_Battery etBattery = new ET_Battery(ET_Battery.TASK_HANDLE_CMD_7E);
            etBattery.cmdRespone = trim;
            EventBus.getDefault().post(etBattery);
        }
        else if (trim.contains("3a 16 08") ||trim.contains("3a 17 08")) {
            ET_Battery etBattery = new ET_Battery(ET_Battery.TASK_HANDLE_CMD_08);
            etBattery.cmdRespone = trim;
            EventBus.getDefault().post(etBattery);
        }
        else if (trim.contains("3a 16 09") ||trim.contains("3a 17 09")) {
            ET_Battery etBattery = new ET_Battery(ET_Battery.TASK_HANDLE_CMD_09);
            etBattery.cmdRespone = trim;
            EventBus.getDefault().post(etBattery);
        }
        else if (trim.contains("3a 16 0a") ||trim.contains("3a 17 0a")) {
            ET_Battery etBattery = new ET_Battery(ET_Battery.TASK_HANDLE_CMD_0A);
            etBattery.cmdRespone = trim;
            EventBus.getDefault().post(etBattery);
        } else if (trim.contains("3a 16 0d") ||trim.contains("3a 17 0d")) {
            ET_Battery etBattery = new ET_Battery(ET_Battery.TASK_HANDLE_CMD_0D);
            etBattery.cmdRespone = trim;
            EventBus.getDefault().post(etBattery);
        }
        else if (trim.contains("3a 16 98") || trim.contains("3a 17 98")){
            ET_Battery etBattery ;
            // The first 98 response after clean() posts 98_00, the second 98_01, and every later
            // one 98_02.
            switch (count98){
                case 0:
                    etBattery = new ET_Battery(ET_Battery.TASK_HANDLE_CMD_98_00);
                    break;
                case 1:
                    etBattery = new ET_Battery(ET_Battery.TASK_HANDLE_CMD_98_01);
                    break;
                default:
                    etBattery = new ET_Battery(ET_Battery.TASK_HANDLE_CMD_98_02);
            }
            etBattery.cmdRespone = trim;
            EventBus.getDefault().post(etBattery);
            // Counted after posting, so the next 98 response picks the next case.
            count98++;
        }
        else if (trim.contains("3a 16 99") || trim.contains("3a 17 99")){
            ET_Battery etBattery = new ET_Battery(ET_Battery.TASK_HANDLE_CMD_99);
            etBattery.cmdRespone = trim;
            EventBus.getDefault().post(etBattery);
        }
        else if (trim.contains("3a 16 21") ||trim.contains("3a 17 21")) {
            ET_Battery etBattery = new ET_Battery(ET_Battery.TASK_HANDLE_CMD_21);
            etBattery.cmdRespone = trim;
            EventBus.getDefault().post(etBattery);
        }
        else if (trim.contains("3a 16 49") ||trim.contains("3a 17 49")) {
            ET_Battery etBattery;
            // Only the first 49 response while badCount49 is 0 maps to 49_06; every later one maps
            // to 49_05.
            if (badCount49 == 0){
                etBattery = new ET_Battery(ET_Battery.TASK_HANDLE_CMD_49_06);
            }else {
                etBattery = new ET_Battery(ET_Battery.TASK_HANDLE_CMD_49_05);
            }
            etBattery.cmdRespone = trim;
            EventBus.getDefault().post(etBattery);
            badCount49++;
        }
        else if (trim.contains("3a 16 0f") ||trim.contains("3a 17 0f")) {
            ET_Battery etBattery = new ET_Battery(ET_Battery.TASK_HANDLE_CMD_0F);
            etBattery.cmdRespone = trim;
            EventBus.getDefault().post(etBattery);
        }
        else if (trim.contains("3a 16 10") ||trim.contains("3a 17 10")) {
            ET_Battery etBattery = new ET_Battery(ET_Battery.TASK_HANDLE_CMD_10);
            etBattery.cmdRespone = trim;
            EventBus.getDefault().post(etBattery);
        }
        else if (trim.contains("3a 16 17") ||trim.contains("3a 17 17")) {
            ET_Battery etBattery = new ET_Battery(ET_Battery.TASK_HANDLE_CMD_17);
            etBattery.cmdRespone = trim;
            EventBus.getDefault().post(etBattery);
        }
        else if (trim.contains("3a 16 18") ||trim.contains("3a 17 18")) {
            ET_Battery etBattery = new ET_Battery(ET_Battery.TASK_HANDLE_CMD_18);
            etBattery.cmdRespone = trim;
            EventBus.getDefault().post(etBattery);
        }
        else if (trim.contains("3a 16 19") ||trim.contains("3a 17 19")) {
            ET_Battery etBattery = new ET_Battery(ET_Battery.TASK_HANDLE_CMD_19);
            etBattery.cmdRespone = trim;
            EventBus.getDefault().post(etBattery);
        }
        else if (trim.contains("3a 16 47") ||trim.contains("3a 17 47")) {
            ET_Battery etBattery = new ET_Battery(ET_Battery.TASK_HANDLE_CMD_47);
            etBattery.cmdRespone = trim;
            EventBus.getDefault().post(etBattery);
        }
        else if (trim.contains("3a 16 48") ||trim.contains("3a 17 48")) {
            ET_Battery etBattery = new ET_Battery(ET_Battery.TASK_HANDLE_CMD_48);
            etBattery.cmdRespone = trim;
            EventBus.getDefault().post(etBattery);
        }
        else if (trim.contains("3a 16 0c") ||trim.contains("3a 17 0c")) {
            ET_Battery etBattery = new ET_Battery(ET_Battery.TASK_HANDLE_CMD_0C);
            etBattery.cmdRespone = trim;
            EventBus.getDefault().post(etBattery);
        }
        else if (trim.contains("3a 16 7f") ||trim.contains("3a 17 7f")) {
            ET_Battery etBattery = new ET_Battery(ET_Battery.TASK_HANDLE_CMD_7F);
            etBattery.cmdRespone = trim;
            EventBus.getDefault().post(etBattery);
        }else if (trim.contains("3a 01 51")){
            ET_Battery etBattery = new ET_Battery(ET_Battery.TASK_HANDLE_CMD_51);
            etBattery.cmdRespone = trim;
            EventBus.getDefault().post(etBattery);
        }
        else if  (trim.contains("3a 01 43")){
            ET_Battery etBattery = new ET_Battery(ET_Battery.TASK_HANDLE_CMD_43);
            etBattery.cmdRespone = trim;
            EventBus.getDefault().post(etBattery);
        }
        else if  (trim.contains("3a 01 50")){
            ET_Battery etBattery = new ET_Battery(ET_Battery.TASK_HANDLE_CMD_50);
            etBattery.cmdRespone = trim;
            EventBus.getDefault().post(etBattery);
        }else if (trim.contains("3a 01 23 01") || trim.contains("3a 16 23") || trim.contains("3a 17 23")) {
            ET_Battery battery = new ET_Battery(ET_Battery.BATTERY_CONNECT);
            // The "3a 01" form counts as connected only when the frame starts with "3a 01 23 01
            // 01". The 16/17 forms count as connected wherever they appear.
            if (trim.startsWith("3a 01 23 01 01")||trim.contains("3a 16 23") || trim.contains("3a 17 23")) {
                battery.connect = true;
                EventBus.getDefault().post(battery);
            } else {
                battery.connect = false;
                EventBus.getDefault().post(battery);
            }
            // The 16/17 forms set both Utils_BlueTooth smart flags and the "3a 01" form clears
            // them; the 25 branch later checks smart to choose its next event.
            if (trim.contains("3a 17 23") || trim.contains("3a 16 23")){
                Utils_BlueTooth.smart = true;
                Utils_BlueTooth.smartCmdCorrect = true;
            }else {
                Utils_BlueTooth.smart = false;
                Utils_BlueTooth.smartCmdCorrect = false;
            }
            ET_Battery etBattery = new ET_Battery(ET_Battery.TASK_HANDLE_CMD_23);
            etBattery.cmdRespone = trim;
            EventBus.getDefault().post(etBattery);
        }
        //24或25电压数据处理
        else if (trim.contains("3a 01 24") || trim.contains("3a 16 24") || trim.contains("3a 17 24")) {
            // Dropping "02 00 00 00 00" and then "0d 0a" before splitting leaves the header at
            // tokens 0–3 and the data from token 4 on. cmd keeps "0d 0a" and is used only for the
            // header checks in cmd24Or25Result.
            String cmd = trim.replace("02 00 00 00 00", "").trim();
            String s = cmd.replace("0d 0a", "");
            String[] split2 = s.split(" ");
            // Token 3 is a hex byte count, and the loop reads one two-byte value per step. For
            // example, "08" gives i = 0, 2, 4, 6, so four values are read from tokens 4–11.
            int len = Integer.parseInt(split2[3], 16);
            for (int i = 0; i < len; i += 2) {
                if (!isLoad) {
                    cmd24Or25Result(cmd, split2, i, batteryInfo,batteryInfo2);
                } else {
                    cmd24Or25Result(cmd, split2, i, loadBatteryInfo,loadBatteryInfo2);
                }
            }
            // No statistics are computed here, because the 25 frame appends to the same lists and
            // the summary waits for it.
            EventBus.getDefault().post(new ET_ResultLogic(ET_ResultLogic.TASK_HANDLE_CMD_25));

        } else if (trim.contains("3a 01 25") || trim.contains("3a 16 25") || trim.contains("3a 17 25")) {
            String cmd = trim.replace("02 00 00 00 00", "").trim();
            String s1 = cmd.replace("0d 0a", "");
            String[] split3 = s1.split(" ");
            int len = Integer.parseInt(split3[3], 16);
            if (!isLoad) {
                for (int i = 0; i < len; i += 2) {
                    cmd24Or25Result(cmd,split3,i,batteryInfo,batteryInfo2);
                }
                // Keeps the first 10 values by dropping positions 10, 11 and 12, as many of them as
                // the list holds.
                if (volt.contains("36") && batteryInfo.size() > 10) {
                    batteryInfo.subList(10, Math.min(13, batteryInfo.size())).clear();
                }
                // At 48V every value went to batteryInfo, because 48 is below 60, so this keeps
                // only the first 13.
                if (volt.contains("48")) {
                    while (batteryInfo.size() > 13) {
                        batteryInfo.remove(13);
                    }
                }
                // At 60V or more, cmd24Or25Result already sends everything after the 13th value to
                // batteryInfo2.
                if (volt.contains("60")) {
                    while (batteryInfo.size() > 16) {
                        batteryInfo.remove(16);
                    }
                }
                // Sorting a copy leaves batteryInfo in arrival order. Example: [3310, 3290, 3350]
                // sorts to [3290, 3310, 3350], giving max 3350, min 3290 and valDiff 60.
                List<Integer> percentInfo = new ArrayList<>();

                for (int i = 0; i < batteryInfo.size(); i++) {
                    percentInfo.add(batteryInfo.get(i));

                }
                Collections.sort(percentInfo);
                if (percentInfo.size() > 0) {
                    maxPercentVal = percentInfo.get(percentInfo.size() - 1);
                    minPercentVal = percentInfo.get(0);
                }
                max_soc = Utils_BlueTooth.checkPercent(maxPercentVal);
                min_soc = Utils_BlueTooth.checkPercent(minPercentVal);
                valDiff = Math.abs(maxPercentVal - minPercentVal);
                delta_soc = Math.abs(Utils_BlueTooth.checkPercent(maxPercentVal) - Utils_BlueTooth.checkPercent(minPercentVal));

                // Smart packs go on to the 08 step; other packs first run
                // Utils_BlueTooth.initFullSoc and then post the 51 step.
                if (Utils_BlueTooth.smart){
                    EventBus.getDefault().post(new ET_ResultLogic(ET_ResultLogic.TASK_HANDLE_CMD_08));
                }else {
                    Utils_BlueTooth.initFullSoc();
                    EventBus.getDefault().post(new ET_ResultLogic(ET_ResultLogic.TASK_HANDLE_CMD_51));
                }

            } else {
                for (int i = 0; i < len; i += 2) {
                    cmd24Or25Result(cmd,split3,i,loadBatteryInfo,loadBatteryInfo2);
                }
                // The same trimming as in the unloaded branch, this time on the loaded list. With
                // 15 values, positions 10–12 are removed and 12 values remain.
                if (volt.contains("36") && loadBatteryInfo.size() > 10) {
                    loadBatteryInfo.subList(10, Math.min(13, loadBatteryInfo.size())).clear();
                }
                if (volt.contains("48")) {
                    while (loadBatteryInfo.size() > 13) {
                        loadBatteryInfo.remove(13);
                    }
                }
                if (volt.contains("60")) {
                    while (loadBatteryInfo.size() > 16) {
                        loadBatteryInfo.remove(16);
                    }
                }
                List<Integer> percentInfo = new ArrayList<>();

                for (int i = 0; i < loadBatteryInfo.size(); i++) {
                    percentInfo.add(loadBatteryInfo.get(i));

                }
                Collections.sort(percentInfo);
                if (percentInfo.size() > 0){
                    maxLoadVal = percentInfo.get(percentInfo.size() - 1);
                    minLoadVal = percentInfo.get(0);
                }

                // The loaded branch sets only the spreads and does not touch max_soc or min_soc.
                loadValDiff = Math.abs(maxLoadVal - minLoadVal);
                load_delta_soc = Math.abs(Utils_BlueTooth.checkPercent(maxLoadVal) - Utils_BlueTooth.checkPercent(minLoadVal));

                if (Utils_BlueTooth.smart){
                    EventBus.getDefault().post(new ET_ResultLogic(ET_ResultLogic.TASK_HANDLE_CMD_08));
                }else {
                    // Non-smart packs end loaded handling with the old-style result event instead
                    // of a further command step.
                    ET_Battery etBattery = new ET_Battery(ET_Battery.HANDLE_BATTERY_RESULT_OLD);
                    EventBus.getDefault().post(etBattery);
                }
            }
        }


    }

    /**
     * Reads one two-byte value from tokens i+4 and i+5 and appends it to list1, or to list2 once
     * list1 is full. Callers must keep i+5 inside split2, or it throws
     * ArrayIndexOutOfBoundsException.
     */
    protected static void cmd24Or25Result(String cmd, String[] split2, int i, List<Integer> list1, List<Integer> list2) {
        String tmp;

        // The 16/17 frames put the low byte first and "3a 01" frames the high byte first. For
        // example, tokens "10 0d" read as 0x0d10 = 3344 in the first case and 0x100d = 4109 in the
        // second.
        if (cmd.contains("3a 16 24") || cmd.contains("3a 16 25") || cmd.contains("3a 17 24") || cmd.contains("3a 17 25")) {
            tmp = split2[i + 5] + split2[i + 4];
        } else {
            tmp = split2[i + 4] + split2[i + 5];
        }
        // At most four hex digits, so the value is 0–65535 and fits the int cast.
        long b = Integer.parseInt(tmp, 16);
        // Below 60 every value goes to list1. From 60 up, list1 stops at 13 entries and every
        // later value goes to list2.
        if (Integer.valueOf(volt.replace("V", "")) < 60) {
            list1.add(Integer.valueOf((int) b));
        } else {
            if (list1.size() == 13) {
                list2.add(Integer.valueOf((int) b));
            } else {
                list1.add(Integer.valueOf((int) b));
            }
        }
    }

    /**
     * Removes each of these fixed lower-cased byte sequences wherever it appears and trims the
     * result. Input must already be lower case, as handleHexLogic makes it, or nothing matches.
     */
    protected static String  replaceEasyEms(String trim){
        return trim
                .replace("3A 16 08 01 00 1F 00".toLowerCase(), "")
                .replace("3A 16 09 01 00 20 00".toLowerCase(), "")
                .replace("3A 16 10 01 00 27 00".toLowerCase(), "")
                .replace("3A 16 17 01 00 2E 00".toLowerCase(), "")
                .replace("3A 16 47 01 00 5E 00".toLowerCase(), "")
                .replace("3A 16 48 01 00 5F 00".toLowerCase(), "")
                .replace("3A 16 0A 01 00 21 00".toLowerCase(), "")
                .replace("3A 16 0F 01 00 26 00".toLowerCase(), "")
                .replace("3A 16 0C 01 00 23 00".toLowerCase(), "")
                .replace("3A 16 7F 01 00 96 00".toLowerCase(), "")
                .replace("3a 16 25 01 0b 47 00".toLowerCase(), "")
                .replace("3a 16 24 01 0b 46 00".toLowerCase(), "")
                .replace("3A 16 23 00 39 00".toLowerCase(), "")
                .trim();
    }
}
