package com.selrorix.battery;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.selrorix.battery.bean.eventtypes.ET_Battery;
import com.selrorix.battery.db.BlueToothListManager;
import com.selrorix.battery.standin.BleBatteryStandIn;
import com.selrorix.battery.utils.BatteryCheckUtils;
import com.selrorix.battery.utils.ble.BatteryResultHandle_V1;
import com.selrorix.battery.utils.ble.BatteryResultHandle_V2;
import com.selrorix.battery.utils.ble.Utils_BlueTooth;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Bluetooth battery check, through BatteryCheckExample and the battery stand-in. */
public class BatteryCheckTest extends AppTestBase {
    private final Context app = RuntimeEnvironment.getApplication();
    private final BatteryCheckExample example = new BatteryCheckExample();
    private BleBatteryStandIn battery;
    /**
     * Filled by onBattery only in the test that registers this class.
     */
    private final List<Integer> events = new ArrayList<>();

    @Before
    public void setUp() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        battery = new BleBatteryStandIn("PHYLION-A3", "C8:FD:19:4A:00:01")
                .cells(3905, 3912, 3901, 3920, 3890, 3908, 3903, 3899, 3915, 3888, 3906, 3910, 3862)
                .ids("XH19060528", "BAA3190605280");
    }

    @After
    public void tearDown() {
        example.close();
    }

    private void runCheck() {
        // One idle runs the whole chain of answers, so done must already be true afterwards.
        assertTrue(example.check(app, battery.address, "48V", "13Ah"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(example.done);
        // Clearing both records leaves only the next frames and lines for the test to compare.
        battery.received.clear();
        example.printed.clear();
    }

    // check a battery: status, cells, battery ID and device ID; the battery is remembered
    @Test
    public void checkShowsChargeSpreadNumberAndPartNumber() {
        assertTrue(example.check(app, battery.address, "48V", "13Ah"));
        idle();
        // The spread is the highest cell minus the lowest: 3920 - 3862 = 58 mV.
        assertEquals(Arrays.asList(
                "Connected to PHYLION-A3 (C8:FD:19:4A:00:01)",
                "Battery on the line",
                "Cells (mV): [3905, 3912, 3901, 3920, 3890, 3908, 3903, 3899, 3915, 3888, 3906, 3910, 3862]",
                "Charge level: 59-68 %",
                "Cell spread: 58 mV (9 % charge)",
                "Battery number: XH19060528",
                "Device ID: BAA3190605280",
                "Firmware part number: A050100050"), example.printed);
        // The frames are in chain order: status 23, cells 24 and 25, battery ID 31, device ID 43.
        assertEquals(Arrays.asList("3A 16 23 01 00 3A 00 0D 0A", "3A 16 24 01 00 3B 00 0D 0A", "3A 16 25 01 00 3C 00 0D 0A",
                "3A 16 31 01 0B 3E 00 0D 0A", "3A 16 43 14 00 00 0D 0A"), battery.received);
        // The connect listener stored the address, so the next check goes to this battery without
        // a pick.
        assertEquals(battery.address, new BlueToothListManager(app).queryBlueTooth().getBlueToothAddress());
    }

    // frames built with parameters carry the sum of their bytes after 3A; the battery answers unknown ones with FF
    @Test
    public void builtFramesCarryTheirChecksumAndUnknownOnesGetTheErrorFrame() {
        // The checksum is two bytes, low first: 16+01+04+00+01+00+02 = 0x1E gives "1E 00", and
        // 16+49+02+05+A0 = 0x106 gives "06 01". The baud rate query goes out as an FF command
        // frame.
        runCheck();
        Utils_BlueTooth.queryCmd01(0x0100, 0x0200);
        Utils_BlueTooth.queryCmd02(0x0100, new byte[]{1, 2});
        Utils_BlueTooth.queryBaudRate(1, 2);
        Utils_BlueTooth.QUERY_49_05(5);
        Utils_BlueTooth.QUERY_49_05(0xA0);
        idle();
        assertEquals(Arrays.asList("3A 16 01 04 00 01 00 02 1E 00 0D 0A", "3A 16 02 04 00 01 01 02 20 00 0D 0A",
                "3A 16 FF 01 0C 22 01 0D 0A", "3A 16 49 02 05 05 6B 00 0D 0A", "3A 16 49 02 05 A0 06 01 0D 0A"), battery.received);
        assertEquals(Collections.nCopies(5, "Error frame: 3a 16 ff 0d 0a"), example.printed);
    }

    // an unanswered command is sent three times, then the next command of the list
    @Test
    public void retryEngineSendsThreeTimesThenTheNextCommand() {
        runCheck();
        // query7E sends the first frame. The first two queryCmd rounds resend it, and the third,
        // with the retries used up, sends 22, the next command of the list.
        Utils_BlueTooth.query7E();
        for (int i = 0; i < 3; i++) {
            idle();
            Utils_BlueTooth.queryCmd();
        }
        assertEquals(Arrays.asList("3A 16 7E 01 00 95 00 0D 0A", "3A 16 7E 01 00 95 00 0D 0A", "3A 16 7E 01 00 95 00 0D 0A",
                "3A 16 22 01 00 39 00 0D 0A"), battery.received);
    }

    // a command out of retries gives way to the next of its list while another command still waits
    @Test
    public void retryEngineMovesOnWhileAnotherCommandWaits() {
        runCheck();
        // 7E and 19 both go out at once; the three rounds then resend 7E twice and, with its
        // retries gone, send 22 even though 19 is still unanswered.
        Utils_BlueTooth.query7E();
        Utils_BlueTooth.query19();
        for (int i = 0; i < 3; i++) {
            idle();
            Utils_BlueTooth.queryCmd();
        }
        idle();
        assertEquals(Arrays.asList(Utils_BlueTooth.QUERY_CMD_7E, Utils_BlueTooth.QUERY_CMD_19, Utils_BlueTooth.QUERY_CMD_7E,
                Utils_BlueTooth.QUERY_CMD_7E, Utils_BlueTooth.QUERY_CMD_22), battery.received);
    }

    // a 36V pack that answers 12 cell values keeps its first ten cells, unloaded and under load
    @Test
    public void a36VPackWithTwelveValuesKeepsTenCells() {
        // Twelve values for a 36V pack; only the first ten count as cells.
        battery.cells(3905, 3912, 3901, 3920, 3890, 3908, 3903, 3899, 3915, 3888, 3906, 3910);
        List<Integer> ten = Arrays.asList(3905, 3912, 3901, 3920, 3890, 3908, 3903, 3899, 3915, 3888);
        assertTrue(example.check(app, battery.address, "36V", "13Ah"));
        idle();
        assertEquals(ten, BatteryResultHandle_V2.batteryInfo);
        // The first check is closed before the second starts on the same example.
        example.close();
        assertTrue(example.check(app, battery.address, "36V", "13Ah"));
        // Set after the check has started but before its answers run, so the cells land in
        // loadBatteryInfo instead.
        BatteryResultHandle_V2.isLoad = true;
        idle();
        assertEquals(ten, BatteryResultHandle_V2.loadBatteryInfo);
    }

    // legacy 60V check: after a completed check, a scan that finds no battery lets the next scan report again
    @Test
    public void legacy60VScanAfterNoBatteryReportsAgain() {
        // This test is not unregistered: AppTestBase gives every test a new default EventBus.
        EventBus.getDefault().register(this);
        String cells = "3a 01 25 04 0f 41 0f 46 cf 00 0d 0a";
        String noBattery = "3a 01 24 04 00 00 00 00 29 00 0d 0a";
        BatteryResultHandle_V1.volt = "60V";
        // The no-battery frame gives CHECK_BTN_RESET and the first cells frame
        // CHECK_BTN_TEXT_CHANGE; the second cells frame gives HANDLE_BATTERY_RESULT_OLD. After the
        // second no-battery frame, the cells frame gives TEXT_CHANGE again instead of staying
        // silent.
        for (String frame : Arrays.asList(noBattery, cells, cells, noBattery, cells)) {
            // Clearing before each no-battery frame stands for a new scan.
            if (frame.equals(noBattery)) {
                BatteryResultHandle_V1.clean();
            }
            BatteryResultHandle_V1.handleHexLogic(frame);
        }
        assertEquals(Arrays.asList(ET_Battery.CHECK_BTN_RESET, ET_Battery.CHECK_BTN_TEXT_CHANGE, ET_Battery.HANDLE_BATTERY_RESULT_OLD,
                ET_Battery.CHECK_BTN_RESET, ET_Battery.CHECK_BTN_TEXT_CHANGE), events);
    }

    @Subscribe
    public void onBattery(ET_Battery event) {
        events.add(event.taskId);
    }

    // a classic-socket write sends the command's bytes as given, those from 80 up included
    @Test
    public void writeBufferSendsTheBytesAsGiven() throws Exception {
        BluetoothSocket socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(battery.address)
                .createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"));
        BatteryCheckUtils.writeBuffer("3A 01 80 FF 0D 0A", socket);
        byte[] sent = new byte[6];
        // 0x80 and 0xFF are negative as Java bytes, hence the casts; all six bytes reach the
        // socket's output unchanged.
        assertEquals(6, shadowOf(socket).getOutputStreamSink().read(sent));
        assertArrayEquals(new byte[]{0x3A, 0x01, (byte) 0x80, (byte) 0xFF, 0x0D, 0x0A}, sent);
    }

    // the charge table follows the capacity; none given reads the 13 Ah table
    @Test
    public void socTablesFollowTheCapacity() {
        String[] capacities = {"12Ah", "13Ah", "15Ah", "20Ah", ""};
        // At 3700 mV the 12 Ah table gives 16 % and the 20 Ah table 57 %. The empty capacity gives
        // 39 %, the 13 Ah value.
        int[] percentAt3700 = {16, 39, 15, 57, 39};
        for (int i = 0; i < capacities.length; i++) {
            Utils_BlueTooth.elec = capacities[i];
            Utils_BlueTooth.initEmptySoc();
            // The capacity string is the assertion message, so a failure names the table.
            assertEquals(capacities[i], percentAt3700[i], Utils_BlueTooth.checkPercent(3700));
        }
    }

    // a phone without Bluetooth LE: supportBle false, the check does not start
    @Test
    public void noBleStopsTheCheck() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
        assertFalse(Utils_BlueTooth.getInstance().supportBle(app));
        assertFalse(example.check(app, battery.address, "48V", "13Ah"));
        assertEquals(Collections.singletonList("This phone has no Bluetooth LE"), example.printed);
        assertTrue(battery.received.isEmpty());
    }
}
