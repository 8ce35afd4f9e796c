/*
 * Handles user sign-in, session state and account requests for the Android client. authenticate()
 * gets tokens from Keycloak with a password grant, then records the tenant and stores the tokens
 * in TokenStorage before calling me(). me() runs the GraphQL "me" query, builds a User with its
 * organization and workspace roles, and stores a signed-in user in the local database, the
 * preferences and Crashlytics. The sign-up check, registration, password reset and token refresh
 * are GraphQL mutations that emit IrrelevantType on success; any other response goes through
 * onResponseSuccessDataError. signOut() undoes the stored state, and it also runs whenever a
 * Keycloak logout event is published on the service bus.
 */
package com.jalrilio.openbleam.services.auth;

import android.os.AsyncTask;

import androidx.room.EmptyResultSetException;

import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.rx2.Rx2Apollo;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.jalrilio.mdk.adele.Adele;
import com.jalrilio.mdk.adele.Logger;
import com.jalrilio.openbleam.common.graphql.ApolloCustomTypeAdapters;
import com.jalrilio.openbleam.common.security.data.PrivilegeEnum;
import com.jalrilio.openbleam.graphql.mobile.openbleam.user.CheckAuthenticateParametersMutation;
import com.jalrilio.openbleam.graphql.mobile.openbleam.user.GenerateTokenToResetUserForgottenPasswordMutation;
import com.jalrilio.openbleam.graphql.mobile.openbleam.user.MeQuery;
import com.jalrilio.openbleam.graphql.mobile.openbleam.user.RefreshTokenMutation;
import com.jalrilio.openbleam.graphql.mobile.openbleam.user.RegisterFullUserMutation;
import com.jalrilio.openbleam.graphql.mobile.openbleam.user.fragment.MobileUserFieldsFragment;
import com.jalrilio.openbleam.graphql.mobile.openbleam.user.type.CustomType;
import com.jalrilio.openbleam.services.auth.event.OnUserMeEvent;
import com.jalrilio.openbleam.services.auth.identity.IdentityAuthorizerConfigurationBuilder;
import com.jalrilio.openbleam.services.auth.identity.OpenBleamIdentityAuthorizer;
import com.jalrilio.openbleam.services.auth.inputs.AuthenticateUserInput;
import com.jalrilio.openbleam.services.auth.inputs.MeInput;
import com.jalrilio.openbleam.services.auth.inputs.RegisterUserInput;
import com.jalrilio.openbleam.services.common.OpenBleamResponseObserver;
import com.jalrilio.openbleam.services.common.OpenBleamServices;
import com.jalrilio.openbleam.services.common.auth.OnKeycloakLogoutEvent;
import com.jalrilio.openbleam.services.common.auth.OpenBleamKeycloak;
import com.jalrilio.openbleam.services.common.auth.OpenBleamKeycloakApi;
import com.jalrilio.openbleam.services.common.auth.TokenBodyResponse;
import com.jalrilio.openbleam.services.common.auth.TokenStorage;
import com.jalrilio.openbleam.services.common.data.model.Role;
import com.jalrilio.openbleam.services.common.data.model.User;
import com.jalrilio.openbleam.services.common.data.model.Workspace;
import com.jalrilio.openbleam.services.common.event.ServiceRxBus;
import com.jalrilio.openbleam.services.common.exception.BadCredentialsException;
import com.jalrilio.openbleam.services.common.exception.HttpStatus;
import com.jalrilio.openbleam.services.common.exception.OpenBleamServicesException;
import com.jalrilio.openbleam.services.common.utils.Utils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigInteger;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

/**
 * Implementation of {@link OpenBleamAuthContract}.
 */
public class OpenBleamAuth extends OpenBleamServices implements OpenBleamAuthContract {

    private static final Logger LOG = Adele.getLogger(OpenBleamAuth.class.getName());
    /**
     * Lazily created singleton; the constructor is private, so getInstance() is the only way this
     * field gets set.
     */
    private static OpenBleamAuth INSTANCE;
    /**
     * Shared across calls and built once by getIdentityAuthorizer(); signOut() signs it out but
     * keeps the same instance in this field.
     */
    private static OpenBleamIdentityAuthorizer sOpenBleamIdentityAuthorizer;

