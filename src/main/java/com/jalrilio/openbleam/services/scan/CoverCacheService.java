/*
 * Downloads cover template and design files over HTTP and caches them as files in the app's cache
 * directory, returning their text. Each load method resolves a cache file named after the given
 * MD5 string and returns its contents directly when the file already exists. Otherwise it
 * downloads the URL, sending the stored access token as a bearer header if one is present, and
 * writes the response to the file. A failed download deletes the file so that the next call tries
 * again.
 */
package com.jalrilio.openbleam.services.scan;

import android.content.Context;

import com.jalrilio.openbleam.services.common.OpenBleamServices;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

/**
 * Service in charge of downloading all cover files (template and designs) and saving them in cache
 *
 */
public final class CoverCacheService {
    /* Constants */
    private static final String TEMPLATE_CACHE_FOLDER = "templates";
    private static final String DESIGN_CACHE_FOLDER = "designs";

    /**
     * Returns the template text. The first call for a given MD5 string downloads it, and later
     * calls read the cached file. The MD5 string is used only as the file name.
     */
    public static String loadCoverTemplate(Context context, String coverTemplateUrl, String coverTemplateMd5) throws IOException, DownloadCoverException {
        File coverTemplateFile = CoverCacheService.getCoverTemplateFile(context, coverTemplateMd5);

        // Use cache if file already exists
        if (!coverTemplateFile.createNewFile()) {
            return readFile(coverTemplateFile);
        }

        // Download cover template
        try {
            InputStream inputStream = downloadStore(coverTemplateUrl);
            FileUtils.copyInputStreamToFile(inputStream, coverTemplateFile);
        } catch (IOException | DownloadCoverException e) {
            // Don't keep an incomplete file that would later be read as cache
            coverTemplateFile.delete();
            throw e;
        }

        return readFile(coverTemplateFile);
    }

    /**
     * Works the same way as loadCoverTemplate, but stores its files in the designs folder, so a
     * template and a design with the same MD5 string never share a file.
     */
    public static String loadCoverDesign(Context context, String coverDesignUrl, String coverDesignMd5) throws IOException, DownloadCoverException {
        File coverDesignFile = CoverCacheService.getCoverDesignFile(context, coverDesignMd5);

        // Use cache if file already exists
        if (!coverDesignFile.createNewFile()) {
            return readFile(coverDesignFile);
        }

        // Download cover design
        try {
            InputStream inputStream = downloadStore(coverDesignUrl);
            FileUtils.copyInputStreamToFile(inputStream, coverDesignFile);
        } catch (IOException | DownloadCoverException e) {
            // Don't keep an incomplete file that would later be read as cache
            coverDesignFile.delete();
            throw e;
        }

        return readFile(coverDesignFile);
    }

    /* Private methods */

    private static InputStream downloadStore(String coverUrl) throws IOException, DownloadCoverException{
        OkHttpClient client = new OkHttpClient();

        Request.Builder requestBuilder = new Request.Builder().url(coverUrl);
        String accessToken = OpenBleamServices.getPreference("accessToken", null);
        if (accessToken != null) {
            requestBuilder.addHeader("Authorization", "Bearer " + accessToken);
        }

        Request request = requestBuilder.build();

        Response response = client.newCall(request).execute();

        // isSuccessful covers status codes 200 to 299. For example, a 404 becomes a
        // DownloadCoverException whose message carries the URL and 404.
        if (!response.isSuccessful()) {
            throw new DownloadCoverException(coverUrl, response.code());
        }

        return response.body().byteStream();
    }

    /**
     * Reads the whole file into one string, using the platform default charset.
     */
    private static String readFile(File file) throws IOException {
        return IOUtils.toString(new FileInputStream(file));
    }

    private static File getCoverTemplateFile(Context context, String coverTemplateMd5) {
        return new File(getCacheFolder(context, TEMPLATE_CACHE_FOLDER), coverTemplateMd5);
    }

    private static File getCoverDesignFile(Context context, String coverDesignMd5) {
        return new File(getCacheFolder(context, DESIGN_CACHE_FOLDER), coverDesignMd5);
    }

    /**
     * mkdir creates only the single subfolder under the cache directory. Its result is ignored
     * because an existing folder is fine.
     */
    private static File getCacheFolder(Context context, String subdir) {
        File cacheFolder = new File(context.getCacheDir(), subdir);
        cacheFolder.mkdir();

        return cacheFolder;
    }
}
