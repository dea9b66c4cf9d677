package com.selrorix.battery;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.selrorix.battery.db.BlueToothListManager;
import com.selrorix.battery.standin.BleBatteryStandIn;
import com.selrorix.battery.utils.ble.Utils_BlueTooth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C6 the Bluetooth battery check, through BatteryCheckExample and the battery stand-in. */
public class BatteryCheckTest extends AppTestBase {
    private final Context app = RuntimeEnvironment.getApplication();
    private final BatteryCheckExample example = new BatteryCheckExample();
    private BleBatteryStandIn battery;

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
        assertTrue(example.check(app, battery.address, "48V", "13Ah"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(example.done);
        battery.received.clear();
        example.printed.clear();
    }

    // C6 check a battery: status, cells, battery ID and device ID; the battery is remembered
    @Test
    public void checkShowsChargeSpreadNumberAndPartNumber() {
        assertTrue(example.check(app, battery.address, "48V", "13Ah"));
        idle();
        assertEquals(Arrays.asList(
                "Connected to PHYLION-A3 (C8:FD:19:4A:00:01)",
                "Battery on the line",
                "Cells (mV): [3905, 3912, 3901, 3920, 3890, 3908, 3903, 3899, 3915, 3888, 3906, 3910, 3862]",
                "Charge level: 59-68 %",
                "Cell spread: 58 mV (9 % charge)",
                "Battery number: XH19060528",
                "Device ID: BAA3190605280",
                "Firmware part number: A050100050"), example.printed);
        assertEquals(Arrays.asList("3A 16 23 01 00 3A 00 0D 0A", "3A 16 24 01 00 3B 00 0D 0A", "3A 16 25 01 00 3C 00 0D 0A",
                "3A 16 31 01 0B 3E 00 0D 0A", "3A 16 43 14 00 00 0D 0A"), battery.received);
        assertEquals(battery.address, new BlueToothListManager(app).queryBlueTooth().getBlueToothAddress());
    }

    // frames built with parameters carry the sum of their bytes after 3A; the battery answers unknown ones with FF
    @Test
    public void builtFramesCarryTheirChecksumAndUnknownOnesGetTheErrorFrame() {
        runCheck();
        Utils_BlueTooth.queryCmd01(0x0100, 0x0200);
        Utils_BlueTooth.queryCmd02(0x0100, new byte[]{1, 2});
        Utils_BlueTooth.queryBaudRate(1, 2);
        Utils_BlueTooth.QUERY_49_05(5);
        idle();
        assertEquals(Arrays.asList("3A 16 01 04 00 01 00 02 1E 00 0D 0A", "3A 16 02 04 00 01 01 02 20 00 0D 0A",
                "3A 16 FF 01 0C 22 01 0D 0A", "3A 16 49 02 05 05 6B 00 0D 0A"), battery.received);
        assertEquals(Collections.nCopies(4, "Error frame: 3a 16 ff 0d 0a"), example.printed);
    }

    // an unanswered command is sent three times, then the next command of the list
    @Test
    public void retryEngineSendsThreeTimesThenTheNextCommand() {
        runCheck();
        Utils_BlueTooth.query7E();
        for (int i = 0; i < 3; i++) {
            idle();
            Utils_BlueTooth.queryCmd();
        }
        assertEquals(Arrays.asList("3A 16 7E 01 00 95 00 0D 0A", "3A 16 7E 01 00 95 00 0D 0A", "3A 16 7E 01 00 95 00 0D 0A",
                "3A 16 22 01 00 39 00 0D 0A"), battery.received);
    }

    // the charge table follows the capacity; none given reads the 13 Ah table
    @Test
    public void socTablesFollowTheCapacity() {
        String[] capacities = {"12Ah", "13Ah", "15Ah", "20Ah", ""};
        int[] percentAt3700 = {16, 39, 15, 57, 39};
        for (int i = 0; i < capacities.length; i++) {
            Utils_BlueTooth.elec = capacities[i];
            Utils_BlueTooth.initEmptySoc();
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
