/*
 * Parses spaced hex strings into bytes, sends such bytes over a Bluetooth socket, formats bytes
 * back into hex text, and fills caller-supplied LinkedLists with fixed integer tables. writeBuffer
 * depends on getHexBytes to turn text like "3A 01" into raw bytes, while toHexStr goes the other
 * way for logging or display and hexStr2Str turns hex text into a String. The table methods come
 * in two kinds: some append hard-coded values one by one, others hand a comma-separated literal to
 * convertToList, which appends and then reverses the list. The class holds no shared mutable
 * state; the static field mHexStr is read only by hexStr2Str. Every table method appends rather
 * than replaces, so callers should pass an empty list unless they want the values added after what
 * is already there.
 */
package com.selrorix.battery.utils;

import android.bluetooth.BluetoothSocket;

import java.util.Collections;
import java.util.LinkedList;
import java.util.Locale;

/**
 * Stateless helpers apart from one instance field; every method is static and can be called
 * without an instance.
 */
public class BatteryCheckUtils {

    /**
     * Lookup table for hexStr2Str: a character's index here is its nibble value, so 'A' maps to 10
     * and 'F' to 15. Only uppercase digits appear, which is why callers uppercase their input
     * before looking characters up.
     */
    private static final String mHexStr = "0123456789ABCDEF";
    /**
     * Every byte here is below 0x80.
     */
    private String queryBatteryId = "3A 01 31 01 0B 3E 00 0D 0A";

