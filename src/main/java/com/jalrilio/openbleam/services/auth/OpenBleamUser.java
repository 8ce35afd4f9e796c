/*
 * Keeps one authenticated user record in memory, exposes its fields, and sends changes to that
 * user to the server. The getters read from mAuthenticatedUser, so they assume it has been set;
 * the no-argument constructor used by getInstance() leaves it null. The update, password and email
 * methods first load the stored user through the local database DAO. They then send a GraphQL
 * mutation through an Apollo client built for the "user" subdomain. On success they write the
 * changes into the in-memory record and persist it on a background thread. Avatar upload uses a
 * multipart request to the "store" endpoint, and the cookie method hands the stored access token
 * to a JalrilioView.
 */
package com.jalrilio.openbleam.services.auth;

import android.os.AsyncTask;
import android.util.Base64;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.rx2.Rx2Apollo;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.jalrilio.mdk.adele.Adele;
import com.jalrilio.mdk.adele.Logger;
import com.jalrilio.mdk.uv.JalrilioView;
import com.jalrilio.openbleam.common.graphql.ApolloCustomTypeAdapters;
import com.jalrilio.openbleam.common.security.data.PrivilegeEnum;
import com.jalrilio.openbleam.graphql.mobile.openbleam.user.ChangeEmailMutation;
import com.jalrilio.openbleam.graphql.mobile.openbleam.user.ChangePasswordMutation;
import com.jalrilio.openbleam.graphql.mobile.openbleam.user.UpdateFullUserMutation;
import com.jalrilio.openbleam.graphql.mobile.openbleam.user.fragment.MobileUserFieldsFragment;
import com.jalrilio.openbleam.graphql.mobile.openbleam.user.type.CustomType;
import com.jalrilio.openbleam.services.auth.inputs.UpdateUserInputs;
import com.jalrilio.openbleam.services.common.OpenBleamResponseObserver;
import com.jalrilio.openbleam.services.common.OpenBleamServices;
import com.jalrilio.openbleam.services.common.auth.TokenStorage;
import com.jalrilio.openbleam.services.common.data.model.OrganizationType;
import com.jalrilio.openbleam.services.common.data.model.Role;
import com.jalrilio.openbleam.services.common.data.model.User;
import com.jalrilio.openbleam.services.common.data.model.Workspace;
import com.jalrilio.openbleam.services.common.exception.OpenBleamServicesException;
import com.jalrilio.openbleam.services.common.utils.DateUtils;
import com.jalrilio.openbleam.services.common.utils.Utils;
import com.jalrilio.openbleam.services.store.utils.UploadResourceUtils;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.net.URI;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>User connected to the current device.</p>
 * <p>{@link #getInstance()} returns the shared instance of the OpenBleamUser object.</p>
 *
 */
@SuppressWarnings({"CyclicClassDependency", "FeatureEnvy"})
public class OpenBleamUser extends OpenBleamServices implements OpenBleamUserContract {

    private static final Logger LOG = Adele.getLogger(OpenBleamUser.class.getName());

    // This is the cookie name under which the access token is handed to the JalrilioView.
    private static final String AUTH_COOKIE_NAME = "auth-jalrilio";
    // Shared Gson parser, used by update() to turn an org.json JSONObject into the Gson
    // JsonElement that the generated mutation expects.
    private static JsonParser sJsonParser = new JsonParser();
    // Created lazily by getInstance(); the constructor that takes a User does not assign it.
    private static OpenBleamUser INSTANCE;
    // Package-visible state shared by every getter. update() replaces it, changeEmail() mutates it
    // in place, and updateLocallyUser() and deleteUserFromLocalDatabase() persist or remove it.
    User mAuthenticatedUser;

    /**
     * <p>Hidden constructor because singleton.</p>
     */
    @SuppressWarnings("NoopMethodInAbstractClass")
    OpenBleamUser() {
    }

    /**
     * <p>Creates a user bound to the given authenticated user.</p>
     *
     * @param authenticatedUser          Authenticated user.
     */
    OpenBleamUser(User authenticatedUser) {
        this();
        this.mAuthenticatedUser = authenticatedUser;
        // Copies the user's tenant into the service, so URLs built later with getTenant(), such as
        // the store URL in updateAvatar, target that tenant.
        setTenant(authenticatedUser.getTenant());
    }

    /**
     * <p>Returns the current singular instance of {@link OpenBleamUser}.</p>
     *
     * @return The current singular instance.
     */
    @SuppressWarnings("TypeMayBeWeakened")
    public static synchronized OpenBleamUser getInstance() {
        // The method is synchronized on the class, so concurrent first callers cannot create two
        // instances.
        if (INSTANCE == null) {
            INSTANCE = new OpenBleamUser();
        }
        return INSTANCE;
    }

    /**
     * @see OpenBleamServices#addCustomTypeAdapters()
     */
    @Override
    protected void addCustomTypeAdapters() {
        // Registers adapters for the schema's NXRN and JSON custom scalars on the shared builder,
        // so that Apollo can map fields of those types. The JSON one covers additionalProperties,
        // which is handled as a Gson JsonElement in update().
        mApolloClientBuilder.addCustomTypeAdapter(CustomType.NXRN,
                ApolloCustomTypeAdapters.INSTANCE.NXRN());
        mApolloClientBuilder.addCustomTypeAdapter(CustomType.JSON,
                ApolloCustomTypeAdapters.INSTANCE.JSON());
    }

    /**
     * @see OpenBleamUserContract
     */
    @Override
    public URI getId() {
        // Like the other field getters, this delegates to mAuthenticatedUser and throws
        // NullPointerException while no user is bound.
        return mAuthenticatedUser.getId();
    }

    /**
     * @see OpenBleamUserContract
     */
    @Override
    public String getEmail() {
        return mAuthenticatedUser.getEmail();
    }

    /**
     * @see OpenBleamUserContract
     */
    @Override
    public String getFirstName() {
        return mAuthenticatedUser.getFirstName();

    }

    /**
     * @see OpenBleamUserContract
     */
    @Override
    public String getLastName() {
        return mAuthenticatedUser.getLastName();
    }

    /**
     * @see OpenBleamUserContract
     */
    @Override
    public String getFullName() {
        return mAuthenticatedUser.getFullName();
    }

    /**
     * @see OpenBleamUserContract
     */
    @Override
    public String getAvatarUrl() {
        return mAuthenticatedUser.getAvatar();
    }

    /**
     * @see OpenBleamUserContract
     */
    @Override
    public String getCountry() {
        return mAuthenticatedUser.getCountry();
    }

    /**
     * @see OpenBleamUserContract
     */
    @Override
    public String getPhone() {
        return mAuthenticatedUser.getPhone();
    }

    /**
     * @see OpenBleamUserContract
     */
    @Override
    public OrganizationType getOrganizationType() {
        return mAuthenticatedUser.getOrganizationType();
    }

    /**
     * @see OpenBleamUserContract
     */
    @Override
    public String getOrganizationLogoUrl() {
        return mAuthenticatedUser.getOrganizationLogo();
    }

    /**
     * @see OpenBleamUserContract
     */
    @Override
    public String getAccessToken() {
        // Read from TokenStorage rather than from the user record, so it reflects whatever token
        // is currently stored.
        return TokenStorage.INSTANCE.accessToken();
    }

    /**
     * @see OpenBleamUserContract
     */
    @Override
    public String getExternalId() {
        return mAuthenticatedUser.getExternalId();
    }

    /**
     * @see OpenBleamUserContract
     */
    @Override
    public boolean isDisabled() {
        return mAuthenticatedUser.isDisabled();
    }

    /**
     * @see OpenBleamUserContract
     */
    @Override
    public boolean isVerified() {
        return mAuthenticatedUser.isVerified();
    }

    /**
     * @see OpenBleamUserContract
     */
    @Override
    public JSONObject getAdditionalProperties() {
        return mAuthenticatedUser.getAdditionalProperties();
    }

    /**
     * @see OpenBleamUserContract
     */
    @Override
    public List<Role> getOrganizationRoles() {
        return mAuthenticatedUser.getOrganizationRoles();
    }

    /**
     * @see OpenBleamUserContract
     */
    @Override
    public Map<Workspace, List<Role>> getWorkspaceRoles() {
        return mAuthenticatedUser.getWorkspaceRoles();
    }

    /**
     * @see OpenBleamUserContract
     */
    @Override
    public boolean hasWorkspacePrivilege(URI workspaceId, PrivilegeEnum privilege) {
        // A null workspace id, null privilege or null roles map yields false. Otherwise the method
        // scans every workspace whose id equals workspaceId and returns true on the first non-null
        // role whose privileges contain the privilege. For example, with workspace W holding roles
        // [null, R] and R granting the privilege, the null is skipped and R gives true.
        if (workspaceId != null && privilege != null && getWorkspaceRoles() != null) {
            for (Map.Entry<Workspace, List<Role>> entry : getWorkspaceRoles().entrySet()) {
                if (workspaceId.equals(entry.getKey().getId())) {
                    for (Role role : entry.getValue()) {
                        if (role != null && role.getPrivileges().contains(privilege)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * @see OpenBleamUserContract
     */
    @Override
    public boolean hasOrganizationPrivilege(PrivilegeEnum privilege) {
        // A null privilege or a null role list gives false. Null roles in the list are skipped,
        // and the first matching role returns true.
        if (privilege == null) return false;
        if (getOrganizationRoles() != null) {
            for (Role role : getOrganizationRoles()) {
                if (role != null && role.getPrivileges().contains(privilege)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * @see OpenBleamUserContract
     */
    @Override
    public List<String> getLabels() {
        return mAuthenticatedUser.getLabels();
    }

    /**
     * @see OpenBleamUserContract
     */
    @Override
    public Observable<Object> updateAvatar(final String base64StringImage) {
        LOG.i();

        // Observable.create defers the work, so nothing is uploaded until subscription, and each
        // subscription uploads again. The form file name is the last path segment of the current
        // avatar URL; for example, ".../avatars/abc.png" gives "abc.png", and a URL without '/' is
        // used whole because lastIndexOf returns -1. A bad base64 string or a null avatar URL
        // throws inside the create lambda, and RxJava delivers that to the subscriber as onError.
        return Observable.create(sub -> {
            // Build multipart body without GraphQL query
            MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM);

            // Create and add Raw file to request Builder
            multipartBodyBuilder.addFormDataPart(
                    "avatar",
                    getAvatarUrl().substring(getAvatarUrl().lastIndexOf('/') + 1),
                    RequestBody.create(
                            UploadResourceUtils.MEDIA_TYPE_PNG,
                            Base64.decode(base64StringImage, Base64.DEFAULT))
            );

            // Make query with graphql
            String mutation = "{ \"query\": \"mutation { " +
                    "storeResource(" +
                    "input: { " +
                    "bucketId: \\\"#avatar\\\" " +
                    "partName: \\\"avatar\\\" " +
                    "detectMediaType: true " +
                    "overwrite: true }" +
                    ") { " +
                    "resource { name link { href } } " +
                    "} }\" }";

            // The body is JSON whose "query" holds the GraphQL text with escaped quotes. Its
            // partName must match the "avatar" form part added above, and overwrite: true replaces
            // an existing resource of that name. UploadResourceUtils performs the request and
            // signals the result to sub.
            LOG.d("mutation: %s", mutation);
            // Use OkHttp lib
            new UploadResourceUtils.Builder().okHttpClient(getOkHttpClient())
                    .graphQlUrl(getGraphQlUrl("store", getTenant()))
                    .mutation(mutation)
                    .multipartBody(multipartBodyBuilder)
                    .subscriber(sub)
                    .build().upload();
        });
    }

    /**
     * @see OpenBleamUserContract
     */
    @Override
    public Single<Object> update(UpdateUserInputs updateUserInputs) {
        LOG.i();
        // Runs at call time, so a null argument throws immediately instead of being delivered
        // through the Single.
        Utils.checkNotNull(updateUserInputs, "updateUserInputs parameter cannot be null");

        // The stored user is loaded first, and a failure loading it is forwarded to sub as an
        // error. The mutation is only built and sent once the user is available.
        return Single.create(sub -> sDatabase.getUserDao().getUser()
                .doOnError(sub::onError)
                .doOnSuccess((final User userPersisted) -> {
                    URI id = updateUserInputs.getId();
                    // Falls back to the stored user's id when the input carries none.
                    id = (id != null) ? id : userPersisted.getId();
                    // Converts JSONObject to text and back into a Gson JsonElement. Absent
                    // properties stay null, so Input.fromNullable marks them as not provided.
                    JsonElement additionalProperties =
                            (updateUserInputs.getAdditionalProperties() != null) ?
                                    sJsonParser.parse(updateUserInputs.getAdditionalProperties().toString()) : null;

                    //noinspection ConstantConditions
                    UpdateFullUserMutation mutation =
                            new UpdateFullUserMutation(
                                    id,
                                    updateUserInputs.getFirstName(),
                                    updateUserInputs.getLastName(),
                                    Input.fromNullable(updateUserInputs.getExternalId()),
                                    Input.fromNullable(updateUserInputs.getCountry()),
                                    Input.fromNullable(updateUserInputs.getPhone()),
                                    Input.fromNullable(additionalProperties));

                    Rx2Apollo.from(getApolloClientBuilder(sub, getSubDomain()).build().mutate(mutation))
                            .subscribe(new OpenBleamResponseObserver<UpdateFullUserMutation.Data, Object>(
                                    sub,
                                    OpenBleamServicesException.class) {

                                @Override
                                public void onResponseSuccess(UpdateFullUserMutation.Data data) {
                                    // The order matters: server values are merged into the stored
                                    // record, which then becomes the in-memory user. Only after
                                    // that is it persisted, because updateLocallyUser() writes
                                    // whatever mAuthenticatedUser holds. The caller receives a
                                    // placeholder value, not the user.
                                    fromUpdateFullUserMutation(userPersisted, data);

                                    mAuthenticatedUser = userPersisted;
                                    updateLocallyUser();
                                    sub.onSuccess(IrrelevantType.INSTANCE);
                                }
                            });
                })
                .subscribe());
    }

    /**
     * Converts "update user" mutation result in {@link User}.
     *
     * @param userPersisted already in local db.
     * @param data as fetch result from Network.
     */
    @SuppressWarnings("MethodParameterNamingConvention")
    final void fromUpdateFullUserMutation(User userPersisted, UpdateFullUserMutation.Data data) {
        // Nothing changes unless the stored user, the response data and its updateUser payload are
        // all non-null; a null user or null fragments inside the payload also leave the record
        // untouched.
        if (userPersisted != null &&
                data != null &&
                data.getUpdateUser() != null) {

            final UpdateFullUserMutation.User user = data.getUpdateUser().getUser();
            if (user != null && user.getFragments() != null) {
                final MobileUserFieldsFragment mobileUserFieldsFragment = user.getFragments().getMobileUserFieldsFragment();
                // Each fragment field is copied as-is, so a null value from the server overwrites
                // the local one.
                userPersisted.setEmail(mobileUserFieldsFragment.getEmail());
                userPersisted.setExternalId(mobileUserFieldsFragment.getExternalId());
                userPersisted.setFirstName(mobileUserFieldsFragment.getFirstName());
                userPersisted.setLastName(mobileUserFieldsFragment.getLastName());
                userPersisted.setCountry(mobileUserFieldsFragment.getCountry());
                userPersisted.setPhone(mobileUserFieldsFragment.getPhone());

                // Only replaced when the server returns a merged view. If that text fails to parse
                // as a JSONObject, the error is logged and the previous properties are kept.
                if (user.getAdditionalProperties() != null) {
                    final JsonElement dataMergedView = user.getAdditionalProperties().getDataMergedView();
                    if (dataMergedView != null) {
                        try {
                            userPersisted.setAdditionalProperties(new JSONObject(dataMergedView.toString()));
                        } catch (JSONException e) {
                            LOG.e(e);
                        }
                    }
                }
            }
        }
    }

    /**
     * @see OpenBleamUserContract
     */
    @Override
    public Single<Object> changePassword(String oldPassword, String password) {
        LOG.i();
        // Both checks throw at call time, before any Single is created.
        Utils.checkNotNull(oldPassword, "oldPassword parameter cannot be null");
        Utils.checkNotNull(password, "password parameter cannot be null");

        // The loaded user is not used by the mutation; loading it only gates the request, and a
        // load error is forwarded to sub.
        return Single.create(sub -> sDatabase.getUserDao().getUser()
                .doOnError(sub::onError)
                .doOnSuccess((final User user) ->
                        Rx2Apollo.from(
                                getApolloClientBuilder(sub, getSubDomain()).build()
                                        .mutate(new ChangePasswordMutation(oldPassword, password)))
                                .subscribe(new OpenBleamResponseObserver<ChangePasswordMutation.Data, Object>(
                                        sub,
                                        OpenBleamServicesException.class) {

                                    @Override
                                    public void onResponseSuccess(ChangePasswordMutation.Data data) {
                                        // Success requires a changePassword payload whose success
                                        // flag is true. Any other response is reported through the
                                        // enclosing service's onResponseSuccessDataError.
                                        if (data != null &&
                                                data.getChangePassword() != null &&
                                                data.getChangePassword().getSuccess()) {
                                            sub.onSuccess(IrrelevantType.INSTANCE);
                                        } else {
                                            OpenBleamUser.this.onResponseSuccessDataError(sub);
                                        }
                                    }
                                }))
                .subscribe());
    }

    /**
     * @see OpenBleamUserContract
     */
    @Override
    public Single<Object> changeEmail(String email) {
        LOG.i();
        Utils.checkNotNull(email, "email parameter cannot be null");

        return Single.create(sub -> sDatabase.getUserDao().getUser()
                .doOnError(sub::onError)
                .doOnSuccess(user ->
                        Rx2Apollo.from(
                                getApolloClientBuilder(sub, getSubDomain()).build()
                                        .mutate(new ChangeEmailMutation(email)))
                                .subscribe(new OpenBleamResponseObserver<ChangeEmailMutation.Data, Object>(
                                        sub,
                                        OpenBleamServicesException.class) {

                                    @Override
                                    public void onResponseSuccess(ChangeEmailMutation.Data data) {
                                        // Any non-null changeEmail payload counts as success. The
                                        // local email is then set to the requested value rather
                                        // than to one read from the response, and the in-memory
                                        // user is persisted.
                                        if (data != null &&
                                                data.getChangeEmail() != null) {
                                            mAuthenticatedUser.setEmail(email);
                                            updateLocallyUser();
                                            sub.onSuccess(IrrelevantType.INSTANCE);
                                        } else {
                                            OpenBleamUser.this.onResponseSuccessDataError(sub);
                                        }
                                    }
                                }))
                .subscribe());
    }

    /**
     * @see OpenBleamUserContract
     */
    @Override
    public void sendAuthCookiesToJalrilioView(JalrilioView jalrilioView) {
        LOG.i();

        try {
            // The full endpoint URL becomes the setCookie key, and its host becomes the cookie
            // Domain. HttpUrl.parse returns null for an unparseable endpoint; the resulting
            // exception is caught below.
            HttpUrl httpUrl = HttpUrl.parse(getServerEndpoint());
            String domain = httpUrl.url().toString();
            String host = httpUrl.host();
            // The stored "expiresIn" value is the token's expiry in milliseconds since the epoch.
            // The default of 0 gives the epoch itself, so the cookie is already expired.
            long timeInMillis = getPreference("expiresIn", 0L);
            // For example, a stored value of 86400000 formats as "Fri, 2 Jan 1970 00:00:00 GMT" in
            // the GMT zone.
            String expiredDate = DateUtils.getGMTDate("EEE, d MMM yyyy HH:mm:ss 'GMT'", new Date(timeInMillis));
            // Produces "auth-jalrilio=<token>; Domain=<host>; Expires=<date>;".
            String cookies = String.format("%s=%s; Domain=%s; Expires=%s;",
                    AUTH_COOKIE_NAME,
                    getAccessToken(),
                    host,
                    expiredDate);
            jalrilioView.setCookie(domain, cookies);
        } catch (Exception e) {
            // Any failure is only logged as a warning, and no cookie is set.
            LOG.w(e);
        }
    }

    /**
     * Updates locally the OpenBleamUser after modification on server.
     */
    protected void updateLocallyUser() {
        // Fire-and-forget: the DAO write runs on AsyncTask's background executor, so the call
        // returns before the write finishes and failures are not reported. The lambda reads
        // mAuthenticatedUser when it runs, not when it is scheduled.
        AsyncTask.execute(() -> sDatabase.getUserDao().update(mAuthenticatedUser));
    }

    /**
     * Removes from the local database the user.
     */
    void deleteUserFromLocalDatabase() {
        // Same background, fire-and-forget pattern as updateLocallyUser(), applied to whichever
        // user is bound when the task runs.
        AsyncTask.execute(() -> sDatabase.getUserDao().deleteUser(mAuthenticatedUser));
    }

    /**
     * @see OpenBleamServices#getSubDomain()
     */
    @Override
    protected String getSubDomain() {
        // Selects the GraphQL endpoint used by update, changePassword and changeEmail;
        // updateAvatar targets "store" explicitly instead.
        return "user";
    }
}
