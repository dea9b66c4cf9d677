/*
 * Builds a Retrofit proxy for an interface against a given base address. It shares the OkHttp
 * client from OkHttp3Utils and reads responses through CustomConverterFactory.
 */
package com.common.android.library_common.http;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 创建Retrofit接口实例; 每次调用都按传入的地址新建
 */
public class ServiceFactory {

    /**
     * A base address without a trailing slash gets one, so "api" becomes "api/"; a null baseUrl
     * throws here.
     */
    public static <T> T createServiceInstance(Class<T> service, String baseUrl) {
        // Retrofit要求基地址以"/"结尾, 接口路径不以"/"开头
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        // Factory order matters: the custom factory is consulted first and takes every response
        // body, while request bodies fall through to Gson.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(OkHttp3Utils.getOkHttpClient())
                .addConverterFactory(CustomConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        return retrofit.create(service);
    }
}
