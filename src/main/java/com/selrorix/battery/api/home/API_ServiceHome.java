/*
 * Turns each call into one server request, and every static method follows the same path. It
 * refreshes the base address with initApi, asks ServiceFactory for a Service_Home instance bound
 * to that address, and calls the matching endpoint method. It then hands the result, with the
 * caller's ProgressSubscriber, cancel flag and lifecycle subject, to doHttp inherited from
 * API_Base. The only shared state is the static base address, which every method rewrites from
 * FinalData before reading it. Most methods forward their arguments unchanged; five wrap them in a
 * request bean first, and the three upload methods turn local file paths into multipart bodies.
 * Nothing is returned, so results reach the caller only through the subscriber.
 */
package com.selrorix.battery.api.home;

import android.content.Context;

import com.common.android.library_common.http.ContextLifeCycleEvent;
import com.common.android.library_common.http.ProgressSubscriber;
import com.common.android.library_common.http.ServiceFactory;
import com.selrorix.battery.api.API_Base;
import com.selrorix.battery.bean.car.hm.HM_BusinessData;
import com.selrorix.battery.bean.car.hm.HM_ControlCar;
import com.selrorix.battery.bean.car.hm.HM_CreateOrder;
import com.selrorix.battery.bean.car.hm.HM_InsertCar;
import com.selrorix.battery.bean.car.hm.HM_InsertUser;
import com.selrorix.battery.bean.car.hm.HM_QueryGpsCar;
import com.selrorix.battery.bean.car.hm.HM_Query_Car;
import com.selrorix.battery.bean.car.hm.HM_ReturnCar;
import com.selrorix.battery.bean.car.hm.HM_To_Pay;
import com.selrorix.battery.bean.user.BN_Person;
import com.selrorix.battery.bean.user.HM_Account_Status;
import com.selrorix.battery.bean.user.HM_BindPhone;
import com.selrorix.battery.bean.user.HM_Login;
import com.selrorix.battery.bean.user.HM_SubRegister;
import com.selrorix.battery.bean.user.HM_SubRegister_List;
import com.selrorix.battery.utils.FinalData;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.subjects.PublishSubject;

/**
 * @ClassName: API_ServiceHome
 * @Description: 首页及用户相关接口
 */
public class API_ServiceHome extends API_Base {


    /**
     * Base address passed to ServiceFactory. The initializer captures
     * FinalData.server_interface_api once, when the class loads. The field is neither final nor
     * read straight from FinalData, so every method calls initApi first; a value assigned to
     * FinalData after class loading is still picked up by the next request.
     */
    static String DOMIAN_API = FinalData.server_interface_api;

    /**
     * Copies the current FinalData value into DOMIAN_API. It must run before createServiceInstance
     * reads the field in the same method, or that call would use whatever address was copied last.
     * Being protected and static, it can also be called from subclasses or same-package code to
     * resync the address.
     */
    protected static void initApi() {
        DOMIAN_API = FinalData.server_interface_api;
    }

    /**
     * 完善用户认证信息的第二个界面-上传证件照片
     */
    public static void uploadCertificate(Context context, String path, ProgressSubscriber subscriber, boolean cancelable, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        initApi();
        // The path is wrapped without checking that the file exists or is readable. OkHttp's file
        // body reads the bytes only when the request body is written, so a bad path fails later,
        // during sending, not inside this method.
        File file = new File(path);
        // The whole file becomes the body, and multipart/form-data is set as that body's content
        // type.
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The part name is fixed as file, and the filename is only the last path segment. For
        // /storage/a/id.jpg the server sees name file and filename id.jpg, so directory names are
        // never sent.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
        // The part goes to the uploadCertificate endpoint. The request is only built here; running
        // it is left to doHttp, which receives the subscriber, cancelable flag and lifecycle
        // subject unchanged.
        doHttp(context, ServiceFactory.createServiceInstance(Service_Home.class, DOMIAN_API).uploadCertificate(part), subscriber, cancelable, lifecycleSubject);
    }

    /**
     * 头像上传
     */
    public static void uploadAvatar(Context context, String path, ProgressSubscriber subscriber, boolean cancelable, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        initApi();
        // Part construction is identical to uploadCertificate, and the two methods differ only in
        // the endpoint they call. A change to the field name or media type has to be made in both.
        File file = new File(path);
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
        doHttp(context, ServiceFactory.createServiceInstance(Service_Home.class, DOMIAN_API).uploadAvatar(part), subscriber, cancelable, lifecycleSubject);
    }

