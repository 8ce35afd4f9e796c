package com.jalrilio.openbleam.services.store;

import android.text.TextUtils;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.rx2.Rx2Apollo;
import com.jalrilio.filedownloader.Callback;
import com.jalrilio.filedownloader.FileDownloadTask;
import com.jalrilio.filedownloader.FileDownloader;
import com.jalrilio.filedownloader.LastModifiedStrategy;
import com.jalrilio.mdk.adele.Adele;
import com.jalrilio.mdk.adele.Logger;
import com.jalrilio.openbleam.common.graphql.ApolloCustomTypeAdapters;
import com.jalrilio.openbleam.graphql.mobile.openbleam.store.DeleteResourcesMutation;
import com.jalrilio.openbleam.graphql.mobile.openbleam.store.FindResourcesQuery;
import com.jalrilio.openbleam.graphql.mobile.openbleam.store.fragment.FolderFragment;
import com.jalrilio.openbleam.graphql.mobile.openbleam.store.fragment.ResourceFragment;
import com.jalrilio.openbleam.graphql.mobile.openbleam.store.type.CustomType;
import com.jalrilio.openbleam.graphql.mobile.openbleam.store.type.ResourceFilter;
import com.jalrilio.openbleam.graphql.mobile.openbleam.store.type.ResourceQuery;
import com.jalrilio.openbleam.services.common.OpenBleamResponseObserver;
import com.jalrilio.openbleam.services.common.OpenBleamServices;
import com.jalrilio.openbleam.services.common.data.model.MetadataAttribute;
import com.jalrilio.openbleam.services.common.data.model.store.Resource;
import com.jalrilio.openbleam.services.common.data.response.Page;
import com.jalrilio.openbleam.services.common.exception.OpenBleamServicesException;
import com.jalrilio.openbleam.services.common.utils.DateUtils;
import com.jalrilio.openbleam.services.common.utils.Utils;
import com.jalrilio.openbleam.services.store.data.response.ResourcesResponse;
import com.jalrilio.openbleam.services.store.utils.StoreNotificationUtils;
import com.jalrilio.openbleam.services.store.utils.UploadResourceUtils;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

public class OpenBleamStore extends OpenBleamServices implements OpenBleamStoreContract {

    private static final Logger LOG = Adele.getLogger(OpenBleamStore.class.getName());

    protected static OpenBleamStore INSTANCE;

    private static final String STORE_DATA_URI = "/store/data/";
    private static final String SEPARATOR = "/";
    private static final String NXRN_ID_BUCKET_PREFIX = "nx:bucket:";

    /**
     * Each constant holds the '#'-prefixed bucket id used in store requests. The constant for
     * "#import" is named _import because import is a Java keyword.
     */
    public enum BucketIds {
        assetDocument("#asset-document"),
        assetPicture("#asset-picture"),
        avatar("#avatar"),
        bleamAssets("#bleam-model-asset"),
        coverAssets("#cover-template-asset"),
        coverDesign("#cover-design"),
        coverTemplate("#cover-template"),
        documents("#document"),
        _import("#import"),
        willow("#willow"),
        formDataAsset("#form-data-asset");

        public String name;

        BucketIds(String name) {
            this.name = name;
        }

        public String getBucketName() {
            return name;
        }

        /**
         * Matches the '#'-prefixed id exactly, e.g. "#document" finds documents but "document"
         * does not. Returns null for unknown ids.
         */
        public static BucketIds getByName(String name) {
            for(BucketIds item : BucketIds.values()) {
                if(item.name.equals(name)) {
                    return item;
                }
            }
            return null;
        }
    }

    /**
     * Only getInstance calls this, so FileDownloader setup and notification channel creation run
     * once per process. sAppContext must already be set before the first getInstance call.
     */
    private OpenBleamStore(LastModifiedStrategy cacheStrategy) {
        FileDownloader.initialize(sAppContext, cacheStrategy, false);
        StoreNotificationUtils.createNotificationChannels(sAppContext);
    }

