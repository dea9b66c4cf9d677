/*
 * Holds the shared OkHttp client and its interceptors. getOkHttpClient builds the client once,
 * with a per-host cookie store, 30-second timeouts and a 10 MB disk cache. It adds three
 * interceptors in this order: MyIntercepter adds identity headers and a sign, then reports
 * failures over EventBus; the library logger prints bodies only in debuggable builds;
 * LogInterceptor buffers and logs the body and times the call. The static cookie map is shared by
 * every request and is public to other code.
 */
package com.common.android.library_common.http;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.common.android.library_common.application.SApplication;
import com.common.android.library_common.http.bean.ET_TokenLogic;
import com.common.android.library_common.logutil.DebugLog;
import com.common.android.library_common.util_common.Utils_Common;
import com.common.android.library_common.util_common.Utils_Md5;
import com.common.android.library_common.util_common.Utils_SharedPreferences;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.greenrobot.eventbus.EventBus;

public class OkHttp3Utils {

    private static Gson gson;

    private static OkHttpClient mOkHttpClient;
    /**
     * The cache lives in the app cache directory under MyCache; 1024 * 1024 * 10 is 10,485,760
     * bytes.
     */
    private static File cacheDirectory = new File(SApplication.getContext().getCacheDir().getAbsolutePath(), "MyCache");
    private static Cache cache = new Cache(cacheDirectory, 1024 * 1024 * 10);
    // 只有debug包打印请求和返回的内容(含token和cookie)
    private static final boolean LOG_BODY = (SApplication.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

    /**
     * Keyed by host only, so all paths and ports of a host share one cookie list.
     */
    public final static Map<String, List<Cookie>> cookieStore = new ConcurrentHashMap<>();

    public static OkHttpClient getOkHttpClient() {

        // Built lazily on the first call; gson is created at the same time.
        if (mOkHttpClient == null) {

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.cookieJar(new CookieJar() {
                @Override
                public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                    // Each response that sets cookies replaces the host's stored list instead of
                    // merging, so cookies missing from the latest response are dropped.
                    cookieStore.put(url.host(), cookies);
                }

                @Override
                public List<Cookie> loadForRequest(HttpUrl url) {
                    List<Cookie> cookies = cookieStore.get(url.host());
                    // Returns a fresh empty list for unknown hosts, because OkHttp expects a
                    // non-null list.
                    return cookies != null ? cookies : new ArrayList();
                }
            });
            // Application interceptors run in the order they are added, so this one sees the
            // request first and the response last.
            builder.addInterceptor(new MyIntercepter());
            //设置超时
            builder.connectTimeout(30, TimeUnit.SECONDS);
            builder.writeTimeout(30, TimeUnit.SECONDS);
            builder.readTimeout(30, TimeUnit.SECONDS);
            //缓存
            builder.cache(cache);

            HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
            // NONE logs nothing; BODY prints headers and bodies, including tokens and cookies.
            logInterceptor.setLevel(LOG_BODY ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
            builder.addInterceptor(logInterceptor);

            builder.addInterceptor(new LogInterceptor());
            mOkHttpClient = builder.build();

            gson = new Gson();
        }


        return mOkHttpClient;
    }


    private static class MyIntercepter implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();

            //如果是正式接口，取url中的action作为api判定依据，否则直接取path为api判定依据
            String api;
            // api only labels error events. For URLs containing Handler.ashx it is the action
            // query value, which is null if absent; otherwise it is the encoded path, such as
            // /user/info.
            if (request.url().toString().contains("Handler.ashx")) {
                api = request.url().queryParameter("action");

            } else {
                api = request.url().encodedPath();
            }

            // interceptJavaRequestUrl always returns a built request, so the original is replaced
            // by one carrying the extra headers and the sign.
            Request multipleReq = interceptJavaRequestUrl(request);
            if (multipleReq != null)
                request = multipleReq;

            Response response = null;

            try {
                response = chain.proceed(request);

                // Non-200 responses are still returned to the caller; the events only notify
                // listeners. A 401 posts token-invalid. Any other code, for example 500 on
                // /user/info, posts a network error described as (/user/info:500).
                if (response.code() != 200) {
                    if (response.code() == 401) {
                        //token失效
                        EventBus.getDefault().post(new ET_TokenLogic(ET_TokenLogic.TASKID_TOKEN_INVALIDE));

                    } else {
                        ET_TokenLogic netErrorService = new ET_TokenLogic(ET_TokenLogic.TASKID_NETWORK_INVALIDE);
                        netErrorService.setErrorDesc("(" + api + ":" + response.code() + ")");

                        EventBus.getDefault().post(netErrorService);
                    }
                }
            } catch (ConnectException e) {
                e.printStackTrace();
                // Refused connections and timeouts post only (api) and are rethrown, so the call
                // still fails.
                ET_TokenLogic connectErrorService = new ET_TokenLogic(ET_TokenLogic.TASKID_NETWORK_INVALIDE);
                connectErrorService.setErrorDesc("(" + api + ")");

                EventBus.getDefault().post(connectErrorService);
                throw e;
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                ET_TokenLogic timeOutService = new ET_TokenLogic(ET_TokenLogic.TASKID_NETWORK_INVALIDE);
                timeOutService.setErrorDesc("(" + api + ")");
                EventBus.getDefault().post(timeOutService);
                throw e;
            } catch (Exception e) {
                // Other failures are logged and rethrown without an event.
                e.printStackTrace();
                throw e;
            }
            return response;
        }
    }

    /**
     * Copies the request with cookie, device, version, push id and timestamp headers, then adds an
     * MD5 sign header computed over some of them.
     */
    private static Request interceptJavaRequestUrl(Request request) {
        String timestamp = "" + System.currentTimeMillis() / 1000;
        long urlCacheStamp = new Utils_SharedPreferences(SApplication.getContext(), "USER_INFO").getLong(request.url().url().toString() + "CACHE_URL_STAMP", 0);

        Utils_SharedPreferences preferences = new Utils_SharedPreferences(SApplication.getContext(), "sugarBean");
        // With no stored token, the Cookie header is sent as access_token= with no value, and
        // Set-Cookie is sent empty.
        String token = new Utils_SharedPreferences(SApplication.getContext(), "USER_INFO").getString("S_USER_TOKEN", "");

        //添加cookie
        Request multipleReq = request.newBuilder()
                .addHeader("Cookie", "access_token=" + (TextUtils.isEmpty(token) ? "" : token))
                .addHeader("Set-Cookie", TextUtils.isEmpty(token) ? "" : token)
                .addHeader("Request-Terminal", "mbandroid")
                .addHeader("deviceCode", Utils_Common.getDeviceId(SApplication.getContext()))
                .addHeader("version", Utils_Common.getVersionName(SApplication.getContext()))
                .addHeader("phoneModel", Build.MODEL)
                .addHeader("brand", Build.BRAND)
                .addHeader("pushDeviceCode", new Utils_SharedPreferences(SApplication.getContext(), "jpushInfo").getString("S_REGISTRATION_ID", ""))//极光id
                .addHeader("timestamp", String.valueOf(System.currentTimeMillis() + preferences.getLong("server_time_stamp", 0)))
                .build();

        int regionId = preferences.getInt("APP_REGION_ID", 0);
        boolean verifyTurn = preferences.getBoolean("VERIFY_TURN", false);
        boolean verifyTurnRequestSuc = preferences.getBoolean("VERIFY_TURN_REQUEST_SUCCESS", false);
        new Utils_SharedPreferences(SApplication.getContext(), "mipushInfo").getString("S_REGISTRATION_ID_Mi", "");
        preferences.getString("CURENT_CITY_CODE", "440100");

        // The TreeMap keeps keys sorted, which fixes the order of the signed string. Only headers
        // named timestamp or token are signed.
        Map<String, String> map = new TreeMap<>();
        StringBuilder paramsContent = new StringBuilder("YOUR_SIGN_KEY");

        Headers hs = multipleReq.headers();
        for (String name : hs.names()) {
            // hs.get returns the last value for a name, so a header added twice is signed with its
            // later value.
            String value = hs.get(name);
            if (name.equals("timestamp") || name.equals("token")) {
                map.put(name, value);
            }
            DebugLog.i("header name ", name);
        }

        // Each key is appended straight after the fixed starting text, followed by its value. For
        // example, a timestamp header of 12345 adds timestamp12345 before hashing.
        for (String key : map.keySet()) {
            key = key.trim();
            paramsContent.append(key).append(map.get(key));
        }
        String sign = Utils_Md5.MD5Sign(paramsContent.toString());

        // The sign header is added after signing, so it is not part of its own input.
        return multipleReq.newBuilder()
                .addHeader("sign", sign)
                .build();
    }

    public static class LogInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            DebugLog.v("GifHeaderParser", "------------------start--------------------");
            long start = System.nanoTime();
            Response response = null;
            try {
                // Only UnknownHostException is caught here, and it is rethrown; other failures
                // pass through.
                response = chain.proceed(chain.request());
            } catch (UnknownHostException e) {
                e.printStackTrace();
                throw e;
            }
            long end = System.nanoTime();
            //Response代理模式
            MediaType mediaType = response.body().contentType();
            // string() reads the whole body into memory and consumes it. The response is rebuilt
            // below with a fresh body of the same media type, so later readers still get the
            // content.
            String content = response.body().string();
            if (LOG_BODY)
                DebugLog.i("GifHeaderParser", "response body:" + request.url().url().toString() + "\ncontent:" + content);
            // Elapsed nanoseconds are shown as milliseconds with one decimal: for example,
            // 12,345,678 ns prints 12.3ms.
            DebugLog.v("GifHeaderParser", "------------------end in " + String.format(Locale.getDefault(), "%.1fms", (end - start) / 1e6d) + "--------------------");
            return response.newBuilder()
                    .body(ResponseBody.create(mediaType, content))
                    .build();
        }

    }

    /**
     * False when there is no active network; otherwise the active network's availability.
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