    /**
     * 多图片上传
     */
    public static void uploadImages(Context context, List<String> path, ProgressSubscriber subscriber, boolean cancelable, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        initApi();
        // Each key doubles as a part name, so the key set decides which parts are sent. HashMap
        // keeps no insertion order, so the parts are not guaranteed to follow the order of the
        // path list.
        HashMap<String, RequestBody> info = new HashMap<>();
        // An empty list leaves the map empty, and the request is still sent without any files. A
        // null list throws NullPointerException here, before any request is built.
        for (String subPath : path) {
            // For /a/x.jpg the key built below is the text file"; filename="x.jpg, which places
            // the filename after the part name.
            File file = new File(subPath);
            // Two paths with the same file name, such as /a/x.jpg and /b/x.jpg, produce the same
            // key. The second body replaces the first, so only one x.jpg is uploaded.
            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // 键中带上文件名，使每个部分作为独立文件上传
            info.put("file\"; filename=\"" + file.getName(), body);
        }
        // All files travel in a single request to uploadImages, so there is one subscriber path
        // for the whole batch, not one per file.
        doHttp(context, ServiceFactory.createServiceInstance(Service_Home.class, DOMIAN_API).uploadImages(info), subscriber, cancelable, lifecycleSubject);
    }

    /**
     * 车辆详情
     */
    public static void carDetail(Context context, String eqpNo, ProgressSubscriber subscriber, boolean cancelable, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        // Single-value lookups like this one pass the caller's value through as is; the client
        // does no trimming, validation or null check.
        initApi();
        doHttp(context, ServiceFactory.createServiceInstance(Service_Home.class, DOMIAN_API).carDetail(eqpNo), subscriber, cancelable, lifecycleSubject);
    }

    /**
     * 地图上查询车辆
     */
    public static void selectCarPage(Context context, HM_Query_Car data, ProgressSubscriber subscriber, boolean cancelable, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        // The HM_Query_Car bean goes out exactly as the caller built it, since this method fills
        // in no fields of its own.
        initApi();
        doHttp(context, ServiceFactory.createServiceInstance(Service_Home.class, DOMIAN_API).selectCarPage(data), subscriber, cancelable, lifecycleSubject);
    }

    /**
     * 扫码后车辆信息录入
     */
    public static void recordCarInfo(Context context, HM_InsertCar data, ProgressSubscriber subscriber, boolean cancelable, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        initApi();
        doHttp(context, ServiceFactory.createServiceInstance(Service_Home.class, DOMIAN_API).recordCarInfo(data), subscriber, cancelable, lifecycleSubject);
    }

    /**
     * 还车
     */
    public static void backCar(Context context, HM_ReturnCar data, ProgressSubscriber subscriber, boolean cancelable, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        initApi();
        doHttp(context, ServiceFactory.createServiceInstance(Service_Home.class, DOMIAN_API).backCar(data), subscriber, cancelable, lifecycleSubject);
    }

    /**
     * 完善用户信息
     */
    public static void addUserRider(Context context, HM_InsertUser data, ProgressSubscriber subscriber, boolean cancelable, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        initApi();
        doHttp(context, ServiceFactory.createServiceInstance(Service_Home.class, DOMIAN_API).addUserRider(data), subscriber, cancelable, lifecycleSubject);
    }

    /**
     * 获取租赁订单
     */
    public static void getRentOrder(Context context, HM_CreateOrder data, ProgressSubscriber subscriber, boolean cancelable, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        initApi();
        doHttp(context, ServiceFactory.createServiceInstance(Service_Home.class, DOMIAN_API).getRentOrder(data), subscriber, cancelable, lifecycleSubject);
    }

    /**
     * 获取付款订单
     */
    public static void orderQueryWxpay(Context context, String orderNo, ProgressSubscriber subscriber, boolean cancelable, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        // Each call is a single request for one order number. Checking payment state again means
        // calling again, and each call re-reads the base address and builds a new service
        // instance.
        initApi();
        doHttp(context, ServiceFactory.createServiceInstance(Service_Home.class, DOMIAN_API).orderQueryWxpay(orderNo), subscriber, cancelable, lifecycleSubject);
    }

