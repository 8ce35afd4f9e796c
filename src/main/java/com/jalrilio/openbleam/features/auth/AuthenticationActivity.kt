/*
 * Hosts the authentication navigation graph and picks its first screen: a signed-in user is sent
 * to the profile screen, and a signed-out user goes straight to sign-in when the features
 * configuration disables signup. The toolbar is bound to the nav controller, and then its
 * navigation click is overridden. Fragments call the public app bar methods to restyle the shared
 * header. Each of those methods looks its views up by id, so they work only after setContentView
 * in onCreate. Results from other activities are passed on to the activity's fragments.
 */
package com.jalrilio.openbleam.features.auth

import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.appbar.AppBarLayout
import com.jalrilio.openbleam.features.core.BaseAppCompatActivity
import com.jalrilio.openbleam.features.core.getFeaturesConfiguration
import com.jalrilio.openbleam.services.auth.OpenBleamAuth

class AuthenticationActivity : BaseAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.authentication_act)

        val navController = this.findNavController(R.id.auth_host_fragment)
        // Builds the top-level destinations from the whole graph. The fallback returns false, so
        // an up action the controller cannot handle is reported as not handled.
        val appBarConfiguration = AppBarConfiguration.Builder(navController.graph)
                .setDrawerLayout(null)
                .setFallbackOnNavigateUpListener { return@setFallbackOnNavigateUpListener false }
                .build()
        findViewById<Toolbar>(R.id.toolbar).setupWithNavController(navController, appBarConfiguration)

        // Direct to the correct fragment
        val currentUser = OpenBleamAuth.getInstance().currentUser
        if (currentUser == null) {
            // When signup is off, the selector is popped inclusively while moving to sign-in, so
            // back from sign-in cannot return to the selector.
            val isSignupEnabled = getFeaturesConfiguration()?.authentication?.isSignupEnabled!!
            if (!isSignupEnabled) {
                navController.navigate(R.id.action_selector_screen_to_signin_screen, null,
                        NavOptions.Builder().setPopUpTo(R.id.selector_screen, true).build())
            }
        } else {
            val startDestination = navController.currentDestination
            // Navigates only when the controller is not already on the profile screen, so that
            // screen is not pushed a second time.
            if (startDestination == null || startDestination.id != R.id.profile_screen) {
                navController.navigate(R.id.action_selector_screen_to_profile_screen, null,
                        NavOptions.Builder().setPopUpTo(R.id.selector_screen, true).build())
            }
        }

        // Manage toolbar navigation behaviour
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            // This listener is set after setupWithNavController, so it replaces that binding's up
            // handling. On the profile screen the arrow closes the activity; elsewhere it acts
            // like the system back button.
            val previousDestination = navController.currentDestination
            if (previousDestination != null && previousDestination.id == R.id.profile_screen) {
                this.finish()
            } else {
                onBackPressed()
            }
        }

    }

    //region AppBar customization

    fun getAppBarLayout(): AppBarLayout {
        return this.findViewById(R.id.appBarLayout)
    }

    fun resetAppBarLayout() {
        // Restores only the default header image; visibility and colours set by the other methods
        // stay as they are.
        this.setImageBackgroundResource(R.drawable.background_customer_business)
    }

    fun setAppBarVisibility(visible: Boolean) {
        if (visible) {
            val appBarLayout = this.findViewById<AppBarLayout>(R.id.appBarLayout)
            appBarLayout.visibility = View.VISIBLE
        } else {
            val appBarLayout = this.findViewById<AppBarLayout>(R.id.appBarLayout)
            appBarLayout.visibility = View.GONE
        }
    }

    fun setUserHeaderVisibility(visible: Boolean) {
        if (visible) {
            val linearLayout = this.findViewById<FrameLayout>(R.id.appBar_user_layout)
            linearLayout.visibility = View.VISIBLE
        } else {
            val linearLayout = this.findViewById<FrameLayout>(R.id.appBar_user_layout)
            linearLayout.visibility = View.GONE
        }
    }

    fun setImageBackgroundResource(@DrawableRes resourceId: Int) {
        val imageView = this.findViewById<ImageView>(R.id.appBar_imageView)
        imageView.setImageResource(resourceId)
    }

    fun setImageBackgroundVisibility(visible: Boolean = true) {
        if (visible) {
            val imageView = this.findViewById<ImageView>(R.id.appBar_imageView)
            imageView.visibility = View.VISIBLE
        } else {
            val imageView = this.findViewById<ImageView>(R.id.appBar_imageView)
            imageView.visibility = View.GONE
        }
    }

    fun setToolbarTitle(@StringRes resourceId: Int) {
        // toolbar_title is looked up with a safe call, so a layout without it leaves the title
        // unchanged.
        this.findViewById<TextView>(R.id.toolbar_title)?.text = this.getString(resourceId)
    }

    fun setToolbarColor(@ColorRes resourceId: Int) {
        this.findViewById<TextView>(R.id.toolbar_title)?.setTextColor(this.resources.getColor(resourceId))
    }

    fun setToolbarNavigationIconColor(@ColorRes resourceId: Int) {
        val toolbar = this.findViewById<Toolbar>(R.id.toolbar)
        val navIcon = toolbar.navigationIcon
        // SRC_ATOP keeps the icon's shape and paints it in the given colour.
        navIcon?.setColorFilter(this.resources.getColor(resourceId), PorterDuff.Mode.SRC_ATOP)
    }

    fun setToolbarOverflowIconColor(@ColorRes resourceId: Int) {
        val toolbar = this.findViewById<Toolbar>(R.id.toolbar)
        val overflow = toolbar.overflowIcon
        overflow?.setColorFilter(this.resources.getColor(resourceId), PorterDuff.Mode.SRC_ATOP)
    }

    //endregion

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only fragments held directly by the support fragment manager receive the result, and
        // each gets the same requestCode to check.
        val fragments = this.supportFragmentManager.fragments
        for (fragment in fragments) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

}
