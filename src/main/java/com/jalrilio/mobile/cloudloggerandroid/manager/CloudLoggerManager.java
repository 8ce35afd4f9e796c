/*
 * Queues structured logs in a local repository and uploads them to the configured endpoint.
 * initializeInstance sets up Config, the handler and LogFactory before building the singleton,
 * because the constructor reads Config. log stores an entry and then starts CloudLoggerService,
 * which calls sync, isRepositoryEmpty and updateReachableFlags from a background thread. sync
 * posts each stored log and deletes only those the server accepted.
 */
package com.jalrilio.mobile.cloudloggerandroid.manager;

import android.content.Context;
import android.content.Intent;

import com.jalrilio.mobile.cloudloggerandroid.api.CloudLoggerApi;
import com.jalrilio.mobile.cloudloggerandroid.config.Config;
import com.jalrilio.mobile.cloudloggerandroid.config.LogLevel;
import com.jalrilio.mobile.cloudloggerandroid.model.Log;
import com.jalrilio.mobile.cloudloggerandroid.model.LogResult;
import com.jalrilio.mobile.cloudloggerandroid.model.ServiceInformation;
import com.jalrilio.mobile.cloudloggerandroid.repository.CloudLoggerHandler;
import com.jalrilio.mobile.cloudloggerandroid.repository.CloudLoggerRepository;
import com.jalrilio.mobile.cloudloggerandroid.util.Logger;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CloudLoggerManager {

    private static CloudLoggerManager instance;
    private CloudLoggerApi cloudLoggerApi;
    private CloudLoggerRepository cloudLoggerRepository;
    private Context context;

    private CloudLoggerManager(Context context) {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // Auth is added before logging, so OkHttp runs it first and the logged request already
        // carries the added headers.
        httpClient.addInterceptor(Config.getInstance().getAuthInterceptor())
                .addInterceptor(Config.getInstance().getLoggingInterceptor());

        // Retrofit requires a base URL; when the endpoint passed through @Url is absolute,
        // Retrofit uses it in its place.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://url.com")
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build();

        this.cloudLoggerApi = retrofit.create(CloudLoggerApi.class);

        this.cloudLoggerRepository = new CloudLoggerRepository();

        this.context = context;
    }

    /**
     * Only the first call has effect; later calls return without touching Config, the handler or
     * the factory.
     */
    public static synchronized void initializeInstance(Context context, String endpoint, LogLevel logLevel, String username, String password) {
        if (instance == null) {
            // initialize config
            Config.initializeInstance(endpoint, logLevel, username, password);
            // initialize handler
            CloudLoggerHandler.initializeInstance(context);
            // initialize factory
            LogFactory.initializeInstance(context);
            // initialize instance
            instance = new CloudLoggerManager(context);
        }
    }

    public static synchronized CloudLoggerManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("CloudLogger/Manager has not been initialized");
        }
        Logger.d("CloudLoggerManager - getInstance() - instance=" + instance);
        return instance;
    }

    /**
     * Saving happens before the service starts, so onStartCommand sees a non-empty repository and
     * launches a sync.
     */
    public void log(final String gitRevision, final Map<String, String> data) {
        Logger.d("CloudLoggerManager - log()");
        logNoSync(gitRevision, data);

        Intent intent = new Intent(context, CloudLoggerService.class);
        context.startService(intent);
    }

    public boolean isRepositoryEmpty() {
        return cloudLoggerRepository.count() == 0;
    }

    /**
     * Marks every stored log as not reachable; each entry is deleted by id before it is saved
     * again, so the repository keeps one copy per id.
     */
    public void updateReachableFlags() {
        List<Log> logs = cloudLoggerRepository.findAll();

        for (Log log : logs) {
            log.setServiceInfo(new ServiceInformation(false));
            cloudLoggerRepository.deleteByLogUUID(Arrays.asList(log.getId()));
            cloudLoggerRepository.save(log);
        }
    }

    public void logNoSync(final String gitRevision, final Map<String, String> data) {
        Log log = LogFactory.getInstance().buildLog(true, gitRevision, data);
        cloudLoggerRepository.save(log);
    }

    /**
     * Requests run synchronously through execute, so this has to run off the main thread, as the
     * service does.
     */
    public void sync() {
        Logger.d("CloudLoggerManager - sync()");
        List<Log> logList = cloudLoggerRepository.findAll();

        try {
            List<LogResult> logResults = new ArrayList<>();
            for (Log log : logList) {
                // Each log is serialized through its toString, which JSONObject must parse as a
                // JSON object; otherwise the exception ends the whole pass.
                RequestBody body = RequestBody.create(
                        MediaType.parse("application/json; charset=utf-8"), new JSONObject(log.toString()).toString());
                Call<Void> call = cloudLoggerApi.save(Config.getInstance().getEndpoint(), "application/json", body);
                Response<Void> response = call.execute();

                // Only 2xx codes count as delivered: 200 or 204 queue the id for deletion, while
                // 300 or 404 leave the log stored for a later retry.
                int responseCode = response.code();
                // clean only if post was successful
                if (responseCode >= HttpURLConnection.HTTP_OK && responseCode < HttpURLConnection.HTTP_MULT_CHOICE) {
                    LogResult result = new LogResult(log.getId());
                    logResults.add(result);
                }
            }

            List<String> logUUIDs = new ArrayList<>(logResults.size());
            for (LogResult result : logResults) {
                logUUIDs.add(result.getId());
            }
            // Deletion happens once, after the loop; if any request throws first, this step is
            // skipped, and logs already accepted in this pass stay stored and are sent again next
            // time.
            cloudLoggerRepository.deleteByLogUUID(logUUIDs);

        } catch (Exception e) {
            Logger.e(e);
        }
    }

}