    /**
     * 实时查看付款情况
     */
    public static void orderQueryRealWxpay(Context context, String orderNo, ProgressSubscriber subscriber, boolean cancelable, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        // Takes the same order number as orderQueryWxpay but calls a different endpoint, so the
        // two cannot replace each other.
        initApi();
        doHttp(context, ServiceFactory.createServiceInstance(Service_Home.class, DOMIAN_API).orderQueryRealWxpay(orderNo), subscriber, cancelable, lifecycleSubject);
    }

    /**
     * 线下支付
     */
    public static void payOffLine(Context context, HM_To_Pay data, ProgressSubscriber subscriber, boolean cancelable, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        initApi();
        doHttp(context, ServiceFactory.createServiceInstance(Service_Home.class, DOMIAN_API).payOffLine(data), subscriber, cancelable, lifecycleSubject);
    }

    /**
     * 执行车辆命令
     */
    public static void businessData(Context context, HM_BusinessData data, ProgressSubscriber subscriber, boolean cancelable, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        // businessData and gpsControl both send vehicle commands, but through different endpoints
        // and bean types (HM_BusinessData and HM_ControlCar), so a command bean built for one
        // cannot be passed to the other.
        initApi();
        doHttp(context, ServiceFactory.createServiceInstance(Service_Home.class, DOMIAN_API).businessData(data), subscriber, cancelable, lifecycleSubject);
    }

    /**
     * 车辆控制命令
     */
    public static void gpsControl(Context context, HM_ControlCar data, ProgressSubscriber subscriber, boolean cancelable, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        initApi();
        doHttp(context, ServiceFactory.createServiceInstance(Service_Home.class, DOMIAN_API).gpsControl(data), subscriber, cancelable, lifecycleSubject);
    }

    /**
     * 车辆定位
     */
    public static void gpsPosition(Context context, HM_QueryGpsCar data, ProgressSubscriber subscriber, boolean cancelable, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        // Position queries take their own bean type, HM_QueryGpsCar, not a bare GPS number as
        // queryCarInfobyGpsNo does.
        initApi();
        doHttp(context, ServiceFactory.createServiceInstance(Service_Home.class, DOMIAN_API).gpsPosition(data), subscriber, cancelable, lifecycleSubject);
    }

    /**
     * 根据GPS编号查询车辆信息
     */
    public static void queryCarInfobyGpsNo(Context context, String GpsNo, ProgressSubscriber subscriber, boolean cancelable, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        initApi();
        doHttp(context, ServiceFactory.createServiceInstance(Service_Home.class, DOMIAN_API).queryCarInfobyGpsNo(GpsNo), subscriber, cancelable, lifecycleSubject);
    }

    /**
     * 发送验证码
     */
    public static void sendCode(Context context, String phone, ProgressSubscriber subscriber, boolean cancelable, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        // Only the phone number is sent; no format check is applied to it on the client.
        initApi();
        doHttp(context, ServiceFactory.createServiceInstance(Service_Home.class, DOMIAN_API).sendCode(phone), subscriber, cancelable, lifecycleSubject);
    }

    /**
     * 登录用户
     */
    public static void login(Context context, HM_Login data, ProgressSubscriber subscriber, boolean cancelable, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        // The HM_Login bean built here by the caller is the same type that passportCheckPhoneNo
        // builds from a phone and a code.
        initApi();
        doHttp(context, ServiceFactory.createServiceInstance(Service_Home.class, DOMIAN_API).login(data), subscriber, cancelable, lifecycleSubject);
    }

    /**
     * 获取最新的个人信息
     */
    public static void modifyUserInfo(Context context, ProgressSubscriber subscriber, boolean cancelable, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        // Takes no user identifier, so nothing in this method selects which user's information
        // comes back.
        initApi();
        doHttp(context, ServiceFactory.createServiceInstance(Service_Home.class, DOMIAN_API).modifyUserInfo(), subscriber, cancelable, lifecycleSubject);
    }

    /**
     * 用户注册
     */
    public static void register(Context context, String userName, String phone, String password, String passport, String code
            , String subPlatId, String regType, String recommend, String regPlat, String channel, ProgressSubscriber subscriber, boolean cancelable, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        // Ten String parameters are forwarded by position. Because all share one type, swapping
        // two (say phone and password) still compiles and silently sends wrong values. The
        // argument order here must track the Service_Home.register signature exactly.
        initApi();
        doHttp(context, ServiceFactory.createServiceInstance(Service_Home.class, DOMIAN_API).register(userName, phone, password, passport, code, subPlatId, regType, recommend, regPlat, channel), subscriber, cancelable, lifecycleSubject);
    }

