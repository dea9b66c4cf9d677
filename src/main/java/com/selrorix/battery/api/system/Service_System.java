/*
 * Declares the Retrofit endpoints, relative to the base URL given to ServiceFactory, each
 * returning an RxJava Observable of an HttpResult that wraps the response bean. Only sysVersion
 * sends a body, the HM_Version object as the POST body. The other POST methods take no parameters,
 * so they send no body even though they declare a JSON Content-type header.
 */
package com.selrorix.battery.api.system;

import com.common.android.library_common.http.bean.BN_BaseObj;
import com.common.android.library_common.http.bean.HttpResult;
import com.selrorix.battery.bean.system.BN_AppConfiguration;
import com.selrorix.battery.bean.system.BN_AppVersion;
import com.selrorix.battery.bean.system.BN_Time;
import com.selrorix.battery.bean.system.hm.HM_Version;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

public interface Service_System {

    @Headers({"Content-type: application/json"})
    @POST("device")
    Observable<HttpResult<BN_BaseObj>> device();

    @GET("sys/time")
    Observable<HttpResult<BN_Time>> sysTime();

    @Headers({"Content-type: application/json"})
    @POST("device/sync")
    Observable<HttpResult<BN_BaseObj>> deviceSync();

    @GET("sys/appConfig")
    Observable<HttpResult<BN_AppConfiguration>> sysAppConfig();

    @POST("file/appVersion")
    Observable<HttpResult<BN_AppVersion>> sysVersion(@Body HM_Version version);

    @Headers({"Content-type: application/json"})
    @POST("ctm/jpush")
    Observable<HttpResult<BN_BaseObj>> deviceInit();

}
