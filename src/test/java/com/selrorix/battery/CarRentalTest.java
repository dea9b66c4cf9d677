/*
 * Walks the rental flows end to end against the test server's store: putting a car into stock, the
 * three-step rent form, choosing a payment, WeChat QR and offline payment, returning a car and
 * renewing a lease. Screens are opened from home tiles through `home()`, which logs in and grants
 * camera, storage and location permissions, or directly with `open`. Photos come from
 * `answerPicker`, which returns temporary PNG files to the picker the activity started. Each
 * outcome is checked both on screen and in `server.store`, where `car` finds a car by its GPS
 * number.
 */
package com.selrorix.battery;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.selrorix.backend.Model;
import com.selrorix.battery.activity.AC_Main;
import com.selrorix.battery.activity.car.FG_CarToLib;
import com.selrorix.battery.activity.car.FG_Hire_To_Pay;
import com.selrorix.battery.activity.car.FG_RentCar;
import com.selrorix.battery.bean.car.BN_Car;
import com.selrorix.battery.bean.car.hm.HM_CreateOrder;
import com.selrorix.battery.utils.FinalData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Put into stock, rent out, choose payment, WeChat and offline payment, return, renew. */
public class CarRentalTest extends AppTestBase {

    /** Put a car into stock from the Home tile. */
    @Test
    public void putIntoStockAddsTheCarWithItsPhoto() throws Exception {
        AC_Main main = home();
        click(main, R.id.ll_car_to_lib);
        AC_ContainFGBase stock = follow(main);
        // GPS0100 is not a known car, so its name, scheme number and phone are typed by hand after
        // the photo.
        type(stock, R.id.et_gps_no, "GPS0100");
        pickPhoto(stock, R.id.iv_add_1);
        type(stock, R.id.et_car_name, "新日 XC1");
        type(stock, R.id.et_car_scheme_no, "XR2024000100");
        type(stock, R.id.et_user_phone, "14700000100");
        click(stock, R.id.tv_next_1);
        // Saving closes the screen. The new car is stored with status "0", and its photo key must
        // name an uploaded file in the store.
        waitUntil(stock::isFinishing);
        assertEquals("入库成功", ShadowToast.getTextOfLatestToast());
        Model.Car car = car("GPS0100");
        assertEquals("新日 XC1", car.carName);
        assertEquals("0", car.carStatus);
        assertTrue(server.store.files.containsKey(car.carInfoPics));
    }

    /** Stock checks: GPS number first, lookup of a known and an unknown number, photo required. */
    @Test
    public void stockFormNeedsAGpsNoAndLooksTheNumberUp() {
        loginAsAdmin();
        AC_ContainFGBase stock = open(FG_CarToLib.class, null);
        // With an empty GPS number, the next button is refused with `hire_hint_15` before any
        // other check.
        click(stock, R.id.tv_next_1);
        assertEquals(stock.getString(R.string.hire_hint_15), ShadowToast.getTextOfLatestToast());
        // Leaving the field triggers the lookup. A known number fills the name, scheme number and
        // phone, while an unknown one gives a toast naming the number.
        leaveGpsField(stock, "GPS0002");
        waitUntil(() -> text(stock, R.id.et_car_name).equals("雅迪 DE3"));
        assertEquals("YD2023000002", text(stock, R.id.et_car_scheme_no));
        assertEquals("14700000002", text(stock, R.id.et_user_phone));
        leaveGpsField(stock, "GPS9999");
        waitUntil(() -> "未找到GPS编号为GPS9999的车辆".equals(ShadowToast.getTextOfLatestToast()));
        // The fields are filled but no photo was picked, so the refusal is `hire_hint_221`.
        click(stock, R.id.tv_next_1);
        assertEquals(stock.getString(R.string.hire_hint_221), ShadowToast.getTextOfLatestToast());
    }