    /**
     * 判断用户名是否已经存在
     */
    public static void hasAccount(Context context, String userName, ProgressSubscriber subscriber, boolean cancelable, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        initApi();
        doHttp(context, ServiceFactory.createServiceInstance(Service_Home.class, DOMIAN_API).hasAccount(userName), subscriber, cancelable, lifecycleSubject);
    }

    /**
     * 忘记密码
     */
    public static void forgetPwdCheck(Context context, String phone, String password, String passport, ProgressSubscriber subscriber, boolean cancelable, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        // Sends phone, password and passport by position. changePTo takes the same three-string
        // shape but calls a different endpoint.
        initApi();
        doHttp(context, ServiceFactory.createServiceInstance(Service_Home.class, DOMIAN_API).forgetPwdCheck(phone, password, passport), subscriber, cancelable, lifecycleSubject);
    }

    /**
     * 修改密码
     */
    public static void changePwd(Context context, String password, String newpassword, String passport, ProgressSubscriber subscriber, boolean cancelable, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        // Argument order is current password, then new password, then passport. Reversing the
        // first two compiles without error.
        initApi();
        doHttp(context, ServiceFactory.createServiceInstance(Service_Home.class, DOMIAN_API).changePwd(password, newpassword, passport), subscriber, cancelable, lifecycleSubject);
    }

    /**
     * 用户个人信息
     */
    public static void personInfo(Context context, String userId, ProgressSubscriber subscriber, boolean cancelable, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        initApi();
        doHttp(context, ServiceFactory.createServiceInstance(Service_Home.class, DOMIAN_API).personInfo(userId), subscriber, cancelable, lifecycleSubject);
    }

    /**
     * 用户个人信息修改-更新用户名
     */
    public static void updateUserName(Context context, String userName, ProgressSubscriber subscriber, boolean cancelable, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        initApi();
        doHttp(context, ServiceFactory.createServiceInstance(Service_Home.class, DOMIAN_API).updateUserName(userName), subscriber, cancelable, lifecycleSubject);
    }

    /**
     * 用户个人信息修改-更新用户手机号
     */
    public static void updateUserPhone(Context context, String phone, ProgressSubscriber subscriber, boolean cancelable, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        initApi();
        doHttp(context, ServiceFactory.createServiceInstance(Service_Home.class, DOMIAN_API).updateUserPhone(phone), subscriber, cancelable, lifecycleSubject);
    }

    /**
     * 用户个人信息修改-完善地址
     */
    public static void updateUserAddress(Context context, String province, String city, String area, String address, String addressId, ProgressSubscriber subscriber, boolean cancelable, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        // Five Strings are forwarded by position, with addressId last; the values are passed as
        // given.
        initApi();
        doHttp(context, ServiceFactory.createServiceInstance(Service_Home.class, DOMIAN_API).updateUserAddress(province, city, area, address, addressId), subscriber, cancelable, lifecycleSubject);
    }

    /**
     * 用户个人信息修改-获取用户信息并激活用户
     */
    public static void activeUser(Context context, String phone, ProgressSubscriber subscriber, boolean cancelable, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        initApi();
        doHttp(context, ServiceFactory.createServiceInstance(Service_Home.class, DOMIAN_API).activeUser(phone), subscriber, cancelable, lifecycleSubject);
    }

    /**
     * 添加子账户
     */
    public static void subAdd(Context context, String realName, String phoneNo, ProgressSubscriber subscriber, boolean cancelable, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        initApi();
        // Only phoneNo and realName are set on a fresh HM_SubRegister; every other field keeps the
        // bean's default.
        HM_SubRegister data=new HM_SubRegister();
        data.setPhoneNo(phoneNo);
        data.setRealName(realName);
        doHttp(context, ServiceFactory.createServiceInstance(Service_Home.class, DOMIAN_API).subAdd(data), subscriber, cancelable, lifecycleSubject);
    }

