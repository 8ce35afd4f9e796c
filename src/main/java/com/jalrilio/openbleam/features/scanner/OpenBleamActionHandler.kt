/*
 * Base for action handlers that open URIs through an activity. Subclasses decide which URIs belong
 * to their module, while openUriToUserViaIntent builds a view intent, optionally pins its target
 * component, and starts it.
 */
package com.jalrilio.openbleam.features.scanner

import android.content.ComponentName
import android.content.Intent
import android.net.Uri

import androidx.appcompat.app.AppCompatActivity

import com.jalrilio.mdk.action.ActionHandler
import com.jalrilio.mdk.adele.Adele

abstract class OpenBleamActionHandler protected constructor(mActivity: AppCompatActivity) : ActionHandler {

    protected var mActivity: AppCompatActivity = mActivity

    companion object {
        private val LOG = Adele.getLogger(javaClass.name)

        const val SCHEME = "fusion"
    }

    protected fun getIntentForUri(data: Uri): Intent {
        LOG.d()
        return Intent(Intent.ACTION_VIEW).setData(data)
    }

    protected fun openUriToUserViaIntent(data: Uri, componentName: ComponentName?) {
        LOG.d()
        val intent = getIntentForUri(data)
        // With no component, Android picks the handling activity from the URI. The flags
        // assignment then replaces any existing flags with FLAG_ACTIVITY_NEW_TASK alone.
        if (componentName != null) {
            intent.component = componentName
        }
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        mActivity.startActivity(intent)
    }

    protected abstract fun isModuleAuthority(uri: Uri): Boolean
}
