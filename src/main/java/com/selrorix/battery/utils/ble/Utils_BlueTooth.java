/*
 * Builds hex-text command frames for a battery, writes them as bytes to a shared BLE GATT
 * characteristic, counts every send, and decodes a few reply fields. Each query helper passes a
 * fixed or computed frame to sendCmd, or to sendH1_485Cmd for the frames built by the setQueryCmd
 * helpers. Either one raises a per-frame counter in cmdMap or cmd485Map, posts an event, and
 * writes through writeCmd only when both mBLE and gattCharacteristic_char are set. queryCmd then
 * resends the oldest frame still under its retry limit, or steps to the next frame in cmdList or
 * cmdUpdateList, so getInstance must run first to fill those lists. All state is static and
 * shared; onDestroy resets the session flags and the connection fields but keeps the counters.
 */
package com.selrorix.battery.utils.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.selrorix.battery.application.BtApplication;
import com.selrorix.battery.bean.eventtypes.ET_Battery;
import com.selrorix.battery.bean.eventtypes.ET_ResultLogic;
import com.selrorix.battery.utils.BatteryCheckUtils;
import com.selrorix.battery.utils.ConstantUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Utils_BlueTooth {

    /**
     * Compared case-insensitively against the device name in generSoftNo once the id prefix has
     * matched nothing.
     */
    public static final String DEVICE_NAME_A380 = "A380";
    public static final String DEVICE_NAME_LIKE = "PHYLION";

    /**
     * Software numbers that generSoftNo can return, chosen by id prefix, voltage, device name, num
     * and device id.
     */
    public static final String SOFT_NO_1 = "A050100050";
    public static final String SOFT_NO_2 = "A050200035";
    public static final String SOFT_NO_3 = "A050100054";
    public static final String SOFT_NO_4 = "A050200037";
    public static final String SOFT_NO_5 = "A050100037";
    public static final String SOFT_NO_6 = "A050100015";
    public static final String SOFT_NO_6_2 = "A050100061";
    public static final String SOFT_NO_7 = "A050100014";
    public static final String SOFT_NO_8 = "A070100002";


    /**
     * 根据电池id、电压、设备名称等生成软件编号
     */
    public static String generSoftNo(String id, int vol, String name, int num, String deviceId) {
        // Result is null for an empty id, for an unmatched id prefix with an empty name, and for
        // name cases that match no rule. The id must be at least four characters long, because
        // substring(2, 4) throws otherwise.
        String no = null;
        if (TextUtils.isEmpty(id)) {
            return no;
        } else {

            // The characters at index 2 and 3 choose the number regardless of case; for example an
            // id "01a3..." with vol 120 gives SOFT_NO_1, and with vol 150 or more gives SOFT_NO_2.
            String substring = id.substring(2, 4).toUpperCase();
            if (substring.equals("A3")) {
                if (vol < 150) {
                    no = SOFT_NO_1;
                } else {
                    no = SOFT_NO_2;
                }
            } else if (substring.equals("A5")) {
                no = SOFT_NO_3;
            } else if (substring.equals("A7")) {
                no = SOFT_NO_4;
            } else if (substring.equals("A4")) {
                no = SOFT_NO_5;
            } else if (TextUtils.isEmpty(name)) {
                return no;
            } else {
                // Name rules apply only when the id prefix is none of A3, A4, A5 or A7.
                if (name.toUpperCase().equals(DEVICE_NAME_A380)) {
                    no = SOFT_NO_8;
                } else if (name.toUpperCase().contains(DEVICE_NAME_LIKE) && vol >= 200) {
                    if (num >= 50000) {
                        if (deviceId.toLowerCase().startsWith("baa")) {
                            no = SOFT_NO_6;
                        } else {
                            no = SOFT_NO_6_2;
                        }
                    } else if (num <= 43000) {
                        no = SOFT_NO_7;
                    }
                }
            }
        }
        return no;
    }

    /**
     * Deletes every occurrence of each _REDUN frame prefix, matched only in lowercase, then trims.
     * Input must be lowercase hex with single spaces, so "3a 16 08 01 00 1f 00 0d 0a" becomes "0d
     * 0a". A null cmdStr throws.
     */
    public static String replaceEasyEms(String cmdStr) {
        cmdStr = cmdStr.replace(QUERY_08_SMART_REDUN.toLowerCase(), "");
        cmdStr = cmdStr.replace(QUERY_09_SMART_REDUN.toLowerCase(), "");
        cmdStr = cmdStr.replace(QUERY_10_SMART_REDUN.toLowerCase(), "");
        cmdStr = cmdStr.replace(QUERY_17_SMART_REDUN.toLowerCase(), "");
        cmdStr = cmdStr.replace(QUERY_47_SMART_REDUN.toLowerCase(), "");
        cmdStr = cmdStr.replace(QUERY_48_SMART_REDUN.toLowerCase(), "");
        cmdStr = cmdStr.replace(QUERY_0A_SMART_REDUN.toLowerCase(), "");
        cmdStr = cmdStr.replace(QUERY_0F_SMART_REDUN.toLowerCase(), "");
        cmdStr = cmdStr.replace(QUERY_0C_SMART_REDUN.toLowerCase(), "");
        cmdStr = cmdStr.replace(QUERY_7F_SMART_REDUN.toLowerCase(), "");
        cmdStr = cmdStr.replace(FETCH_BATTERY_8_25_SMART_REDUN.toLowerCase(), "");
        cmdStr = cmdStr.replace(FETCH_BATTERY_1_7_SMART_REDUN.toLowerCase(), "");
        cmdStr = cmdStr.replace(BATTERY_STATUS_SMART_REDUN.toLowerCase(), "");
        return cmdStr.trim();
    }

    public static final String QUERY_CMD_7F_03 = "3A 16 7F 03 00 98 00 0D 0A";
    public static final String QUERY_CMD_7E = "3A 16 7E 01 00 95 00 0D 0A";
    //升级状态数据
    public static final String QUERY_CMD_01 = "3A 16 01 04";
    /**
     * Head for queryCmd02, which adds a length byte, a two-byte total length, data bytes and a
     * checksum.
     */
    public static final String QUERY_CMD_02 = "3A 16 02";//带参数的
    //获取当前电池状态
    private static final String BATTERY_STATUS = "3A 16 23 01 00 3A 00 0D 0A";
    private static final String FETCH_BATTERY_1_7 = "3a 16 24 01 00 3b 00 0d 0a";
    private static final String FETCH_BATTERY_8_25 = "3a 16 25 01 00 3c 00 0d 0a";
    public static final String QUERY_CMD_19 = "3A 16 19 01 00 30 00 0D 0A";

    public static final String QUERY_CMD_22 = "3A 16 22 01 00 39 00 0D 0A";
    public static final String QUERY_CMD_A002 = "03 03 A0 02 00 02 46 29";

    public static final String QUERY_OPEN_DEVICE_MODEL = "3A 16 FF 01 63 79 01 0D 0A";
    public static final String QUERY_CMD_03 = "3A 16 03 01 00 1A 00 0D 0A";
    private static final String BATTERY_STATUS_SMART = "3A 16 23 00 39 00 0D 0A";
    private static final String QUERY_18_SMART = "3A 16 18 01 00 2F 00 0D 0A";
    private static final String QUERY_47_SMART = "3A 16 47 01 00 5E 00 0D 0A";
    private static final String QUERY_48_SMART = "3A 16 48 01 00 5F 00 0D 0A";
    private static final String QUERY_08_SMART = "3A 16 08 01 00 1F 00 0D 0A";
    private static final String QUERY_09_SMART = "3A 16 09 01 00 20 00 0D 0A";
    //1-7
    private static final String FETCH_BATTERY_1_7_SMART = "3a 16 24 01 0b 46 00 0d 0a";

    //8-25
    private static final String FETCH_BATTERY_8_25_SMART = "3a 16 25 01 0b 47 00 0d 0a";

    private static final String QUERY_10_SMART = "3A 16 10 01 00 27 00 0D 0A";
    private static final String QUERY_17_SMART = "3A 16 17 01 00 2E 00 0D 0A";
    private static final String QUERY_0A_SMART = "3A 16 0A 01 00 21 00 0D 0A";
    private static final String QUERY_0D_SMART = "3A 16 0D 01 00 24 00 0D 0A";
    private static final String QUERY_0F_SMART = "3A 16 0F 01 00 26 00 0D 0A";
    private static final String QUERY_0C_SMART = "3A 16 0C 01 00 23 00 0D 0A";
    private static final String QUERY_7F_SMART = "3A 16 7F 01 00 96 00 0D 0A";
    public static final String QUERY_CMD_F1 = "3A 16 F1 01 00 08 01 0D 0A";
    /**
     * Each _REDUN constant is the matching query frame without its trailing 0D 0A; replaceEasyEms
     * removes their lowercase forms from text.
     */
    public static final String QUERY_08_SMART_REDUN = "3A 16 08 01 00 1F 00";
    public static final String QUERY_09_SMART_REDUN = "3A 16 09 01 00 20 00";
    public static final String QUERY_10_SMART_REDUN = "3A 16 10 01 00 27 00";
    public static final String QUERY_17_SMART_REDUN = "3A 16 17 01 00 2E 00";
    public static final String QUERY_47_SMART_REDUN = "3A 16 47 01 00 5E 00";
    public static final String QUERY_48_SMART_REDUN = "3A 16 48 01 00 5F 00";
    public static final String QUERY_0A_SMART_REDUN = "3A 16 0A 01 00 21 00";
    public static final String QUERY_0F_SMART_REDUN = "3A 16 0F 01 00 26 00";
    public static final String QUERY_0C_SMART_REDUN = "3A 16 0C 01 00 23 00";
    public static final String QUERY_7F_SMART_REDUN = "3A 16 7F 01 00 96 00";
    public static final String FETCH_BATTERY_8_25_SMART_REDUN = "3a 16 25 01 0b 47 00";
    public static final String FETCH_BATTERY_1_7_SMART_REDUN = "3a 16 24 01 0b 46 00";
    public static final String BATTERY_STATUS_SMART_REDUN = "3A 16 23 00 39 00";
    public static final String QUERY_BAUD_RATE = "3A 16 FF 01 14 2A 01 0D 0A";
    /**
     * Head used by queryBaudRate when it builds a frame with a computed parameter byte and
     * checksum; QUERY_BAUD_RATE is the fixed frame sent when parityBit is -1.
     */
    public static final String QUERY_BAUD_RATE_HEAD = "3A 16 FF 01";
    public static final String QUERY_CMD_A015 = "03 03 A0 15 00 01 B6 2C";
    public static final String QUERY_CMD_A02A = "03 03 A0 2A 00 01 86 20";
    public static final String QUERY_CMD_4501 = "03 45 01 00 00 24 CC";

    /**
     * Fixed start of the frame that setQueryCmd4513 extends with length bytes, serial digits and
     * two software bytes before CRC16M processing.
     */
    public static final String QUERY_CMD_4513 = "03 45 13 00 16 58 48 5F 5F 5F 5F 30 35 31 32";

    public static final String QUERY_CMD_4515 = "03 45 15";

    /**
     * Terminator appended by queryBaudRate, queryCmd01 and queryCmd02 to their computed frames.
     */
    private static final String QUERY_END = "0D 0A";
    public static final String QUERY_CMD_2A = "3A 16 2A 01 00 41 00 0D 0A";
    private static final String QUERY_98_00 = "3A 16 98 01 00 AF 00 0D 0A";
    private static final String QUERY_98_02 = "3A 16 98 01 02 B1 00 0D 0A";
    private static final String QUERY_98_01 = "3A 16 98 01 01 B0 00 0D 0A";
    private static final String QUERY_99 = "3A 16 99 01 00 B0 00 0D 0A";
    private static final String QUERY_21 = "3A 16 21 01 00 38 00 0D 0A";

    private static final String QUERY_49_06 = "3A 16 49 01 06 66 00 0D 0A";
    /**
     * QUERY_49_05 places one parameter byte and a two-byte checksum between this head and
     * QUERY_49_05_END.
     */
    private static final String QUERY_49_05_HEAD = "3A 16 49 02 05";
    private static final String QUERY_49_05_END = "0D 0A";
    public static final String QUERY_CMD_20 = "3A 16 20 01 00 37 00 0D 0A";
    public static final String QUERY_DEVICE_ID = "3A 16 43 14 00 00 0D 0A";
    public static final String QUERY_BATTERY_ID = "3A 16 31 01 0B 3E 00 0D 0A";

    public static final String ONLINE_BIN_FILE_NAME = "xinghengFirmware";
    private static final String queryOutVol = "3A 01 50";
    private static final String queryNewId = "3A 16 43 14 00 00 0d 0a";
    private static Utils_BlueTooth instance;
    /**
     * Number of sends after which queryCmd stops resending a cmdMap entry and moves on; the 485,
     * 7E and 2A checks use the literal 3 instead.
     */
    public static final int maxCount = 3;
    /**
     * Connection target for every no-argument query helper. While either field is null, sends are
     * still counted and announced but no bytes are written.
     */
    public static BluetoothLeClass mBLE;
    public static BluetoothGattCharacteristic gattCharacteristic_char;
    /**
     * Filled by getInstance. The order of cmdList is the order in which queryCmd steps to the next
     * query after one reaches maxCount, and cmdUpdateList plays the same role for frames starting
     * with QUERY_CMD_01.
     */
    public static List<String> cmdList = new ArrayList<>();
    public static List<String> cmdUpdateList = new ArrayList<>();
    public static List<String> cmdUpdateOnlineList = new ArrayList<>();
    /**
     * isLoad is set by query51 and isOld by batteryDeviceNew; onDestroy clears both.
     */
    public static boolean isLoad;
    public static boolean isOld;
    /**
     * query51 rebuilds this from its base on each call.
     */
    private static String openLoad = "3A 01 51";
    /**
     * Voltage and capacity text, matched by substring in query51, initEmptySoc and initFullSoc;
     * query51 needs volt to be non-null.
     */
    public static String volt;
    public static String elec;
    public static boolean smart;
    public static boolean smartCmdCorrect = false;
    public static String deviceId = "";
    /**
     * Table passed to the BatteryCheckUtils initialisers in initEmptySoc and initFullSoc, and
     * searched by checkPercent.
     */
    public static LinkedList<Integer> values = new LinkedList<>();
    public static LinkedList<Integer> values2 = new LinkedList<>();

    public static List<Integer> batteryInfo = new ArrayList<>();
    public static List<Integer> batteryInfo2 = new ArrayList<>();
    public static List<Integer> loadBatteryInfo = new ArrayList<>();
    public static List<Integer> loadBatteryInfo2 = new ArrayList<>();

    public static List<Integer> temp = new ArrayList<>();
    public static List<Integer> temp2 = new ArrayList<>();

    public static List<Integer> loadTemp = new ArrayList<>();
    public static List<Integer> loadTemp2 = new ArrayList<>();

    /**
     * Name tables keyed by single-bit flag values; getHashMapValue splits combined masks into
     * these bits before looking them up.
     */
    private static HashMap<Integer, String> serviceTypes;
    private static HashMap<Integer, String> charPermissions;
    private static HashMap<Integer, String> charProperties;
    private static HashMap<Integer, String> descPermissions;


    static {
        serviceTypes = new HashMap<Integer, String>();
        serviceTypes.put(0, "PRIMARY");
        serviceTypes.put(1, "SECONDARY");

        charPermissions = new HashMap<Integer, String>();
        charPermissions.put(0x0, "UNKNOW");
        charPermissions.put(0x01, "READ");
        charPermissions.put(0x02, "READ_ENCRYPTED");
        charPermissions.put(0x04, "READ_ENCRYPTED_MITM");
        charPermissions.put(0x10, "WRITE");
        charPermissions.put(0x20, "WRITE_ENCRYPTED");
        charPermissions.put(0x40, "WRITE_ENCRYPTED_MITM");
        charPermissions.put(0x80, "WRITE_SIGNED");
        charPermissions.put(0x100, "WRITE_SIGNED_MITM");

        charProperties = new HashMap<Integer, String>();
        charProperties.put(0x01, "BROADCAST");
        charProperties.put(0x80, "EXTENDED_PROPS");
        charProperties.put(0x20, "INDICATE");
        charProperties.put(0x10, "NOTIFY");
        charProperties.put(0x02, "READ");
        charProperties.put(0x40, "SIGNED_WRITE");
        charProperties.put(0x08, "WRITE");
        charProperties.put(0x04, "WRITE_NO_RESPONSE");

        descPermissions = new HashMap<Integer, String>();
        descPermissions.put(0x00, "UNKNOW");
        descPermissions.put(0x01, "READ");
        descPermissions.put(0x02, "READ_ENCRYPTED");
        descPermissions.put(0x04, "READ_ENCRYPTED_MITM");
        descPermissions.put(0x10, "WRITE");
        descPermissions.put(0x20, "WRITE_ENCRYPTED");
        descPermissions.put(0x40, "WRITE_ENCRYPTED_MITM");
        descPermissions.put(0x80, "WRITE_SIGNED");
        descPermissions.put(0x100, "WRITE_SIGNED_MITM");
    }

    private Utils_BlueTooth() {

    }

    public static Utils_BlueTooth getInstance() {
        // The first call creates the instance and replaces cmdUpdateList and cmdList with freshly
        // filled lists; later calls return the same object without touching them. queryCmd depends
        // on these lists, so this must run before retries are driven.
        if (instance == null) {
            synchronized (Utils_BlueTooth.class) {
                instance = new Utils_BlueTooth();
                cmdUpdateList = new ArrayList<>();
                cmdUpdateList.add(QUERY_CMD_01);
                cmdUpdateList.add(QUERY_CMD_2A);

                cmdList = new ArrayList<>();
                cmdList.add(QUERY_BAUD_RATE);
                cmdList.add(QUERY_CMD_7E);
                cmdList.add(QUERY_CMD_22);
                cmdList.add(FETCH_BATTERY_1_7);
                cmdList.add(FETCH_BATTERY_8_25);
                cmdList.add(QUERY_08_SMART);
                cmdList.add(QUERY_09_SMART);
                cmdList.add(QUERY_0A_SMART);
                cmdList.add(QUERY_0D_SMART);
                cmdList.add(QUERY_0F_SMART);
                cmdList.add(QUERY_10_SMART);
                cmdList.add(QUERY_17_SMART);
                cmdList.add(QUERY_18_SMART);
                cmdList.add(QUERY_0C_SMART);
                cmdList.add(QUERY_98_00);
                cmdList.add(QUERY_99);
                cmdList.add(QUERY_21);
                cmdList.add(QUERY_7F_SMART);
                cmdList.add(QUERY_CMD_7F_03);
                cmdList.add(QUERY_CMD_20);
                cmdList.add(QUERY_CMD_19);
            }
        }
        return instance;
    }

    /* 判断设备是否支持BLE*/
    public boolean supportBle(Context context) {
        // True when the package manager reports the Bluetooth LE system feature.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /* 获取BluetoothAdapter*/
    public BluetoothAdapter bleAdapter(Context context) {
        // Gets the adapter through the BluetoothManager system service.
        return ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }


    /***********************************
     * 将蓝牙服务信息转化为串
     ***********************************/
    public static String getServiceType(int value) {
        // Returns null for any value other than 0 or 1.
        return serviceTypes.get(value);
    }

    /***********************************
     * 将蓝牙特征权限信息转化为串
     ***********************************/
    public static String getCharPermission(int value) {
        return getHashMapValue(charPermissions, value);
    }

    /***********************************
     * 将蓝牙特征属性信息转化为串
     ***********************************/
    public static String getCharPropertie(int value) {
        return getHashMapValue(charProperties, value);
    }

    /***********************************
     * 将蓝牙描述符权限信息转化为串
     ***********************************/
    public static String getDescPermission(int value) {
        return getHashMapValue(descPermissions, value);
    }

    private static String getHashMapValue(HashMap<Integer, String> hashMap, int value) {
        // An exact key wins. Otherwise the value is split into its single bits, and each bit's
        // name is joined with a trailing "|". For example, 0x0A has no direct entry in
        // charProperties and yields "READ|WRITE|". A bit without a name adds "null|", and 0 with
        // no key of its own yields an empty string.
        String result = hashMap.get(value);
        if (TextUtils.isEmpty(result)) {
            List<Integer> element = getElement(value);
            result = "";
            for (int i = 0; i < element.size(); i++) {
                result += hashMap.get(element.get(i)) + "|";
            }
        }
        return result;
    }

    //    转化十六进制编码为字符串
    static char[] map = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /***********************************
     * 转化十六进制编码为字符串
     ***********************************/
    public static String toHex(int i) {
        // Produces lowercase hex without padding by taking four bits at a time from the low end;
        // 300 gives "12c" and 0 gives "0". The unsigned shift stops negatives after eight digits,
        // so -1 gives "ffffffff". Callers use appendZero when they need whole bytes.
        String retStr = "";
        if (i == 0) {
            return retStr + "0";
        }
        while (i != 0) {
            retStr = map[i & 0xf] + retStr;
            i >>>= 4;
        }
        return retStr;
    }

    /***********************************
     * 获得含有i标记位的所有数值
     ***********************************/
    private static List<Integer> getElement(int i) {
        // Tests bit positions 0 to 31 from the lowest up and returns each matched bit as its own
        // power-of-two value, in ascending order; 0x14 yields [0x04, 0x10].
        List<Integer> list = new ArrayList<Integer>();
        int count = 0;
        while (count < 32) {
            int num = 1;
            num = num << count;
            if ((i & num) > 0) {
                list.add(num);
            }
            count++;
        }
        return list;
    }


    /**
     * hex转字符串
     */
    public static String convertHexToString(String hexString) {
        // Reads the input two characters at a time as hex and appends each value as one char, so
        // "4142" gives "AB". The input must contain no spaces or parseInt throws, and an odd final
        // character is ignored.
        StringBuilder sb = new StringBuilder();

        StringBuilder temp = new StringBuilder();


        //49204c6f7665204a617661 split into two characters 49, 20, 4c...
        for (int i = 0; i < hexString.length() - 1; i += 2) {

            //grab the hex in pairs
            String output = hexString.substring(i, (i + 2));
            //convert hex to decimal
            int decimal = Integer.parseInt(output, 16);
            //convert the decimal to character
            sb.append((char) decimal);

            temp.append(decimal);
        }
        return sb.toString();
    }

    /**
     * 字节数组转换成16进制字符串
     */
    public static String bytesToHexString(byte[] bArray) {
        // Emits two lowercase digits per byte with no separators, so {0x0A, (byte) 0xFF} gives
        // "0aff". Masking with 0xFF keeps negative bytes from becoming eight-digit values. Returns
        // null for a null or empty array.
        StringBuilder sb = new StringBuilder(""); /* 构造字符串缓冲器 */
        String sTmp; /* 临时字符串 */

        if (bArray == null || bArray.length <= 0)
            return null;

        for (int i = 0; i < bArray.length; i++) {
            sTmp = Integer.toHexString(0xFF & bArray[i]);
            if (sTmp.length() < 2)
                sb.append(0);
            sb.append(sTmp);
        }
        return sb.toString().trim();
    }

    /**
     * 字节数组转换成字符串
     */
    public static String bytesToString(byte[] bArray) {
        // Decodes with the platform default charset.
        return new String(bArray);
    }

    /**
     * 字符(hex)转换成字节
     */
    public static byte[] hexStringToBytes(String hex) {
        // Expects hex without spaces, which every caller here removes first. Each character pair
        // becomes one byte, so "3a16" gives {0x3A, 0x16}. An odd last character is dropped, and
        // upper-casing lets charToByte accept lowercase digits.
        if (hex == null || hex.equals("")) {
            return null;
        }
        hex = hex.toUpperCase();
        int length = hex.length() / 2;
        char[] hexChars = hex.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }

    /**
     * 将16进制的String转成String
     */
    public static String hexStringToString(String data) {
        // Spaces are removed before pairs are parsed, so "41 42" gives "AB" decoded as UTF-8. A
        // pair that fails to parse leaves a zero byte and only prints a stack trace. Null or empty
        // input returns null.
        if (data == null || data.equals("")) {
            return null;
        }
        String data1 = data.replace(" ", "");
        byte[] bytes = new byte[data1.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            try {
                bytes[i] = (byte) (0xff & Integer.parseInt(data1.substring(
                        i * 2, i * 2 + 2), 16));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            data1 = new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data1;
    }

    /**
     * char转换字节
     *
     * @param c char
     * @return byte
     */
    private static byte charToByte(char c) {
        // Returns the position of c in the uppercase digit string, which is -1 for any other
        // character.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }


    private static final String TAG = "batterycheck";

    // 发送单个命令
    private static void writeCmd(byte X[], BluetoothGattCharacteristic gattCharacteristic, BluetoothLeClass mBLE) {
        // Logs the bytes and writes them only when a characteristic is given; callers also check
        // mBLE. It then sleeps 50 ms on the calling thread in every case, which keeps consecutive
        // writes at least that far apart.
        Log.e(TAG, "------------> sendbattery cmd -----> " + bytesToHexString(X));
        if (gattCharacteristic != null) {
            gattCharacteristic.setValue(X);
            mBLE.writeCharacteristic(gattCharacteristic);
        }
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public static void onDestroy() {
        // Resets session fields to idle values; cmdMap, cmd485Map, the command lists and the SOC
        // tables keep their contents. After this, sends are counted but not written until mBLE and
        // gattCharacteristic_char are set again.
        deviceId = "";
        smart = false;
        isLoad = false;
        isOld = false;
        smartCmdCorrect = false;
        volt = "";
        elec = "";
        if (gattCharacteristic_char != null) {
            gattCharacteristic_char = null;
        }
        if (mBLE != null) {
            mBLE = null;
        }
    }

    public static void setQueryCmdA002() {
        // The fixed 485 frames go through sendH1_485Cmd, so they are counted in cmd485Map rather
        // than cmdMap.
        sendH1_485Cmd(QUERY_CMD_A002, gattCharacteristic_char, mBLE);
    }

    public static void setQueryCmdA02a() {
        sendH1_485Cmd(QUERY_CMD_A02A, gattCharacteristic_char, mBLE);
    }

    public static void setQueryCmdA015() {
        sendH1_485Cmd(QUERY_CMD_A015, gattCharacteristic_char, mBLE);
    }

    public static void setQueryCmd4501() {
        sendH1_485Cmd(QUERY_CMD_4501, gattCharacteristic_char, mBLE);
    }

    public static void setQueryCmd4513(String lenHigh, String lenLow, String sn, String softH, String softL) {
        // Each character of sn is parsed as a decimal digit and written as one byte holding that
        // digit's value, so sn must be all digits; "07" becomes "00 07 ". lenHigh, lenLow, softH
        // and softL are inserted as given, so they must already be two-digit hex.
        StringBuffer valueSn = new StringBuffer();
        for (int i = 0; i < sn.length(); i++) {
            String asciiHex = Integer.toHexString(Integer.parseInt(sn.substring(i, i + 1)));
            if (asciiHex.length() < 2) {
                valueSn.append(0);
            }
            valueSn.append(asciiHex + " ");
        }

        String totalCommand = QUERY_CMD_4513 + " " + lenHigh + " " + lenLow + " " + "04" + " " + valueSn.toString() + " " + softH + " " + softL;

        // Spaces are stripped before the text is handed to CRC16M, and the hex text it returns is
        // what gets sent.
        String bufHexStr = CRC16M.getBufHexStr(
                CRC16M.getSendBuf(totalCommand.replace(" ", "")));

        sendH1_485Cmd(bufHexStr, gattCharacteristic_char, mBLE);
    }

    public static void setQueryCmd4515(String power, int vol, int count, byte[] bmsVersion, byte[] bmsBSn) {
        // This local values, which hides the static table, holds CRC16M's hex text for the serial
        // bytes. Its last four characters are kept and later put in low-high order by highLowHex.
        String values = CRC16M.getBufHexStr(CRC16M.getSendBuf(bytesToHexString(bmsBSn)));
        int length = values.length();
        String stringOldCheck = values.substring(length - 4);

        // vol and count are each split into high and low byte strings. For example, vol 300 gives
        // "012c", so "01" and "2c", while values up to 0xFF get "00" as the high byte. The
        // two-byte layout holds only for 0 to 65535.
        String vol2 = appendZero(toHex(vol));
        String valueVol;
        String valueVolend;

        if (vol2.length() == 2) {
            valueVol = "00";
            valueVolend = vol2;
        } else {
            valueVol = vol2.substring(0, 2);
            valueVolend = vol2.substring(2);
        }

        String count2 = appendZero(toHex(count));
        String valueCount;
        String valueCountend;

        if (count2.length() == 2) {
            valueCount = "00";
            valueCountend = count2;
        } else {
            valueCount = count2.substring(0, 2);
            valueCountend = count2.substring(2);
        }

        StringBuffer valueSn = new StringBuffer();
        // Serial bytes are written as two-digit lowercase hex after masking to 0-255.
        for (int i = 0; i < bmsBSn.length; i++) {
            String asciiHex = Integer.toHexString(bmsBSn[i] & 0xFF);
            if (asciiHex.length() < 2) {
                valueSn.append(0);
            }
            valueSn.append(asciiHex + " ");
        }

        // 数据域长度 = SN长度 + 10，拆成高低两个字节
        String totalLength = appendZero(toHex(bmsBSn.length + 10));
        // For example, a 16-byte serial gives 26, which is "1a", so the high byte stays "00".
        String totalLengthHigh = "00";
        if (totalLength.length() != 2) {
            totalLengthHigh = totalLength.substring(0, 2);
            totalLength = totalLength.substring(2);
        }

        StringBuffer valuePower = new StringBuffer();

        // power is read digit by digit like sn in setQueryCmd4513, one byte per decimal digit.
        for (int i = 0; i < power.length(); i++) {
            String asciiPower = Integer.toHexString(Integer.parseInt(power.substring(i, i + 1)));
            if (asciiPower.length() < 2) {
                valuePower.append(0);
            }
            valuePower.append(asciiPower + " ");
        }

        // Field order is head, length high and low, power digits, a fixed 04, voltage, count, the
        // swapped check value, then the serial bytes. The whole string is unspaced and passed
        // through CRC16M before sending.
        String totalCommand = QUERY_CMD_4515 + " " + totalLengthHigh + " " + totalLength + " " + valuePower.toString() + " " + "04" + " " + valueVol + " " + valueVolend + " "
                + valueCount + " " + valueCountend + " " + highLowHex(stringOldCheck) + " " + valueSn.toString();

        sendH1_485Cmd(CRC16M.getBufHexStr(CRC16M.getSendBuf(totalCommand.replace(" ", ""))), gattCharacteristic_char, mBLE);
    }

    public static void sendH1_485Cmd(String cmd, BluetoothGattCharacteristic gattCharacteristic, BluetoothLeClass mBLE) {

        // Counts this frame under its lowercase text in cmd485Map before anything is written, so
        // the count rises even when the connection fields are null. cmdExist485 and queryCmd read
        // that count, and the success event is also posted whether or not bytes go out.
        if (!cmd485Map.containsKey(cmd.toLowerCase())) {
            cmd485Map.put(cmd.toLowerCase(), 1);
        } else {
            Integer i = cmd485Map.get(cmd.toLowerCase());
            i = i + 1;
            cmd485Map.put(cmd.toLowerCase(), i);
        }
        EventBus.getDefault().post(new ET_ResultLogic(ET_ResultLogic.OPEN_CHECK_CMD_SUCCESS));
        byte X[] = hexStringToBytes(cmd.replace(" ", ""));
        if (gattCharacteristic != null && mBLE != null) {
            Utils_BlueTooth.writeCmd(X, gattCharacteristic, mBLE);
        }
    }

    // 按每包最多20字节分包发送
    private static void send_Bytes(byte X[], BluetoothGattCharacteristic gattCharacteristic, BluetoothLeClass mBLE) {
        // Splits X into chunks of at most 20 bytes, in order, so 45 bytes go out as 20, 20 and 5.
        // Each chunk waits the 50 ms inside writeCmd plus another 100 ms here.
        int size, p = 0, n, i;
        size = X.length;
        while (size > 0) {
            n = (size > 20 ? 20 : size);
            byte sendbyte[] = new byte[n];
            for (i = 0; i < n; i++) {
                sendbyte[i] = X[i + p];
            }
            size -= n;
            p += n;
            writeCmd(sendbyte, gattCharacteristic, mBLE);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Reset to zero by clearCmdStatus together with cmdMap.
     */
    public static int currentCount = 0;

    /**
     * Keys are full frame text in lowercase and values are send counts. Insertion order makes
     * queryCmd retry the oldest pending frame first, and putting an existing key again keeps its
     * place.
     */
    public static LinkedHashMap<String, Integer> cmdMap = new LinkedHashMap<>();
    /**
     * Send counts for frames written by sendH1_485Cmd. These are kept apart from cmdMap and are
     * not cleared by clearCmdStatus or onDestroy.
     */
    public static LinkedHashMap<String, Integer> cmd485Map = new LinkedHashMap<>();

    public static void clearCmdStatus() {
        // Forgets every pending cmdMap frame, which also restarts the 12-send threshold in
        // sendCmd; cmd485Map is untouched.
        currentCount = 0;
        cmdMap.clear();
    }

    public static void removeCmd(String cmd) {
        // cmd is an opcode such as "23", and the first key containing "3a 16 23" or "3a 17 23" is
        // removed, for example the BATTERY_STATUS frame. The loop must stop right after the
        // removal, because iterating the key set further after a remove throws
        // ConcurrentModificationException.
        for (String s : cmdMap.keySet()) {
            String cmdKey = s.toLowerCase();
            if (cmdKey.contains("3A 16 ".toLowerCase() + cmd.toLowerCase()) || cmdKey.contains("3A 17 ".toLowerCase() + cmd.toLowerCase())) {
                cmdMap.remove(cmdKey);
                break;
            }
        }
    }

    /**
     * 记录指令发送次数并写入指令
     */
    public static void sendCmd(String originCmd, BluetoothGattCharacteristic disGattCharacteristic, BluetoothLeClass disBLE) {

        // Keys ignore case but not spacing, so a frame counts as the same command only when its
        // spacing matches.
        if (!cmdMap.containsKey(originCmd.toLowerCase())) {
            cmdMap.put(originCmd.toLowerCase(), 1);
        } else {
            Integer i = cmdMap.get(originCmd.toLowerCase());
            i = i + 1;
            cmdMap.put(originCmd.toLowerCase(), i);
        }

        EventBus.getDefault().post(new ET_ResultLogic(ET_ResultLogic.OPEN_CHECK_CMD_SUCCESS));
        // Spaces are removed before conversion; the event is posted and the count raised even when
        // nothing is written.
        byte X[] = hexStringToBytes(originCmd.replace(" ", ""));
        if (disGattCharacteristic != null && disBLE != null) {
            Utils_BlueTooth.writeCmd(X, disGattCharacteristic, disBLE);
        }

        // Once BATTERY_STATUS has been counted 12 times, every later sendCmd call for any frame
        // posts BATTERY_CONNECT again. This continues until clearCmdStatus or removeCmd("23")
        // drops that key.
        if (cmdMap.containsKey(Utils_BlueTooth.BATTERY_STATUS.toLowerCase()) && cmdMap.get(Utils_BlueTooth.BATTERY_STATUS.toLowerCase()) >= 12) { //如果查询12次都没查询到
            ET_Battery bt = new ET_Battery(ET_Battery.BATTERY_CONNECT);
            EventBus.getDefault().post(bt);
        }
    }

    public static boolean cmd7EExist() {
        // Returns true when QUERY_CMD_7E was never sent or was sent fewer than three times. At
        // three or more it removes the entry and returns false once; the next call then finds no
        // entry and returns true again.
        Integer i = cmdMap.get(Utils_BlueTooth.QUERY_CMD_7E.toLowerCase());

        if (i == null) {
            return true;
        }

        if (i >= 3) {
            cmdMap.remove(Utils_BlueTooth.QUERY_CMD_7E.toLowerCase());
            return false;
        } else {
            return true;
        }

    }

    public static boolean cmdA02AExist() {
        // Same rule as cmd7EExist, applied to QUERY_CMD_2A.
        Integer i = cmdMap.get(Utils_BlueTooth.QUERY_CMD_2A.toLowerCase());

        if (i == null) {
            return true;
        }

        if (i >= 3) {
            cmdMap.remove(Utils_BlueTooth.QUERY_CMD_2A.toLowerCase());
            return false;
        } else {
            return true;
        }
    }

    public static boolean cmdExist485(String cmd) {
        // Same three-send rule for any 485 frame, looked up by its lowercase text. Removal here is
        // the only way cmd485Map shrinks in this class.
        Integer i = cmd485Map.get(cmd.toLowerCase());

        if (i == null) {
            return true;
        }
        if (i >= 3) {
            cmd485Map.remove(cmd.toLowerCase());
            return false;
        } else {
            return true;
        }
    }


    public static void queryCmd() {
        // Resends the first 485 frame with fewer than three sends and stops; frames at three or
        // more stay in cmd485Map and are skipped. This loop and the cmdMap loop below both run, so
        // one call can send two frames.
        for (String key : cmd485Map.keySet()) {
            Integer value = cmd485Map.get(key);
            if (value < 3) {
                Utils_BlueTooth.sendH1_485Cmd(key, Utils_BlueTooth.gattCharacteristic_char, Utils_BlueTooth.mBLE);
                break;
            }
        }
        // Resends the oldest cmdMap entry below maxCount and stops. An entry at the limit is
        // removed and replaced by the next command in its list, and the call stops there too.
        // Keys found in neither list are just dropped.
        for (String key : cmdMap.keySet()) {
            Integer value = cmdMap.get(key);
            if (value < maxCount) {
                Utils_BlueTooth.sendCmd(key, Utils_BlueTooth.gattCharacteristic_char, Utils_BlueTooth.mBLE);
                break;
            } else {//大于等于三次 直接移除  获取下一个
                // BATTERY_STATUS is skipped without being removed or resent, which leaves its
                // count for the 12-send check in sendCmd. The loop then moves on to the next key.
                if (key.equals(Utils_BlueTooth.BATTERY_STATUS.toLowerCase())) {
                    continue;
                }
                cmdMap.remove(key);


                // Frames starting with QUERY_CMD_01 carry varying ranges, so they are matched by
                // prefix. QUERY_CMD_01 is first in cmdUpdateList, so the frame sent next is
                // QUERY_CMD_2A.
                if (key.startsWith(QUERY_CMD_01.toLowerCase())) {
                    for (int i = 0; i < cmdUpdateList.size(); i++) {
                        String cmd = cmdUpdateList.get(i);
                        if (key.toLowerCase().startsWith(cmd.toLowerCase())) {
                            if ((i + 1) == cmdUpdateList.size()) {
                                Utils_BlueTooth.sendCmd(cmdUpdateList.get(i), Utils_BlueTooth.gattCharacteristic_char, Utils_BlueTooth.mBLE);
                            } else {
                                Utils_BlueTooth.sendCmd(cmdUpdateList.get(i + 1), Utils_BlueTooth.gattCharacteristic_char, Utils_BlueTooth.mBLE);
                            }
                            break;
                        }
                    }
                } else {

                    // Uses an exact match in cmdList, and the next entry is sent fresh; for
                    // example, QUERY_CMD_22 is dropped after three sends and FETCH_BATTERY_1_7
                    // goes out. The last entry, QUERY_CMD_19, is resent itself, and its count
                    // restarts at 1 because its key was just removed.
                    for (int i = 0; i < cmdList.size(); i++) {
                        String s2 = cmdList.get(i);
                        if (s2.toLowerCase().equals(key.toLowerCase())) {

                            if ((i + 1) == cmdList.size()) {
                                Utils_BlueTooth.sendCmd(cmdList.get(i), Utils_BlueTooth.gattCharacteristic_char, Utils_BlueTooth.mBLE);
                            } else {
                                Utils_BlueTooth.sendCmd(cmdList.get(i + 1), Utils_BlueTooth.gattCharacteristic_char, Utils_BlueTooth.mBLE);
                            }

                            break;
                        }
                    }

                }
                break;
            }
        }

    }

    public static void query19() {
        // Each no-argument query helper sends one fixed frame through sendCmd on the shared
        // connection, so it is counted in cmdMap and retried by queryCmd.
        sendCmd(QUERY_CMD_19, gattCharacteristic_char, mBLE);
    }

    public static void query20() {
        sendCmd(QUERY_CMD_20, gattCharacteristic_char, mBLE);
    }

    public static void query18() {
        sendCmd(QUERY_18_SMART, gattCharacteristic_char, mBLE);
    }

    public static void query98_00() {
        sendCmd(QUERY_98_00, gattCharacteristic_char, mBLE);
    }

    public static void query98_01() {
        sendCmd(QUERY_98_01, gattCharacteristic_char, mBLE);
    }

    public static void query98_02() {
        sendCmd(QUERY_98_02, gattCharacteristic_char, mBLE);
    }

    public static void QUERY_99() {
        sendCmd(QUERY_99, gattCharacteristic_char, mBLE);
    }

    public static void QUERY_49_06() {
        sendCmd(QUERY_49_06, gattCharacteristic_char, mBLE);
    }

    /**
     * Builds "head, parameter, checksum, 0D 0A". The checksum sums the bytes of
     * QUERY_49_05_HEAD after 3A plus the parameter, and is sent as two bytes, low byte first.
     */
    public static void QUERY_49_05(int parameter) {
        // For parameter 10, hexe is "0a" and the head bytes after 3A sum to 0x66. The total 0x70
        // is padded to "0070" and swapped to "70 00", which gives "3A 16 49 02 05 0a 70 00 0D 0A".
        // parameter must stay within 0 to 255 to remain one byte.
        String hexe = appendZero(toHex(parameter));

        int total = 0;
        String[] s1 = QUERY_49_05_HEAD.split(" ");
        for (int i = 1; i < s1.length; i++) {
            total += Integer.parseInt(s1[i], 16);
        }

        String checkSumHex = appendZero(toHex(total + Integer.parseInt(hexe, 16)));
        if (checkSumHex.length() == 2) {
            checkSumHex = "00" + checkSumHex;
        }
        checkSumHex = highLowHex(checkSumHex);

        String content = QUERY_49_05_HEAD + " " + hexe + " " + checkSumHex + " " + QUERY_49_05_END;
        sendCmd(content, gattCharacteristic_char, mBLE);
    }

    public static String highLowHex(String hex) {
        // Swaps a four-character value into low-byte-first order with a space, so "0124" gives "24
        // 01". Up to two characters come back unchanged, and any other length gives an empty
        // string, which is why callers pad to four digits first.
        if (hex.trim().length() <= 2) {
            return hex;
        }
        StringBuffer sb = new StringBuffer();
        if (hex.trim().length() == 4) {
            String substring = hex.substring(0, 2);
            sb.append(hex.substring(2));
            sb.append(" ");
            sb.append(substring);
        }
        return sb.toString();
    }

    public static void QUERY_21() {
        sendCmd(QUERY_21, gattCharacteristic_char, mBLE);
    }

    public static void query0DSmart() {
        sendCmd(QUERY_0D_SMART, gattCharacteristic_char, mBLE);
    }

    public static void queryDeviceId() {
        sendCmd(QUERY_DEVICE_ID, gattCharacteristic_char, mBLE);
    }

    public static void openDeviceModel() {
        sendCmd(QUERY_OPEN_DEVICE_MODEL, gattCharacteristic_char, mBLE);
    }

    public static void queryBaudRate(int parityBit, int baudRate) {
        // The two ints are joined as decimal text, and that number is sent as one hex byte;
        // parityBit 1 and baudRate 4 give "14", then 14, then "0e". The head bytes after 3A sum to
        // 0x116, and adding 14 gives 0x124, sent as "24 01". The frame is therefore "3A 16 FF 01
        // 0e 24 01 0D 0A".
        if (parityBit != -1) {
            String binary = "" + parityBit + baudRate;
            String binaryToHex = toHex(Integer.parseInt(binary));
            binaryToHex = appendZero(binaryToHex);
            int total = 0;
            String[] s1 = QUERY_BAUD_RATE_HEAD.split(" ");
            for (int i = 1; i < s1.length; i++) {
                total += Integer.parseInt(s1[i], 16);
            }

            String checkSum = toHex(total + Integer.parseInt(binaryToHex, 16));
            checkSum = appendZero(checkSum);
            if (checkSum.length() == 2) {
                checkSum = "00" + checkSum;
            }
            checkSum = highLowHex(checkSum);

            String content = QUERY_BAUD_RATE_HEAD + " " + binaryToHex + " " + checkSum + " " + QUERY_END;

            sendCmd(content, gattCharacteristic_char, mBLE);
        } else {
            sendCmd(QUERY_BAUD_RATE, Utils_BlueTooth.gattCharacteristic_char, Utils_BlueTooth.mBLE);
        }
    }

    public static void queryCmd2A() {
        sendCmd(QUERY_CMD_2A, gattCharacteristic_char, mBLE);
    }

    public static void queryCmdF1() {
        sendCmd(Utils_BlueTooth.QUERY_CMD_F1, gattCharacteristic_char, mBLE);
    }

    public static void queryCmd01(int start, int end) {
        // start and end are each sent as two bytes, low byte first. The checksum is the head bytes
        // after 3A (0x1B) plus those four bytes, also sent low byte first. For start 0 and end 255
        // the sum is 0x11A, giving "3A 16 01 04 00 00 FF 00 1A 01 0D 0A". Both values must fit in
        // 0 to 65535.
        int total = 0;
        String[] s1 = QUERY_CMD_01.split(" ");
        for (int i = 1; i < s1.length; i++) {
            total += Integer.parseInt(s1[i], 16);
        }

        String startHex = toHex(start);
        String endHex = toHex(end);

        String startHigh;
        String startLow;
        String endHigh;
        String endLow;

        startHex = appendZero(startHex);
        endHex = appendZero(endHex);

        if (startHex.length() == 2) {
            startHigh = "00";
            startLow = startHex;
        } else {
            startHigh = startHex.substring(0, 2);
            startLow = startHex.substring(2);
        }
        if (endHex.length() == 2) {
            endHigh = "00";
            endLow = endHex;
        } else {
            endHigh = endHex.substring(0, 2);
            endLow = endHex.substring(2);
        }

        String total2 = toHex(total + Integer.parseInt(startHigh, 16) + Integer.parseInt(startLow, 16) + Integer.parseInt(endHigh, 16) + Integer.parseInt(endLow, 16));
        total2 = appendZero(total2);

        if (total2.length() == 2) {
            total2 = "00" + total2;
        }

        total2 = highLowHex(total2);

        String START_HEX = highLowHex(startHigh + startLow);
        String END_HEX = highLowHex(endHigh + endLow);

        String content = QUERY_CMD_01 + " " + START_HEX + " " + END_HEX + " " + total2 + " " + QUERY_END;

        content = content.toUpperCase();
        sendCmd(content, gattCharacteristic_char, mBLE);
    }

    public static void queryCmd02(int totalLen, byte[] s) {

        // Frame order is head, a length byte equal to s.length + 2, totalLen low then high, the
        // data bytes, and a two-byte checksum sent low byte first. The checksum adds 0x18 for the
        // head, both totalLen bytes, every data byte and the length byte. For totalLen 5 and s =
        // {0x01, 0x02} it is 0x24, so the frame reads 3A 16 02 04 05 00 01 02 24 00 0D 0A.
        int total = 0;
        String[] s1 = QUERY_CMD_02.split(" ");
        for (int i = 1; i < s1.length; i++) {
            total += Integer.parseInt(s1[i], 16);
        }

        String str = toHex(totalLen);

        String startHigh;
        String startLow;

        str = appendZero(str);

        if (str.length() == 2) {
            startHigh = "00";
            startLow = str;
        } else {
            startHigh = str.substring(0, 2);
            startLow = str.substring(2);
        }


        total = total + Integer.parseInt(startHigh, 16) + Integer.parseInt(startLow, 16);
        StringBuffer valueSn = new StringBuffer();

        for (int i = 0; i < s.length; i++) {
            String asciiHex = Integer.toHexString(s[i] & 0xFF);
            if (asciiHex.length() < 2) {
                valueSn.append(0);
            }
            total = total + Integer.parseInt(asciiHex, 16);
            valueSn.append(asciiHex + " ");
        }

        // The length field stays a single byte only while s has 253 bytes or fewer.
        String toHex = toHex(s.length + 2);

        toHex = appendZero(toHex);

        total = total + Integer.parseInt(toHex, 16);

        String total2 = toHex(total);

        total2 = appendZero(total2);

        if (total2.length() == 2) {
            total2 = "00" + total2;
        }

        total2 = highLowHex(total2);

        String START_HEX = startLow + " " + startHigh;
        String END_HEX = toHex;

        // valueSn ends with a space, so the text holds two spaces at that point. Spaces vanish
        // before byte conversion but remain in the cmdMap key.
        String content = QUERY_CMD_02 + " " + END_HEX + " " + START_HEX + " " + valueSn.toString() + " " + total2 + " " + QUERY_END;

        Log.i("cmdlog", content.replace(" ", ""));
        content = content.toUpperCase();
        sendCmd(content, gattCharacteristic_char, mBLE);
    }

    public static void queryCmd03() {
        sendCmd(QUERY_CMD_03, gattCharacteristic_char, mBLE);
    }

    /**
     * Left-pads odd-length hex to whole bytes, so "12c" becomes "012c".
     */
    public static String appendZero(String hex) {
        if (hex.length() % 2 == 0) {
            return hex;
        } else {
            return "0" + hex;
        }

    }

    public static void queryBatteryId() {
        sendCmd(QUERY_BATTERY_ID, gattCharacteristic_char, mBLE);
    }

    //查询电池状态
    public static void queryBatteryStatus() {
        // This frame's count drives the 12-send BATTERY_CONNECT event in sendCmd, and queryCmd
        // never drops it.
        sendCmd(BATTERY_STATUS, gattCharacteristic_char, mBLE);
    }

    public static void queryBattery1_7() {


        sendCmd(FETCH_BATTERY_1_7, gattCharacteristic_char, mBLE);
    }

    public static void queryBattery8_25() {


        sendCmd(FETCH_BATTERY_8_25, gattCharacteristic_char, mBLE);
    }

    public static void query50() {


        // queryOutVol is sent exactly as the constant stands, with no 0D 0A appended.
        sendCmd(queryOutVol, gattCharacteristic_char, mBLE);
    }

    public static void query43() {
        sendCmd(queryNewId, gattCharacteristic_char, mBLE);
    }

    // 按电压等级拼接负载参数后发送
    public static void query51() {
        // The base is reset first so suffixes do not build up across calls. volt is tested in the
        // order 60, 48, 36, then a default, so "48V" yields "3A 01 5119", which becomes the four
        // bytes 3A 01 51 19 once spaces are stripped. volt must be non-null.
        openLoad = "3A 01 51";

        if (volt.contains("60")) {
            openLoad += "0f";
        } else if (volt.contains("48")) {
            openLoad += "19";
        } else if (volt.contains("36")) {
            openLoad += "1d";
        } else {
            openLoad += "14";
        }

        // isLoad is set before sending, whether or not the write happens.
        isLoad = true;

        sendCmd(openLoad, gattCharacteristic_char, mBLE);
    }

    public static void query22() {
        sendCmd(QUERY_CMD_22, gattCharacteristic_char, mBLE);
    }

    public static void query7E() {
        sendCmd(QUERY_CMD_7E, gattCharacteristic_char, mBLE);
    }

    public static void query08Smart() {
        sendCmd(QUERY_08_SMART, gattCharacteristic_char, mBLE);
    }

    public static void query09Smart() {
        sendCmd(QUERY_09_SMART, gattCharacteristic_char, mBLE);
    }

    public static void query0ASmart() {
        sendCmd(QUERY_0A_SMART, gattCharacteristic_char, mBLE);
    }

    public static void query0FSmart() {
        sendCmd(QUERY_0F_SMART, gattCharacteristic_char, mBLE);
    }

    public static void query10Smart() {
        sendCmd(QUERY_10_SMART, gattCharacteristic_char, mBLE);
    }

    public static void query17Smart() {
        sendCmd(QUERY_17_SMART, gattCharacteristic_char, mBLE);
    }

    public static void query47Smart() {
        sendCmd(QUERY_47_SMART, gattCharacteristic_char, mBLE);
    }

    public static void query48Smart() {
        sendCmd(QUERY_48_SMART, gattCharacteristic_char, mBLE);
    }

    public static void query0CSmart() {
        sendCmd(QUERY_0C_SMART, gattCharacteristic_char, mBLE);
    }

    public static void query7FSmart() {
        sendCmd(QUERY_7F_SMART, gattCharacteristic_char, mBLE);
    }

    public static void query7F03Smart() {
        sendCmd(QUERY_CMD_7F_03, gattCharacteristic_char, mBLE);
    }

    public static String convertDeviceId(String originId) {
        // Expects lowercase, single-spaced hex, since only a lowercase "0d 0a" is stripped. Tokens
        // from index 4 up to, but excluding, the last two are each turned into one character, and
        // "ff" is skipped. For "3a 16 43 14 41 42 ff 00 00 0d 0a" that leaves 41, 42 and ff,
        // giving "AB".
        String deviceId = "";
        String replace = originId.replace("0d 0a", "").trim();
        String[] split = replace.split(" ");
        for (int i = 4; i < split.length - 2; i++) {
            String s = split[i];
            if ("ff".equals(s)) {
                continue;
            }
            deviceId = deviceId + hexStringToString(s);
        }
        return deviceId;
    }

    public static int batteryDeviceNew(String originStr) {
        // Needs at least seven space-separated tokens, since tokens 4 to 6 are read before
        // anything else. Text containing 3a013103ffffff, with case and spaces ignored, returns 2
        // and sets isOld false. Any other text returns 1, sets isOld true and builds the battery
        // number.
        int newDevice = 1;
        String replace = originStr.replace("0d 0a", "");

        String[] split = replace.split(" ");


        String s4 = split[4];
        String s5 = split[5];
        String s6 = split[6];

        if (originStr.toLowerCase().replaceAll(" ", "").contains("3a013103ffffff")) {
            newDevice = 2;
        }

        isOld = !(newDevice == 2);


        if (newDevice == 1) {
            String ext = "";
            // The two bytes are joined with the numerically smaller one first and read as one hex
            // number for c. s6 gives a, its first hex digit plus 15, and b, its second digit
            // padded to two decimal digits. For s4 "02", s5 "10" and s6 "3a", c is 0x0210 = 528
            // padded to "0528", a is 18 and b is "10". The stored number is the literal prefix
            // followed by "18100528".
            if (Integer.parseInt(s4, 16) > Integer.parseInt(s5, 16)) {
                ext = s5 + s4;
            } else {
                ext = s4 + s5;
            }

            String a = "" + (Integer.parseInt(s6.substring(0, 1), 16) + 15);
            String b = "" + Integer.parseInt(s6.substring(1, 2), 16);
            int i = 2 - b.length();
            for (int j = 0; j < i; j++) {
                b = "0" + b;
            }
            String c = "" + Integer.parseInt(ext, 16);
            if (!"".equals(c)) {
                int i1 = 4 - c.length();
                for (int j = 0; j < i1; j++) {
                    c = "0" + c;
                }
                String d = "XH";
                d = d + a + b + c;
                BtApplication.getInstance().setBatteryNum(d);
            } else {
                BtApplication.getInstance().setBatteryNum("");
            }
        }
        return newDevice;
    }

    public static int checkPercent(int p) {
        // Returns the index of the first entry in values that is at least p, or the last index
        // when there is none; an empty table gives 0. With values [10, 20, 30], p 15 gives 1 and p
        // 40 gives 2.
        int last = 0;

        for (int i = 0; i < values.size(); i++) {
            if (p <= values.get(i)) {
                return i;
            }
            last = i;
        }

        return last;
    }


    public static void initEmptySoc() {
        // The table is chosen by substrings of elec in order, so "120" matches "12" before "20" is
        // checked, and "16" selects the 15 table. When ConstantUtil.isNotEmpty rejects elec, the
        // 13 table is used.
        values2.clear();

        values.clear();
        if (ConstantUtil.isNotEmpty(Utils_BlueTooth.elec)) {
            if (Utils_BlueTooth.elec.contains("10") || Utils_BlueTooth.elec.contains("11") || Utils_BlueTooth.elec.contains("12")) {
                BatteryCheckUtils.initialValues12Empty(values);
            } else if (elec.contains("13") || elec.contains("14")) {
                BatteryCheckUtils.initialValues13Empty(values);
            } else if (elec.contains("15") || elec.contains("16")) {
                BatteryCheckUtils.initialValues15Empty(values);
            } else if (elec.contains("20")) {
                BatteryCheckUtils.initialValues20Empty(values);
            } else {
                BatteryCheckUtils.initialValues13Empty(values);
            }
        } else {
            BatteryCheckUtils.initialValues13Empty(values);
        }

        // values2 becomes the same list object as values, so a later clear of values also empties
        // values2.
        values2 = values;
    }


    public static void initFullSoc() {

        // This has fewer cases than initEmptySoc: only "13" and "15" pick their own tables, so
        // "14", "16" and "20" fall to BatteryCheckUtils.initialValues. values is cleared first,
        // which after initEmptySoc also empties values2.
        values.clear();
        if (ConstantUtil.isNotEmpty(Utils_BlueTooth.elec)) {
            if (Utils_BlueTooth.elec.contains("10") || Utils_BlueTooth.elec.contains("11") || Utils_BlueTooth.elec.contains("12")) {
                BatteryCheckUtils.initialValues12Full(values);
            } else if (Utils_BlueTooth.elec.contains("13")) {
                BatteryCheckUtils.initialValues13Full(values);
            } else if (Utils_BlueTooth.elec.contains("15")) {
                BatteryCheckUtils.initialValues15Full(values);
            } else {
                BatteryCheckUtils.initialValues(values);
            }
        } else {
            BatteryCheckUtils.initialValues(values);
        }
    }

    public static String appendZeroToBinary(String binary) {
        // Left-pads to eight characters, so "101" becomes "00000101"; the loop bound uses the
        // unchanged input length. Input of eight or more characters comes back unchanged.
        String s = binary;
        if (s.length() < 8) {
            for (int i = 0; i < 8 - binary.length(); i++) {
                s = "0" + s;
            }
            return s;
        }
        return binary;
    }


}
