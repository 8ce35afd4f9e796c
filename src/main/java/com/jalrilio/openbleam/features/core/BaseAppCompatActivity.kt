/*
 * Base screen for feature activities: it inflates R.layout.app_act, shows the up arrow in the
 * action bar and finishes the activity when that arrow is tapped. Subclasses add RxJava
 * subscriptions to mDisposable, which onDestroy disposes before calling the superclass. Helpers
 * let a subclass report a failed start with a log entry, a toast and finish(), and reject an http
 * or https URI whose server environment differs from the current one. A successful result for
 * EXPORT_LIST_FEATURE_REQUEST_CODE is handed to ExportListFeature to write the downloaded file.
 */
package com.jalrilio.openbleam.features.core

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.webkit.URLUtil
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.jalrilio.mdk.adele.Adele
import com.jalrilio.mdk.adele.Logger
import com.jalrilio.openbleam.features.list.ExportListFeature
import com.jalrilio.openbleam.features.utils.EXPORT_LIST_FEATURE_REQUEST_CODE
import com.jalrilio.openbleam.services.common.OpenBleamServices
import com.jalrilio.openbleam.services.common.exception.OpenBleamServicesException

import io.reactivex.disposables.CompositeDisposable

open class BaseAppCompatActivity : AppCompatActivity() {
    /**
     * After onDestroy disposes it, a CompositeDisposable disposes anything added later right away,
     * so subscriptions started after that point never deliver.
     */
    protected var mDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.app_act)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onDestroy() {
        mDisposable.dispose()

        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * finish() only schedules the activity's end, so statements after this call in the caller
     * still run unless the caller returns.
     */
    protected fun showInitError(message: String) {
        LOG.w("An error occurs to retrieve uri parameters. Error message: ${message}")
        Toast.makeText(this, "An error occurs (Error message: $message)",
            Toast.LENGTH_LONG).show()
        finish()
    }

    /**
     * Only http and https URIs are compared. Any other scheme passes without a check. A mismatch
     * throws OpenBleamServicesException, which the caller has to catch.
     */
    protected fun checkSameEnvServer(uri: Uri) {
        if ((URLUtil.isHttpsUrl(uri.toString()) || URLUtil.isHttpUrl(uri.toString())) &&
                !OpenBleamServices.isSameEnvServer(uri.toString())) {
            throw OpenBleamServicesException("Current server environment (INT, PREPROD, PROD...) " +
                    "must match with the given URI")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK && requestCode == EXPORT_LIST_FEATURE_REQUEST_CODE) {
            ExportListFeature.writeInDownloadedFile(this, data = data)
        }
    }

    companion object {
        private val LOG: Logger = Adele.getLogger(this.toString())
    }
}
