/*
 * Runs the battery check as a chain in which each parsed answer triggers the next query. check()
 * resets the static state of Utils_BlueTooth and BatteryResultHandle_V2, registers this object on
 * the default EventBus and sets up the connection listeners. The data listener and the two
 * @Subscribe methods then move the sequence on as answers arrive. Results go to printed and to
 * standard output, and done marks that the last step, the device ID answer, has come. close() must
 * follow each check, because the EventBus registration and the static link outlive it.
 */
package com.selrorix.battery;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.selrorix.battery.application.BtApplication;
import com.selrorix.battery.bean.ble.BlueToothBean;
import com.selrorix.battery.bean.eventtypes.ET_Battery;
import com.selrorix.battery.bean.eventtypes.ET_ResultLogic;
import com.selrorix.battery.db.BlueToothListManager;
import com.selrorix.battery.standin.BleBatteryStandIn;
import com.selrorix.battery.utils.ble.BatteryResultHandle_V2;
import com.selrorix.battery.utils.ble.BluetoothLeClass;
import com.selrorix.battery.utils.ble.Utils_BlueTooth;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Example of the Bluetooth battery check (utils/ble), which no screen of the app drives. It connects with
 * BluetoothLeClass to the remembered battery (BlueToothListManager; the first time to the address picked from a scan,
 * which it then remembers), hands each notification line to BatteryResultHandle_V2 and answers what it posts with the
 * next query of Utils_BlueTooth: status (23), cells 1-7 (24) and 8-25 (25), battery ID (31), device ID (43). It prints
 * charge level, cell spread, battery number and firmware part number.
 * Run against the battery stand-in (stubs/device/java): mvn -q test -Dtest=BatteryCheckExample
 */
@RunWith(RobolectricTestRunner.class)
public class BatteryCheckExample {
    /**
     * Collects the output lines in order, so tests can compare the whole report.
     */
    public final List<String> printed = new ArrayList<>();
    /**
     * Set only when the device ID answer has been handled, the last step of the chain.
     */
    public boolean done;
    /**
     * Kept for onBattery, which needs the pack voltage as a number for the part number.
     */
    private String volt;
    /**
     * Taken from the GATT device at connect time; it is used for the part number too.
     */
    private String deviceName;

    @Test
    public void run() {
        Context context = RuntimeEnvironment.getApplication();
        // Turns the LE feature on, so supportBle lets the check start.
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BleBatteryStandIn battery = new BleBatteryStandIn("PHYLION-A3", "C8:FD:19:4A:00:01")
                .cells(3905, 3912, 3901, 3920, 3890, 3908, 3903, 3899, 3915, 3888, 3906, 3910, 3862)
                .ids("XH19060528", "BAA3190605280");
        // check() returns once connecting has begun; running the main looper delivers every answer
        // of the chain before close() tears it down.
        check(context, battery.address, "48V", "13Ah");
        shadowOf(Looper.getMainLooper()).idle();
        close();
    }

