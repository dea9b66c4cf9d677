package com.selrorix.battery.api.home;

import com.common.android.library_common.http.bean.BN_BaseMsg;
import com.common.android.library_common.http.bean.BN_BaseObj;
import com.common.android.library_common.http.bean.HttpResult;
import com.selrorix.battery.bean.battery.BN_BatteryInfoBody;
import com.selrorix.battery.bean.battery.BN_Battery_OTA_Body;
import com.selrorix.battery.bean.businessdata.BN_BusinessData;
import com.selrorix.battery.bean.car.BN_Car;
import com.selrorix.battery.bean.car.BN_CarOrderInfo;
import com.selrorix.battery.bean.car.BN_CarPosition;
import com.selrorix.battery.bean.car.BN_Car_List;
import com.selrorix.battery.bean.car.BN_UserRider;
import com.selrorix.battery.bean.car.hm.HM_BusinessData;
import com.selrorix.battery.bean.car.hm.HM_ControlCar;
import com.selrorix.battery.bean.car.hm.HM_CreateOrder;
import com.selrorix.battery.bean.car.hm.HM_InsertCar;
import com.selrorix.battery.bean.car.hm.HM_InsertUser;
import com.selrorix.battery.bean.car.hm.HM_QueryGpsCar;
import com.selrorix.battery.bean.car.hm.HM_Query_Car;
import com.selrorix.battery.bean.car.hm.HM_ReturnCar;
import com.selrorix.battery.bean.car.hm.HM_To_Pay;
import com.selrorix.battery.bean.fault.BN_FaultDataBody;
import com.selrorix.battery.bean.fault.BN_ResponeFaultBody;
import com.selrorix.battery.bean.message.BN_MessageBody;
import com.selrorix.battery.bean.message.BN_MessageDetailBody;
import com.selrorix.battery.bean.message.BN_MessageTypeBody;
import com.selrorix.battery.bean.permission.BN_UserPermission;
import com.selrorix.battery.bean.system.BN_AppVersionBody;
import com.selrorix.battery.bean.user.BN_AccessToken;
import com.selrorix.battery.bean.user.BN_Check_Info_Pwd;
import com.selrorix.battery.bean.user.BN_Person;
import com.selrorix.battery.bean.user.BN_SubAccountBody;
import com.selrorix.battery.bean.user.HM_Account_Status;
import com.selrorix.battery.bean.user.HM_BindPhone;
import com.selrorix.battery.bean.user.HM_Login;
import com.selrorix.battery.bean.user.HM_SubRegister;
import com.selrorix.battery.bean.user.HM_SubRegister_List;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 首页及用户相关接口. Paths have no leading slash and are the method names, so Retrofit resolves them
 * under the base URL's path. Every reply is the {"code":..,"message":..,"data":..} envelope; the type
 * given below is the one of data. Reads are GET with query parameters, actions with plain values are
 * form POSTs, HM_* beans go as a JSON body, uploads are multipart.
 *
 * Wire fields per method. Where a screen passes its values in another order than the parameter names of
 * API_ServiceHome, the wire name follows the value really passed:
 * <pre>
 * uploadCertificate   multipart part "file" (one file)                                -> List&lt;String&gt; urls
 * uploadAvatar        multipart part "file" (one file)                                -> List&lt;String&gt; urls
 * uploadImages        multipart parts "file" (one per image)                          -> List&lt;String&gt; urls
 * carDetail           GET  id (BN_Car.id)                                             -> BN_Car
 * selectCarPage       JSON HM_Query_Car {pageNo, pageSize, param{carStatus, searchValue}} -> BN_Car_List
 * recordCarInfo       JSON HM_InsertCar                                               -> BN_Car
 * backCar             JSON HM_ReturnCar                                               -> BN_BaseObj
 * addUserRider        JSON HM_InsertUser                                              -> BN_UserRider
 * getRentOrder        JSON HM_CreateOrder                                             -> BN_CarOrderInfo
 * orderQueryWxpay     GET  orderNo                                                    -> any (success = paid)
 * orderQueryRealWxpay GET  orderNo                                                    -> any (success = paid)
 * payOffLine          JSON HM_To_Pay                                                  -> any
 * businessData        JSON HM_BusinessData                                            -> BN_BusinessData
 * gpsControl          JSON HM_ControlCar {controlType, gpsNo}                         -> BN_BaseObj
 * gpsPosition         JSON HM_QueryGpsCar                                             -> BN_CarPosition
 * queryCarInfobyGpsNo GET  gpsNo                                                      -> BN_Car
 * sendCode            form phone                                                      -> any
 * login               JSON HM_Login {phone, code}                                     -> BN_Person
 * modifyUserInfo      GET  (none)                                                     -> BN_Person
 * register            form account, password, recommend (always ""), phone, realName,
 *                          provinceCode, cityCode, countyCode, address (province+city+county names),
 *                          detailAddress                                              -> BN_Check_Info_Pwd (token = activation code)
 * hasAccount          GET  account                                                    -> any (success = name is free)
 * forgetPwdCheck      form account, realName, phone                                   -> BN_Check_Info_Pwd (token)
 * changePwd           form token (from forgetPwdCheck), password, confirmPassword     -> BN_BaseMsg
 * personInfo          GET  userId                                                     -> BN_Person
 * updateUserName      form realName (the nickname)                                    -> BN_BaseMsg
 * updateUserPhone     form phone                                                      -> BN_BaseMsg
 * updateUserAddress   form provinceCode, cityCode, countyCode, address (joined names), detailAddress -> BN_BaseMsg
 * activeUser          form code (activation code = register's token)                  -> BN_BaseMsg
 * subAdd              JSON HM_SubRegister {realName, phoneNo}                         -> BN_BaseMsg
 * childAccountList    JSON HM_SubRegister_List {pageNo, pageSize}                     -> BN_SubAccountBody
 * manageChildAccount  JSON HM_Account_Status {id, isEnable}                           -> Integer
 * passportCheckPhoneNo JSON HM_Login {phone, code}                                    -> BN_AccessToken
 * bindPhoneNo         JSON HM_BindPhone {phone, code, accessToken}                    -> any
 * subUpdate           JSON BN_Person (whole sub-account, new phoneNo)                 -> Integer
 * subChangePwd        form subId, password, confirmPassword                           -> BN_BaseMsg
 * subDelete           form subId                                                      -> Integer
 * changePTo           form oldPassword, password, confirmPassword                     -> BN_BaseMsg
 * eqpInfo             GET  bar_code                                                   -> BN_BatteryInfoBody
 * eqpBand             form bar_code (old), new_bar_code                               -> any
 * eqpAbnormal         GET  pageSize, pageNo                                           -> BN_FaultDataBody
 * eqpNormal           GET  pageSize, pageNo                                           -> BN_FaultDataBody
 * eqpDetectionResult  form type (int), bar_code, sku, fault_name, discharge_voltage, warranty_status,
 *                          detector, no_load_data, load_data, fault_code              -> any
 * smsList             GET  pageNo, pageSize, msgTypeCode                              -> BN_MessageBody
 * smsType             GET  (none)                                                     -> BN_MessageTypeBody
 * smsRead             form smsNo (the message id)                                     -> any
 * editionVersion      GET  appId                                                      -> BN_AppVersionBody
 * messageDetail       GET  smsNo (the message id)                                     -> BN_MessageDetailBody
 * deviceInit          form registrationId (the push registration id)                  -> any
 * powerInfo           GET  (none)                                                     -> BN_UserPermission
 * drsInfo             form drsNo ... temper13, the 41 names of API_ServiceHome.drsInfo, in order -> BN_ResponeFaultBody
 * fwInfo              GET  deviceMode, deviceVersion                                  -> BN_Battery_OTA_Body
 * fwDetector          GET  eqpNo                                                      -> BN_Battery_OTA_Body
 * fwUpdateLog         GET  pageNo, pageSize, soc, batChemistry, oldFirmware, newFirmware,
 *                          oldSFirmware, newSFirmware                                 -> any
 * </pre>
 */
public interface Service_Home {

    @Multipart
    @POST("uploadCertificate")
    Observable<HttpResult<List<String>>> uploadCertificate(@Part MultipartBody.Part file);

    @Multipart
    @POST("uploadAvatar")
    Observable<HttpResult<List<String>>> uploadAvatar(@Part MultipartBody.Part file);

    /**
     * Each key already carries the file name ("file\"; filename=\"x.jpg"), so every entry goes out as
     * its own "file" part.
     */
    @Multipart
    @POST("uploadImages")
    Observable<HttpResult<List<String>>> uploadImages(@PartMap Map<String, RequestBody> files);

    /**
     * The screens pass BN_Car.getId(), not an equipment number.
     */
    @GET("carDetail")
    Observable<HttpResult<BN_Car>> carDetail(@Query("id") String id);

    @POST("selectCarPage")
    Observable<HttpResult<BN_Car_List>> selectCarPage(@Body HM_Query_Car data);

    @POST("recordCarInfo")
    Observable<HttpResult<BN_Car>> recordCarInfo(@Body HM_InsertCar data);

    @POST("backCar")
    Observable<HttpResult<BN_BaseObj>> backCar(@Body HM_ReturnCar data);

    @POST("addUserRider")
    Observable<HttpResult<BN_UserRider>> addUserRider(@Body HM_InsertUser data);

    @POST("getRentOrder")
    Observable<HttpResult<BN_CarOrderInfo>> getRentOrder(@Body HM_CreateOrder data);

    @GET("orderQueryWxpay")
    Observable<HttpResult<Object>> orderQueryWxpay(@Query("orderNo") String orderNo);

    @GET("orderQueryRealWxpay")
    Observable<HttpResult<Object>> orderQueryRealWxpay(@Query("orderNo") String orderNo);

    @POST("payOffLine")
    Observable<HttpResult<Object>> payOffLine(@Body HM_To_Pay data);

    @POST("businessData")
    Observable<HttpResult<BN_BusinessData>> businessData(@Body HM_BusinessData data);

    @POST("gpsControl")
    Observable<HttpResult<BN_BaseObj>> gpsControl(@Body HM_ControlCar data);

    @POST("gpsPosition")
    Observable<HttpResult<BN_CarPosition>> gpsPosition(@Body HM_QueryGpsCar data);

    @GET("queryCarInfobyGpsNo")
    Observable<HttpResult<BN_Car>> queryCarInfobyGpsNo(@Query("gpsNo") String gpsNo);

    @FormUrlEncoded
    @POST("sendCode")
    Observable<HttpResult<Object>> sendCode(@Field("phone") String phone);

    @POST("login")
    Observable<HttpResult<BN_Person>> login(@Body HM_Login data);

    @GET("modifyUserInfo")
    Observable<HttpResult<BN_Person>> modifyUserInfo();

    /**
     * FG_Register passes account, password, "", phone, real name, the three region codes, the joined
     * region names and the detail address, in this order.
     */
    @FormUrlEncoded
    @POST("register")
    Observable<HttpResult<BN_Check_Info_Pwd>> register(@Field("account") String account, @Field("password") String password,
                                                       @Field("recommend") String recommend, @Field("phone") String phone,
                                                       @Field("realName") String realName, @Field("provinceCode") String provinceCode,
                                                       @Field("cityCode") String cityCode, @Field("countyCode") String countyCode,
                                                       @Field("address") String address, @Field("detailAddress") String detailAddress);

    @GET("hasAccount")
    Observable<HttpResult<Object>> hasAccount(@Query("account") String account);

    /**
     * FG_Find_Pwd passes the account name, the real name and the phone number, in this order.
     */
    @FormUrlEncoded
    @POST("forgetPwdCheck")
    Observable<HttpResult<BN_Check_Info_Pwd>> forgetPwdCheck(@Field("account") String account, @Field("realName") String realName,
                                                             @Field("phone") String phone);

    /**
     * FG_Find_Pwd passes forgetPwdCheck's token, then its single new password field twice.
     */
    @FormUrlEncoded
    @POST("changePwd")
    Observable<HttpResult<BN_BaseMsg>> changePwd(@Field("token") String token, @Field("password") String password,
                                                 @Field("confirmPassword") String confirmPassword);

    @GET("personInfo")
    Observable<HttpResult<BN_Person>> personInfo(@Query("userId") String userId);

    /**
     * The nickname typed by the user; the screens show BN_Person.realName as the nickname.
     */
    @FormUrlEncoded
    @POST("updateUserName")
    Observable<HttpResult<BN_BaseMsg>> updateUserName(@Field("realName") String realName);

    @FormUrlEncoded
    @POST("updateUserPhone")
    Observable<HttpResult<BN_BaseMsg>> updateUserPhone(@Field("phone") String phone);

    /**
     * FG_Modify_Address passes the three region codes, the joined region names and the detail
     * address, in this order.
     */
    @FormUrlEncoded
    @POST("updateUserAddress")
    Observable<HttpResult<BN_BaseMsg>> updateUserAddress(@Field("provinceCode") String provinceCode, @Field("cityCode") String cityCode,
                                                         @Field("countyCode") String countyCode, @Field("address") String address,
                                                         @Field("detailAddress") String detailAddress);

    /**
     * FG_Register passes the activation code field, which register's token filled in.
     */
    @FormUrlEncoded
    @POST("activeUser")
    Observable<HttpResult<BN_BaseMsg>> activeUser(@Field("code") String code);

    @POST("subAdd")
    Observable<HttpResult<BN_BaseMsg>> subAdd(@Body HM_SubRegister data);

    @POST("childAccountList")
    Observable<HttpResult<BN_SubAccountBody>> childAccountList(@Body HM_SubRegister_List data);

    @POST("manageChildAccount")
    Observable<HttpResult<Integer>> manageChildAccount(@Body HM_Account_Status data);

    @POST("passportCheckPhoneNo")
    Observable<HttpResult<BN_AccessToken>> passportCheckPhoneNo(@Body HM_Login data);

    @POST("bindPhoneNo")
    Observable<HttpResult<Object>> bindPhoneNo(@Body HM_BindPhone data);

    @POST("subUpdate")
    Observable<HttpResult<Integer>> subUpdate(@Body BN_Person data);

    /**
     * FG_Modify_Pwd passes the sub-account id, the new password and its repetition, in this order.
     */
    @FormUrlEncoded
    @POST("subChangePwd")
    Observable<HttpResult<BN_BaseMsg>> subChangePwd(@Field("subId") String subId, @Field("password") String password,
                                                    @Field("confirmPassword") String confirmPassword);

    @FormUrlEncoded
    @POST("subDelete")
    Observable<HttpResult<Integer>> subDelete(@Field("subId") String subId);

    /**
     * FG_Modify_Pwd passes the old password, the new password and its repetition, in this order.
     */
    @FormUrlEncoded
    @POST("changePTo")
    Observable<HttpResult<BN_BaseMsg>> changePTo(@Field("oldPassword") String oldPassword, @Field("password") String password,
                                                 @Field("confirmPassword") String confirmPassword);

    /**
     * The screens pass the battery bar code.
     */
    @GET("eqpInfo")
    Observable<HttpResult<BN_BatteryInfoBody>> eqpInfo(@Query("bar_code") String barCode);

    /**
     * FG_Change_Battery passes the old bar code, then the new one.
     */
    @FormUrlEncoded
    @POST("eqpBand")
    Observable<HttpResult<Object>> eqpBand(@Field("bar_code") String barCode, @Field("new_bar_code") String newBarCode);

    /**
     * The record lists pass (pageSize, page), so the first value is the page size.
     */
    @GET("eqpAbnormal")
    Observable<HttpResult<BN_FaultDataBody>> eqpAbnormal(@Query("pageSize") int pageSize, @Query("pageNo") int pageNo);

    /**
     * The record lists pass (pageSize, page), so the first value is the page size.
     */
    @GET("eqpNormal")
    Observable<HttpResult<BN_FaultDataBody>> eqpNormal(@Query("pageSize") int pageSize, @Query("pageNo") int pageNo);

    /**
     * FG_Query_Exp passes the values under BN_Fault's own key names, in this order.
     */
    @FormUrlEncoded
    @POST("eqpDetectionResult")
    Observable<HttpResult<Object>> eqpDetectionResult(@Field("type") int type, @Field("bar_code") String barCode,
                                                      @Field("sku") String sku, @Field("fault_name") String faultName,
                                                      @Field("discharge_voltage") String dischargeVoltage,
                                                      @Field("warranty_status") String warrantyStatus,
                                                      @Field("detector") String detector, @Field("no_load_data") String noLoadData,
                                                      @Field("load_data") String loadData, @Field("fault_code") String faultCode);

    @GET("smsList")
    Observable<HttpResult<BN_MessageBody>> smsList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize,
                                                   @Query("msgTypeCode") String msgTypeCode);

    @GET("smsType")
    Observable<HttpResult<BN_MessageTypeBody>> smsType();

    @FormUrlEncoded
    @POST("smsRead")
    Observable<HttpResult<Object>> smsRead(@Field("smsNo") String smsNo);

    @GET("editionVersion")
    Observable<HttpResult<BN_AppVersionBody>> editionVersion(@Query("appId") String appId);

    @GET("messageDetail")
    Observable<HttpResult<BN_MessageDetailBody>> messageDetail(@Query("smsNo") String smsNo);

    /**
     * FG_Register passes the push registration id kept in the "jpushInfo" preferences.
     */
    @FormUrlEncoded
    @POST("deviceInit")
    Observable<HttpResult<Object>> deviceInit(@Field("registrationId") String registrationId);

    /**
     * The user's permission codes (the Javadoc in API_ServiceHome says firmware, the screens read
     * permissions).
     */
    @GET("powerInfo")
    Observable<HttpResult<BN_UserPermission>> powerInfo();

    @FormUrlEncoded
    @POST("drsInfo")
    Observable<HttpResult<BN_ResponeFaultBody>> drsInfo(@Field("drsNo") String drsNo, @Field("driverNo") String driverNo,
                                                        @Field("batSNo") String batSNo, @Field("modelId") String modelId,
                                                        @Field("faultCode") String faultCode, @Field("faultLevel") String faultLevel,
                                                        @Field("faultDes") String faultDes, @Field("descDetail") String descDetail,
                                                        @Field("date") String date, @Field("detectDetail") String detectDetail,
                                                        @Field("deviceNo") String deviceNo, @Field("checkResult") String checkResult,
                                                        @Field("checkResistance") String checkResistance,
                                                        @Field("checkCapacitor") String checkCapacitor,
                                                        @Field("checkBroil") String checkBroil,
                                                        @Field("checkatClosedSwitch") String checkatClosedSwitch,
                                                        @Field("checktemperSensor") String checktemperSensor,
                                                        @Field("checktempRadiator") String checktempRadiator,
                                                        @Field("checkWaterPumpBlock") String checkWaterPumpBlock,
                                                        @Field("checkWaterPumpNoPower") String checkWaterPumpNoPower,
                                                        @Field("checkMotorExcircuit") String checkMotorExcircuit,
                                                        @Field("checkWaterValve") String checkWaterValve,
                                                        @Field("onlineWay") String onlineWay, @Field("voltage") String voltage,
                                                        @Field("selfCurrent") String selfCurrent, @Field("maxTemp") String maxTemp,
                                                        @Field("minTemp") String minTemp, @Field("motorTemp") String motorTemp,
                                                        @Field("temper1") String temper1, @Field("temper2") String temper2,
                                                        @Field("temper3") String temper3, @Field("temper4") String temper4,
                                                        @Field("temper5") String temper5, @Field("temper6") String temper6,
                                                        @Field("temper7") String temper7, @Field("temper8") String temper8,
                                                        @Field("temper9") String temper9, @Field("temper10") String temper10,
                                                        @Field("temper11") String temper11, @Field("temper12") String temper12,
                                                        @Field("temper13") String temper13);

    @GET("fwInfo")
    Observable<HttpResult<BN_Battery_OTA_Body>> fwInfo(@Query("deviceMode") String deviceMode, @Query("deviceVersion") String deviceVersion);

    @GET("fwDetector")
    Observable<HttpResult<BN_Battery_OTA_Body>> fwDetector(@Query("eqpNo") String eqpNo);

    @GET("fwUpdateLog")
    Observable<HttpResult<Object>> fwUpdateLog(@Query("pageNo") String pageNo, @Query("pageSize") String pageSize,
                                               @Query("soc") String soc, @Query("batChemistry") String batChemistry,
                                               @Query("oldFirmware") String oldFirmware, @Query("newFirmware") String newFirmware,
                                               @Query("oldSFirmware") String oldSFirmware, @Query("newSFirmware") String newSFirmware);
}
