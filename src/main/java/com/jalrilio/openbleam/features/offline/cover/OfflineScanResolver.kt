/*
 * Resolves a scanned tag while offline. Detection is paused, a scanned event is posted, and the
 * tag's ubcode is matched against local scenarios on an IO thread. Results come back on the main
 * thread. A match opens the thing's cover screen and then saves a scan linked to that thing. A
 * failure shows a dialog chosen by the exception type. Detection is re-enabled only from those
 * dialogs' buttons, so after a match this class leaves it off.
 */
package com.jalrilio.openbleam.features.offline.cover

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri

import com.jalrilio.mdk.JalrilioScanner
import com.jalrilio.mdk.adele.Adele
import com.jalrilio.mdk.state.CoverResolver
import com.jalrilio.mdk.tag.Bleam
import com.jalrilio.openbleam.features.offline.R
import com.jalrilio.openbleam.features.utils.DialogUtils
import com.jalrilio.openbleam.services.common.OpenBleamServices
import com.jalrilio.openbleam.services.common.data.model.Scan
import com.jalrilio.openbleam.services.common.exception.BleamNotRecognizeException
import com.jalrilio.openbleam.services.common.exception.BleamUnpairedException
import com.jalrilio.openbleam.services.common.utils.ColetteUtils
import com.jalrilio.openbleam.services.offline.service.scenario.OpenBleamOfflineScenario
import com.jalrilio.openbleam.services.scan.OpenBleamScan
import com.jalrilio.openbleam.services.scenario.OpenBleamScenario

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.net.URLEncoder
import java.util.Date

class OfflineScanResolver(private val activity: Activity) : OpenBleamServices(),
        CoverResolver {

    companion object {

        internal val LOG = Adele.getLogger(OfflineScanResolver.javaClass.name)

    }

    private val mOpenBleamScan = OpenBleamScan.getInstance()

    private val mOpenBleamOffline = OpenBleamOfflineScenario()

    override fun getSubDomain() = ""

    override fun addCustomTypeAdapters() {
        // Nothing
    }

    /**
     * Detection is turned off before the lookup, so no further tag is taken while this one is
     * being resolved or an error dialog is showing.
     */
    override fun resolve(bleam: Bleam?, onCoverReceive: CoverResolver.OnCoverReceive?) {
        LOG.i("bleam : " + bleam)
        val ubcode = bleam?.ubcode
        JalrilioScanner.getInstance().disableDetection()
        onUbcodeResolved(ubcode)
    }

    fun onUbcodeResolved(ubcode: String?) {
        val context = activity
        LOG.d("ubcode: $ubcode")
        // ubcode must be non-null here, because the assertion throws on null, and a null bleam in
        // resolve passes null.
        ColetteUtils.postUbcodeScannedEvent(context, ubcode!!)
        // The lookup runs on the IO scheduler and all callbacks below run on the main thread,
        // where dialogs and activity starts are allowed.
        mOpenBleamOffline.matchingScenario(ubcode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError {
                    LOG.e(it.getLocalizedMessage())
                    // An unknown tag gets a one-button alert whose button resumes detection.
                    if (it is BleamNotRecognizeException) {
                        DialogUtils.showAlert(context,
                                R.string.offline_error_bleam_not_found,
                                DialogInterface.OnClickListener { dialog, which ->
                                    JalrilioScanner.getInstance().enableDetection()
                                    dialog.dismiss()
                                })
                    } else if (it is BleamUnpairedException) {
                        DialogUtils.showAlert(context,
                                R.string.offline_error_bleam_not_pair_title,
                                R.string.offline_error_bleam_not_pair_message,
                                R.string.offline_button_pair,
                                DialogInterface.OnClickListener { dialog, which ->
                                    dialog.dismiss()
                                    val url = "fusion://things?workspaceId=${URLEncoder.encode(it
                                            .getWorkspaceId().toString(), "UTF-8")}&ubcode=$ubcode"
                                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                                    activity.startActivity(intent)
                                    JalrilioScanner.getInstance().enableDetection()
                                },
                                R.string.common_button_cancel,
                                DialogInterface.OnClickListener { dialog, which ->
                                    JalrilioScanner.getInstance().enableDetection()
                                    dialog.dismiss()
                                })
                    } else {
                        DialogUtils.showAlert(context,
                                R.string.error_unknown_title,
                                activity.getString(R.string.error_unknown_message, it.getLocalizedMessage()),
                                R.string.common_close_button,
                                DialogInterface.OnClickListener { dialog, which ->
                                    JalrilioScanner.getInstance().enableDetection()
                                    dialog.dismiss()
                                })
                    }
                }
                .doOnSuccess {
                    LOG.d()
                    val intent = Intent(Intent.ACTION_VIEW,
                            Uri.parse("fusion://thing-cover?ubcode=$ubcode"))
                    activity.startActivity(intent)
                }
                .doAfterSuccess {
                    LOG.d()
                    if (it != null) {
                        // The event id is taken from the current tenant, and the scan is stamped
                        // with the current time and the current user's id.
                        val eventId = OpenBleamScenario.getEventId(getTenant())
                        val bleam = com.jalrilio.openbleam.services.common.data.model.Bleam(ubcode)
                        val scan = Scan(eventId, Date(), getUserId(), bleam)
                        scan.setThing(it)
                        // The save is started and left to run on its own, so its success or
                        // failure is only logged and never reaches the user.
                        mOpenBleamScan.saveOrUpdate(scan)
                                .doOnSuccess {
                                    LOG.d()
                                }
                                .doOnError {
                                    LOG.e(it)
                                }
                                .subscribe()
                    }
                }
                .subscribe()
    }

}
