/*
 * Holds the process-wide logging settings in a lazily set singleton and builds the OkHttp
 * interceptors the HTTP client uses. One of the initializeInstance overloads must run before
 * getInstance, which otherwise throws. Only the first initialization takes effect, so later calls
 * with other values are ignored. When both credentials are present they become a Basic
 * authorization header on every request; otherwise requests pass through unchanged.
 */
package com.jalrilio.mobile.cloudloggerandroid.config;

import android.util.Base64;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class Config {

    private String endpoint;
    private LogLevel logLevel;
    private String username;
    private String password;

    private static Config instance;

    private Config(String endpoint, LogLevel logLevel, String username, String password) {
        this.endpoint = endpoint;
        this.logLevel = logLevel;
        this.username = username;
        this.password = password;
    }

    /**
     * Synchronized with getInstance so two threads cannot both create an instance; a non-null
     * instance is never replaced.
     */
    public static synchronized void initializeInstance(String endpoint, LogLevel logLevel, String username, String password) {
        if (instance == null) {
            instance = new Config(endpoint, logLevel, username, password);
        }
    }

    /**
     * Leaves both credentials null, so getAuthInterceptor will return the pass-through
     * interceptor.
     */
    public static synchronized void initializeInstance(String endpoint, LogLevel logLevel) {
        if (instance == null) {
            instance = new Config(endpoint, logLevel, null, null);
        }
    }

    public static synchronized Config getInstance() {
        if (instance == null) {
            throw new IllegalStateException("CloudLogger/Config has not been initialized.");
        }
        return instance;
    }

    public String getEndpoint() {
        return this.endpoint;
    }

    public Interceptor getLoggingInterceptor() {
        // BASIC level logs only the request and response lines, without headers or bodies.
        return new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC);
    }

    public Interceptor getAuthInterceptor() {
        Interceptor interceptor;
        if (username != null && password != null) {
            // The header value is computed once here and captured by the interceptor; NO_WRAP
            // keeps the Base64 output free of line breaks, which would otherwise break the header.
            final String basic = "Basic " + Base64.encodeToString((username + ":" + password).getBytes(), Base64.NO_WRAP);
            interceptor = new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request original = chain.request();

                    // header() replaces any existing value of the same name, and
                    // method(original.method(), original.body()) keeps the request's verb and
                    // body.
                    Request request = original.newBuilder()
                            .header("Authorization", basic)
                            .header("Accept", "application/json")
                            .method(original.method(), original.body())
                            .build();

                    return chain.proceed(request);
                }
            };
        } else {
            interceptor = new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request original = chain.request();
                    return chain.proceed(original);
                }
            };
        }

        return interceptor;
    }

}