    /**
     * 查询子账户
     */
    public static void childAccountList(Context context, int pageNo, int pageSize, ProgressSubscriber subscriber, boolean cancelable, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        initApi();
        // Paging values go in unchecked, so a zero or negative pageNo or pageSize reaches the
        // server as given.
        HM_SubRegister_List data =new HM_SubRegister_List();
        data.setPageNo(pageNo);
        data.setPageSize(pageSize);
        doHttp(context, ServiceFactory.createServiceInstance(Service_Home.class, DOMIAN_API).childAccountList(data), subscriber, cancelable, lifecycleSubject);
    }

    /**
     * 管理子账户的状态（如：delete,allow）
     */
    public static void modifyAccoutStatus(Context context, String id, String isEnable, ProgressSubscriber subscriber, boolean cancelable, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        initApi();
        // The bean is sent to the manageChildAccount endpoint. isEnable is a String, so the exact
        // status text is up to the caller.
        HM_Account_Status data =new HM_Account_Status();
        data.setId(id);
        data.setIsEnable(isEnable);
        doHttp(context, ServiceFactory.createServiceInstance(Service_Home.class, DOMIAN_API).manageChildAccount(data), subscriber, cancelable, lifecycleSubject);
    }

    /**
     * 验证账号是否被同平台其他人注册
     */
    public static void passportCheckPhoneNo(Context context, String phone, String code, ProgressSubscriber subscriber, boolean cancelable, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        initApi();
        // Reuses the login bean, built with constructor order (phone, code); passing the two
        // reversed compiles but swaps the values.
        HM_Login data=new HM_Login(phone,code);
        doHttp(context, ServiceFactory.createServiceInstance(Service_Home.class, DOMIAN_API).passportCheckPhoneNo(data), subscriber, cancelable, lifecycleSubject);
    }

    /**
     * 绑定手机号
     */
    public static void bindPhoneNo(Context context, String phone, String code, String openId, ProgressSubscriber subscriber, boolean cancelable, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        initApi();
        // The HM_BindPhone constructor takes phone, code and openId in that order, all as Strings.
        HM_BindPhone data=new HM_BindPhone(phone,code,openId);
        doHttp(context, ServiceFactory.createServiceInstance(Service_Home.class, DOMIAN_API).bindPhoneNo(data), subscriber, cancelable, lifecycleSubject);
    }

    /**
     * 更新子账户
     */
    public static void subUpdate(Context context, BN_Person data, ProgressSubscriber subscriber, boolean cancelable, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        // The whole BN_Person supplied by the caller is the update payload; this method does not
        // narrow or copy it.
        initApi();
        doHttp(context, ServiceFactory.createServiceInstance(Service_Home.class, DOMIAN_API).subUpdate(data), subscriber, cancelable, lifecycleSubject);
    }

    /**
     * 子账户修改密码
     */
    public static void subChangePwd(Context context, String subPlatUserId, String oldPassword, String newPassword, ProgressSubscriber subscriber, boolean cancelable, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        // Three Strings are forwarded in the order subPlatUserId, oldPassword, newPassword; the
        // old and new password are not compared here.
        initApi();
        doHttp(context, ServiceFactory.createServiceInstance(Service_Home.class, DOMIAN_API).subChangePwd(subPlatUserId,oldPassword,newPassword), subscriber, cancelable, lifecycleSubject);
    }

    /**
     * 删除子账户
     */
    public static void subDelete(Context context, String subPlatUserId, ProgressSubscriber subscriber, boolean cancelable, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        // Sends only the sub-account id. modifyAccoutStatus sends an id and status text through a
        // different endpoint.
        initApi();
        doHttp(context, ServiceFactory.createServiceInstance(Service_Home.class, DOMIAN_API).subDelete(subPlatUserId), subscriber, cancelable, lifecycleSubject);
    }

    /**
     * 忘记密码修改密码
     */
    public static void changePTo(Context context, String phone, String newpwd, String passport, ProgressSubscriber subscriber, boolean cancelable, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        // Same phone, password, passport order as forgetPwdCheck, but aimed at the changePTo
        // endpoint.
        initApi();
        doHttp(context, ServiceFactory.createServiceInstance(Service_Home.class, DOMIAN_API).changePTo(phone,newpwd,passport), subscriber, cancelable, lifecycleSubject);
    }

    /**
     * 获取电池信息
     */
    public static void eqpInfo(Context context, String eqpNo, ProgressSubscriber subscriber, boolean cancelable, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        initApi();
        doHttp(context, ServiceFactory.createServiceInstance(Service_Home.class, DOMIAN_API).eqpInfo(eqpNo), subscriber, cancelable, lifecycleSubject);
    }

