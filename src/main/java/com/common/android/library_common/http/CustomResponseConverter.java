/*
 * Retrofit body converter that reads the whole response as text and checks its JSON code and
 * message fields. A code of 200 parses the entire body into the target type and copies the message
 * onto it when it is a BN_BaseObj. Any other code returns an HttpResult holding the code and
 * message, cast to T, so callers must check its type.
 */
package com.common.android.library_common.http;

import com.common.android.library_common.http.bean.BN_BaseObj;
import com.common.android.library_common.http.bean.HttpResult;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Converter;

final class CustomResponseConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private TypeAdapter<T> adapter;
    private Type mType;

    CustomResponseConverter(Gson gson, TypeAdapter<T> adapter, Type mType) {
        this.gson = gson;
        this.adapter = adapter;
        this.mType = mType;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        HttpResult httpResult = new HttpResult();
        try {
            String response = value.string();
            JSONObject json = new JSONObject(response);
            // Both fields must exist; getInt and getString throw when either is missing, which
            // leads to the RuntimeException below.
            int code = json.getInt("code");
            String msg = json.getString("message");
            if (code == 200) {
                Object object = gson.fromJson(response, mType);
                if (object instanceof BN_BaseObj) {
                    ((BN_BaseObj) object).setMessage(msg);
                }
                return (T) object;
            } else {
                httpResult.setMsg(msg);
                httpResult.setCode(code);
            }

        }catch (Exception e){
            // Any failure, including bad JSON, is rethrown unchecked with only its message kept.
            throw new RuntimeException(e.getMessage());
        } finally {
            // Runs on every path, including the early return, so the body is always closed.
            value.close();
        }

        return (T) httpResult;
    }


}
