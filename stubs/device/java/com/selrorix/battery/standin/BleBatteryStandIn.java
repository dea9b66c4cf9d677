// Stand-in for the Bluetooth LE battery (a smart BMS behind its BLE serial module, a device that can't be had here),
// on Robolectric's Bluetooth shadows: the device at an address on the default adapter. When the app connects to it
// (BluetoothDevice.connectGatt), it offers one service with one data characteristic (write + notify), reports the
// connection, takes every frame the app writes there (ShadowBluetoothGatt.writeCharacteristic) and, once the app has
// switched notifications on, answers by a characteristic-changed notification to the app's gatt callback, on the main
// looper. Answers, from the cell voltages and the IDs set on it ("3A 16" frames: 3A, address, command, length, data,
// 16-bit sum of the bytes after 3A low byte first, 0D 0A; values low byte first):
//   23 status     -> 3a 16 23 01 01 .. (battery present)
//   24 cells 1-7  -> 3a 16 24 <2n> <mV lo hi>... ; 25 cells 8-25 -> the same with the rest of the cells
//   31 battery ID -> 3a 01 31 03 <serial lo> <serial hi> <(year-15)<<4 | month> .. from a number "XH" yy mm serial;
//                    3a 01 31 03 ff ff ff when it has none
//   43 device ID  -> 3a 01 43 14 <the ID's 20 ASCII bytes, ff padded> ..
//   any other 3A 16/17 command -> the error frame 3a 16 ff 0d 0a. Other frames (3A 01, RS485 03 ..) go unanswered.
// Checksums of the frames it receives are not checked (the app's own 31 and 43 queries carry none that adds up).
// Each answer goes as one notification, whatever its length.
package com.selrorix.battery.standin;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class BleBatteryStandIn {
    public static final UUID SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    public static final UUID DATA = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    private static final UUID NOTIFY_SWITCH = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public final String address;
    /** Frames the app wrote, as upper-case hex bytes joined by spaces. */
    public final List<String> received = new ArrayList<>();
    private final Handler air = new Handler(Looper.getMainLooper());
    private int[] cells = new int[0];
    private String batteryNumber;
    private String deviceId = "";
    private boolean notifying;

    public BleBatteryStandIn(String name, String address) {
        this.address = address;
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        ShadowBluetoothDevice shadow = Shadow.extract(device);
        shadow.setName(name);
        shadow.setGattConnectionInterceptor(this::attach);
    }

    public BleBatteryStandIn cells(int... millivolts) {
        cells = millivolts;
        return this;
    }

    /** batteryNumber: "XH" + year (2 digits, from 15) + month (2 digits) + serial (up to 65535); null for none. */
    public BleBatteryStandIn ids(String batteryNumber, String deviceId) {
        this.batteryNumber = batteryNumber;
        this.deviceId = deviceId;
        return this;
    }

    private void attach(BluetoothGatt gatt) {
        ShadowBluetoothGatt link = Shadow.extract(gatt);
        BluetoothGattCallback app = link.getGattCallback();
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic data = new BluetoothGattCharacteristic(DATA,
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        data.addDescriptor(new BluetoothGattDescriptor(NOTIFY_SWITCH, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(data);
        link.addDiscoverableService(service);
        link.allowCharacteristicNotification(data);
        link.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                notifying = Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                app.onDescriptorWrite(g, descriptor, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                byte[] frame = c.getValue().clone();
                app.onCharacteristicWrite(g, c, status);
                received.add(hex(frame));
                byte[] reply = answer(frame);
                if (reply != null && notifying) {
                    air.post(() -> {
                        c.setValue(reply);
                        app.onCharacteristicChanged(g, c, reply);
                    });
                }
            }
        });
        air.post(() -> link.notifyConnection(address));
    }

    private byte[] answer(byte[] f) {
        if (f.length < 3 || (f[0] & 0xFF) != 0x3A || (f[1] != 0x16 && f[1] != 0x17)) {
            return null;
        }
        switch (f[2] & 0xFF) {
            case 0x23:
                return frame(0x16, 0x23, new int[]{1});
            case 0x24:
                return frame(0x16, 0x24, cellBytes(0, Math.min(7, cells.length)));
            case 0x25:
                return frame(0x16, 0x25, cellBytes(Math.min(7, cells.length), Math.min(25, cells.length)));
            case 0x31:
                if (batteryNumber == null) {
                    return frame(0x01, 0x31, new int[]{0xFF, 0xFF, 0xFF});
                }
                int serial = Integer.parseInt(batteryNumber.substring(6));
                int yearMonth = (Integer.parseInt(batteryNumber.substring(2, 4)) - 15) << 4
                        | Integer.parseInt(batteryNumber.substring(4, 6));
                return frame(0x01, 0x31, new int[]{serial & 0xFF, serial >> 8, yearMonth});
            case 0x43:
                int[] id = new int[20];
                Arrays.fill(id, 0xFF);
                byte[] text = deviceId.getBytes(StandardCharsets.US_ASCII);
                for (int i = 0; i < Math.min(20, text.length); i++) {
                    id[i] = text[i];
                }
                return frame(0x01, 0x43, id);
            default:
                return new byte[]{0x3A, 0x16, (byte) 0xFF, 0x0D, 0x0A};
        }
    }

    private int[] cellBytes(int from, int to) {
        int[] data = new int[Math.max(0, to - from) * 2];
        for (int i = from; i < to; i++) {
            data[(i - from) * 2] = cells[i] & 0xFF;
            data[(i - from) * 2 + 1] = cells[i] >> 8;
        }
        return data;
    }

    private static byte[] frame(int address, int command, int[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int sum = address + command + data.length;
        out.write(0x3A);
        out.write(address);
        out.write(command);
        out.write(data.length);
        for (int b : data) {
            out.write(b);
            sum += b;
        }
        out.write(sum & 0xFF);
        out.write(sum >> 8 & 0xFF);
        out.write(0x0D);
        out.write(0x0A);
        return out.toByteArray();
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(sb.length() == 0 ? "" : " ").append(String.format(Locale.US, "%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