    /**
     * 车辆绑定电池
     */
    public static void eqpBand(Context context, String eqpNo, String vin, ProgressSubscriber subscriber, boolean cancelable, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        // Order is eqpNo, then vin; both are Strings, so a swap would not be caught by the
        // compiler.
        initApi();
        doHttp(context, ServiceFactory.createServiceInstance(Service_Home.class, DOMIAN_API).eqpBand(eqpNo,vin), subscriber, cancelable, lifecycleSubject);
    }

    /**
     * 车辆异常初始化
     */
    public static void eqpAbnormal(Context context, int pageNo,int pageSize, ProgressSubscriber subscriber, boolean cancelable, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        // eqpAbnormal and eqpNormal share an identical paging signature and differ only in the
        // endpoint called.
        initApi();
        doHttp(context, ServiceFactory.createServiceInstance(Service_Home.class, DOMIAN_API).eqpAbnormal(pageNo,pageSize), subscriber, cancelable, lifecycleSubject);
    }

    /**
     * 车辆初始化一键化完成(所有异常均已处理)
     */
    public static void eqpNormal(Context context, int pageNo,int pageSize, ProgressSubscriber subscriber, boolean cancelable, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        initApi();
        doHttp(context, ServiceFactory.createServiceInstance(Service_Home.class, DOMIAN_API).eqpNormal(pageNo,pageSize), subscriber, cancelable, lifecycleSubject);
    }


    /**
     * 上传电池健康检测结果
     */
    public static void eqpDetectionResult(Context context, int type,String batResistanceNo, String batSNo,
                                          String flowNo, String bcurrent, String btemp, String maxVoltage,
                                          String minVoltage, String voltage, String voltageDefect, ProgressSubscriber subscriber, boolean cancelable, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        // The type is the only int; the nine readings that follow are sent as text, with no
        // numeric parsing or range check on the client, and must stay in the service method's
        // positional order.
        initApi();
        doHttp(context, ServiceFactory.createServiceInstance(Service_Home.class, DOMIAN_API).eqpDetectionResult(type,batResistanceNo,batSNo,flowNo,bcurrent,btemp,maxVoltage,minVoltage,voltage,voltageDefect), subscriber, cancelable, lifecycleSubject);
    }

    /**
     * 查询消息列表
     */
    public static void smsList(Context context, int pageNo, int pageSize, String msgTypeCode, ProgressSubscriber subscriber, boolean cancelable, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        // Paging numbers and the message type code are forwarded together. A null msgTypeCode is
        // passed on unchanged.
        initApi();
        doHttp(context, ServiceFactory.createServiceInstance(Service_Home.class, DOMIAN_API).smsList(pageNo,pageSize,msgTypeCode), subscriber, cancelable, lifecycleSubject);
    }

    /**
     * 消息类型接口
     */
    public static void smsType(Context context, ProgressSubscriber subscriber, boolean cancelable, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        initApi();
        doHttp(context, ServiceFactory.createServiceInstance(Service_Home.class, DOMIAN_API).smsType(), subscriber, cancelable, lifecycleSubject);
    }

    /**
     * 设置已读消息
     */
    public static void smsRead(Context context, String smsNo, ProgressSubscriber subscriber, boolean cancelable, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        // smsRead and messageDetail are both keyed by smsNo but call separate endpoints, so
        // opening a detail does not itself call smsRead.
        initApi();
        doHttp(context, ServiceFactory.createServiceInstance(Service_Home.class, DOMIAN_API).smsRead(smsNo), subscriber, cancelable, lifecycleSubject);
    }

    /**
     * 版本接口
     */
    public static void editionVersion(Context context, String appId, ProgressSubscriber subscriber, boolean cancelable, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        // Only appId is sent; any comparison with the installed version is left to whoever handles
        // the subscriber's result.
        initApi();
        doHttp(context, ServiceFactory.createServiceInstance(Service_Home.class, DOMIAN_API).editionVersion(appId), subscriber, cancelable, lifecycleSubject);
    }

    /**
     * 消息详情
     */
    public static void messageDetail(Context context, String smsNo, ProgressSubscriber subscriber, boolean cancelable, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        initApi();
        doHttp(context, ServiceFactory.createServiceInstance(Service_Home.class, DOMIAN_API).messageDetail(smsNo), subscriber, cancelable, lifecycleSubject);
    }

