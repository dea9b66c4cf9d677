/*
 * Wraps the system endpoints of Service_System as static calls that return nothing. Each method
 * reloads the base URL from FinalData, builds a Retrofit service for it through ServiceFactory,
 * gets the endpoint's Observable and passes it to the inherited doHttp together with the caller's
 * subscriber, progress flag and lifecycle subject. Results and errors reach the caller only
 * through that subscriber.
 */
package com.selrorix.battery.api.system;

import android.content.Context;

import com.common.android.library_common.http.ContextLifeCycleEvent;
import com.common.android.library_common.http.ProgressSubscriber;
import com.common.android.library_common.http.ServiceFactory;
import com.common.android.library_common.http.bean.BN_BaseObj;
import com.common.android.library_common.http.bean.HttpResult;
import com.selrorix.battery.api.API_Base;
import com.selrorix.battery.bean.system.BN_AppVersion;
import com.selrorix.battery.bean.system.hm.HM_Version;
import com.selrorix.battery.utils.FinalData;

import rx.Observable;
import rx.subjects.PublishSubject;

public class API_ServiceSystem extends API_Base {

    /**
     * Base URL shared by every call. It is seeded when the class loads and reloaded by initApi, so
     * a later change to FinalData.server_interface_api takes effect on the next request.
     */
    static String DOMIAN_NEWS_API = FinalData.server_interface_api;

    protected static void initApi(){
        DOMIAN_NEWS_API = FinalData.server_interface_api;
    }

    public static void sysVersion(Context context, String appVersion, ProgressSubscriber subscriber,
                                  boolean isShowProgress, PublishSubject<ContextLifeCycleEvent> lifeCycleSubject){
        // Must run before the service is created. Otherwise the service would stay bound to
        // whatever URL was captured when the class was loaded.
        initApi();
        HM_Version hm_version = new HM_Version();
        hm_version.setAppVersion(appVersion);
        Service_System service = ServiceFactory.createServiceInstance(Service_System.class, DOMIAN_NEWS_API);
        Observable<HttpResult<BN_AppVersion>> observable =service.sysVersion(hm_version);
        doHttp(context, observable, subscriber,isShowProgress,lifeCycleSubject);
    }

    public static void device(Context context, ProgressSubscriber subscriber,
                              boolean isShowProgress, PublishSubject<ContextLifeCycleEvent> lifeCycleSubject){
        initApi();
        Service_System service = ServiceFactory.createServiceInstance(Service_System.class, DOMIAN_NEWS_API);
        Observable<HttpResult<BN_BaseObj>> observable =service.device();
        doHttp(context, observable, subscriber,isShowProgress,lifeCycleSubject);
    }

    public static void deviceInit(Context context, ProgressSubscriber subscriber,
                              boolean isShowProgress, PublishSubject<ContextLifeCycleEvent> lifeCycleSubject){
        initApi();
        Service_System service = ServiceFactory.createServiceInstance(Service_System.class, DOMIAN_NEWS_API);
        Observable<HttpResult<BN_BaseObj>> observable =service.deviceInit();
        doHttp(context, observable, subscriber,isShowProgress,lifeCycleSubject);
    }
}
