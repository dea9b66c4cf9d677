/*
 * Parses battery replies into shared static state that builds up over several frames. A 3a 01 23
 * 01 frame reports connection, a 3a 01 24 frame adds cell values and requests the next block, and
 * the 3a 01 25 reply adds the rest and computes the max, min, spread and SOC gap before posting a
 * result event. Packs of 60 V and up need two full 24/25 rounds, tracked by the two V60 flags.
 * clean() must run between readings, because the lists are never emptied on the normal path.
 */
package com.selrorix.battery.utils.ble;

import android.util.Log;

import com.selrorix.battery.bean.eventtypes.ET_Battery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BatteryResultHandle_V1 {
    /**
     * For 60 V and above, batteryInfo stops at 13 values and every later value goes to
     * batteryInfo2.
     */
    public static List<Integer> batteryInfo = new ArrayList<>();
    public static List<Integer> batteryInfo2 = new ArrayList<>();
    public static List<Integer> temp = new ArrayList<>();
    public static List<Integer> temp2 = new ArrayList<>();
    public static int maxPercentVal = 0;
    public static int minPercentVal = 0;
    public static int valDiff = 0;
    public static int delta_soc = 0;
    public static boolean isMonth = false;
    /**
     * volt must hold a number with an optional "V" suffix, such as "48V", before any 24 or 25
     * frame arrives, because both branches parse it with Integer.valueOf.
     */
    public static String volt, elec;
    public static int month = 0;
    public static int loadValDiff = 0;   //带载测试的压差和soc
    public static boolean secondScan = false;
    public static boolean firstCheckFlag = false;
    public static boolean secondCheckFlag = false;
    public static boolean startPoll24 = false;//扫描电池24是开始还是结束
    //标记是否是60v第一次检测/第二次检测
    public static boolean firstCheckCompleteByV60 = false;
    public static boolean secondCheckCompleteByV60 = false;

    /**
     * Resets one reading's cells and statistics. The V60 flags, volt, elec, month and isMonth are
     * left unchanged.
     */
    public static void clean(){
        startPoll24 = false;
        maxPercentVal = 0;
        minPercentVal = 0;
        loadValDiff = 0;
        valDiff = 0;
        delta_soc = 0;
        batteryInfo.clear();
        batteryInfo2.clear();
        temp.clear();
        temp2.clear();
        secondScan = false;
        firstCheckFlag = false;
        secondCheckFlag = false;
    }

    public static void handleHexLogic(String result) {  //3A 01 23 01 01
        String hex_data = result.toLowerCase().trim();
        if (hex_data.contains("3a 01 23 01")) {//判断接入
            ET_Battery et_battery = new ET_Battery(ET_Battery.BATTERY_CONNECT);
            // Only a frame starting exactly "3a 01 23 01 01" counts as connected, and any other
            // frame containing the pattern posts connect = false.
            if (hex_data.startsWith("3a 01 23 01 01")) {
                et_battery.connect = true;
                EventBus.getDefault().post(et_battery);
            } else {
                et_battery.connect = false;
                EventBus.getDefault().post(et_battery);
            }
        } else if(hex_data.contains("3a 01 24")) {
            hex_data = hex_data.replace("0d 0a", "");
            String[] str = hex_data.split(" ");
            // str[3] is the payload length in bytes, and each cell is two bytes, big-endian. For
            // example, "3a 01 24 04 0c e4 0c f0" gives length 4 and the values 0x0ce4 = 3300 and
            // 0x0cf0 = 3312.
            int cmdLength = Integer.parseInt(str[3], 16);
            for (int i = 0; i < cmdLength; i = i + 2) {
                String volteSoc = str[i + 4] + str[i + 5];
                if (Integer.valueOf(volt.replace("V", "")) < 60) {
                    batteryInfo.add(Integer.parseInt(volteSoc, 16));
                } else {
                    if(batteryInfo.size()==13) {
                        batteryInfo2.add(Integer.parseInt(volteSoc, 16));
                    }else{
                        batteryInfo.add(Integer.parseInt(volteSoc, 16));
                    }
                }
            }
            //V60判断是否连接电池
            if(volt.contains("60")){
                // Raw values below 50 in the first two cells (under 0.05 after dividing by 1000)
                // mean no pack is attached, so the button is reset and the V60 sequence restarts.
                if(batteryInfo.size()>0&&(batteryInfo.get(0)/1000.0f<0.05)&&(batteryInfo.get(1)/1000.0f<0.05)){
                    ET_Battery battery = new ET_Battery(ET_Battery.CHECK_BTN_RESET);
                    EventBus.getDefault().post(battery);
                    batteryInfo.clear();batteryInfo2.clear();
                    firstCheckCompleteByV60 = false;
                    secondCheckCompleteByV60 = false;
                    return;
                }else if(batteryInfo2.size()>0&&(batteryInfo2.get(0)/1000.0f>0.05)&&(batteryInfo2.get(1)/1000.0f>0.05)){//第一次判断结束
                    ET_Battery battery = new ET_Battery(ET_Battery.CHECK_BTN_TEXT_CHANGE);
                    EventBus.getDefault().post(battery);
                    batteryInfo2.clear();
                    secondCheckCompleteByV60 = false;
                    return;
                }
            }
            // The reply to this request arrives as the 3a 01 25 frame handled below.
            Utils_BlueTooth.queryBattery8_25();
        } else if (hex_data.contains("3a 01 25")) {
            hex_data = hex_data.replace("0d 0a", "");
            String[] str = hex_data.split(" ");
            Log.i("v60","-----0----");
            int cmdLength = Integer.parseInt(str[3], 16);
            for (int i = 0; i < cmdLength; i = i + 2) {
                String volteSoc = str[i + 4] + str[i + 5];
                if (Integer.valueOf(volt.replace("V", "")) < 60) {
                    batteryInfo.add(Integer.parseInt(volteSoc, 16));
                } else {
                    if(batteryInfo.size()==13) {//13是60v不是12*4
                        batteryInfo2.add(Integer.parseInt(volteSoc, 16));
                    }else{
                        batteryInfo.add(Integer.parseInt(volteSoc, 16));
                    }
                }
            }
            Log.i("v60","------2------"+batteryInfo.size()+","+batteryInfo2.size());
            // Below 60 V, the reading completes with this single 25 frame.
            if (Integer.valueOf(volt.replace("V", "")) < 60) {
                //过滤36V传回来的无用数据
                if (volt.contains("36") && batteryInfo.size() > 10) {
                    // Drops the original entries 10, 11 and 12, as many of them as the list holds.
                    batteryInfo.subList(10, Math.min(13, batteryInfo.size())).clear();
                }
                //过滤48V传回来的无用数据
                if (volt.contains("48")) {
                    while (batteryInfo.size() > 13) {
                        batteryInfo.remove(13);
                    }
                }
                // Reversing changes batteryInfo itself for later readers, while the max and min
                // come from the separate sorted copy.
                Collections.reverse(batteryInfo);
                List<Integer> batteryListDesc = new ArrayList<>();
                for (int i = 0; i < batteryInfo.size(); i++) {
                    batteryListDesc.add(batteryInfo.get(i));
                }
                Collections.sort(batteryListDesc);
                //计算soc 和压差值
                if (batteryListDesc.size() > 0) {
                    maxPercentVal = batteryListDesc.get(batteryListDesc.size() - 1);
                    minPercentVal = batteryListDesc.get(0);
                }
                // Example: max 3350 and min 3300 give valDiff = 50, and delta_soc is the gap
                // between their checkPercent values. An empty list reuses the previous max and
                // min.
                valDiff = Math.abs(maxPercentVal - minPercentVal);
                delta_soc = Math.abs(Utils_BlueTooth.checkPercent(maxPercentVal) - Utils_BlueTooth.checkPercent(minPercentVal));

                ET_Battery et_battery = new ET_Battery(ET_Battery.HANDLE_BATTERY_RESULT_OLD);
                EventBus.getDefault().post(et_battery);
            }else{//60V整理

                Log.i("v60","-------3-------"+batteryInfo2.size());
                // temp is not cleared here, so a repeat pass without clean() appends to the
                // earlier merge. Also, a volt without "60", such as "72V", gets no substitute
                // cells.
                if(batteryInfo2.size()>=13){//如果第二次读取的电池数组大于正常值合并结果
                    if(volt.contains("60")) {//第四个模块只有12个电芯，使用第2-4个电芯电压代替
                        temp.add(batteryInfo2.get(2));
                        temp.add(batteryInfo2.get(3));
                        temp.add(batteryInfo2.get(4));
                    }
                    for (int i = 0; i < batteryInfo.size(); i++) {
                        temp.add(batteryInfo.get(i));
                    }
                    //保留未排序的完整电芯数组
                    temp2.addAll(temp);
                    //计算soc 和压差值
                    Collections.sort(temp);
                    if (temp.size() > 0) {
                        maxPercentVal = temp.get(temp.size() - 1);
                        minPercentVal = temp.get(0);
                    }
                    valDiff = Math.abs(maxPercentVal - minPercentVal);
                    delta_soc = Math.abs(Utils_BlueTooth.checkPercent(maxPercentVal) - Utils_BlueTooth.checkPercent(minPercentVal));
                }
                //首次读取成功
                if(!firstCheckCompleteByV60) {
                    firstCheckCompleteByV60 = true;
                    ET_Battery et_battery = new ET_Battery(ET_Battery.CHECK_BTN_TEXT_CHANGE);
                    EventBus.getDefault().post(et_battery);
                }else if(!secondCheckCompleteByV60){//第二次读取
                    secondCheckCompleteByV60 = true;
                    ET_Battery et_battery = new ET_Battery(ET_Battery.HANDLE_BATTERY_RESULT_OLD);
                    EventBus.getDefault().post(et_battery);
                }
            }
        }
    }
}
