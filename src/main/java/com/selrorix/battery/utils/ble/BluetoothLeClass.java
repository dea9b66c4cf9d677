/*
 * Holds one GATT connection and turns its callbacks into calls on three listeners. initialize must
 * run first, because connect refuses to work without the adapter it stores. After connect, the
 * callback reports the connected state and requests service discovery itself. A successful
 * discovery lets the caller read getSupportedGattServices and enable notifications on a
 * characteristic, after which each notification is handed over as hex text. Writes and
 * notification changes go through the one stored BluetoothGatt and return false until connect has
 * created it.
 */
package com.selrorix.battery.utils.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.selrorix.battery.utils.BatteryCheckUtils;

import java.util.List;
import java.util.UUID;

/**
 * BLE GATT 连接的封装：连接设备、发现服务、写特征值、开启通知。
 * 连接、服务发现和数据到达通过各监听器回调（在 Binder 线程）；设备的通知以十六进制文本行交出。
 * Utils_BlueTooth 通过 mBLE.writeCharacteristic 发送命令帧。
 */
@SuppressLint("MissingPermission")
public class BluetoothLeClass {

    /**
     * 通知开关所在的描述符（Client Characteristic Configuration）
     */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Called on each change to the connected state, just before service discovery is requested.
     */
    public interface OnConnectListener {
        void onConnect(BluetoothGatt gatt);
    }

    /**
     * Called only when discovery reports GATT_SUCCESS.
     */
    public interface OnServiceDiscoverListener {
        void onServiceDiscover(BluetoothGatt gatt);
    }

    public interface OnDataAvailableListener {
        /**
         * 设备通过通知发来一帧数据，转为以空格分隔的小写十六进制，如 "3a 16 23 01 01 3b 00 0d 0a"，
         * 即 BatteryResultHandle_V2 / V1 / H1_485.handleHexLogic 所读的格式
         */
        void onDataAvailable(String hexLine);
    }

    private Context mContext;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Together with mBluetoothDeviceAddress, decides whether connect reuses this connection object
     * or makes a new one.
     */
    private BluetoothGatt mBluetoothGatt;
    private String mBluetoothDeviceAddress;

    private OnConnectListener mOnConnectListener;
    private OnServiceDiscoverListener mOnServiceDiscoverListener;
    private OnDataAvailableListener mOnDataAvailableListener;

    public BluetoothLeClass(Context context) {
        mContext = context;
    }

    public void setOnConnectListener(OnConnectListener l) {
        mOnConnectListener = l;
    }

    public void setOnServiceDiscoverListener(OnServiceDiscoverListener l) {
        mOnServiceDiscoverListener = l;
    }

    public void setOnDataAvailableListener(OnDataAvailableListener l) {
        mOnDataAvailableListener = l;
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Only the connected state is acted on; other states reach no listener.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                if (mOnConnectListener != null) mOnConnectListener.onConnect(gatt);
                gatt.discoverServices();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS && mOnServiceDiscoverListener != null) {
                mOnServiceDiscoverListener.onServiceDiscover(gatt);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            byte[] value = characteristic.getValue();
            if (mOnDataAvailableListener != null && value != null) {
                // The text is built from the full value length and trimmed of surrounding
                // whitespace before it is handed over.
                mOnDataAvailableListener.onDataAvailable(BatteryCheckUtils.toHexStr(value, value.length).trim());
            }
        }
    };

    /**
     * 取得蓝牙适配器，设备不支持蓝牙时返回 false
     */
    public boolean initialize() {
        BluetoothManager manager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        // getSystemService can return null, which is treated the same as a device without
        // Bluetooth.
        if (manager == null) return false;
        mBluetoothAdapter = manager.getAdapter();
        return mBluetoothAdapter != null;
    }

    /**
     * 连接指定地址的设备；同一设备已有连接对象时重连
     */
    public boolean connect(String address) {
        if (mBluetoothAdapter == null || address == null) return false;
        // For the same address with an existing object, BluetoothGatt.connect reconnects that
        // object instead of opening a second one.
        if (address.equals(mBluetoothDeviceAddress) && mBluetoothGatt != null) {
            return mBluetoothGatt.connect();
        }
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        // autoConnect is false, so the system tries a direct connection now rather than waiting
        // for the device to appear.
        mBluetoothGatt = device.connectGatt(mContext, false, mGattCallback);
        mBluetoothDeviceAddress = address;
        return mBluetoothGatt != null;
    }

    /**
     * 写出特征值中已设置的数据（characteristic.setValue 之后调用）
     */
    public boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        return mBluetoothGatt != null && mBluetoothGatt.writeCharacteristic(characteristic);
    }

    /**
     * 开关特征值的通知，设备数据经 OnDataAvailableListener.onDataAvailable 到达
     */
    public boolean setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
        // The local call only routes notifications to the callback; the device still has to be
        // told through its configuration descriptor.
        if (mBluetoothGatt == null || !mBluetoothGatt.setCharacteristicNotification(characteristic, enabled)) {
            return false;
        }
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        // Without that descriptor, only the local setting is kept, and it is reported as success.
        if (descriptor == null) return true;
        descriptor.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        // The descriptor write is asynchronous; true only means the write was started.
        return mBluetoothGatt.writeDescriptor(descriptor);
    }

    /**
     * 服务发现完成后可用，未连接时返回 null
     */
    public List<BluetoothGattService> getSupportedGattServices() {
        return mBluetoothGatt == null ? null : mBluetoothGatt.getServices();
    }
}
