/*
 * Hosts the sign-in flow and reacts to bus events posted by its fragments and by itself. It
 * registers on the bus in onCreate and leaves it in onDestroy, so its @Subscribe methods fire only
 * in between. A single sign-on goes through four steps. DoAuthorizationViaSsoEvent opens the
 * provider's page, and onActivityResult receives the answer. onSsoTokens then stores the tokens,
 * loads the profile and posts OnUserAuthenticatedEvent, which onUserAuthenticated turns into the
 * consent screen or the end of the activity. identityAuthorizer builds the same configuration for
 * every one of these steps.
 */
package com.jalrilio.customers.pentair.scanandservice.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.hwangjr.rxbus.annotation.Subscribe
import com.jalrilio.customers.pentair.scanandservice.R
import com.jalrilio.customers.pentair.scanandservice.event.RxBus
import com.jalrilio.customers.pentair.scanandservice.fragments.BaseFragment
import com.jalrilio.customers.pentair.scanandservice.fragments.SignInConsentFragment
import com.jalrilio.customers.pentair.scanandservice.fragments.WelcomeFragment
import com.jalrilio.customers.pentair.scanandservice.manager.SharedPreferencesManager
import com.jalrilio.customers.pentair.scanandservice.model.bluenetwork.User
import com.jalrilio.customers.pentair.scanandservice.utils.AlertDialogUtils
import com.jalrilio.customers.pentair.scanandservice.utils.ApplicationUtil
import com.jalrilio.customers.pentair.scanandservice.utils.Logger
import com.jalrilio.customers.pentair.scanandservice.utils.RxUtils
import com.jalrilio.openbleam.services.auth.OpenBleamAuth
import com.jalrilio.openbleam.services.auth.identity.IdentityAuthorizerConfigurationBuilder
import com.jalrilio.openbleam.services.auth.identity.OpenBleamIdentityAuthorizer
import com.jalrilio.openbleam.services.auth.inputs.MeInput
import com.jalrilio.openbleam.services.common.auth.OpenBleamKeycloak
import com.jalrilio.openbleam.services.common.auth.TokenStorage
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.TokenResponse

/**
 * Sign-in and sign-up screens, hosted in R.id.fragment and opened on the welcome screen. The user
 * is authenticated once an OnUserAuthenticatedEvent arrives: the workflow ends, or goes on to the
 * consent screen while the privacy notice is not accepted.
 */
class UserWorkflowActivity : BaseActivity() {

