/*
 * Works with files held in the store's buckets. It builds URLs for files, buckets and images,
 * lists a bucket's folders and files one page at a time, and downloads through file-downloader
 * tasks that report to a callback. It also uploads with progress and deletes the resources that a
 * filter selects.
 */
package com.jalrilio.openbleam.services.store;

import com.jalrilio.filedownloader.Callback;
import com.jalrilio.filedownloader.FileDownloadTask;
import com.jalrilio.openbleam.graphql.mobile.openbleam.store.type.ResourceFilter;
import com.jalrilio.openbleam.graphql.mobile.openbleam.store.type.ResourceQuery;
import com.jalrilio.openbleam.services.common.data.model.store.Resource;
import com.jalrilio.openbleam.services.store.data.response.ResourcesResponse;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.io.File;
import java.net.URI;

/**
 * Files of the platform store, kept in buckets.
 */
public interface OpenBleamStoreContract {

    String getFileUrl(String bucketId, String fileName);

    String getBucketUrl(String bucketId);

    /**
     * Takes the file's URI as a string together with the workspace it belongs to.
     */
    String getImageUrl(String fileUri, URI workspaceId);

    /**
     * Same listing with the tenant given explicitly; the overload below takes no tenant.
     */
    Single<ResourcesResponse> getResources(String tenant, OpenBleamStore.BucketIds bucketId, ResourceQuery resourceQuery);

    Single<ResourcesResponse> getResources(OpenBleamStore.BucketIds bucketId, ResourceQuery resourceQuery);

    /**
     * Downloads either a store resource or a plain link into targetFileName; the returned task and
     * the callback follow that download.
     */
    FileDownloadTask download(Resource resource, String targetFileName, Callback callback);

    FileDownloadTask download(String link, String targetFileName, Callback callback);

    File downloadFromCache(String name);

    /**
     * Emits the upload progress in percent (Float), then the link of the stored file (String).
     */
    Observable<Object> upload(OpenBleamStore.BucketIds bucket, File file, String filename);

    /**
     * The filter chooses which resources go; permanently is passed through on each call.
     */
    Single<Object> deleteResources(OpenBleamStore.BucketIds bucketId, ResourceFilter resourceFilter, boolean permanently);
}