    /**
     * Get the singleton instance for this service wrapper. Using "last modified strategy" by default.
     *
     * @return the singleton instance
     */
    public static synchronized OpenBleamStore getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new OpenBleamStore(LastModifiedStrategy.HEADER);
        }
        return INSTANCE;
    }

    /**
     * Get the singleton instance for this service wrapper
     *
     * @param cacheStrategy the caching strategy used by resource downloader
     * @return the singleton instance
     */
    public static synchronized OpenBleamStore getInstance(LastModifiedStrategy cacheStrategy) {
        if (INSTANCE == null) {
            INSTANCE = new OpenBleamStore(cacheStrategy);
        }
        return INSTANCE;
    }

    @Override
    protected void addCustomTypeAdapters() {
        // Registers the NXRN scalar adapter so URI arguments such as the bucket in
        // FindResourcesQuery and DeleteResourcesMutation can be sent.
        mApolloClientBuilder.addCustomTypeAdapter(CustomType.NXRN, ApolloCustomTypeAdapters.INSTANCE.NXRN());
    }

    /**
     * Get the bucket NXRN as URI given the bucket id.
     *
     * @param bucketId {@link BucketIds} bucket id.
     * @return bucket NXRN.
     */
    private URI getBucketURIById(BucketIds bucketId) {
        // Builds the full bucket NXRN, e.g. tenant "t1" with documents gives
        // "nx:bucket:t1#document".
        return URI.create(NXRN_ID_BUCKET_PREFIX + getTenant() + bucketId.name);
    }

    /**
     * Return the URL pointing to a given file stored in a bucket.
     *
     * @param bucketId : the unique name of the bucket to which the file belongs to.
     * @param fileName : the full name of the file to get the url.
     * @return file's url.
     */
    @Override
    public String getFileUrl(String bucketId, String fileName) {
        LOG.i();
        Utils.checkNotNull(bucketId, "bucketId parameter cannot be null");
        Utils.checkNotNull(fileName, "fileName parameter cannot be null");

        // Accepts ids with or without '#'. getBucketUrl strips it again, so both forms give the
        // same URL.
        if (!bucketId.startsWith("#"))
            bucketId = "#" + bucketId;

        StringBuffer fileUrl = new StringBuffer(getBucketUrl(bucketId));
        // E.g. getFileUrl("document", "a.png") gives "<endpoint>/store/data/document/name/a.png".
        // fileName is appended as is, so any '/' in it becomes extra path segments.
        fileUrl.append("/name/").append(fileName);
        LOG.d("getFileUrl > fileUrl: %s", fileUrl);

        return fileUrl.toString();
    }

    /**
     * Return the URL pointing to a given bucket.
     *
     * @param bucketId : the unique name of the bucket to get the url.
     * @return bucket's url.
     */
    @Override
    public String getBucketUrl(String bucketId) {
        LOG.i();
        Utils.checkNotNull(bucketId, "bucketId parameter cannot be null");

        // replace removes every '#', not only a leading one.
        if (bucketId.startsWith("#"))
            bucketId = bucketId.replace("#", "");

        StringBuffer fileUrl = new StringBuffer();
        fileUrl.append(getServerEndpoint()).append(STORE_DATA_URI).append(bucketId);
        LOG.d(String.format("getBucketUrl > fileUrl: %s", fileUrl));

        return fileUrl.toString();
    }

    /**
     * Return the URL pointing to a given image.
     *
     * @param fileUri     : the image's URI to get appropriate url.
     * @param workspaceId : the workspace the image belongs to.
     * @return image's url.
     */
    @Override
    public String getImageUrl(String fileUri, URI workspaceId) {
        LOG.i();
        Utils.checkNotNull(fileUri, "fileUri parameter cannot be null");
        Utils.checkNotNull(workspaceId, "workspaceId parameter cannot be null");

        // Only paths starting with "/" are resolved against the workspace. Any other value is
        // returned unchanged.
        if (!fileUri.startsWith(SEPARATOR)) {
            return fileUri;
        }

        String path;
        try {
            // The workspace id is URL-encoded so its ':' and '/' characters stay inside one path
            // segment, e.g. "nx:ws:1" becomes "nx%3Aws%3A1". UTF-8 is a charset every Java
            // platform must support, so the catch below is not expected to run.
            path = "workspace/" + URLEncoder.encode(workspaceId.toString(), "UTF-8") + fileUri;
            return getFileUrl(BucketIds.documents.name, path);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /**
     * Returns a response containing a set of resources that match the query in domain.
     *
     * @param tenant        : The user's tenant.
     * @param bucketId      : The resource's bucketId.
     * @param resourceQuery : {@link ResourceQuery}. Object which contains filter, sorting and pagination query.
     * @return {@link ResourcesResponse}.
     */
    @Override
    public Single<ResourcesResponse> getResources(String tenant, BucketIds bucketId, ResourceQuery resourceQuery) {
        LOG.i();
        Utils.checkNotNull(bucketId, "bucketId parameter cannot be null");

        // Unlike deleteResources, the bucket is sent as the bare id, e.g. URI "#document", with no
        // tenant prefix. The tenant goes to the client builder instead.
        final URI bucket = URI.create(bucketId.getBucketName());

        return Single.create(e -> {
            Rx2Apollo.from(getApolloClientBuilder(e, getSubDomain(), tenant).build()
                    .query(new FindResourcesQuery(bucket, Input.fromNullable(resourceQuery))))
                    .subscribe(new OpenBleamResponseObserver<FindResourcesQuery.Data, ResourcesResponse>(e, OpenBleamServicesException.class) {
                        @Override
                        public void onResponseSuccess(FindResourcesQuery.Data data) {
                            e.onSuccess(fromFindResourcesQuery(data));
                        }
                    });
        });
    }

    /**
     * Returns a response containing a set of resources that match the query in domain.
     *
     * @param bucketId : The resource's bucketId.
     * @param resourceQuery : {@link ResourceQuery}. Object which contains filter, sorting and pagination query.
     * @return {@link ResourcesResponse}.
     */
    @Override
    public Single<ResourcesResponse> getResources(BucketIds bucketId, ResourceQuery resourceQuery) {
        LOG.i();
        Utils.checkNotNull(bucketId, "bucketId parameter cannot be null");

        // Delegates with a null tenant.
        return getResources(null, bucketId, resourceQuery);
    }

    /**
     * Download resource from the Store.
     *
     * @param resource       : resource to download.
     * @param targetFileName : filename to coordinate and interact with.
     * @param callback       : result {@link Callback} {cancel, success, error}.
     * @return download task.
     */
    @Override
    public FileDownloadTask download(Resource resource, String targetFileName, Callback callback) {
        LOG.i();
        Utils.checkNotNull(resource, "resource parameter cannot be null");
        Utils.checkNotNull(targetFileName, "targetFileName parameter cannot be null");
        Utils.checkNotNull(callback, "callback parameter cannot be null");

        return download(resource.getLinkHref(), targetFileName, callback);
    }

    /**
     * Download file from the Store.
     *
     * @param link           : link url to download.
     * @param targetFileName : filename to coordinate and interact with.
     * @param callback       : result {@link Callback} {cancel, success, error}.
     * @return download task.
     */
    @Override
    public FileDownloadTask download(String link, String targetFileName, Callback callback) {
        LOG.i();
        Utils.checkNotNull(link, "link parameter cannot be null");
        Utils.checkNotNull(targetFileName, "targetFileName parameter cannot be null");
        Utils.checkNotNull(callback, "callback parameter cannot be null");

        FileDownloadTask task = FileDownloader.downloadFile(link, targetFileName);

        // The Authorization header is added only when a non-empty access token is stored.
        // Otherwise the download is requested without it. Headers are attached before execute is
        // called.
        String accessToken = getPreference("accessToken", null);
        if (!TextUtils.isEmpty(accessToken)) {
            String authHeader = String.format("Bearer %s", accessToken);
            task.addHeader("Authorization", authHeader);
        }

        task.execute(callback);
        return task;
    }

    /**
     * Get {@link File} from download cache.
     *
     * @param name to coordinate and interact with.
     * @return cached {@link File}.
     */
    @Override
    public File downloadFromCache(String name) {
        LOG.i();
        Utils.checkNotNull(name, "name parameter cannot be null");

        return FileDownloader.getFile(name);
    }

    /**
     * Upload a {@link File} to a {@link BucketIds}.
     *
     * @param bucket   : {@link BucketIds} bucket used to upload resource.
     * @param file     : {@link File} to be uploaded.
     * @param filename : filename assigned to uploaded file.
     * @return Observable
     */
    @Override
    public Observable<Object> upload(BucketIds bucket, File file, String filename) {
        LOG.i();
        Utils.checkNotNull(bucket, "bucket parameter cannot be null");
        Utils.checkNotNull(file, "file parameter cannot be null");
        Utils.checkNotNull(filename, "filename parameter cannot be null");

        // Nothing is uploaded until the Observable is subscribed. Every subscription sends the
        // file again.
        return Observable.create(emitter -> {
            final MultipartBody.Builder multipartBuilder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM);

            String mimeType = URLConnection.guessContentTypeFromName(file.getName());
            // Falls back to a generic binary type when the file extension gives no known type.
            if (mimeType == null) mimeType = "application/octet-stream";

            // The part name "assetPicture" must match partName in the mutation below. It is used
            // for every bucket, not only assetPicture.
            multipartBuilder.addFormDataPart("assetPicture", filename, RequestBody
                    .create(MediaType.parse(mimeType), file));

            // Quotes are escaped twice: Java's \\\" yields \" inside the JSON string, which the
            // server reads as a GraphQL string quote. E.g. the documents bucket gives bucketId:
            // "#document". overwrite: true replaces any existing resource with the same name.
            String mutation = "{ \"query\": \"mutation { " +
                    "storeResource(input: { " +
                    "bucketId: \\\"" + bucket.getBucketName() + "\\\" " +
                    "partName: " + "\\\"assetPicture\\\" " +
                    "detectMediaType: true " +
                    "overwrite: true }) " +
                    "{ resource { name link(options: {downloadMode: OPEN}) { href } } } }\" }";

            LOG.d("mutation: %s", mutation);

            // In OkHttp a timeout of 0 means no timeout, so large uploads are never cut off by the
            // client. A stalled connection therefore also waits indefinitely.
            OkHttpClient.Builder okHttpClient = getOkHttpClientBuilder()
                    .readTimeout(0, TimeUnit.SECONDS)
                    .writeTimeout(0, TimeUnit.SECONDS)
                    .connectTimeout(0, TimeUnit.SECONDS);

            new UploadResourceUtils.Builder()
                    .okHttpClient(okHttpClient.build())
                    .graphQlUrl(getGraphQlUrl("store", getTenant()))
                    .mutation(mutation)
                    .multipartBody(multipartBuilder)
                    .subscriber(emitter).build()
                    .upload();
        });
    }


    /**
     * Delete bucket resources.
     *
     * @param bucketId       : {@link BucketIds} bucket id.
     * @param resourceFilter : {@link ResourceFilter} resources to be deleted.
     * @param permanently    : whether the resources are deleted permanently.
     * @return single emitting an irrelevant value on success.
     */
    @Override
    public Single<Object> deleteResources(BucketIds bucketId, ResourceFilter resourceFilter, boolean permanently) {
        LOG.d();
        Utils.checkNotNull(bucketId, "bucketId parameter cannot be null");
        Utils.checkNotNull(resourceFilter, "resourceFilter parameter cannot be null");

        return Single.create(e -> {
            // Here the bucket is the full NXRN from getBucketURIById, and no tenant is passed to
            // the client builder.
            Rx2Apollo.from(getApolloClientBuilder(e, getSubDomain()).build()
                    .mutate(new DeleteResourcesMutation(getBucketURIById(bucketId), resourceFilter, Input.fromNullable(permanently))))
                    .subscribe(new OpenBleamResponseObserver<DeleteResourcesMutation.Data, Object>(e, OpenBleamServicesException.class) {
                        @Override
                        public void onResponseSuccess(DeleteResourcesMutation.Data data) {
                            // Success carries no data; subscribers should only rely on completion.
                            e.onSuccess(IrrelevantType.INSTANCE);
                        }
                    });
        });
    }

    /**
     * Convert a {@link FindResourcesQuery.Data} object in {@link ResourcesResponse} object.
     *
     * @param data : {@link FindResourcesQuery.Data} Apollo class. Result of query.
     */
    final ResourcesResponse fromFindResourcesQuery(FindResourcesQuery.Data data) {
        ResourcesResponse resourcesResponse = new ResourcesResponse();

        // Add Page info
        FindResourcesQuery.Page page = data.getResources().getPage();
        resourcesResponse.setPage(new Page.Builder()
                .start(page.getStart())
                .total(page.getTotal())
                .totalPages(page.getTotalPages())
                .hasNext(page.getHasNext())
                .build());

        // Add resources & folders
        FindResourcesQuery.Resources resources = data.getResources();
        // The folders and resources lists are set only when the server returns them. A null list
        // leaves the matching field of the response unset.
        if(resources != null) {
            // Add folders
            if (resources.getFolders() != null) {
                List<Resource> folders = new ArrayList<>();
                for (FindResourcesQuery.Folder folder : resources.getFolders()) {
                    FolderFragment storeFolder = folder.getFragments().getFolderFragment();

                    // Folders are built from name and basename only.
                    folders.add(Resource.Companion.folder(storeFolder.getName(), storeFolder.getBasename()));
                }
                resourcesResponse.setFolders(folders);
            }

            // Add resources
            if (resources.getResources() != null) {
                List<Resource> resourceList = new ArrayList<>();
                for (FindResourcesQuery.Resource resource : resources.getResources()) {
                    ResourceFragment storeResource = resource.getFragments().getResourceFragment();

                    List<MetadataAttribute> metadata = new ArrayList<>();
                    // A resource with no metadata or no attributes gets an empty metadata list,
                    // never null.
                    if ((storeResource.getMetadata() != null && storeResource.getMetadata().getAttributes() != null) &&
                            !storeResource.getMetadata().getAttributes().isEmpty()) {
                        for (ResourceFragment.Attribute attribute : Objects.requireNonNull(storeResource.getMetadata()).getAttributes()) {
                            Map<String, String> values = new HashMap<>();
                            // Values are keyed by the value text with its language as the map
                            // value. Two entries with the same text keep only the last language.
                            for (ResourceFragment.Value value : attribute.getValues())
                                values.put(value.getValue(), value.getLanguage());
                            metadata.add(new MetadataAttribute(attribute.getKey(), values));
                        }
                    }

                    // Creation and update dates are converted from the server's UTC date-time
                    // strings.
                    resourceList.add(new Resource(
                            storeResource.getId(), storeResource.getName(), storeResource.getBasename(),
                            storeResource.getMd5(),
                            DateUtils.convertUtcDateTimeToDate(storeResource.getCreationDate()),
                            DateUtils.convertUtcDateTimeToDate(storeResource.getLastUpdateDate()),
                            storeResource.getLink().getHref(), storeResource.getDisplaySize(), metadata, false));
                }
                resourcesResponse.setResources(resourceList);
            }
        }

        return resourcesResponse;
    }

    @Override
    protected String getSubDomain() {
        return "store";
    }
}
