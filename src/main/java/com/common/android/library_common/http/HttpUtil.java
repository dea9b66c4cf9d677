/*
 * Runs a Retrofit observable for a screen. HttpResult envelopes are unwrapped or turned into
 * errors, the call runs on the io scheduler, results come back on the main thread, and the stream
 * ends when the screen publishes DESTROY. The ProgressSubscriber shows the progress dialog at
 * subscribe time and then receives the data or the error.
 */
package com.common.android.library_common.http;

import android.content.Context;

import com.common.android.library_common.http.bean.HttpResult;
import com.common.android.library_common.http.exception.HttpTimeException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * 发起请求: 在io线程请求, 在主线程回调; 界面发出DESTROY时取消请求
 */
public class HttpUtil {

    private static HttpUtil instance;

    private HttpUtil() {
    }

    public static HttpUtil getInstance() {
        if (instance == null) {
            synchronized (HttpUtil.class) {
                if (instance == null) {
                    instance = new HttpUtil();
                }
            }
        }
        return instance;
    }

    /**
     * @param isCancel         调用方都传false; 是否显示进度框由ProgressSubscriber自己的参数决定
     * @param lifecycleSubject 界面的生命周期事件, 收到DESTROY后取消订阅
     */
    @SuppressWarnings("unchecked")
    public void toSubscribe(final Context context, Observable observable, final ProgressSubscriber subscriber,
                            boolean isCancel, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        // A PublishSubject only passes on events sent after takeUntil subscribes, so a DESTROY
        // published earlier is not seen; when DESTROY does arrive, the stream completes and the
        // request is unsubscribed.
        Observable<ContextLifeCycleEvent> destroyEvent = lifecycleSubject.filter(new Func1<ContextLifeCycleEvent, Boolean>() {
            @Override
            public Boolean call(ContextLifeCycleEvent event) {
                return event == ContextLifeCycleEvent.DESTROY;
            }
        });

        ((Observable<Object>) observable)
                .map(new Func1<Object, Object>() {
                    @Override
                    public Object call(Object o) {
                        // 外层是HttpResult时: code为200取出data, 否则转成错误交给onError
                        if (o instanceof HttpResult) {
                            HttpResult result = (HttpResult) o;
                            // A missing code reads as 0 and also fails here. The thrown
                            // HttpTimeException reaches the subscriber's onError; for example,
                            // code 401 becomes an error whose message is JSON with errorCode 401.
                            if (result.getCode() != 200) {
                                throw new HttpTimeException(result.getCode(), result.getMsg());
                            }
                            // A 200 result with no data passes null to onNext.
                            return result.getData();
                        }
                        return o;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(destroyEvent)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // doOnSubscribe sits below subscribeOn, so this runs on the thread that
                        // calls toSubscribe; toSubscribe must therefore be called from the main
                        // thread.
                        subscriber.showProgressDialog(context);
                    }
                })
                .subscribe(subscriber);
    }
}
