/*
 * Shared entry point for HTTP calls. doHttp hands the observable and progress subscriber to the
 * HttpUtil singleton, supplying a lifecycle event subject when the caller gives none.
 */
package com.selrorix.battery.api;

import android.content.Context;

import com.common.android.library_common.http.ContextLifeCycleEvent;
import com.common.android.library_common.http.HttpUtil;
import com.common.android.library_common.http.ProgressSubscriber;

import rx.Observable;
import rx.subjects.PublishSubject;

public class API_Base {

    protected static void doHttp(Context context, Observable observable, ProgressSubscriber progressSubscriber, boolean isCancel, PublishSubject<ContextLifeCycleEvent> event) {

        // A missing subject is replaced by a new one that has already emitted RESUME.
        if (event == null) {
            event = PublishSubject.create();
            event.onNext(ContextLifeCycleEvent.RESUME);
        }

        HttpUtil.getInstance().toSubscribe(context, observable, progressSubscriber,isCancel,event);

    }

}
