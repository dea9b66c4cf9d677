/*
 * Supplies a response converter for every Retrofit return type, so it takes precedence over any
 * response converter factory registered after it.
 */
package com.common.android.library_common.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 返回体用CustomResponseConverter解析(检查code/message);
 * 请求体不在这里处理, 由ServiceFactory随后加入的Gson转换器序列化
 */
final class CustomConverterFactory extends Converter.Factory {

    private final Gson gson;

    private CustomConverterFactory(Gson gson) {
        this.gson = gson;
    }

    static CustomConverterFactory create() {
        return new CustomConverterFactory(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The Gson adapter is built for the exact declared type, for example HttpResult of some
        // bean, and is passed on together with that type.
        return new CustomResponseConverter<>(gson, gson.getAdapter(TypeToken.get(type)), type);
    }
}
