/*
 * Wraps one shared OkHttpClient in a process-wide singleton that sends Request objects either at
 * once or later. initialize builds the instance, which sets up the database, the client with its
 * header interceptor and, when auto is true, a connectivity receiver that starts synchronization.
 * getInstance returns that instance, so initialize has to run first. execute maps a Request to an
 * OkHttp call, runs it asynchronously and routes the outcome to one of the three RobertCallback
 * methods by the accepted codes. executeLater stores a PendingRequest in the repository, and sync
 * or the connectivity receiver later hands stored requests to the SynchronizationService.
 */
package com.jalrilio.mobile.sdk.module.robert;

import android.content.Context;
import android.content.IntentFilter;

import com.jalrilio.mobile.sdk.module.robert.builder.RequestBuilder;
import com.jalrilio.mobile.sdk.module.robert.converter.BodyConverter;
import com.jalrilio.mobile.sdk.module.robert.converter.GsonBodyConverter;
import com.jalrilio.mobile.sdk.module.robert.mapper.RequestMapper;
import com.jalrilio.mobile.sdk.module.robert.model.AcceptedCodes;
import com.jalrilio.mobile.sdk.module.robert.model.PendingRequest;
import com.jalrilio.mobile.sdk.module.robert.model.Request;
import com.jalrilio.mobile.sdk.module.robert.model.SyncStrategy;
import com.jalrilio.mobile.sdk.module.robert.repository.DatabaseHandler;
import com.jalrilio.mobile.sdk.module.robert.repository.RobertRepository;
import com.jalrilio.mobile.sdk.module.robert.service.ConnectivityChangeReceiver;
import com.jalrilio.mobile.sdk.module.robert.service.SynchronizationService;
import com.jalrilio.mobile.sdk.module.robert.util.DateUtils;
import com.jalrilio.mobile.sdk.module.robert.util.Logger;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public final class Robert {

    /**
     * Set only by initialize, so it is null until then; each further initialize call replaces it
     * with a new instance.
     */
    private static Robert instance;

    /**
     * Timeouts are in seconds, since the constructor passes them to OkHttp with TimeUnit.SECONDS.
     */
    private static final int DEFAULT_READ_TIMEOUT = 10;
    private static final int DEFAULT_CONNECT_TIMEOUT = 10;
    private static final int DEFAULT_WRITE_TIMEOUT = 10;

    /**
     * 604800000 ms is 604800 s, seven days; this value is passed unchanged to both manualSync and
     * autoSync.
     */
    private static final int DEFAULT_REQUEST_EXPIRATION_TIME = 604800000; // in ms

    private OkHttpClient client;
    private String defaultApiUrl;
    private BodyConverter defaultBodyConverter;
    private SynchronizationService synchronizationService;
    private long requestExpirationTime;

    private Robert(Context context, int readTimeout, int connectTimeout, int writeTimeout,
                   String defaultApiUrl, BodyConverter defaultBodyConverter, boolean auto,
                   long requestExpirationTime) {

        // Must run before the RobertRepository counts at the end of the constructor, which read
        // from the database set up here.
        DatabaseHandler.initialize(context);

        // Application interceptors run in the order added, so the logging interceptor sees each
        // request before HeadersInterceptor sets Date and User-Agent; at level NONE it logs
        // nothing.
        client = new OkHttpClient.Builder()
                .readTimeout(readTimeout, TimeUnit.SECONDS)
                .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                .writeTimeout(writeTimeout, TimeUnit.SECONDS)
                .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
                .addInterceptor(new HeadersInterceptor())
                .build();
        this.defaultApiUrl = defaultApiUrl;
        this.defaultBodyConverter = defaultBodyConverter;
        this.requestExpirationTime = requestExpirationTime;

        // Assigned before the receiver is registered, because the connectivity callback reads this
        // field and would find it null if a broadcast arrived first.
        synchronizationService = new SynchronizationService(client);
        // With auto false no receiver is registered here, so nothing in this class calls autoSync
        // and stored requests wait for sync().
        if (auto) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            context.registerReceiver(new ConnectivityChangeReceiver(new ConnectivityChangeReceiver.OnConnectionAvailableCallback() {
                @Override
                public void onConnectionAvailable() {
                    // requestExpirationTime here is the captured constructor argument, the same
                    // value stored in the field.
                    synchronizationService.autoSync(requestExpirationTime);
                }
            }), intentFilter);
        }

        Logger.d("Init with:");
        Logger.d("    - read timeout:            "+readTimeout+"s");
        Logger.d("    - connect timeout:         "+connectTimeout+"s");
        Logger.d("    - write timeout:           "+writeTimeout+"s");
        Logger.d("    - default api url:         "+defaultApiUrl);
        Logger.d("    - auto synchronization:    "+(auto ? "enabled" : "disable"));
        Logger.d("    - request expiration time: "+requestExpirationTime+"ms");

        Logger.d("Number of pending requests in cache:");
        // These repository queries run on every initialize even when the Logger level hides debug
        // output, because the message string is built before Logger.d is called.
        Logger.d("    - total:              "+ RobertRepository.count());
        Logger.d("    - SYNC_MANUALLY:      "+ RobertRepository.countBySyncStrategy(SyncStrategy.SYNC_MANUALLY));
        Logger.d("    - SYNC_AT_CONNECTION: "+ RobertRepository.countBySyncStrategy(SyncStrategy.SYNC_AT_CONNECTION));
    }

    public static void logLevel(Logger.Level level) {
        Logger.setLevel(level);
    }

    public static void initialize(Context context, int readTimeout, int connectTimeout, int writeTimeout,
                                  String defaultApiUrl, BodyConverter defaultBodyConverter, boolean auto,
                                  long requestExpirationTime) {
        instance = new Robert(context, readTimeout, connectTimeout, writeTimeout, defaultApiUrl, defaultBodyConverter, auto, requestExpirationTime);
    }

    public static void initialize(Context context, String defaultApiUrl, BodyConverter defaultBodyConverter, boolean auto) {
        // Fills in 10 s for each of the three timeouts and the seven-day expiration.
        initialize(context, DEFAULT_READ_TIMEOUT, DEFAULT_CONNECT_TIMEOUT, DEFAULT_WRITE_TIMEOUT, defaultApiUrl, defaultBodyConverter, auto, DEFAULT_REQUEST_EXPIRATION_TIME);
    }

    /**
     * Shorthand for initialize(context, apiUrl, GsonBodyConverter.DEFAULT_INSTANCE(), false);
     * @param context
     * @param apiUrl
     * @see Robert#initialize(Context, String, BodyConverter, boolean)
     */
    public static void initialize(Context context, String apiUrl) {
        initialize(context, apiUrl, GsonBodyConverter.DEFAULT_INSTANCE(), false);
    }

    /**
     * Returns null if no initialize overload has been called yet.
     */
    public static Robert getInstance() {
        return instance;
    }

    public RequestBuilder requestBuilder() {
        // Each call returns a fresh builder seeded with the default URL and converter, so separate
        // builders share no headers or params.
        return new RequestBuilder(defaultApiUrl, defaultBodyConverter);
    }

    /**
     * Shorthand for execute(request, AcceptedCodes.DEFAULT_INSTANCE(), callback, null, defaultBodyConverter)
     * @param request
     * @param callback
     * @see Robert#execute(Request, AcceptedCodes, RobertCallback, Class, BodyConverter)
     */
    public void execute(Request request, RobertCallback callback) {
        execute(request, AcceptedCodes.DEFAULT_INSTANCE(), callback, null, defaultBodyConverter);
    }

    /**
     * Shorthand for execute(request, acceptedCodes, callback, null, defaultBodyConverter)
     * @param request
     * @param acceptedCodes
     * @param callback
     * @see Robert#execute(Request, AcceptedCodes, RobertCallback, Class, BodyConverter)
     */
    public void execute(Request request, AcceptedCodes acceptedCodes, RobertCallback callback) {
        execute(request, acceptedCodes, callback, null, defaultBodyConverter);
    }

    /**
     * Shorthand for execute(request, AcceptedCodes.DEFAULT_INSTANCE(), callback, bodyClass, defaultBodyConverter)
     * @param request
     * @param callback
     * @param bodyClass
     * @param <T>
     * @see Robert#execute(Request, AcceptedCodes, RobertCallback, Class, BodyConverter)
     */
    public <T> void execute(Request request, RobertCallback<T> callback, Class<T> bodyClass) {
        execute(request, AcceptedCodes.DEFAULT_INSTANCE(), callback, bodyClass, defaultBodyConverter);
    }

    /**
     * Shorthand for execute(request, acceptedCodes, callback, bodyClass, defaultBodyConverter)
     * @param request
     * @param acceptedCodes
     * @param callback
     * @param bodyClass
     * @param <T>
     * @see Robert#execute(Request, AcceptedCodes, RobertCallback, Class, BodyConverter)
     */
    public <T> void execute(Request request, AcceptedCodes acceptedCodes, RobertCallback<T> callback, Class<T> bodyClass) {
        execute(request, acceptedCodes, callback, bodyClass, defaultBodyConverter);
    }

    /**
     * Execute a request with specified accepted http codes. If the request response's code is not
     * in the accepted codes list, it executes the onError callback function.
     * @param request
     * @param acceptedCodes
     * @param callback
     */
    public <T> void execute(final Request request, final AcceptedCodes acceptedCodes,
                            final RobertCallback<T> callback, final Class<T> bodyClass, final BodyConverter bodyConverter) {
        // enqueue returns at once; OkHttp runs the call on its own dispatcher thread, so every
        // callback below runs off the caller's thread.
        client
                .newCall(RequestMapper.map(request))
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Logger.e("Execute request fail: "+request.toString(), e);
                        // Connection errors, timeouts and cancellations land here as an
                        // IOException; onError is not called for them.
                        callback.onFailure(request, e);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        Logger.i("Receiving response for request: "+request.toString());
                        // Success is decided only by membership in acceptedCodes, not by the HTTP
                        // class of the code.
                        if (acceptedCodes.getHttpCodes().contains(response.code())) {
                            // An accepted code outside 200–299 still reaches onSuccess but with a
                            // null body: if acceptedCodes holds 404 and the server answers 404,
                            // onSuccess(null, response, request) runs and the converter is
                            // skipped. A null bodyClass likewise skips conversion.
                            if (bodyClass == null || !response.isSuccessful()) {
                                callback.onSuccess(null, response, request);
                            } else {
                                callback.onSuccess(bodyConverter.convert(response.body(), bodyClass), response, request);
                            }
                        } else {
                            Logger.d("Request does not match accepted codes: "+request.toString()+", code received: "+response.code());
                            callback.onError(response, request);
                        }
                        // The response is closed once the callback returns, so callbacks must read
                        // response.body() synchronously; a later read finds it closed.
                        response.close();
                    }
                });
    }

    /**
     * Register a request to be executed later depending on the sync strategy
     * @param id
     * @param request
     * @param strategy
     */
    public void executeLater(String id, Request request, SyncStrategy strategy) {
        Logger.d("Register request for later execution:");
        Logger.d("    - SyncStrategy: "+strategy.toString());
        Logger.d("    - Request: "+request.toString());
        // Only stores the request with its id and strategy; this method sends nothing.
        RobertRepository.save(new PendingRequest(id, request, strategy));
    }

    /**
     * Register a request to be executed later depending on the sync strategy
     * @param id
     * @param request
     * @param acceptedCodes
     * @param strategy
     */
    public void executeLater(String id, Request request, AcceptedCodes acceptedCodes, SyncStrategy strategy) {
        Logger.d("Register request for later execution:");
        Logger.d("    - Sync strategy: " +strategy.toString());
        Logger.d("    - Accepted codes: "+acceptedCodes.toString());
        Logger.d("    - Request: "+request.toString());
        // Unlike the overload above, the stored PendingRequest also carries the given
        // acceptedCodes.
        RobertRepository.save(new PendingRequest(id, request, acceptedCodes, strategy));
    }

    /**
     * Count all registered request to be executed later
     * @return
     */
    public long countPendingRequests() {
        return RobertRepository.count();
    }

    /**
     * Count all registered request to be executed later with a determinate sync strategy
     * @param strategy
     * @return
     */
    public long countPendingRequests(SyncStrategy strategy) {
        return RobertRepository.countBySyncStrategy(strategy);
    }

    /**
     * Manually synchronize the registered requests, using requestExpirationTime.
     * @param callback
     */
    public void sync(SyncCallback callback) {
        // Uses the same requestExpirationTime that the connectivity receiver passes to autoSync.
        synchronizationService.manualSync(callback, requestExpirationTime);
    }

    /**
     * Added to every call made through the shared client, including those the
     * SynchronizationService makes with it.
     */
    private class HeadersInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            okhttp3.Request.Builder requestBuilder = chain.request().newBuilder();
            // header() replaces any existing value of that name, so these two headers override
            // ones the caller set on the Request.
            requestBuilder.header("Date", DateUtils.getCurrentHttpDate());
            requestBuilder.header("User-Agent", String.format("%s/%s", "Robert Android", "1.2"));
            return chain.proceed(requestBuilder.build());
        }
    }
}
