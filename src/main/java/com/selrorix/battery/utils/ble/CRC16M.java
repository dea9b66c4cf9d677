/*
 * Computes a CRC-16/MODBUS checksum over hex text and appends it to the parsed bytes; getBufHexStr
 * turns such a buffer back into hex.
 */
package com.selrorix.battery.utils.ble;

/**
 * CRC-16/MODBUS（多项式 0xA001 反射，初值 0xFFFF），用于 H1_485 协议帧。
 * 校验码附在数据后，低字节在前，如 "0303A0020002" 得到 "0303A00200024629"。
 */
public class CRC16M {

    /**
     * 计算 CRC-16/MODBUS
     */
    private static int crc16(byte[] data, int length) {
        int crc = 0xFFFF;
        for (int i = 0; i < length; i++) {
            // Masking keeps a negative byte from sign-extending into the high bits of crc.
            crc ^= data[i] & 0xFF;
            for (int j = 0; j < 8; j++) {
                if ((crc & 1) != 0) {
                    crc = (crc >> 1) ^ 0xA001;
                } else {
                    crc >>= 1;
                }
            }
        }
        return crc;
    }

    /**
     * @param hex 不带空格的十六进制数据，如 "0303A0020002"
     * @return 数据字节后接 2 个校验字节（低字节在前）
     */
    public static byte[] getSendBuf(String hex) {
        // Two characters make one byte, so an odd trailing character is ignored; a non-hex pair
        // makes parseInt throw NumberFormatException.
        int len = hex.length() / 2;
        byte[] buf = new byte[len + 2];
        for (int i = 0; i < len; i++) {
            buf[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        int crc = crc16(buf, len);
        buf[len] = (byte) (crc & 0xFF);
        buf[len + 1] = (byte) ((crc >> 8) & 0xFF);
        return buf;
    }

    /**
     * 字节转为不带分隔符的大写十六进制
     */
    public static String getBufHexStr(byte[] buf) {
        StringBuilder sb = new StringBuilder();
        for (byte b : buf) {
            // The mask turns a byte such as -96 into 160, which prints as A0 rather than as a
            // sign-extended value.
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
