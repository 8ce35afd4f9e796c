/*
 * Checks whether the installed app version is behind the server's application record and prompts
 * the user to update. check reads the installed versionName, fetches the current application on
 * the io scheduler and handles the result on the main thread. A version below minVersion shows a
 * dialog that cannot be cancelled. A version only below latestVersion shows an optional dialog,
 * unless the user turned it off. Both dialogs send the user to the store through openStore, and
 * compareVersionNames does the numeric comparison.
 */
package com.jalrilio.openbleam.services.application.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.jalrilio.mdk.adele.Adele
import com.jalrilio.mdk.adele.Logger
import com.jalrilio.openbleam.services.application.OpenBleamApplication
import com.jalrilio.openbleam.services.application.R
import com.jalrilio.openbleam.services.common.OpenBleamServices
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object InAppUpdatesHandler {
    private val LOG: Logger = Adele.getLogger(this.toString())

    @JvmStatic
    @Throws(PackageManager.NameNotFoundException::class)
    fun check(appContext: Context) {
        LOG.i()

        // getPackageInfo throws NameNotFoundException if the package lookup fails, which is why
        // check declares it.
        val packageInfo = appContext.packageManager.getPackageInfo(appContext.packageName, 0)
        val appVersionName = packageInfo.versionName

        // Uses a new OpenBleamApplication rather than the shared one; observeOn puts the dialogs
        // on the main thread, and failures are only logged.
        OpenBleamApplication().getCurrentApplication()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { exception -> LOG.e(exception) }
                .doOnSuccess { application ->
                    if (application != null) {
                        // The minimum is tested first, so it wins: installed 1.2 with min 1.3 and
                        // latest 2.0 shows the required dialog, not the optional one.
                        if (!application.minVersion.isNullOrEmpty() && compareVersionNames(appVersionName, application.minVersion) < 0) {
                            showRequiredUpdateDialog(appContext)

                        } else if (!application.latestVersion.isNullOrEmpty() && compareVersionNames(appVersionName, application.latestVersion) < 0) {
                            showAvailableUpdateDialog(appContext)

                        } else {
                            LOG.i("The application version is up-to-date!")
                        }

                    } else {
                        LOG.w("This application with the package `$packageInfo` and version `$appVersionName` not exists")
                    }
                }
                .subscribe()
    }

    private fun showRequiredUpdateDialog(context: Context) {
        LOG.d()

        // With no cancel and a single button, the user can only leave this dialog by going to the
        // store.
        AlertDialog.Builder(context).apply {
            setTitle(R.string.application_update_required_title)
            setMessage(R.string.application_update_required_message)
            setPositiveButton(R.string.application_update_accept_button) { _, _ ->
                openStore(context)
            }
            setCancelable(false)
        }.create().show()
    }

    private fun showAvailableUpdateDialog(context: Context) {
        LOG.d()

        // Defaults to false; once the neutral button stores true, this optional dialog never
        // appears again, while the required dialog ignores the setting.
        if (!OpenBleamServices.getPreference("doNotAskAgainForUpdate", false)) {
            AlertDialog.Builder(context).apply {
                setTitle(R.string.application_update_available_title)
                setMessage(R.string.application_update_available_message)
                setNegativeButton(R.string.common_cancel_button) { dialogInterface, _ ->
                    dialogInterface.dismiss()
                }
                setNeutralButton(R.string.application_update_deny_button) { dialogInterface, _ ->
                    dialogInterface.dismiss()
                    OpenBleamServices.savePreference("doNotAskAgainForUpdate", true)
                }
                setPositiveButton(R.string.application_update_accept_button) { _, _ ->
                    openStore(context)
                }
                setCancelable(true)
            }.create().show()
        }
    }

    internal fun openStore(context: Context) {
        LOG.d()
        val appPackageName = context.packageName
        val uriAccess = "market://details?id=$appPackageName"
        val urlAccess = "https://play.google.com/store/apps/details?id=$appPackageName"

        try {
            ContextCompat.startActivity(context, Intent(Intent.ACTION_VIEW, Uri.parse(uriAccess)), null)
        } catch (exception: ActivityNotFoundException) {
            ContextCompat.startActivity(context, Intent(Intent.ACTION_VIEW, Uri.parse(urlAccess)), null)
        }
    }

    private fun compareVersionNames(oldVersionName: String, newVersionName: String): Int {
        LOG.d("compareVersionNames(oldVersionName: %s, newVersionName: %s)", oldVersionName, newVersionName)
        // Splits on a literal dot, and dropLastWhile removes trailing empty parts, so "1.2."
        // becomes ["1", "2"].
        val oldNumbers = oldVersionName.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
        val newNumbers = newVersionName.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }

        // To avoid IndexOutOfBounds
        val minIndex = minOf(oldNumbers.size, newNumbers.size)

        for (i in 0 until minIndex) {
            // Each part must parse as an integer; a part like "2-beta" makes Integer.valueOf throw
            // NumberFormatException.
            val oldVersionPart = Integer.valueOf(oldNumbers[i])
            val newVersionPart = Integer.valueOf(newNumbers[i])

            // Parts compare as numbers, not text: 1.2.3 against 1.10 returns -1 at index 1,
            // because 2 < 10.
            if (oldVersionPart < newVersionPart) {
                return -1
            } else if (oldVersionPart > newVersionPart) {
                return 1
            }
        }

        // If we are here, then latest part equals
        // But it isn't safe to decide that both are equal
        // Ex: 1.0 and 1.0.1
        return when {
            // The longer name counts as newer even if its extra parts are zero: 1.0.0 against 1.0
            // returns 1.
            oldNumbers.size == newNumbers.size -> 0
            oldNumbers.size > newNumbers.size -> 1
            else -> -1
        }
    }
}