    private OpenBleamAuth() {
    }

    public static synchronized OpenBleamAuth getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new OpenBleamAuth();
            // Runs once, when the singleton is first created, so exactly one bus subscription
            // exists; it is never disposed. It passes false, so a published logout clears only
            // local state and sends no further Keycloak logout request from here.
            ServiceRxBus.INSTANCE.listen(OnKeycloakLogoutEvent.class).subscribe(onKeycloakLogoutEvent -> INSTANCE.signOut(false).subscribe());
        }
        return INSTANCE;
    }

    @Override
    protected void addCustomTypeAdapters() {
        // Registers adapters for the NXRN and JSON custom scalars so the Apollo client built from
        // this builder can convert those fields.
        mApolloClientBuilder.addCustomTypeAdapter(CustomType.NXRN, ApolloCustomTypeAdapters.INSTANCE.NXRN());
        mApolloClientBuilder.addCustomTypeAdapter(CustomType.JSON, ApolloCustomTypeAdapters.INSTANCE.JSON());
    }

    /**
     * Retrieves the current logged user.
     *
     * @param refreshFromBackend Refresh from backend or not
     * @return The current logged user or {@code null}
     */
    @Override
    public OpenBleamUser getCurrentUser(boolean refreshFromBackend) {
        LOG.i();
        try {
            // If the database has not been set up, no user can be read and the method falls
            // through to return null.
            if (sDatabase != null) {
                // Blocking read on the caller's thread; when no row exists Room's Single fails
                // with EmptyResultSetException, which is logged as a warning and turned into null.
                User user = sDatabase.getUserDao().getUser().blockingGet();
                if (user != null) {
                    if (refreshFromBackend) {
                        // Fire-and-forget refresh: the cached user is returned right away, and the
                        // refreshed data only shows up on a later call after me() has written it.
                        me(MeInput.withAllTrue()).subscribe();
                    }
                    return new OpenBleamUser(user);
                }
            }
        } catch (EmptyResultSetException e) {
            LOG.w(e.getMessage());
        } catch (Exception e) {
            LOG.e(e.getMessage());
        }
        return null;
    }

    /**
     * Retrieve the current logged user, but does not refresh it from the backend.
     *
     * @return The current logged user or {@code null}
     */
    public OpenBleamUser getCurrentUser() {
        // Reads only the locally stored user and does not trigger a backend refresh.
        return getCurrentUser(false);
    }

    /**
     * Retrieves an {@link OpenBleamIdentityAuthorizer} object and keeps it as a singleton.
     *
     * @return The {@link OpenBleamIdentityAuthorizer} object
     */
    @Override
    public synchronized OpenBleamIdentityAuthorizer getIdentityAuthorizer(IdentityAuthorizerConfigurationBuilder configurationBuilder) {
        // The first configurationBuilder wins; builders passed on later calls are ignored while
        // the cached authorizer exists.
        if (sOpenBleamIdentityAuthorizer == null) {
            sOpenBleamIdentityAuthorizer = new OpenBleamIdentityAuthorizer(sAppContext, INSTANCE, configurationBuilder);
        }
        return sOpenBleamIdentityAuthorizer;
    }

    /**
     * Utility to build an equivalent {@link User} from a {@link MeQuery.Data} Apollo GraphQL response object.
     *
     * @param data The Apollo {@link MeQuery.Data}
     * @return The equivalent {@link User}
     */
    static User fromMeQueryResponse(MeQuery.Data data) {
        // A null fragment yields a null user; the additional-properties step and both role blocks
        // below then do nothing, and null is returned.
        User openBleamUser = fromMobileUserFieldsFragment(data.getMe().getFragments().getMobileUserFieldsFragment());
        if (data.getMe().getAdditionalProperties() != null) {
            retrieveAdditionalProperties(data.getMe().getAdditionalProperties().getDataMergedView(), openBleamUser);
        }
        if (openBleamUser != null) {
            // organization roles
            if (data.getMe().getRoles() != null && !data.getMe().getRoles().isEmpty()) {
                for (MeQuery.Role1 organizationRole : data.getMe().getRoles()) {
                    // The mask is parsed as a hexadecimal string, e.g. "1f" gives 31 and "ff"
                    // gives 255, before being turned into privileges; a mask that is not valid hex
                    // throws NumberFormatException out of this method.
                    BigInteger privilegesMask = new BigInteger(organizationRole.getPrivileges().getFragments().getPrivilegesFragment().getMask(), 16);
                    openBleamUser.addOrganizationRoles(new Role(organizationRole.getName(), new ArrayList<>(PrivilegeEnum.privilegesFromMask(privilegesMask))));
                }
            }
            // workspaces roles
            if (data.getMe().getWorkspaceRoles() != null && !data.getMe().getWorkspaceRoles().isEmpty()) {
                for (MeQuery.WorkspaceRole workspaceRole : data.getMe().getWorkspaceRoles()) {
                    // Each workspace is keyed by its URI id and paired with its own role list.
                    URI id = workspaceRole.getWorkspace().getId();
                    Workspace workspace = new Workspace(id, workspaceRole.getWorkspace().getName());
                    List<Role> workspaceRoles = new ArrayList<>();
                    // A workspace with no roles is still added, paired with an empty list.
                    if (workspaceRole.getRoles() != null && !workspaceRole.getRoles().isEmpty()) {
                        for (MeQuery.Role role : workspaceRole.getRoles()) {
                            BigInteger privilegesMask = new BigInteger(role.getPrivileges().getFragments().getPrivilegesFragment().getMask(), 16);
                            workspaceRoles.add(new Role(role.getName(), new ArrayList<>(PrivilegeEnum.privilegesFromMask(privilegesMask))));
                        }
                    }
                    openBleamUser.addWorkspaceRoles(workspace, workspaceRoles);
                }
            }
        }
        return openBleamUser;
    }

    /**
     * Authenticates the logged user from their email and password, and retrieves it.<br>
     * Once a user is successfully authenticated, its session is persisted locally and can be retrieved
     * using {@link #getCurrentUser()}.<br>
     * The request is executed asynchronously and its result emitted through {@link Single<OpenBleamUser>}.
     *
     * @param input The input
     * @return The authenticated user
     */
    @Override
    public Single<OpenBleamUser> authenticate(AuthenticateUserInput input) {
        LOG.i();
        Utils.checkNotNull(input, "input parameter cannot be null");
        // The Retrofit service is created when authenticate() is called, before anyone subscribes
        // to the returned Single.
        OpenBleamKeycloakApi service = retrofit(OpenBleamKeycloak.getKeycloakBaseUrl()).create(OpenBleamKeycloakApi.class);
        // Requests tokens with the "password" grant, passing the account, the app's client id, and
        // the user's email and password.
        return Single.create(subscriber -> service.tokens(
                input.account,
                OpenBleamKeycloak.clientId(sAppContext),
                "password",
                input.email,
                input.password
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(tokenBodyResponse -> {
                    LOG.d();
                    // The tenant and the tokens are stored before me() runs, so the follow-up
                    // query runs under the newly signed-in account.
                    setTenant(input.account);
                    // Stores an absolute expiry in epoch milliseconds: expires_in is in seconds,
                    // so with expires_in 300 at now = 1,000,000 the expiry is 1,300,000. The long
                    // literal keeps the multiplication in long arithmetic.
                    TokenStorage.INSTANCE.saveAll(tokenBodyResponse.getAccess_token(), tokenBodyResponse.getRefresh_token(), System.currentTimeMillis() + tokenBodyResponse.getExpires_in() * 1000L);
                    // The request flags from the input are copied into the MeInput. An error from
                    // me() is passed to the caller's subscriber before blockingGet rethrows it, so
                    // the success path below is skipped.
                    OpenBleamUser openBleamUser = me(
                            new MeInput.Builder()
                                    .withAdditionalProperties(input.withAdditionalProperties)
                                    .withRoles(input.withOrganizationRoles)
                                    .withWorkspaces(input.withWorkspaceRoles)
                                    .build()
                    )
                            .doOnError(subscriber::onError)
                            .blockingGet();
                    LOG.w(openBleamUser.getEmail());
                    subscriber.onSuccess(openBleamUser);
                })
                .doOnError(throwable -> {
                    // A 401 from the token endpoint means wrong credentials and is reported as
                    // BadCredentialsException.
                    if (throwable instanceof HttpException && ((HttpException) throwable).code() == HttpStatus.Unauthorized.getCode()) {
                        LOG.e();
                        subscriber.onError(new BadCredentialsException(throwable.getMessage()));
                    } else {
                        // Any other failure goes through the shared response observer's error
                        // handling; its success hook is empty because only onError is used here.
                        new OpenBleamResponseObserver<TokenBodyResponse, OpenBleamUser>(subscriber, OpenBleamServicesException.class) {
                            @Override
                            public void onResponseSuccess(TokenBodyResponse data) { }
                        }.onError(throwable);
                    }
                })
                .subscribe()
        );
    }

    /**
     * Retrieves the current logged user.<br>
     * Once a user is successfully retrieved, its session is persisted locally and can be retrieved
     * using {@link #getCurrentUser()}.<br>
     * The request is executed asynchronously and its result emitted through {@link Single<OpenBleamUser>}.
     *
     * @param input The input
     * @return The current authenticated user
     */
    @Override
    public Single<OpenBleamUser> me(MeInput input) {
        LOG.i();
        Utils.checkNotNull(input, "input parameter cannot be null");
        return Single.create(subscriber -> {
            // A new Apollo client is built for each subscription against the "user" subdomain.
            ApolloClient apolloClient = getApolloClientBuilder(subscriber, getSubDomain()).build();
            Rx2Apollo.from(apolloClient.query(new MeQuery(
                    Input.fromNullable(input.withAdditionalProperties),
                    Input.fromNullable(input.withWorkspaces),
                    Input.fromNullable(input.withRoles)
            ))).subscribe(new OpenBleamResponseObserver<MeQuery.Data, OpenBleamUser>(subscriber, OpenBleamServicesException.class) {
                @Override
                public void onResponseSuccess(MeQuery.Data data) {
                    User user = OpenBleamAuth.fromMeQueryResponse(data);
                    OpenBleamUser openBleamUser = new OpenBleamUser(user);
                    // The anonymous user is not persisted, saved to preferences or announced on
                    // the bus, but it is still emitted and tagged in Crashlytics.
                    if (!user.getId().equals(User.ANONYMOUS_ID)) {
                        // The database write runs in the background, so this method may emit
                        // before the row is stored.
                        persistUserToLocalDatabase(user);
                        saveUserPreferences(user.getId().toString());
                        ServiceRxBus.INSTANCE.publish(new OnUserMeEvent(openBleamUser));
                    }
                    customizeCrashlyticsReport(user);
                    subscriber.onSuccess(openBleamUser);
                }
            });
        });
    }

    /**
     * Does nothing unless both the user and the merged view are present. The Gson element is
     * converted to an org.json object through its JSON text; a value that is not a JSON object
     * fails with JSONException, which is logged and leaves the properties unset.
     */
    private static void retrieveAdditionalProperties(JsonElement dataMergedView, User openBleamUser) {
        if (openBleamUser != null && dataMergedView != null) {
            try {
                openBleamUser.setAdditionalProperties(new JSONObject(dataMergedView.toString()));
            } catch (JSONException e) {
                LOG.e(e);
            }
        }
    }

    /**
     * Returns null when the fragment is absent; otherwise it copies the fragment's fields onto a
     * new User.
     */
    private static User fromMobileUserFieldsFragment(MobileUserFieldsFragment mobileUserFieldsFragment) {
        if (mobileUserFieldsFragment != null) {
            // The avatar is optional; when it is absent the href stored is null.
            String avatar = mobileUserFieldsFragment.getAvatar() != null ? mobileUserFieldsFragment.getAvatar().getHref() : null;
            // The organization must be present, because its name and avatar are read directly;
            // only its avatar may be missing.
            String organizationLogo = mobileUserFieldsFragment.getOrganization().getAvatar() != null ? mobileUserFieldsFragment.getOrganization().getAvatar().getHref() : null;
            
            User user = new User(
                    mobileUserFieldsFragment.getEmail(),
                    mobileUserFieldsFragment.getLastName(),
                    mobileUserFieldsFragment.getFirstName()
            );
            user.setId(mobileUserFieldsFragment.getId());
            user.setAvatar(avatar);
            user.setOrganizationName(mobileUserFieldsFragment.getOrganization().getName());
            user.setOrganizationLogo(organizationLogo);
            user.setExternalId(mobileUserFieldsFragment.getExternalId());
            user.setCountry(mobileUserFieldsFragment.getCountry());
            user.setPhone(mobileUserFieldsFragment.getPhone());
            user.setLabels(mobileUserFieldsFragment.getLabels());
            user.setDisabled(mobileUserFieldsFragment.getDisabled());
            user.setVerified(mobileUserFieldsFragment.getVerified());
            return user;
        }
        return null;
    }

    @Override
    protected String getSubDomain() {
        // Subdomain passed to every Apollo client builder call in this class.
        return "user";
    }

    /**
     * Checks if the email and password combination are accepted during the sign up step.<br>
     * The request is executed asynchronously and its result emitted through {@link Single<IrrelevantType>}.
     *
     * @param account  The account
     * @param email    The user email address
     * @param password The user password
     */
    @Override
    public Single<Object> checkSignUpCredentials(String account, String email, String password) {
        LOG.i();
        // All three arguments are checked when the method is called, so a null argument throws
        // before any Single exists.
        Utils.checkNotNull(account, "account parameter cannot be null");
        Utils.checkNotNull(email, "email parameter cannot be null");
        Utils.checkNotNull(password, "password parameter cannot be null");
        return Single.create(subscriber -> {
            ApolloClient apolloClient = getApolloClientBuilder(subscriber, getSubDomain()).build();
            Rx2Apollo.from(apolloClient.mutate(new CheckAuthenticateParametersMutation(email, password)))
                    .subscribe(new OpenBleamResponseObserver<CheckAuthenticateParametersMutation.Data, Object>(subscriber, OpenBleamServicesException.class) {
                        @Override
                        public void onResponseSuccess(CheckAuthenticateParametersMutation.Data data) {
                            // Both the email check and the password check must be present and
                            // successful; any missing part or a false result is reported as a data
                            // error.
                            if (data != null && data.getCheckSignupEmail() != null && data.getCheckSignupEmail().getSuccess() && data.getCheckSignupPassword() != null && data.getCheckSignupPassword().getSuccess()) {
                                // IrrelevantType is a placeholder value, because success carries
                                // no content here.
                                subscriber.onSuccess(IrrelevantType.INSTANCE);
                            } else {
                                OpenBleamAuth.this.onResponseSuccessDataError(subscriber);
                            }
                        }
                    });
        });
    }

    /**
     * Sign-up a new user with the given parameters. If the parameters are not valid, emits an error.<br>
     * The request is executed asynchronously and its result emitted through {@link Single<IrrelevantType>}.<br>
     *
     * @param registerUserInput The input
     */
    @Override
    public Single<Object> register(RegisterUserInput registerUserInput) {
        LOG.i();
        Utils.checkNotNull(registerUserInput, "registerUserInput parameter cannot be null");
        // Additional properties are converted to a Gson element by parsing their text form right
        // away, so a parse failure throws from register() itself rather than through the Single.
        JsonElement additionalProperties = null;
        if (registerUserInput.getAdditionalProperties() != null) {
            JsonParser parser = new JsonParser();
            additionalProperties = parser.parse(registerUserInput.getAdditionalProperties().toString());
        }
        // Always non-null: a missing or empty input list sends an empty list.
        List<URI> workspaceIds = new ArrayList<>();
        if (registerUserInput.getWorkspaceIds() != null && !registerUserInput.getWorkspaceIds().isEmpty()) {
            workspaceIds.addAll(registerUserInput.getWorkspaceIds());
        }
        // The mutation is built once, eagerly; the seventh argument is always sent as null.
        RegisterFullUserMutation request = new RegisterFullUserMutation(
                registerUserInput.getEmail(),
                registerUserInput.getPassword(),
                registerUserInput.getFirstName(),
                registerUserInput.getLastName(),
                Input.fromNullable(registerUserInput.getExternalId()),
                Input.fromNullable(registerUserInput.getPhone()),
                Input.fromNullable(null),
                Input.fromNullable(registerUserInput.getCountry()),
                Input.fromNullable(additionalProperties),
                Input.fromNullable(registerUserInput.getLabels()),
                Input.fromNullable(workspaceIds)
        );
        return Single.create(subscriber -> {
            // Uses the builder overload that takes the input's account, unlike me() and
            // refreshToken(), which pass only the subdomain.
            ApolloClient apolloClient = getApolloClientBuilder(subscriber, getSubDomain(), registerUserInput.getAccount()).build();
            Rx2Apollo.from(apolloClient.mutate(request))
                    .subscribe(new OpenBleamResponseObserver<RegisterFullUserMutation.Data, Object>(subscriber, OpenBleamServicesException.class) {
                        @Override
                        public void onResponseSuccess(RegisterFullUserMutation.Data data) {
                            // Registration counts as successful only when the response contains a
                            // user object.
                            if (data != null && data.getRegisterUser() != null && data.getRegisterUser().getUser() != null) {
                                subscriber.onSuccess(IrrelevantType.INSTANCE);
                            } else {
                                OpenBleamAuth.this.onResponseSuccessDataError(subscriber);
                            }
                        }
                    });
        });
    }

    /**
     * Generates a password reset token for the provided email.<br>
     * The request is executed asynchronously and its result emitted through {@link Single<IrrelevantType>}.
     *
     * @param account The account
     * @param email   The user email address
     */
    @Override
    public Single<Object> resetForgottenPassword(String account, String email) {
        LOG.i("resetForgottenPassword()");
        Utils.checkNotNull(account, "account parameter cannot be null");
        Utils.checkNotNull(email, "email parameter cannot be null");
        return Single.create(subscriber -> {
            // Like register(), this passes the caller's account to the client builder.
            ApolloClient apolloClient = getApolloClientBuilder(subscriber, getSubDomain(), account).build();
            Rx2Apollo.from(apolloClient.mutate(new GenerateTokenToResetUserForgottenPasswordMutation(email)))
                    .subscribe(new OpenBleamResponseObserver<GenerateTokenToResetUserForgottenPasswordMutation.Data, Object>(subscriber, OpenBleamServicesException.class) {
                        @Override
                        public void onResponseSuccess(GenerateTokenToResetUserForgottenPasswordMutation.Data data) {
                            // Success requires the mutation's payload with a true success flag; a
                            // missing payload or false is a data error.
                            if (data != null && data.getGenerateTokenToResetUserForgottenPassword() != null && data.getGenerateTokenToResetUserForgottenPassword().getSuccess()) {
                                subscriber.onSuccess(IrrelevantType.INSTANCE);
                            } else {
                                OpenBleamAuth.this.onResponseSuccessDataError(subscriber);
                            }
                        }
                    });
        });
    }

    /**
     * Deletes the user session from the local database.<br>
     * Once this method is called, there is no current user any more (see {@link #getCurrentUser()}).
     *
     * @param alsoKeycloakSession Whether the Keycloak session is also logged out
     */
    @Override
    public Single<Object> signOut(boolean alsoKeycloakSession) {
        LOG.i();
        return Single.create(subscriber -> {
            // Read before clearAll() because the Keycloak logout below needs it, and clearing
            // would remove it.
            String refreshToken = TokenStorage.INSTANCE.refreshToken();
            // Local state is cleared in every case, whatever alsoKeycloakSession says.
            TokenStorage.INSTANCE.clearAll();
            clearUserPreferences();
            clearTenant();
            // Resets the Crashlytics user id to the anonymous id.
            customizeCrashlyticsReport(null);
            if(sOpenBleamIdentityAuthorizer != null) {
                sOpenBleamIdentityAuthorizer.signOut();
            }
            // Blocking database read; when no user row exists this yields null and the delete is
            // skipped.
            OpenBleamUser user = getCurrentUser();
            if (user != null) {
                // Removes the stored user row so later getCurrentUser() calls return null.
                user.deleteUserFromLocalDatabase();
            }
            if (alsoKeycloakSession) {
                OpenBleamKeycloakApi service = retrofit(OpenBleamKeycloak.getKeycloakBaseUrl()).create(OpenBleamKeycloakApi.class);
                // Fire-and-forget Keycloak logout using the refresh token captured earlier; its
                // outcome does not affect what this Single emits.
                service.logout(OpenBleamKeycloak.realm(), OpenBleamKeycloak.clientId(sAppContext), refreshToken)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe();
            }
            // Success is emitted without waiting for the Keycloak request.
            subscriber.onSuccess(IrrelevantType.INSTANCE);
        });
    }

    /**
     * Refresh the access token with the given refresh token. If the refresh token is not valid, emits an error.<br>
     * The request is executed asynchronously and its result emitted through {@link Single<IrrelevantType>}.<br>
     *
     * @param token The refresh token
     */
    @Override
    public Single<Object> refreshToken(String token) {
        LOG.i();
        // The token is checked when the method is called, so null throws immediately.
        Utils.checkNotNull(token, "token parameter cannot be null");
        return Single.create(subscriber -> {
            ApolloClient apolloClient = getApolloClientBuilder(subscriber, getSubDomain()).build();
            Rx2Apollo.from(apolloClient.mutate(new RefreshTokenMutation(token)))
                    .subscribe(new OpenBleamResponseObserver<RefreshTokenMutation.Data, Object>(subscriber, OpenBleamServicesException.class) {
                        @Override
                        public void onResponseSuccess(RefreshTokenMutation.Data data) {
                            // New tokens are saved only when the response carries an auth payload;
                            // otherwise the stored tokens are left unchanged. The expiry is now plus
                            // the token's lifetime; without a lifetime the stored expiry is kept.
                            if (data != null && data.getRefreshToken() != null && data.getRefreshToken().getAuth() != null) {
                                Long expiresIn = data.getRefreshToken().getAuth().getExpiresIn();
                                // expiresIn is in seconds, so 3600 gives an expiry 3,600,000 ms
                                // after the current time.
                                TokenStorage.INSTANCE.saveAll(data.getRefreshToken().getAuth().getAccessToken(), data.getRefreshToken().getAuth().getRefreshToken(), expiresIn == null ? null : System.currentTimeMillis() + expiresIn * 1000L);
                                // Success is emitted only after the new tokens have been stored.
                                subscriber.onSuccess(IrrelevantType.INSTANCE);
                            } else {
                                OpenBleamAuth.this.onResponseSuccessDataError(subscriber);
                            }
                        }
                    });
        });
    }

    /**
     * Persists a {@link User} in the local database.
     *
     * @param user The {@link User} to persist
     */
    final void persistUserToLocalDatabase(User user) {
        // The insert runs on AsyncTask's background executor and returns at once, keeping database
        // work off the caller's thread; a read made right after may still see the previous row.
        AsyncTask.execute(() -> sDatabase.getUserDao().insert(user));
    }

    /**
     * Saves the current user id to the preferences.
     *
     * @param userId The user id
     */
    public void saveUserPreferences(String userId) {
        // The "userId" key must match the one removed in clearUserPreferences().
        savePreference("userId", userId);
    }

    /**
     * Removes the current user id from the preferences.
     */
    private void clearUserPreferences() {
        // Called from signOut() together with clearing the tokens and the tenant.
        removePreference("userId");
    }

    /**
     * Sets the user id in the Firebase Crashlytics reports.
     *
     * @param user The user model
     */
    final void customizeCrashlyticsReport(User user) {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        if (user == null) {
            // A null user, as passed by signOut(), tags reports with the anonymous id.
            crashlytics.setUserId(User.ANONYMOUS_ID.toString());
        } else {
            // The user must have a non-null id here.
            crashlytics.setUserId(user.getId().toString());
        }
    }
}
