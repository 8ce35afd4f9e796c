package com.jalrilio.openbleam.services.auth;

import com.jalrilio.openbleam.services.auth.identity.IdentityAuthorizerConfigurationBuilder;
import com.jalrilio.openbleam.services.auth.identity.OpenBleamIdentityAuthorizer;
import com.jalrilio.openbleam.services.auth.inputs.AuthenticateUserInput;
import com.jalrilio.openbleam.services.auth.inputs.MeInput;
import com.jalrilio.openbleam.services.auth.inputs.RegisterUserInput;

import io.reactivex.Single;

/**
 * Interface of Auth of Open Bleam Java SDK.
 *
 */
public interface OpenBleamAuthContract {

    /**
     * <p>Returns the current {@link OpenBleamUser}.</p>
     *
     * @param needsToRefreshToken whether the token has to be refreshed.
     * @return The current user.
     */
    OpenBleamUser getCurrentUser(boolean needsToRefreshToken);

    /**
     * <p>Checks the formatting of the sign up credentials.</p>
     * <p><strong>Asynchronism:</strong> this method is called asynchronously.</p>
     * <p>Use <strong>Single#subscribeOn(Schedulers.io())</strong> and not
     * <strong>SingleObserver#onStart()</strong> as used in RxJava.</p>
     *
     * @param email                   User email.
     * @param password                User password.
     * @param passwordConfirmation    Confirmation of the password.
     * @return the result of the check.
     */
    Single<Object> checkSignUpCredentials(String email, String password,
                                          String passwordConfirmation);

    /**
     * <p>OAuth2 authentication used for using Open Bleam API.</p>
     * <p><strong>Asynchronism:</strong> this method is called asynchronously.</p>
     * <p>Use <strong>Single#subscribeOn(Schedulers.io())</strong> and not
     * <strong>SingleObserver#onStart()</strong> as used in RxJava.</p>
     *
     * @param input                   Authentication fields.
     * @return a OpenBleamUser.
     */
    Single<OpenBleamUser> authenticate(AuthenticateUserInput input);

    /**
     * <p>Signs the user out.</p>
     *
     * @param isNetworkNeeded if true, you expect to log out from the server and the device,
     *                        otherwise from just the device.
     * @return logout event to update the UI of the app.
     */
    Single<Object> signOut(boolean isNetworkNeeded);

    /**
     * <p>Refreshes the token of the user.</p>
     *
     * @param refreshToken the refresh token.
     * @return the refresh result.
     */
    Single<Object> refreshToken(String refreshToken);

    /**
     * <p>Sign up with OAuth2 authentication.</p>
     * <p><strong>Asynchronism:</strong> this method is called asynchronously.</p>
     * <p>Use <strong>Single#subscribeOn(Schedulers.io())</strong> and not
     * <strong>SingleObserver#onStart()</strong> as used in RxJava.</p>
     *
     * @param input                   List of all editable fields.
     *                                Users fill in the fields in the sign up form.
     * @return the registration result.
     */
    Single<Object> register(RegisterUserInput input);

    /**
     * <p>Fetches the authenticated user.</p>
     * <p><strong>Asynchronism:</strong> this method is called asynchronously.</p>
     * <p>Use <strong>Single#subscribeOn(Schedulers.io())</strong> and not
     * <strong>SingleObserver#onStart()</strong> as used in RxJava.</p>
     *
     * @param input                   Query fields.
     * @return a OpenBleamUser.
     */
    Single<OpenBleamUser> me(MeInput input);

    /**
     * <p>Resets a forgotten password.</p>
     * <p><strong>Asynchronism:</strong> this method is called asynchronously.</p>
     * <p>Use <strong>Single#subscribeOn(Schedulers.io())</strong> and not
     * <strong>SingleObserver#onStart()</strong> as used in RxJava.</p>
     *
     * @param email                   User mail.
     * @param token                   User forgotten password token.
     * @return The reset result.
     */
    Single<Object> resetForgottenPassword(String email, String token);

    /**
     * <p>Creates an {@link OpenBleamIdentityAuthorizer}.</p>
     *
     * @param builder                 Configuration of the identity authorizer.
     * @return The identity authorizer instance.
     * @see OpenBleamIdentityAuthorizer
     */
    OpenBleamIdentityAuthorizer getIdentityAuthorizer(IdentityAuthorizerConfigurationBuilder builder);

}
