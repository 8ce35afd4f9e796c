package com.jalrilio.openbleam.features.list

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentManager
import com.jalrilio.mdk.adele.Adele
import com.jalrilio.mdk.adele.Logger
import com.jalrilio.openbleam.features.core.R
import com.jalrilio.openbleam.features.utils.AppUtils
import com.jalrilio.openbleam.features.utils.DialogUtils
import com.jalrilio.openbleam.features.utils.EXPORT_LIST_FEATURE_REQUEST_CODE
import com.jalrilio.openbleam.services.common.OpenBleamServices
import com.jalrilio.openbleam.services.common.utils.DateUtils
import java.io.File
import java.io.IOException
import java.util.Date

/**
 * Exports a list
 * Create a json file from list and propose to share or download it.
 */
object ExportListFeature {
    private val LOG: Logger = Adele.getLogger(this.javaClass.name)
    private const val CONTENT_TYPE_JSON = "text/json"
    /**
     * Must match the authority of the FileProvider declared for this app. It is read from the
     * application context once, when the object is first used.
     */
    private val AUTHORITY = OpenBleamServices.sAppContext.packageName + ".fileprovider"
    private const val SHORT_DATE_FORMAT = "yyyyMMdd-HHmmss"
    /**
     * Holds the last file written by getFile. writeInDownloadedFile reads it, so getFile must have
     * run earlier in the same process.
     */
    private lateinit var currentFile: File

    /**
     * Request the user to know if he wants only part of the list
     */
    fun showBottomDialogChooser(
        activity: Activity,
        fragmentManager: FragmentManager,
        localeList: List<*>,
        remoteListCount: Int? = 0,
        filename: String?
    ) {
        LOG.i()

        val proceedExport = {
            // 2 actions are to be performed in the bottom dialog : share or download the file
            ActionBottomDialogFragment().show(activity, fragmentManager, localeList, filename)
        }

        // Unless the remote count is zero, warn the user before exporting
        if (remoteListCount != 0 || localeList.size < remoteListCount!!) {
            DialogUtils.showAlert(activity,
                R.string.paginated_list_export_dialog_title,
                activity.resources.getString(
                    R.string.paginated_list_export_message_full,
                    localeList.size, remoteListCount
                ),
                R.string.common_button_confirm, { dialog, _ ->
                    dialog.dismiss()
                    proceedExport.invoke()
                },
                R.string.common_button_cancel, { dialog, _ ->
                    dialog.dismiss()
                }
            )
        } else {
            proceedExport.invoke()
        }
    }

    fun getJsonContent(list: List<*>): String = OpenBleamServices.gson().toJson(list)

    /**
     * Write a file with its name and extension for its content
     */
    fun getFile(context: Context, content: String, extension: String, filename:String?):File {
        // The timestamp goes to the second, so two exports with the same title in the same second
        // get the same name and the later write replaces the earlier file.
        val parsedDate = DateUtils.getGMTDate(SHORT_DATE_FORMAT, Date()) // Used for unique name
        val filesDir = context.externalCacheDir
        // Falls back to the export dialog title when no name is given. The name has the form
        // appName_title_yyyyMMdd-HHmmss.extension.
        val tempTitle = filename ?: context.resources.getString(R.string.paginated_list_export_dialog_title)
        currentFile = File(
            filesDir,
            "${with(AppUtils) { context.appName() }}_${tempTitle}_$parsedDate.$extension"
        )
        currentFile.writeText(content)

        return currentFile
    }

    /**
     * Share a file already created through a sharing action (e.g. mail...)
     */
    fun shareFileViaIntent(context: Context, file: File) {
        val uri = FileProvider.getUriForFile(context, AUTHORITY, file)
        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            type = CONTENT_TYPE_JSON
            putExtra(Intent.EXTRA_TITLE, file.name)
            putExtra(Intent.EXTRA_STREAM, uri)
        }
        // The chooser has no title, so the system default is used.
        context.startActivity(Intent.createChooser(intent, null))
    }

    /**
     * Ask the user where to create a document for the file, with a file name
     */
    fun createDocumentViaIntent(activity: Activity, file: File) {
        val uri = FileProvider.getUriForFile(activity, AUTHORITY, file)
        val intent = Intent().apply {
            action = Intent.ACTION_CREATE_DOCUMENT
            type = CONTENT_TYPE_JSON
            putExtra(Intent.EXTRA_TITLE, file.name)
            putExtra(Intent.EXTRA_STREAM, uri)
        }
        // The chosen document comes back through onActivityResult under request code 301. It is
        // then filled by writeInDownloadedFile.
        activity.startActivityForResult(Intent.createChooser(intent, null), EXPORT_LIST_FEATURE_REQUEST_CODE)
    }

    /**
     * If there is no result or no URI, nothing is written and no error is raised. Only IOException
     * is caught and logged.
     */
    fun writeInDownloadedFile(activity: Activity, data: Intent?) {
        if (!::currentFile.isInitialized) return
        try {
            // Write the content of the file inside the chosen file from the file creator
            val outputStream = data?.data?.let { activity.contentResolver.openOutputStream(it) }
            outputStream?.write(currentFile.readBytes())
            outputStream?.close()
        }catch (ioException: IOException){
            LOG.e(ioException)
        }
    }
}
