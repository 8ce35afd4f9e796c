/*
 * Sends a GraphQL store-resource mutation as a multipart POST over OkHttp and reports the outcome
 * to an RxJava emitter. A Builder collects the client, the endpoint URL, the mutation text, a
 * caller-supplied multipart builder and the emitter. upload then adds the mutation as the
 * "graphql" form part, wraps the body to count written bytes, and enqueues the call. While bytes
 * are written the emitter receives Float percentages. On success it receives the resource link's
 * href as a String and then completion; every failure path ends the stream with onError.
 */
package com.jalrilio.openbleam.services.store.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrilio.mdk.adele.Adele;
import com.jalrilio.mdk.adele.Logger;
import com.jalrilio.openbleam.graphql.mobile.openbleam.store.StoreResourceMutation;
import com.jalrilio.openbleam.services.common.exception.OpenBleamServicesException;

import io.reactivex.ObservableEmitter;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class UploadResourceUtils {

    /**
     * Media type that callers can use for PNG parts of the multipart body.
     */
    public static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    private static final Logger LOG = Adele.getLogger(UploadResourceUtils.class.getName());
    private OkHttpClient okHttpClient;
    private String graphQlUrl;
    private String mutation;
    private MultipartBody.Builder multipartBody;
    /**
     * Receives mixed types, Float progress values and finally a String href, hence Object.
     */
    private ObservableEmitter<Object> subscriber;

    private UploadResourceUtils(Builder builder) {
        okHttpClient = builder.okHttpClient;
        graphQlUrl = builder.graphQlUrl;
        mutation = builder.mutation;
        multipartBody = builder.multipartBody;
        subscriber = builder.subscriber;
    }

    public void upload() {

        LOG.i();

        // Appends to the caller's builder, after any parts already added to it.
        multipartBody.addFormDataPart("graphql", mutation);

        // Creates a CountingRequestBody for monitoring progress
        CountingRequestBody body = new CountingRequestBody(multipartBody.build(), (bytesWritten, contentLength) -> {
            // Percentage of bytes sent: 5,000 of 20,000 bytes gives 25.0. An unknown length
            // reported as -1 makes the value negative once bytes are written, and the else branch
            // then only logs.
            float progress = 100.0f * bytesWritten / contentLength;

            if (progress >= 0.0f) {
                LOG.d("progress ", progress + "");
                subscriber.onNext(progress);
            } else {
                LOG.d("No progress ", 0 + "");
            }
        });

        final Request request = new Request.Builder()
                .url(graphQlUrl)
                .post(body)
                .build();

        // enqueue returns at once; the callbacks run on an OkHttp background thread, so every
        // emission happens off the calling thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                subscriber.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.isSuccessful()) {
                        ResponseBody responseBody = response.body();
                        if (responseBody != null) {
                            Gson gson = new Gson();
                            // The anonymous TypeToken subclass keeps the generic argument, so Gson
                            // can deserialize into Apollo's Response parameterized with the
                            // mutation's Data.
                            Type storeResourceType = new TypeToken<com.apollographql.apollo.api.Response<StoreResourceMutation.Data>>() {
                            }.getType();
                            com.apollographql.apollo.api.Response<StoreResourceMutation.Data> responseBodyCopy = gson.fromJson(responseBody.string(), storeResourceType);

                            // A GraphQL error list or missing data counts as a failure even though
                            // the HTTP status was successful.
                            if (responseBodyCopy.errors() != null || responseBodyCopy.data() == null) {
                                subscriber.onError(new OpenBleamServicesException(responseBodyCopy.errors().toString()));
                                LOG.e(responseBodyCopy.errors().toString());
                            } else {
                                // Walks storeResource, then resource, then link to emit the href
                                // string, then completes the stream.
                                subscriber.onNext(responseBodyCopy.data().getStoreResource().getResource().getLink().getHref());
                                subscriber.onComplete();
                            }
                        } else {
                            subscriber.onError(new OpenBleamServicesException("Response body is null"));
                        }
                    } else {
                        // For a non-2xx status, the HTTP reason phrase becomes the error message.
                        subscriber.onError(new OpenBleamServicesException(response.message()));
                    }
                } catch (Exception exception) {
                    subscriber.onError(new OpenBleamServicesException(exception.getLocalizedMessage()));
                }
            }

        });

    }

    /**
     * build performs no checks, and upload dereferences every field, so each one has to be set
     * before upload runs.
     */
    public static final class Builder {

        private OkHttpClient okHttpClient;
        private String graphQlUrl;
        private String mutation;
        private MultipartBody.Builder multipartBody;
        private ObservableEmitter<Object> subscriber;

        public Builder okHttpClient(OkHttpClient okHttpClient) {
            this.okHttpClient = okHttpClient;
            return this;
        }

        public Builder graphQlUrl(String graphQlUrl) {
            this.graphQlUrl = graphQlUrl;
            return this;
        }

        public Builder mutation(String mutation) {
            this.mutation = mutation;
            return this;
        }

        public Builder multipartBody(MultipartBody.Builder multipartBody) {
            this.multipartBody = multipartBody;
            return this;
        }

        public Builder subscriber(ObservableEmitter<Object> subscriber) {
            this.subscriber = subscriber;
            return this;
        }

        public UploadResourceUtils build() {
            return new UploadResourceUtils(this);
        }
    }

}
