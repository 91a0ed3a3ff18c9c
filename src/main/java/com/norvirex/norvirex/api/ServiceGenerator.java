package com.norvirex.norvirex.api;

import com.norvirex.jcc.R;
import com.norvirex.norvirex.NorviRex;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit clients of the REST API (OkHttp, Gson). The clients are made in NorviRex's
 * static initializer, before any Context exists, so the base URL is read when the first request
 * is built: baseUrl if set (the start command and tests point it at the stand-in server),
 * otherwise the api_base_url setting. The Retrofit client is built again when baseUrl changes.
 */
public class ServiceGenerator {

    public static String baseUrl;

    public static <S> S createService(final Class<S> serviceClass, final Interceptor... interceptors) {
        return serviceClass.cast(Proxy.newProxyInstance(serviceClass.getClassLoader(), new Class<?>[]{serviceClass}, new InvocationHandler() {
            private String builtFor;
            private S service;

            @Override
            public synchronized Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (baseUrl == null) {
                    baseUrl = NorviRex.getInstance().getString(R.string.api_base_url);
                }
                if (!baseUrl.equals(builtFor)) {
                    OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
                    for (Interceptor interceptor : interceptors) {
                        httpClient.addInterceptor(interceptor);
                    }
                    service = new Retrofit.Builder()
                            .baseUrl(baseUrl)
                            .client(httpClient.build())
                            .addConverterFactory(GsonConverterFactory.create())
                            .build()
                            .create(serviceClass);
                    builtFor = baseUrl;
                }
                try {
                    return method.invoke(service, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
        }));
    }
}