    /**
     * Sends the hex command as raw bytes, byte-for-byte as getHexBytes parses them. Any failure,
     * including a null socket or a non-hex pair, is caught and printed, and false is returned.
     */
    public static boolean writeBuffer(String hexString, BluetoothSocket socket) {
        // The try block also covers parsing, so a malformed hex string never reaches the socket
        // and is reported through the same false return.
        try {
            byte[] buffer = getHexBytes(hexString);
            // Writes the whole array in one call and does not flush; true only means this write
            // returned without throwing, not that the remote side read the bytes.
            socket.getOutputStream().write(buffer, 0, buffer.length);
            return true;
        } catch (Exception e) {
            // The failure is printed, not rethrown, so a caller sees nothing beyond the false
            // return.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Accepts hex with any spaces between pairs and in either letter case, and returns one byte
     * per two digits. Example: "3a 01 0d" becomes "3A010D", len is 3, and the pairs "3A", "01",
     * "0D" give bytes 0x3A, 0x01, 0x0D.
     */
    public static byte[] getHexBytes(String message) {
        // Removing spaces before pairing means "3A01" and "3A 01" give the same bytes, but a space
        // inside a pair such as "3 A" also collapses to "3A". Only the space character is removed,
        // so a tab or newline left inside the string reaches parseInt and throws. A null message
        // throws NullPointerException here.
        message = message.toString().trim().replace(" ", "").toUpperCase(Locale.US);
        // Integer division drops a trailing unpaired digit: "3A0" yields the single byte 0x3A and
        // the final "0" is ignored. An empty or all-space string gives a zero-length array.
        int len = message.length() / 2;
        char[] chars = message.toCharArray();
        String[] hexStr = new String[len];
        byte[] bytes = new byte[len];
        // i walks the characters two at a time while j counts output bytes, so i always equals 2*j
        // and chars[i + 1] stays in range because j < len.
        for (int i = 0, j = 0; j < len; i += 2, j++) {
            hexStr[j] = "" + chars[i] + chars[i + 1];
            // parseInt returns 0 to 255 for a two-digit pair; the cast keeps the low eight bits,
            // so "FF" (255) is stored as the signed byte -1. A pair with a non-hex character
            // throws NumberFormatException out of this method.
            bytes[j] = (byte) Integer.parseInt(hexStr[j], 16);
        }
        return bytes;
    }

    /**
     * Turns hex digit pairs into bytes and then into a String, using the same space stripping and
     * uppercasing as getHexBytes but the mHexStr table instead of parseInt, so a bad character
     * does not throw here.
     */
    public static String hexStr2Str(String strIn)
    {
        // Uppercasing is required because mHexStr contains only uppercase letters; without it "3a"
        // would look up 'a' and not find it.
        strIn = strIn.toString().trim().replace(" ", "").toUpperCase(Locale.US);

        char[] hexs = strIn.toCharArray();
        // As in getHexBytes, an odd final digit is dropped by integer division and an empty string
        // gives an empty result.
        byte[] bytes = new byte[strIn.length() / 2];
        int n;

        for (int i = 0; i < bytes.length; i++)
        {
            // The first digit of each pair becomes the high nibble: for "41", indexOf('4') is 4
            // and shifting left by 4 gives 64.
            n = mHexStr.indexOf(hexs[2 * i]) << 4;
            // The second digit fills the low nibble: 64 | indexOf('1') gives 65, that is 0x41.
            n |= mHexStr.indexOf(hexs[2 * i + 1]);
            // Masking with 0xff keeps only the low eight bits before the narrowing cast.
            bytes[i] = (byte) (n & 0xff);
        }
        // The byte array is decoded with the platform's default charset, so bytes at or above 0x80
        // may decode differently on different platforms.
        return new String(bytes);
    }

    /**
     * Formats the first count bytes as lowercase two-digit hex, each followed by one space, so the
     * output ends with a trailing space. Example: bytes 0x3A and 0xFF with count 2 give "3a ff ".
     * A count of 0 returns the empty string, and a count larger than the array throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String toHexStr(byte[] byteArray, int count) {
        String strData = "";
        for (int i = 0; i < count; i++) {
            // %02x on a byte prints its unsigned value, so -1 prints as "ff" rather than a
            // sign-extended form, and single-digit values are zero padded, as 0x0D prints "0d".
            strData += String.format("%02x ", byteArray[i]);

        }
        return strData;
    }

    /**
     * Appends a fixed sequence that rises from 2300 to 4200 to the end of the given list; nothing
     * is cleared first, so a second call on the same list duplicates every value.
     */
    public static void initialValues(LinkedList<Integer> intList) {
        // The first value is much lower than the next one (2300 against 3027), so the step between
        // the first two entries is far larger than any step after it.
        intList.add(2300);
        intList.add(3027);
        intList.add(3223);
        intList.add(3331);
        intList.add(3408);
        intList.add(3467);
        intList.add(3516);
        intList.add(3556);
        intList.add(3586);
        intList.add(3608);
        intList.add(3625);
        intList.add(3637);
        intList.add(3646);
        intList.add(3654);
        intList.add(3662);
        intList.add(3671);
        intList.add(3681);
        intList.add(3691);
        intList.add(3702);
        intList.add(3713);
        intList.add(3726);
        intList.add(3737);
        intList.add(3749);
        intList.add(3760);
        intList.add(3771);
        intList.add(3781);
        intList.add(3792);
        intList.add(3801);
        intList.add(3808);
        intList.add(3815);
        intList.add(3822);
        intList.add(3828);
        intList.add(3835);
        intList.add(3840);
        intList.add(3846);
        intList.add(3852);
        intList.add(3857);
        intList.add(3863);
        intList.add(3868);
        intList.add(3873);
        intList.add(3878);
        intList.add(3882);
        intList.add(3887);
        intList.add(3891);
        intList.add(3896);
        intList.add(3900);
        intList.add(3904);
        intList.add(3908);
        intList.add(3912);
        intList.add(3916);
        intList.add(3920);
        intList.add(3925);
        intList.add(3929);
        intList.add(3933);
        intList.add(3938);
        intList.add(3942);
        intList.add(3947);
        intList.add(3951);
        intList.add(3956);
        intList.add(3960);
        intList.add(3965);
        intList.add(3970);
        intList.add(3975);
        intList.add(3979);
        intList.add(3985);
        intList.add(3990);
        intList.add(3996);
        intList.add(4000);
        intList.add(4005);
        intList.add(4009);
        intList.add(4013);
        intList.add(4017);
        intList.add(4020);
        intList.add(4023);
        intList.add(4026);
        intList.add(4029);
        intList.add(4032);
        intList.add(4035);
        intList.add(4039);
        intList.add(4044);
        intList.add(4047);
        intList.add(4051);
        intList.add(4054);
        intList.add(4057);
        intList.add(4060);
        intList.add(4063);
        intList.add(4067);
        intList.add(4070);
        intList.add(4073);
        intList.add(4078);
        intList.add(4082);
        intList.add(4087);
        intList.add(4092);
        intList.add(4097);
        intList.add(4103);
        intList.add(4111);
        intList.add(4120);
        intList.add(4129);
        intList.add(4141);
        intList.add(4156);
        // Last and highest entry; unlike the string-based tables, no reverse follows, so the list
        // keeps the ascending order in which the values were added.
        intList.add(4200);
    }

    /**
     * Appends exactly the same values in the same order as initialValues, from 2300 up to 4200,
     * again without clearing the list first.
     */
    public static void initialValues2(LinkedList<Integer> intList2) {
        intList2.add(2300);
        intList2.add(3027);
        intList2.add(3223);
        intList2.add(3331);
        intList2.add(3408);
        intList2.add(3467);
        intList2.add(3516);
        intList2.add(3556);
        intList2.add(3586);
        intList2.add(3608);
        intList2.add(3625);
        intList2.add(3637);
        intList2.add(3646);
        intList2.add(3654);
        intList2.add(3662);
        intList2.add(3671);
        intList2.add(3681);
        intList2.add(3691);
        intList2.add(3702);
        intList2.add(3713);
        intList2.add(3726);
        intList2.add(3737);
        intList2.add(3749);
        intList2.add(3760);
        intList2.add(3771);
        intList2.add(3781);
        intList2.add(3792);
        intList2.add(3801);
        intList2.add(3808);
        intList2.add(3815);
        intList2.add(3822);
        intList2.add(3828);
        intList2.add(3835);
        intList2.add(3840);
        intList2.add(3846);
        intList2.add(3852);
        intList2.add(3857);
        intList2.add(3863);
        intList2.add(3868);
        intList2.add(3873);
        intList2.add(3878);
        intList2.add(3882);
        intList2.add(3887);
        intList2.add(3891);
        intList2.add(3896);
        intList2.add(3900);
        intList2.add(3904);
        intList2.add(3908);
        intList2.add(3912);
        intList2.add(3916);
        intList2.add(3920);
        intList2.add(3925);
        intList2.add(3929);
        intList2.add(3933);
        intList2.add(3938);
        intList2.add(3942);
        intList2.add(3947);
        intList2.add(3951);
        intList2.add(3956);
        intList2.add(3960);
        intList2.add(3965);
        intList2.add(3970);
        intList2.add(3975);
        intList2.add(3979);
        intList2.add(3985);
        intList2.add(3990);
        intList2.add(3996);
        intList2.add(4000);
        intList2.add(4005);
        intList2.add(4009);
        intList2.add(4013);
        intList2.add(4017);
        intList2.add(4020);
        intList2.add(4023);
        intList2.add(4026);
        intList2.add(4029);
        intList2.add(4032);
        intList2.add(4035);
        intList2.add(4039);
        intList2.add(4044);
        intList2.add(4047);
        intList2.add(4051);
        intList2.add(4054);
        intList2.add(4057);
        intList2.add(4060);
        intList2.add(4063);
        intList2.add(4067);
        intList2.add(4070);
        intList2.add(4073);
        intList2.add(4078);
        intList2.add(4082);
        intList2.add(4087);
        intList2.add(4092);
        intList2.add(4097);
        intList2.add(4103);
        intList2.add(4111);
        intList2.add(4120);
        intList2.add(4129);
        intList2.add(4141);
        intList2.add(4156);
        intList2.add(4200);
    }

    /**
     * Fills the list through convertToList, so the values are appended and then the entire list is
     * reversed, leaving this table in ascending order.
     */
    public static void initialValues20Empty(LinkedList<Integer> values20Empty) {
        // The literal is written from highest to lowest, 4182 down to 2792; after the reverse in
        // convertToList the list starts at 2792 and ends at 4182.
        String valueStr = "4182,4165,4150,4136,4122,4110,4097,4084,4072,4060,4048,4037,4026,4015,4004,3994,3983,3973,3962,3952,3942,3931,3921,3912,3902,3892,3883,3873,3863,3854,3844,3834,3824,3814,3803,3792,3780,3757,3748,3740,3729,3721,3713,3706,3699,3693,3687,3682,3677,3672,3667,3663,3659,3656,3653,3650,3646,3643,3639,3636,3633,3630,3627,3623,3620,3616,3612,3607,3601,3594,3588,3582,3576,3570,3564,3559,3553,3548,3536,3530,3523,3516,3508,3501,3493,3484,3475,3468,3461,3455,3448,3440,3430,3412,3380,3340,3293,3235,3161,3057,2792";
        convertToList(valueStr, values20Empty);
    }

    /**
     * Same approach as initialValues20Empty: parse the comma list, append, then reverse the whole
     * list.
     */
    public static void initialValues15Empty(LinkedList<Integer> values15Empty){
        // The leading space and the spaces around some commas, as in "4069 , 4065", are harmless
        // because convertToList removes every space before splitting. Written from 4145 down to
        // 2871, the list ends up running from 2871 up to 4145.
        String valueStr = " 4145,4130,4118,4100,4093,4087,4082,4077,4072,4069 , 4065,4060,4057,4055,4054,4052,4050,4049,4048,4045 , 4044,4043,4042,4040,4039,4036,4031,4026,4016,4012 , 4009,4007,4005,4003,4000,3997,3989,3984,3977,3971 , 3963,3956,3948,3941,3927,3920,3913,3908,3903,3898 , 3894,3890,3885,3882,3881,3879,3878,3877,3876,3874 , 3870,3866,3862,3857,3852,3847,3842,3837,3833,3823 , 3818,3813,3808,3803,3797,3792,3785,3772,3764,3757 , 3749,3740,3732,3722,3712,3688,3675,3660,3641,3621 , 3598,3573,3542,3463,3415,3361,3296,3212,3091,2871";
        convertToList(valueStr,values15Empty);
    }

    /**
     * Appends a hard-coded sequence that rises from 2969 to 4189 in the order written, with no
     * reverse step.
     */
    public static void initialValues15Full(LinkedList<Integer> values15Full){
        values15Full.add(2969);
        values15Full.add(3087);
        values15Full.add(3170);
        values15Full.add(3237);
        values15Full.add(3283);
        values15Full.add(3316);
        values15Full.add(3342);
        values15Full.add(3361);
        values15Full.add(3376);
        values15Full.add(3387);
        values15Full.add(3397);
        values15Full.add(3405);
        values15Full.add(3413);
        values15Full.add(3421);
        values15Full.add(3428);
        values15Full.add(3435);
        values15Full.add(3442);
        values15Full.add(3449);
        values15Full.add(3455);
        values15Full.add(3462);
        values15Full.add(3468);
        values15Full.add(3473);
        values15Full.add(3479);
        values15Full.add(3484);
        values15Full.add(3490);
        values15Full.add(3494);
        values15Full.add(3499);
        values15Full.add(3504);
        values15Full.add(3509);
        values15Full.add(3513);
        values15Full.add(3517);
        values15Full.add(3522);
        values15Full.add(3526);
        values15Full.add(3530);
        values15Full.add(3535);
        values15Full.add(3538);
        values15Full.add(3542);
        values15Full.add(3547);
        values15Full.add(3551);
        values15Full.add(3554);
        values15Full.add(3559);
        values15Full.add(3563);
        values15Full.add(3568);
        values15Full.add(3572);
        values15Full.add(3576);
        values15Full.add(3581);
        values15Full.add(3586);
        values15Full.add(3591);
        values15Full.add(3595);
        values15Full.add(3601);
        values15Full.add(3606);
        values15Full.add(3612);
        values15Full.add(3618);
        values15Full.add(3625);
        values15Full.add(3631);
        values15Full.add(3637);
        values15Full.add(3644);
        values15Full.add(3651);
        values15Full.add(3657);
        values15Full.add(3665);
        values15Full.add(3673);
        values15Full.add(3680);
        values15Full.add(3688);
        values15Full.add(3698);
        values15Full.add(3707);
        values15Full.add(3716);
        values15Full.add(3726);
        values15Full.add(3735);
        values15Full.add(3745);
        values15Full.add(3755);
        values15Full.add(3766);
        values15Full.add(3777);
        values15Full.add(3787);
        values15Full.add(3799);
        values15Full.add(3809);
        values15Full.add(3820);
        values15Full.add(3831);
        values15Full.add(3842);
        values15Full.add(3853);
        values15Full.add(3864);
        values15Full.add(3875);
        values15Full.add(3886);
        values15Full.add(3897);
        values15Full.add(3909);
        values15Full.add(3921);
        values15Full.add(3932);
        values15Full.add(3943);
        values15Full.add(3956);
        values15Full.add(3968);
        values15Full.add(3980);
        values15Full.add(3992);
        values15Full.add(4003);
        values15Full.add(4016);
        values15Full.add(4028);
        values15Full.add(4041);
        values15Full.add(4053);
        values15Full.add(4067);
        values15Full.add(4080);
        values15Full.add(4094);
        values15Full.add(4111);
        // The jump into this last value (4111 to 4189) is far larger than the steps just before
        // it.
        values15Full.add(4189);
    }

    /**
     * Another descending literal run through convertToList, so the resulting list ascends from
     * 3000 to 4165.
     */
    public static void initialValues13Empty(LinkedList<Integer> values13Empty){
        // Spaces after some commas, such as "4066, 4060", are stripped before splitting, so they
        // do not reach parseInt.
        String valStr = "4165,4146,4131,4119,4107,4098,4089,4080,4073,4066, 4060,4056,4051,4046,4041,4038,4033,4030,4026,4020, 4015,4008,4001,3994,3986,3979,3970,3961,3953,3944, 3936,3927,3917,3908,3900,3891,3884,3878,3874,3868, 3862,3858,3851,3845,3841,3835,3828,3822,3815,3809, 3802,3795,3786,3776,3766,3756,3746,3736,3726,3716, 3706,3696,3687,3677,3668,3661,3651,3644,3635,3628, 3619,3611,3605,3598,3591,3585,3578,3571,3563,3555, 3549,3540,3532,3525,3515,3506,3500,3493,3487,3482, 3474,3466,3453,3427,3392,3351,3298,3230,3141,3000";
        convertToList(valStr,values13Empty);
    }

    /**
     * Appends a hard-coded ascending sequence from 3129 to 4153 without reversing or clearing the
     * list.
     */
    public static void initialValues13Full(LinkedList<Integer> values13Full){
        values13Full.add(3129);
        values13Full.add(3207);
        values13Full.add(3265);
        values13Full.add(3304);
        values13Full.add(3336);
        values13Full.add(3359);
        values13Full.add(3378);
        values13Full.add(3392);
        values13Full.add(3405);
        values13Full.add(3415);
        values13Full.add(3424);
        values13Full.add(3433);
        values13Full.add(3442);
        values13Full.add(3449);
        values13Full.add(3457);
        values13Full.add(3464);
        values13Full.add(3472);
        values13Full.add(3480);
        values13Full.add(3487);
        values13Full.add(3495);
        values13Full.add(3502);
        values13Full.add(3510);
        values13Full.add(3518);
        values13Full.add(3526);
        values13Full.add(3535);
        values13Full.add(3543);
        values13Full.add(3552);
        values13Full.add(3562);
        values13Full.add(3571);
        values13Full.add(3582);
        values13Full.add(3592);
        values13Full.add(3603);
        values13Full.add(3614);
        values13Full.add(3624);
        values13Full.add(3635);
        values13Full.add(3645);
        values13Full.add(3656);
        values13Full.add(3665);
        values13Full.add(3675);
        values13Full.add(3683);
        values13Full.add(3691);
        values13Full.add(3699);
        values13Full.add(3706);
        values13Full.add(3713);
        values13Full.add(3720);
        values13Full.add(3726);
        values13Full.add(3732);
        values13Full.add(3738);
        values13Full.add(3744);
        values13Full.add(3750);
        values13Full.add(3754);
        values13Full.add(3760);
        values13Full.add(3765);
        values13Full.add(3769);
        values13Full.add(3774);
        values13Full.add(3778);
        values13Full.add(3782);
        values13Full.add(3787);
        values13Full.add(3791);
        values13Full.add(3796);
        values13Full.add(3801);
        values13Full.add(3805);
        values13Full.add(3810);
        values13Full.add(3814);
        values13Full.add(3819);
        values13Full.add(3824);
        values13Full.add(3829);
        values13Full.add(3834);
        values13Full.add(3838);
        values13Full.add(3844);
        values13Full.add(3849);
        values13Full.add(3854);
        values13Full.add(3859);
        values13Full.add(3865);
        values13Full.add(3870);
        values13Full.add(3875);
        values13Full.add(3881);
        values13Full.add(3886);
        values13Full.add(3892);
        values13Full.add(3897);
        values13Full.add(3902);
        values13Full.add(3908);
        values13Full.add(3913);
        values13Full.add(3918);
        values13Full.add(3924);
        values13Full.add(3929);
        values13Full.add(3934);
        values13Full.add(3939);
        values13Full.add(3944);
        values13Full.add(3950);
        values13Full.add(3955);
        values13Full.add(3962);
        values13Full.add(3968);
        values13Full.add(3975);
        values13Full.add(3984);
        values13Full.add(3992);
        values13Full.add(4002);
        values13Full.add(4013);
        values13Full.add(4027);
        values13Full.add(4044);
        values13Full.add(4153);
    }

    /**
     * The literal is split over several concatenated pieces, but the result is one comma list that
     * convertToList parses and reverses, giving values from 2825 up to 4139.
     */
    public static void initialValues12Empty(LinkedList<Integer> values12Empty){
        // Each piece after the first starts with a space and the one before it ends with a comma,
        // so joining them yields ", 3931" rather than two numbers run together, and the space is
        // removed later.
        String str = "4139,4123,4110,4100,4092,4085,4080,4074,4070,4065,4062,4058,4055,4053,4050,4047,4045,4043,4041,4040,4037,4036,4033,4031,4028,4025,4021,4016,4011,4005,4000,3996,3991,3987,3982,3976,3970,3964,3957,3950,3943,3937," +
                " 3931,3924,3918,3913,3908,3903,3899,3895,3891,3888, 3885,3881,3879,3876,3873,3871,3866,3863,3860,3856," +
                " 3852,3847,3841,3836,3829,3825,3819,3813,3808,3802," +
                " 3796,3791,3785,3778,3771,3763,3755,3747,3738,3728," +
                " 3717,3705,3692,3677,3661,3643,3621,3598,3573,3545," +
                " 3508,3463,3413,3353,3282,3186,3038,2825";
        // As with the other string tables, existing contents of values12Empty would also be
        // reversed, because the reverse covers the whole list.
        convertToList(str,values12Empty);
    }

    /**
     * Appends a hard-coded sequence from 2611 to 4183 in the order written; the step from 2611 to
     * the next entry, 3132, is far larger than any later step.
     */
    public static void initialValues12Full(LinkedList<Integer> values12Full){
        values12Full.add(2611);
        values12Full.add(3132);
        values12Full.add(3214);
        values12Full.add(3269);
        values12Full.add(3326);
        values12Full.add(3363);
        values12Full.add(3398);
        values12Full.add(3426);
        values12Full.add(3447);
        values12Full.add(3464);
        values12Full.add(3480);
        values12Full.add(3495);
        values12Full.add(3510);
        values12Full.add(3527);
        values12Full.add(3543);
        values12Full.add(3560);
        values12Full.add(3576);
        values12Full.add(3592);
        values12Full.add(3607);
        values12Full.add(3620);
        values12Full.add(3631);
        values12Full.add(3642);
        values12Full.add(3652);
        values12Full.add(3661);
        values12Full.add(3670);
        values12Full.add(3678);
        values12Full.add(3685);
        values12Full.add(3692);
        values12Full.add(3698);
        values12Full.add(3705);
        values12Full.add(3710);
        values12Full.add(3716);
        values12Full.add(3721);
        values12Full.add(3726);
        values12Full.add(3731);
        values12Full.add(3736);
        values12Full.add(3741);
        values12Full.add(3746);
        values12Full.add(3750);
        values12Full.add(3755);
        values12Full.add(3759);
        values12Full.add(3764);
        values12Full.add(3768);
        values12Full.add(3772);
        values12Full.add(3776);
        values12Full.add(3780);
        values12Full.add(3783);
        values12Full.add(3787);
        values12Full.add(3792);
        values12Full.add(3796);
        values12Full.add(3800);
        values12Full.add(3804);
        values12Full.add(3809);
        values12Full.add(3813);
        values12Full.add(3818);
        values12Full.add(3823);
        values12Full.add(3829);
        values12Full.add(3834);
        values12Full.add(3838);
        values12Full.add(3843);
        values12Full.add(3848);
        values12Full.add(3852);
        values12Full.add(3857);
        values12Full.add(3861);
        values12Full.add(3865);
        values12Full.add(3870);
        values12Full.add(3875);
        values12Full.add(3879);
        values12Full.add(3884);
        values12Full.add(3888);
        values12Full.add(3893);
        values12Full.add(3898);
        values12Full.add(3902);
        values12Full.add(3907);
        values12Full.add(3911);
        values12Full.add(3915);
        values12Full.add(3920);
        values12Full.add(3924);
        values12Full.add(3928);
        values12Full.add(3932);
        values12Full.add(3935);
        values12Full.add(3939);
        values12Full.add(3942);
        values12Full.add(3946);
        values12Full.add(3950);
        values12Full.add(3954);
        values12Full.add(3958);
        values12Full.add(3962);
        values12Full.add(3966);
        values12Full.add(3971);
        values12Full.add(3976);
        values12Full.add(3982);
        values12Full.add(3988);
        values12Full.add(3995);
        values12Full.add(4003);
        values12Full.add(4013);
        values12Full.add(4022);
        values12Full.add(4034);
        values12Full.add(4049);
        values12Full.add(4070);
        values12Full.add(4183);
    }

    /**
     * Parses a comma-separated list of integers, appends each to valueList in text order, then
     * reverses valueList so the last number written comes first.
     */
    public static void convertToList(String valueStr, LinkedList<Integer> valueList){
        // Only the space character is removed; a tab, newline or empty field between commas would
        // make parseInt throw NumberFormatException and end the call partway through, with some
        // values already appended and the reverse not yet done.
        String[] valueStrArr = valueStr.replaceAll(" ","").split(",");
        for(String value:valueStrArr){
            // Values go onto the end of the list, so any existing contents stay ahead of the new
            // ones until the reverse below.
            valueList.add(Integer.parseInt(value));
        }

        // The reverse covers the entire list, not just the new values: a list holding [1] that
        // receives "3,2" becomes [1, 3, 2] and then [2, 3, 1]. For the descending literals above,
        // this turns them into ascending lists.
        Collections.reverse(valueList);
    }
}