    /** Rent out: car, rider and terms, with the empty-name and bad-fee refusals; the order it creates. */
    @Test
    public void rentOutInThreeStepsOpensPaymentWithTheTerms() throws Exception {
        AC_ContainFGBase rent = rentCar("GPS0002", "雅迪 DE3");
        pickPhoto(rent, R.id.iv_add_1);
        click(rent, R.id.tv_next_1);
        waitUntil(() -> rent.findViewById(R.id.ll_step_2).isShown());

        // Step 2 with no rider details is refused with `hire_hint_13`.
        click(rent, R.id.tv_next_2);
        assertEquals(rent.getString(R.string.hire_hint_13), ShadowToast.getTextOfLatestToast());
        type(rent, R.id.et_real_name, "王五");
        type(rent, R.id.et_phone, "13900000003");
        click(rent, R.id.tv_fetch_code);
        // The code's answer is taken (countdown on) before a photo is picked: it closes the one progress dialog.
        waitUntil(() -> !rent.findViewById(R.id.tv_fetch_code).isEnabled());
        // The verification code is read from the store's `smsCodes` entry for the phone just used.
        type(rent, R.id.et_phone_code, server.store.smsCodes.get("13900000003").code);
        type(rent, R.id.et_real_idcard, "440106199505051234");
        pickPhoto(rent, R.id.ll_front_idcard);
        pickPhoto(rent, R.id.ll_back_idcard);
        click(rent, R.id.tv_next_2);
        waitUntil(() -> rent.findViewById(R.id.ll_step_3).isShown());

        // A monthly fee of 300 with the 3-month type gives a first payment of 900.0 (300 × 3) and
        // a validity date of today plus three months.
        type(rent, R.id.et_car_rent_money, "300");
        click(rent, R.id.tv_rent_type);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_rent_money_type_2).performClick();
        assertEquals("900.0", text(rent, R.id.tv_first_rent_money));
        assertEquals(LocalDate.now().plusMonths(3).toString(), text(rent, R.id.tv_recent_valid));
        // With the fee cleared, choosing another type is refused with `hire_hint_24`, and the
        // earlier 3-month type stays selected.
        type(rent, R.id.et_car_rent_money, "");
        click(rent, R.id.tv_rent_type);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_rent_money_type_4).performClick();
        assertEquals(rent.getString(R.string.hire_hint_24), ShadowToast.getTextOfLatestToast());
        assertEquals("3个月", text(rent, R.id.tv_rent_type));
        // A fee that is not a number is refused with `hire_hint_24_22`.
        type(rent, R.id.et_car_rent_money, "3百");
        click(rent, R.id.tv_next_3);
        assertEquals(rent.getString(R.string.hire_hint_24_22), ShadowToast.getTextOfLatestToast());
        // At 310 a month for three months, the payment screen shows 930.0. Paying must create an
        // order for 930 over 3 months on this car for the rider entered in step 2.
        type(rent, R.id.et_car_rent_money, "310");
        click(rent, R.id.tv_next_3);
        AC_ContainFGBase pay = follow(rent);
        assertEquals("930.0", text(pay, R.id.tv_hire_money));
        assertEquals("租期：3个月", text(pay, R.id.tv_hire_title));
        click(pay, R.id.tv_pay);
        waitUntil(() -> server.store.orders.values().stream().anyMatch(o -> o.orderAmount == 930 && o.months == 3
                && o.carId.equals(car("GPS0002").id) && server.store.riders.get(o.riderId).realName.equals("王五")));
    }

    /** A car or ID card photo whose upload fails (no connection) closes its progress dialog. */
    @Test
    public void failedPhotoUploadClosesItsProgressDialog() throws Exception {
        AC_ContainFGBase rent = rentCar("GPS0002", "雅迪 DE3");
        // The API base is pointed at port 1 on the loopback address so the upload cannot connect.
        // `pickPhoto` only returns once the progress dialog closes, so the failure itself must
        // close it. The address is restored before a second photo that lets step 1 continue, then
        // set again for the ID card upload.
        String api = FinalData.server_interface_api;
        FinalData.server_interface_api = "http://127.0.0.1:1/";
        pickPhoto(rent, R.id.iv_add_1);
        FinalData.server_interface_api = api;
        pickPhoto(rent, R.id.iv_add_1);
        click(rent, R.id.tv_next_1);
        waitUntil(() -> rent.findViewById(R.id.ll_step_2).isShown());
        FinalData.server_interface_api = "http://127.0.0.1:1/";
        pickPhoto(rent, R.id.ll_front_idcard);
    }

    /** Alipay refused, offline chosen; the offline payment is recorded. */
    @Test
    public void payOfflineRecordsThePaymentAndRentsTheCarWhileAlipayIsRefused() {
        loginAsAdmin();
        // The order built by `toPay` has a 750 total, which the offline screen must repeat.
        AC_ContainFGBase toPay = toPay("GPS0002", "李四");
        // Alipay is refused with `pay_hint_1`, and paying then leads on to the offline payment
        // screen.
        click(toPay, R.id.ll_alipay);
        assertEquals(toPay.getString(R.string.pay_hint_1), ShadowToast.getTextOfLatestToast());
        click(toPay, R.id.tv_pay);
        waitUntil(() -> shadowOf(toPay).peekNextStartedActivity() != null);
        AC_ContainFGBase offline = follow(toPay);
        assertEquals("750.0", text(offline, R.id.tv_op_money));
        click(offline, R.id.tv_op_sure);
        waitUntil(offline::isFinishing);
        assertEquals(offline.getString(R.string.car_hire_success), ShadowToast.getTextOfLatestToast());
        // Confirming offline closes both the offline and payment screens and rents the car to the
        // rider until today plus three months.
        assertTrue(toPay.isFinishing());
        Model.Car car = car("GPS0002");
        assertEquals("1", car.carStatus);
        assertEquals("李四", server.store.riders.get(car.riderId).realName);
        assertEquals(LocalDate.now().plusMonths(3).toString(), car.contractEndTime.substring(0, 10));
    }

    /** WeChat chosen; QR of the order, six unpaid checks, then the paid order. */
    @Test
    public void weChatQrPaymentStaysUnpaidUntilTheOrderIsPaidThenClosesTheRentalScreens() throws Exception {
        loginAsAdmin();
        // The stock and rent screens are opened first so the test can check that a paid WeChat
        // order closes them too.
        AC_ContainFGBase stock = open(FG_CarToLib.class, null);
        AC_ContainFGBase rent = open(FG_RentCar.class, null);
        AC_ContainFGBase toPay = toPay("GPS0002", "李四");
        click(toPay, R.id.ll_weixin);
        click(toPay, R.id.tv_pay);
        waitUntil(() -> shadowOf(toPay).peekNextStartedActivity() != null);
        AC_ContainFGBase wx = follow(toPay);
        // The order created by the payment is found by its car id, so the test can compare its QR
        // link and later mark it paid.
        Model.Order order = server.store.orders.values().stream()
                .filter(o -> o.carId.equals(car("GPS0002").id)).findFirst().get();
        // The QR bitmap's pixels are decoded with ZXing. `PURE_BARCODE` tells the reader the image
        // holds only the code, and the decoded text must equal the order's `codeUrl`.
        Bitmap qr = ((BitmapDrawable) ((ImageView) wx.findViewById(R.id.iv_pay_code)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        Result decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(
                qr.getWidth(), qr.getHeight(), pixels))), Map.of(DecodeHintType.PURE_BARCODE, true));
        assertEquals(order.codeUrl, decoded.getText());

        click(wx, R.id.tv_sure);
        // While the order is unpaid, the check gives "未支付成功", the screen stays open and the car
        // stays at status "0".
        waitTicking(() -> "未支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(wx.isFinishing());
        assertEquals("0", car("GPS0002").carStatus);

        // Marking the order paid in the store makes the next check succeed. It closes the WeChat
        // screen and every earlier rental screen and records "wxpay" as the payment way.
        order.paid = true;
        click(wx, R.id.tv_sure);
        waitTicking(wx::isFinishing);
        assertEquals(wx.getString(R.string.car_hire_success), ShadowToast.getTextOfLatestToast());
        assertTrue(toPay.isFinishing() && rent.isFinishing() && stock.isFinishing());
        assertEquals("1", car("GPS0002").carStatus);
        assertEquals("wxpay", order.payWay);
    }

    /** Return from the rented list row, with the note and photo refusals. */
    @Test
    public void returnCarNeedsANoteAndAPhotoThenPutsItBackInStock() throws Exception {
        AC_Main main = home();
        click(main, R.id.iv_return_car);
        AC_ContainFGBase cars = follow(main);
        // `row` returns null until the list has loaded and shows the car.
        waitUntil(() -> row(cars, "GPS0003") != null);
        click(row(cars, "GPS0003").findViewById(R.id.tv_return_car));
        AC_ContainFGBase back = follow(cars);
        waitUntil(() -> text(back, R.id.tv_car_name).equals("爱玛 A500"));
        assertEquals("张三 13900000001", text(back, R.id.tv_hire_to));

        // The return is refused without a note (`car_return_hint_1`), then without a photo
        // (`hire_hint_221`). Clicking the first grid cell starts the picker, which is answered
        // with two images.
        click(back, R.id.tv_sure);
        assertEquals(back.getString(R.string.car_return_hint_1), ShadowToast.getTextOfLatestToast());
        type(back, R.id.et_return_content, "车况良好，电池满电");
        click(back, R.id.tv_sure);
        assertEquals(back.getString(R.string.hire_hint_221), ShadowToast.getTextOfLatestToast());
        GridView grid = back.findViewById(R.id.gv_upload_pics);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        answerPicker(back, 2);
        click(back, R.id.tv_sure);
        waitUntil(back::isFinishing);
        assertEquals(back.getString(R.string.operation_success), ShadowToast.getTextOfLatestToast());
        // After the return, the car must leave the rented tab and appear in the not-rented tab.
        waitUntil(() -> listed(cars, 2).contains("GPS0003") && !listed(cars, 1).contains("GPS0003"));
        Model.CarReturn record = server.store.returns.get(0);
        assertEquals("车况良好，电池满电", record.backRecord);
        // `carInfoPics` joins the upload keys with commas. Two photos give two keys, each naming a
        // stored file.
        String[] pics = record.carInfoPics.split(",");
        assertEquals(2, pics.length);
        assertTrue(server.store.files.containsKey(pics[0]) && server.store.files.containsKey(pics[1]));
    }

    /** Renew from the list row, paid offline. */
    @Test
    public void renewLeaseExtendsTheContractThroughARenewalOrder() {
        AC_Main main = home();
        click(main, R.id.iv_continue_car);
        AC_ContainFGBase cars = follow(main);
        waitUntil(() -> row(cars, "GPS0003") != null);
        click(row(cars, "GPS0003").findViewById(R.id.tv_continue_car));
        AC_ContainFGBase renew = follow(cars);
        String end = car("GPS0003").contractEndTime;
        // The form starts with the current end date and the 300.0 monthly fee. Going on without a
        // rent type is refused with `scr_continue_car_no_type`.
        assertEquals(end.substring(0, 10), text(renew, R.id.tv_cc_end_time));
        assertEquals("300.0", text(renew, R.id.et_cc_rent_money));
        click(renew, R.id.tv_cc_next);
        assertEquals(renew.getString(R.string.scr_continue_car_no_type), ShadowToast.getTextOfLatestToast());
        click(renew, R.id.tv_cc_rent_type);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_rent_money_type_1).performClick();
        // One month adds one month to the old end, which `plusMonths` clamps to the month's last
        // day. For example, 2024-01-31 10:00:00 becomes 2024-02-29.
        LocalDateTime newEnd = LocalDateTime.parse(end, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")).plusMonths(1);
        assertEquals("300.0", text(renew, R.id.tv_cc_total));
        assertEquals(newEnd.toLocalDate().toString(), text(renew, R.id.tv_cc_new_end));

        click(renew, R.id.tv_cc_next);
        AC_ContainFGBase toPay = follow(renew);
        click(toPay, R.id.tv_pay);
        waitUntil(() -> shadowOf(toPay).peekNextStartedActivity() != null);
        AC_ContainFGBase offline = follow(toPay);
        click(offline, R.id.tv_op_sure);
        waitUntil(renew::isFinishing);
        assertEquals(newEnd.toLocalDate().toString(), car("GPS0003").contractEndTime.substring(0, 10));
        // The renewal must have produced an order with rent type "1" paid offline.
        assertTrue(server.store.orders.values().stream().anyMatch(o -> "1".equals(o.rentType) && "offline".equals(o.payWay)));
    }

    private AC_Main home() {
        loginAsAdmin();
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        return Robolectric.buildActivity(AC_Main.class).setup().get();
    }

    /** The rent screen opened from the home tile, with the car's GPS number entered and its name filled in. */
    private AC_ContainFGBase rentCar(String gpsNo, String carName) {
        AC_Main main = home();
        click(main, R.id.iv_hire_car);
        AC_ContainFGBase rent = follow(main);
        leaveGpsField(rent, gpsNo);
        waitUntil(() -> text(rent, R.id.et_car_name).equals(carName));
        return rent;
    }

    /**
     * Builds an order and opens the payment screen directly, skipping the rent form. The rider is
     * the first one with that exact real name. The fee is 250 a month with a 750 total, and `get`
     * throws when no car or rider matches.
     */
    private AC_ContainFGBase toPay(String gpsNo, String riderName) {
        HM_CreateOrder order = new HM_CreateOrder();
        order.setCarInfoId(car(gpsNo).id);
        order.setRiderId(server.store.riders.values().stream().filter(r -> r.realName.equals(riderName)).findFirst().get().id);
        order.setLeaseType("1");
        order.setMonthFee(250);
        order.setOrderAmount(750);
        order.setRentType("0");
        return open(FG_Hire_To_Pay.class, FG_Hire_To_Pay.createBundle(order));
    }

    private Model.Car car(String gpsNo) {
        // Returns the first stored car with exactly this GPS number, and throws
        // `NoSuchElementException` when there is none.
        return server.store.cars.values().stream().filter(c -> c.gpsNo.equals(gpsNo)).findFirst().get();
    }

    private static void leaveGpsField(Activity a, String gpsNo) {
        // Focus goes in first and then moves to the name field, so the GPS field loses focus and
        // its lookup runs.
        a.findViewById(R.id.et_gps_no).requestFocus();
        type(a, R.id.et_gps_no, gpsNo);
        a.findViewById(R.id.et_car_name).requestFocus();
    }

    /** Answers the started picker with the given number of new images. */
    private static void answerPicker(Activity a, int images) throws Exception {
        // Takes the activity's latest start-for-result and answers it with `RESULT_OK` and a
        // ClipData of that many temporary 64×48 PNGs. The first item creates the clip and later
        // ones are added to it. With zero images the clip data stays null.
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        ClipData picked = null;
        for (int i = 0; i < images; i++) {
            File png = File.createTempFile("photo", ".png");
            ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", png);
            ClipData.Item item = new ClipData.Item(Uri.fromFile(png));
            if (picked == null) {
                picked = new ClipData("photos", new String[]{"image/png"}, item);
            } else {
                picked.addItem(item);
            }
        }
        Intent data = new Intent();
        data.setClipData(picked);
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, data);
    }

    private void pickPhoto(Activity a, int id) throws Exception {
        click(a, id);
        answerPicker(a, 1);
        // Waits until the latest dialog, the upload progress dialog, is no longer showing.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private void waitTicking(BooleanSupplier condition) {
        // Each poll advances the main looper by 500 ms, so checks the screen delays or repeats get
        // a chance to run.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return condition.getAsBoolean();
        });
    }

    /** The shown car-list row of the GPS number, or null. */
    private static View row(Activity a, String gpsNo) {
        List<View> found = new ArrayList<>();
        collect(a.getWindow().getDecorView(), found);
        for (View v : found) {
            if (v instanceof TextView && v.getId() == R.id.tv_gps_no && v.isShown()
                    && gpsNo.equals(((TextView) v).getText().toString())) {
                while (!(v.getParent() instanceof ListView)) {
                    v = (View) v.getParent();
                }
                return v;
            }
        }
        return null;
    }

    /**
     * Adds each view before its children, depth-first.
     */
    private static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** GPS numbers loaded in the car-list tab of the type (0 all, 1 rented, 2 not rented). */
    private static List<String> listed(AC_ContainFGBase a, int type) {
        // The car manager is the first child fragment of the activity's first fragment, and its
        // own child fragments are the tabs.
        List<String> gps = new ArrayList<>();
        Fragment manager = a.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().get(0);
        for (Fragment tab : manager.getChildFragmentManager().getFragments()) {
            if (tab.getArguments().getInt("type") == type) {
                ListView list = tab.getView().findViewById(R.id.lv_refresh);
                // Uses adapter items rather than laid-out children, so rows scrolled out of view
                // count too. Header and footer entries are skipped because they are not `BN_Car`.
                for (int i = 0; i < list.getCount(); i++) {
                    if (list.getItemAtPosition(i) instanceof BN_Car) {
                        gps.add(((BN_Car) list.getItemAtPosition(i)).getGpsNo());
                    }
                }
            }
        }
        return gps;
    }
}
