package com.jalrilio.openbleam.services.auth;

import com.jalrilio.mdk.uv.JalrilioView;
import com.jalrilio.openbleam.common.security.data.PrivilegeEnum;
import com.jalrilio.openbleam.services.auth.inputs.UpdateUserInputs;
import com.jalrilio.openbleam.services.common.data.model.OrganizationType;
import com.jalrilio.openbleam.services.common.data.model.Role;
import com.jalrilio.openbleam.services.common.data.model.Workspace;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.net.URI;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Interface of User of Open Bleam Java SDK.
 *
 */
@SuppressWarnings({"PublicInnerClass", "DesignForExtension"})
public interface OpenBleamUserContract {

    /**
     * Returns the logged user email address.
     *
     * @return the email of the user.
     */
    String getEmail();

    /**
     * Returns the logged user ID.
     *
     * @return the ID of the user.
     */
    URI getId();

    /**
     * Returns the logged user external ID.
     *
     * @return the external id of the user.
     */
    String getExternalId();

    /**
     * Returns if the user is disabled.
     *
     * @return true is the user account is disabled and false either.
     */
    boolean isDisabled();

    /**
     * Returns if the user is verified.
     *
     * @return true is the user account is verified and false either.
     */
    boolean isVerified();

    /**
     * Returns the list of additional properties of the user
     *
     * @return the list of additional properties of the user .
     */
    JSONObject getAdditionalProperties();

    /**
     * <p>Returns the logged user's first name.</p>
     *
     * @return the first name of the user.
     * @see #getLastName()
     * @see #getFullName()
     */
    String getFirstName();

    /**
     * <p>Returns the logged user's last name.</p>
     *
     * @return the last name of the user.
     * @see #getFirstName()
     * @see #getFullName()
     */
    String getLastName();

    /**
     * <p>Returns the logged user's full name.</p>
     * <p><b>Important:</b> This is related to {@link #getFirstName()} and
     * {@link #getLastName()}.</p>
     *
     * @return the full name of the user.
     * @see #getFirstName()
     * @see #getLastName()
     */
    String getFullName();

    /**
     * Returns the logged user's avatar URL.
     *
     * @return the avatar image URL of the user.
     */
    String getAvatarUrl();

    /**
     * Returns the logged user's country.
     *
     * @return the country of the user.
     */
    String getCountry();

    /**
     * Returns the logged user's phone number.
     *
     * @return the phone number of the user.
     */
    String getPhone();

    /**
     * <p>Returns the type of organization.</p>
     * <p>This method must be used according to {@link #getOrganizationLogoUrl()}.</p>
     *
     * @return The organization type.
     */
    OrganizationType getOrganizationType();

    /**
     * <p>Returns the logged user's organization logo.</p>
     * <p>This method must be used according to {@link #getOrganizationType()}.</p>
     *
     * @return The organization logo URL.
     */
    String getOrganizationLogoUrl();

    /**
     * Returns the OAuth2 access token needed to communicate with the servers on behalf of the user.
     *
     * @return the access token of the user.
     */
    String getAccessToken();

    /**
     * Updates avatar of logged user from image given in base64.
     *
     * @param base64StringImage base64 string of a PNG image.
     * @return the upload result.
     */
    Observable<Object> updateAvatar(final String base64StringImage);

    /**
     * <p>Used to update data users.</p>
     * <p><b>Asynchronism:</b> this method is called asynchronously.</p>
     * <p>Use <strong>Single#subscribeOn(Schedulers.io())</strong> and not
     * <strong>SingleObserver#onStart()</strong> as used in RxJava.</p>
     *
     * @param updateUserInputs        Data of the user to update.
     * @return An empty response.
     */
    Single<Object> update(final UpdateUserInputs updateUserInputs);

    /**
     * <p>Used to modify the password of the user.</p>
     * <p><b>Asynchronism:</b> this method is called asynchronously.</p>
     * <p>Use <strong>Single#subscribeOn(Schedulers.io())</strong> and not
     * <strong>SingleObserver#onStart()</strong> as used in RxJava.</p>
     * @param oldPassword previous password of the user.
     * @param password new password of the user.
     * @return An empty response.
     */
    Single<Object> changePassword(String oldPassword, String password);

    /**
     * <p>Used to modify the email of the user.</p>
     * <p><b>Asynchronism:</b> this method is called asynchronously.</p>
     * <p>Use <strong>Single#subscribeOn(Schedulers.io())</strong> and not
     * <strong>SingleObserver#onStart()</strong> as used in RxJava.</p>
     *
     * @param email to modify.
     * @return An empty response.
     */
    Single<Object> changeEmail(String email);

    /**
     * Send auth cookie to JalrilioView for sharing session needed for server authorization.
     *
     * @param jalrilioView to send cookies.
     */
    void sendAuthCookiesToJalrilioView(JalrilioView jalrilioView);

    /**
     * Returns the label list of the user.
     *
     * @return the label list.
     */
    List<String> getLabels();

    /**
     * Returns the organization roles of the user
     *
     * @return the organization roles.
     */
    List<Role> getOrganizationRoles();

    /**
     * Returns the workspace roles of the user
     *
     * @return the workspace roles.
     */
    Map<Workspace, List<Role>> getWorkspaceRoles();

    /**
     * <p>Returns if one of the user's roles in the workspace has the privilege.</p>
     *
     * @param workspaceId            the workspace to check.
     * @param privilege              the privilege in the role.
     * @return true if the user has the privilege in one of its roles.
     */
    boolean hasWorkspacePrivilege(URI workspaceId, PrivilegeEnum privilege);

    /**
     * <p>Returns if one of the user's organization roles has the privilege.</p>
     *
     * @param privilege              the privilege in the role.
     * @return true if the user has the privilege in one of its roles.
     */
    boolean hasOrganizationPrivilege(PrivilegeEnum privilege);
}