    companion object {
        /**
         * Identity provider of the professionals' single sign-on.
         */
        private const val SSO_IDENTITY_PROVIDER = "sfdc"

        /**
         * Opens the workflow from any activity with a cross-fade instead of the default
         * transition.
         */
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, UserWorkflowActivity::class.java))
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_workflow)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        // Paired with the unregister in onDestroy; until then the bus holds on to this activity.
        RxBus.get().register(this)
        // The identity provider's configuration is fetched now, so it is there when a professional
        // asks for the single sign-on
        identityAuthorizer()

        // On recreation the fragment manager restores the fragments itself, so adding the welcome
        // screen again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.fragment, WelcomeFragment.newInstance(), WelcomeFragment::class.java.simpleName)
                    .commit()
        }
    }

    override fun onDestroy() {
        RxBus.get().unregister(this)
        super.onDestroy()
    }

    override fun onBackPressed() {
        // The screen on top may consume Back
        val fragment = supportFragmentManager.fragments.lastOrNull { it.isVisible }
        // Only a BaseFragment can consume Back; when it returns true the activity neither pops nor
        // finishes.
        if (fragment is BaseFragment && fragment.onBackPressed()) {
            return
        }
        super.onBackPressed()
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar's Up arrow behaves exactly like Back, including a fragment consuming it.
        onBackPressed()
        return true
    }

    @Subscribe
    fun onUserAuthenticated(event: OnUserAuthenticatedEvent) {
        // The user stored by onSsoTokens or another sign-in; without one the workflow just ends.
        val user: User? = SharedPreferencesManager.getInstance().user
        if (user != null && !user.isPrivacyNoticeAccepted) {
            // replace, not add, so the consent screen takes the place of the sign-in screens in
            // the container.
            supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment, SignInConsentFragment.newInstance(), SignInConsentFragment::class.java.simpleName)
                    .commit()
        } else {
            finish()
        }
    }

    @Subscribe
    fun showErrorCheckLegalNotice(event: ShowErrorCheckLegalNoticeEvent) {
        // Shows a dialog only; the workflow stays on the current screen.
        AlertDialogUtils.showWithNeutralButton(this, R.string.dialog_error_check_legal_notice_title,
                R.string.dialog_error_check_legal_notice_message)
    }

    @Subscribe
    fun showErrorCheckPrivacyNotice(event: ShowErrorCheckPrivacyNoticeEvent) {
        AlertDialogUtils.showWithNeutralButton(this, R.string.dialog_error_check_privacy_notice_title,
                R.string.dialog_error_check_privacy_notice_message)
    }

    /**
     * Professionals who sign in through their company account: once the identity provider's
     * configuration is there, its page opens, and its answer comes back to onActivityResult.
     */
    @Subscribe
    fun doAuthorizationViaSso(event: DoAuthorizationViaSsoEvent) = identityAuthorizer().whenConfigured {
        try {
            // The request code ties the answer to the check at the top of onActivityResult.
            identityAuthorizer().authorize(this, MainActivity.LOGIN_VIA_SFDC_REQUEST_CODE)
        } catch (e: UninitializedPropertyAccessException) {
            // The identity provider's configuration could not be fetched
            Logger.e("${javaClass.simpleName}: ${e.message}")
            // The user is told to check the network, and the workflow stays on the current screen.
            AlertDialogUtils.showWithNeutralButton(this, R.string.dialog_sign_error_network_title,
                    R.string.dialog_sign_error_network_message)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any other request code belongs to the base activity.
        if (requestCode != MainActivity.LOGIN_VIA_SFDC_REQUEST_CODE) {
            super.onActivityResult(requestCode, resultCode, data)
            return
        }
        identityAuthorizer().handleResponse(data, object : OpenBleamIdentityAuthorizer.AuthorizationResponseCallback {
            override fun completed(tokenResponse: TokenResponse, authorizationResponse: AuthorizationResponse?) {
                // runOnUiThread runs onSsoTokens on the main thread, whatever thread the callback
                // used.
                runOnUiThread { onSsoTokens(tokenResponse) }
            }

            override fun canceled(exception: AuthorizationException) {
                // A cancelled or failed sign-on is only logged; no dialog is shown and the user
                // stays on the sign-in screens.
                Logger.d("${javaClass.simpleName}: sso canceled ${exception.message}")
            }
        })
    }

    /**
     * Keeps the session of the single sign-on and loads its user, as a sign-in does.
     */
    private fun onSsoTokens(tokenResponse: TokenResponse) {
        // The tokens are kept before the profile request below is made.
        TokenStorage.saveAll(tokenResponse.accessToken, tokenResponse.refreshToken, tokenResponse.accessTokenExpirationTime)

        // Asks for the user's additional properties and workspaces along with the profile.
        val meInput = MeInput.Builder()
                .withAdditionalProperties(true)
                .withWorkspaces(true)
                .build()
        // The request runs on the RxUtils subscribe scheduler, its result comes back on the
        // observe scheduler, and the subscription joins mDisposable. On success the user is stored
        // and passed to the crash log, and OnUserAuthenticatedEvent comes back to
        // onUserAuthenticated in this same activity. Failures go to handleTechnicalErrors.
        mDisposable.add(OpenBleamAuth.getInstance().me(meInput)
                .subscribeOn(RxUtils.getSubscribeOnScheduler())
                .observeOn(RxUtils.getObserveOnScheduler())
                .subscribe({ openBleamUser ->
                    SharedPreferencesManager.getInstance().user = User.fromOpenBleamUser(openBleamUser)
                    ApplicationUtil.setCrashlyticsUserLog(SharedPreferencesManager.getInstance().user)
                    RxBus.get().post(OnUserAuthenticatedEvent())
                }, { throwable -> handleTechnicalErrors(throwable) }))
    }

    private fun identityAuthorizer(): OpenBleamIdentityAuthorizer {
        // A new configuration is built on every call, always with the same values, so onCreate,
        // doAuthorizationViaSso and onActivityResult all pass the same configuration.
        return OpenBleamAuth.getInstance().getIdentityAuthorizer(IdentityAuthorizerConfigurationBuilder.create {
            issuer = OpenBleamKeycloak.keycloakBaseUrl + "auth/realms/" + OpenBleamKeycloak.realm()
            clientId = OpenBleamKeycloak.clientId(this@UserWorkflowActivity)
            // The package name is the URI scheme under which the provider's answer returns to the
            // app.
            redirectUriScheme = packageName
            scope = "openid"
            additionalParameters = mapOf(OpenBleamIdentityAuthorizer.QUERY_PARAMETER_IDENTITY_PROVIDER_HINT to SSO_IDENTITY_PROVIDER)
        })
    }
}
