/*
 * Retrofit converter factory that handles responses and request objects as JSON with one shared
 * Gson. A response body is read as text, decrypted with DesCipher, checked against the code in the
 * BaseModel envelope, and only then parsed into the declared type; any other code surfaces as
 * ResultException. A request object is serialized by the Gson adapter for its type into a UTF-8
 * JSON body.
 */
package com.ralsato.account.net.factory;

import androidx.annotation.NonNull;

import com.ralsato.account.moudle.BaseModel;
import com.ralsato.account.net.exception.ResultException;
import com.ralsato.account.utils.DesCipher;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 使用Gson转换JSON实体的工厂
 */
public class GsonConverterFactory2 extends Converter.Factory {

    /**
     * 创建工厂
     *
     * @return GsonConverterFactory2
     */
    public static GsonConverterFactory2 create(Gson gson) {
        return new GsonConverterFactory2(gson);
    }

    private final Gson gson;

    // 私有构造
    private GsonConverterFactory2(Gson gson) {
        // Fails when the factory is created, so both converters can rely on a non-null Gson.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] disposition,
                                                            Retrofit retrofit) {
        return new GsonResponseBodyConverter<>(gson, type);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] annotations, Annotation[] disposition,
                                                          Retrofit retrofit) {
        // The adapter is looked up once for the request type and reused on every call made through
        // the returned converter.
        TypeAdapter adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }

    /**
     * 返回结果实体包装
     */
    public static final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
        private final Gson gson;
        private final Type type;

        public GsonResponseBodyConverter(Gson gson, Type type) {
            this.gson = gson;
            this.type = type;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {

            // string() reads the whole body into memory at once, which lets the same text be
            // parsed twice below.
            String result = value.string();
            try {
                // If decryption throws, the error is only printed and the undecrypted text goes on
                // to JSON parsing.
                result = DesCipher.decrypt(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The envelope is parsed first only to read code and msg; the same text is then
                // parsed again into the requested type.
                BaseModel baseModel = gson.fromJson(result, BaseModel.class);
                // Codes 0 and 1035 both count as success; any other code, for example 500, falls
                // through to the throw below.
                if (baseModel.code == 0 || baseModel.code == 1035) {
                    return gson.fromJson(result, type);
                }
                // Because this is an IOException, Retrofit callers receive it as a failed call
                // carrying the server's msg and code.
                throw new ResultException(baseModel.msg, baseModel.code);
            } finally {
                // Runs after a successful parse and after the throw alike.
                value.close();
            }
        }
    }

    public static final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {

        private final MediaType mediaType = MediaType.get("application/json; charset=UTF-8");
        private Charset charset = StandardCharsets.UTF_8;
        private final Gson gson;
        private final TypeAdapter<T> adapter;

        public GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public RequestBody convert(@NonNull T value) throws IOException {
            Buffer buffer = new Buffer();
            OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), charset);
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            adapter.write(jsonWriter, value);
            // Closing the JsonWriter flushes the OutputStreamWriter into the buffer; without it,
            // the bytes read on the next line could be incomplete.
            jsonWriter.close();
            return RequestBody.create(mediaType, buffer.readByteString());
        }
    }
}
