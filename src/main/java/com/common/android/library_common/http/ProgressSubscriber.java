/*
 * RxJava subscriber base class for a request's result. It can save each result under a cache key
 * with Hawk, passes data to _onNext, and maps failures to a BN_Exception for _onError. It closes
 * the progress dialog when it was asked to show one. Subclasses supply the two hooks. Callers
 * choose options through the constructors and call showProgressDialog to open the dialog, which
 * passes this subscriber as the cancel listener; onCancelProgress then unsubscribes.
 */
package com.common.android.library_common.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.common.android.library_common.R;
import com.common.android.library_common.application.SApplication;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.http.bean.ET_TokenLogic;
import com.common.android.library_common.http.exception.HttpTimeException;
import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_common.util_common.Utils_Dialog;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

public abstract class ProgressSubscriber<T> extends Subscriber<T> implements ProgressCancelListener {
    private Context mContext;
    /**
     * When true and cacheKey is non-empty, every result is stored before it is delivered.
     */
    private boolean isSave;
    private String cacheKey;
    /**
     * Off unless a constructor sets it; it gates both opening and closing of the dialog.
     */
    private boolean showProgressDialog = false;


    public ProgressSubscriber(Context context) {
        this.mContext = context;
    }

    public ProgressSubscriber(Context context, String cacheKey, boolean isSave) {
        this.mContext = context;
        this.cacheKey = cacheKey;
        this.isSave = isSave;
    }

    public ProgressSubscriber(Context context, String cacheKey, boolean isSave, boolean showProgressDialog) {
        this.mContext = context;
        this.cacheKey = cacheKey;
        this.isSave = isSave;
        this.showProgressDialog = showProgressDialog;
    }

    public ProgressSubscriber(Context context, boolean showProgressDialog) {
        this.mContext = context;
        this.showProgressDialog = showProgressDialog;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    @Override
    public void onCompleted() {

    }


    @Override
    public void onNext(T data) {
        try {
            // Saving happens first, so data is cached even when delivery is skipped below.
            if (isSave && !TextUtils.isEmpty(cacheKey)) {
                Hawk.put(cacheKey, data);
            }

            // Without a context, the dialog is closed whatever showProgressDialog is, and _onNext
            // is not called.
            if (mContext == null) {
                Utils_Dialog.dismessProgressDialog();
                return;
            }

                onNextHandle(data);

        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions from saving or from subclass handling are routed to onError.
            onError(e);
        }
    }

    /**
     * Protected so subclasses can change delivery; the dialog closes only after _onNext returns.
     */
    protected void onNextHandle(T data){
        _onNext(data);
        if (showProgressDialog)
            Utils_Dialog.dismessProgressDialog();
    }

    @Override
    public void onError(Throwable e) {
        try {
            // A null context drops the error silently and does not close the dialog.
            if (mContext == null)
                return;

            BN_Exception exception = null;
            // With no network, only a toast is shown; _onError is not called and the code checks
            // below are skipped.
            if (!isNetworkReachable(SApplication.getContext())) {//无网络
                ToastUtil.toast(SApplication.getContext(), R.string.no_network);

            } else {
                if (e instanceof HttpTimeException) {
                    // An HttpTimeException carries its details as JSON in its message, and that
                    // JSON is parsed into the BN_Exception.
                    exception = new Gson().fromJson(e.getMessage(), BN_Exception.class);
                    _onError(exception);
                } else {
                    // Any other failure becomes code 1002 with an empty description.
                    exception = new BN_Exception(1002, "");
                    _onError(exception);
                }
            }
            if (exception != null) {
                // Checked after _onError, so the subclass handles the error first. Codes 205 and
                // 401 show the description and post token-invalid; 17031702 posts a token-less
                // event.
                if (exception.getErrorCode() == 205
                        || exception.getErrorCode() == 401) {//token失效,需要重新登录

                    ToastUtil.toast(SApplication.getContext(), exception.getErrorDesc());
                    EventBus.getDefault().post(new ET_TokenLogic(ET_TokenLogic.TASKID_TOKEN_INVALIDE));

                } else if (exception.getErrorCode() == 17031702) {
                    ToastUtil.toast(SApplication.getContext(), exception.getErrorDesc());
                    EventBus.getDefault().post(new ET_TokenLogic(ET_TokenLogic.TASKID_TOKEN_LESS));
                }
            }

            e.printStackTrace();//错误日志
            // Closes the dialog on every path that reaches here, including the no-network case.
            if (showProgressDialog)
                Utils_Dialog.dismessProgressDialog();

        } catch (Exception ex) {
            // Failures while handling are only logged, so onError never throws.
            ex.printStackTrace();
        }
    }

    protected abstract void _onNext(T t);

    protected abstract void _onError(BN_Exception error);

    @Override
    public void onCancelProgress() {
        // The guard makes a repeated cancel do nothing.
        if (!this.isUnsubscribed()) {
            this.unsubscribe();
        }
    }

    public void showProgressDialog(Context context) {
        if (showProgressDialog)
            Utils_Dialog.showProgressDialog(context, this);
    }

    /**
     * Same check as OkHttp3Utils.isNetworkReachable: false when there is no active network.
     */
    public static Boolean isNetworkReachable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        if (networkInfo == null) {
            return false;
        }
        return networkInfo.isAvailable();
    }
}