    /**
     * 设备待初始化
     */
    public static void deviceInit(Context context, String eqpNo, ProgressSubscriber subscriber, boolean cancelable, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        initApi();
        doHttp(context, ServiceFactory.createServiceInstance(Service_Home.class, DOMIAN_API).deviceInit(eqpNo), subscriber, cancelable, lifecycleSubject);
    }

    /**
     * 充电器固件最新版本
     */
    public static void powerInfo(Context context, ProgressSubscriber subscriber, boolean cancelable, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        // Takes no arguments, so each call asks the same endpoint with no parameters.
        initApi();
        doHttp(context, ServiceFactory.createServiceInstance(Service_Home.class, DOMIAN_API).powerInfo(), subscriber, cancelable, lifecycleSubject);
    }

    /**
     * 检测仪检测信息上传
     */
    public static void drsInfo(Context context, String drsNo, String driverNo, String batSNo, String modelId, String
            faultCode, String faultLevel, String faultDes, String descDetail, String date, String detectDetail,String deviceNo, String checkResult,
                               String checkResistance, String checkCapacitor, String checkBroil, String checkatClosedSwitch, String checktemperSensor,
                               String checktempRadiator, String checkWaterPumpBlock, String checkWaterPumpNoPower, String checkMotorExcircuit, String checkWaterValve,
                               String onlineWay, String voltage, String selfCurrent, String maxTemp, String minTemp, String motorTemp, String temper1,
                               String temper2, String temper3, String temper4, String temper5, String temper6,
                               String temper7, String temper8, String temper9, String temper10, String temper11,
                               String temper12, String temper13, ProgressSubscriber subscriber, boolean cancelable, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        // Forty-one String fields are forwarded strictly by position, from drsNo through temper13.
        // Since every one has the same type, inserting or dropping a field in either signature
        // shifts all later values without a compile error.
        initApi();
        doHttp(context, ServiceFactory.createServiceInstance(Service_Home.class, DOMIAN_API).drsInfo( drsNo,  driverNo,  batSNo,  modelId,
                 faultCode,  faultLevel,  faultDes,  descDetail,  date,  detectDetail, deviceNo,  checkResult,
                 checkResistance,  checkCapacitor,  checkBroil,  checkatClosedSwitch,  checktemperSensor,
                 checktempRadiator,  checkWaterPumpBlock,  checkWaterPumpNoPower,  checkMotorExcircuit,  checkWaterValve,
                 onlineWay,  voltage,  selfCurrent,  maxTemp,  minTemp,  motorTemp,  temper1,
                 temper2,  temper3,  temper4,  temper5,  temper6,
                 temper7,  temper8,  temper9,  temper10,  temper11,
                 temper12,  temper13), subscriber, cancelable, lifecycleSubject);
    }

    /**
     * 固件最低版本
     */
    public static void fwInfo(Context context, String deviceMode, String deviceVersion, ProgressSubscriber subscriber, boolean cancelable, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        // Model and version are forwarded as Strings; no version comparison happens here.
        initApi();
        doHttp(context, ServiceFactory.createServiceInstance(Service_Home.class, DOMIAN_API).fwInfo(deviceMode,deviceVersion), subscriber, cancelable, lifecycleSubject);
    }

    /**
     * 检测仪固件信息
     */
    public static void fwDetector(Context context, String eqpNo, ProgressSubscriber subscriber, boolean cancelable, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        initApi();
        doHttp(context, ServiceFactory.createServiceInstance(Service_Home.class, DOMIAN_API).fwDetector(eqpNo), subscriber, cancelable, lifecycleSubject);
    }

    /**
     * 固件升级列表
     */
    public static void fwUpdateLog(Context context, String pageNo, String pageSize, String soc, String batChemistry, String oldFirmware,
                                   String newFirmware, String oldSFirmware, String newSFirmware, ProgressSubscriber subscriber, boolean cancelable, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        // Unlike the other paged calls, pageNo and pageSize are Strings here. All eight values are
        // forwarded by position, from pageNo through newSFirmware.
        initApi();
        doHttp(context, ServiceFactory.createServiceInstance(Service_Home.class, DOMIAN_API).fwUpdateLog(pageNo,pageSize,soc,batChemistry,oldFirmware,newFirmware
                ,oldSFirmware,newSFirmware), subscriber, cancelable, lifecycleSubject);
    }
}