    /** Starts the check; the answers come on the main looper. Returns false when it can't start. */
    public boolean check(Context context, String pickedAddress, String volt, String elec) {
        if (!Utils_BlueTooth.getInstance().supportBle(context)) {
            print("This phone has no Bluetooth LE");
            return false;
        }
        BluetoothLeClass ble = new BluetoothLeClass(context);
        // initialize() returning false means there is no usable adapter; nothing is connected
        // then.
        if (!ble.initialize()) {
            print("Bluetooth is not available");
            return false;
        }
        BlueToothListManager remembered = new BlueToothListManager(context);
        BlueToothBean last = remembered.queryBlueTooth();
        // A remembered address wins over the picked one; the picked address is used only while
        // nothing is stored. After the first connect it is stored too.
        String address = last.getBlueToothAddress() != null ? last.getBlueToothAddress() : pickedAddress;

        // The helpers are static and shared by every check in the process, so they are reset
        // before this check's voltage, capacity and charge table are set.
        Utils_BlueTooth.onDestroy();
        Utils_BlueTooth.clearCmdStatus();
        BatteryResultHandle_V2.clean();
        this.volt = volt;
        // The parser and the query helper each read their own static voltage, so both are set.
        BatteryResultHandle_V2.volt = volt;
        Utils_BlueTooth.volt = volt;
        Utils_BlueTooth.elec = elec;
        Utils_BlueTooth.initEmptySoc();
        // EventBus rejects registering the same subscriber twice, and the check can run again on
        // the same object.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // anonymous classes, not lambdas: JUnit reads this class's methods outside Robolectric, without BluetoothGatt
        ble.setOnConnectListener(new BluetoothLeClass.OnConnectListener() {
            @Override
            public void onConnect(BluetoothGatt gatt) {
                // The name is stored with the address, so the next check reconnects to this
                // battery.
                deviceName = gatt.getDevice().getName();
                remembered.insertBlueTooth(deviceName, address);
                print("Connected to " + deviceName + " (" + address + ")");
            }
        });
        ble.setOnServiceDiscoverListener(new BluetoothLeClass.OnServiceDiscoverListener() {
            @Override
            public void onServiceDiscover(BluetoothGatt gatt) {
                // Only the first characteristic that can notify is used. Notifications are turned
                // on, the characteristic and the link are handed to Utils_BlueTooth for its
                // queries, and the status query (23) starts the chain. The return stops the
                // search.
                for (BluetoothGattService service : ble.getSupportedGattServices()) {
                    for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                        if ((c.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                            ble.setCharacteristicNotification(c, true);
                            Utils_BlueTooth.gattCharacteristic_char = c;
                            Utils_BlueTooth.mBLE = ble;
                            Utils_BlueTooth.queryBatteryStatus();
                            return;
                        }
                    }
                }
            }
        });
        // Every line goes to the parser first. A battery ID answer is also handled here, where the
        // battery number is reported: a result of 2 from batteryDeviceNew means the battery has no
        // number yet. Either way, the device ID query (43) follows.
        ble.setOnDataAvailableListener(line -> {
            BatteryResultHandle_V2.handleHexLogic(line);
            if (line.startsWith("3a 01 31")) {
                if (Utils_BlueTooth.batteryDeviceNew(line) == 2) {
                    print("New battery, no number yet");
                } else {
                    print("Battery number: " + BtApplication.getInstance().getBatteryNum());
                }
                Utils_BlueTooth.queryDeviceId();
            }
        });
        // True only means connecting started; the results arrive later on the main looper.
        return ble.connect(address);
    }

    @Subscribe
    public void onBattery(ET_Battery event) {
        // Each branch answers one parsed result with the next query, or reports it; other task IDs
        // are ignored.
        if (event.taskId == ET_Battery.BATTERY_CONNECT) {
            print(event.connect ? "Battery on the line" : "No battery on the line");
        } else if (event.taskId == ET_Battery.TASK_HANDLE_CMD_23) {
            Utils_BlueTooth.queryBattery1_7();
        } else if (event.taskId == ET_Battery.TASK_HANDLE_CMD_43) {
            // Last step: the device ID is converted and printed, and the part number is built from
            // it, the numeric voltage ("48V" gives 48) and the device name. Then done is set.
            Utils_BlueTooth.deviceId = Utils_BlueTooth.convertDeviceId(event.cmdRespone);
            print("Device ID: " + Utils_BlueTooth.deviceId);
            print("Firmware part number: " + Utils_BlueTooth.generSoftNo(Utils_BlueTooth.deviceId,
                    Integer.parseInt(volt.replace("V", "")), deviceName, 0, Utils_BlueTooth.deviceId));
            done = true;
        } else if (event.taskId == ET_Battery.TASK_HANDLE_CMD_FF) {
            print("Error frame: " + event.cmdRespone);
        }
    }

    @Subscribe
    public void onResult(ET_ResultLogic event) {
        // The status answer led to the cells 1-7 query; this event leads to the cells 8-25 query.
        // The next event prints the cell results and asks for the battery ID (31).
        if (event.taskId == ET_ResultLogic.TASK_HANDLE_CMD_25) {
            Utils_BlueTooth.queryBattery8_25();
        } else if (event.taskId == ET_ResultLogic.TASK_HANDLE_CMD_08) {
            print("Cells (mV): " + BatteryResultHandle_V2.batteryInfo);
            print("Charge level: " + BatteryResultHandle_V2.min_soc + "-" + BatteryResultHandle_V2.max_soc + " %");
            print("Cell spread: " + BatteryResultHandle_V2.valDiff + " mV (" + BatteryResultHandle_V2.delta_soc + " % charge)");
            Utils_BlueTooth.queryBatteryId();
        }
    }

    /** Ends the check: stops listening to the parsers and drops the link. */
    public void close() {
        // Guarded so close() can run twice, or after a check that never registered, as the tests'
        // tear-down does.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        Utils_BlueTooth.onDestroy();
    }

    /**
     * Records the line for tests before printing it.
     */
    private void print(String line) {
        printed.add(line);
        System.out.println(line);
    }
}
