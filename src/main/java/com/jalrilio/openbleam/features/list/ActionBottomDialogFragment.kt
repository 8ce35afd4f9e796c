package com.jalrilio.openbleam.features.list

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.jalrilio.openbleam.features.core.R
import com.jalrilio.openbleam.features.view.RoundedBottomSheetDialogFragment
import java.io.File

/**
 * Export action chooser.
 * Create a json file from list and propose to share or download it.
 */
class ActionBottomDialogFragment : RoundedBottomSheetDialogFragment() {
    /**
     * Set by the public show overload below and restored from the saved state after recreation, so
     * share and download need that overload to have run first.
     */
    private lateinit var file: File

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        return inflater.inflate(R.layout.export_actions_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        savedInstanceState?.getString("export_file_path")?.let { file = File(it) }
        // Both actions dismiss the sheet after handing the file to another activity.
        this.view!!.findViewById<TextView>(R.id.textView_share).setOnClickListener {
            share()
        }
        this.view!!.findViewById<TextView>(R.id.textView_download).setOnClickListener {
            download(requireActivity())
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (this::file.isInitialized) outState.putString("export_file_path", file.absolutePath)
    }

    /**
     * Create a file from list and prepare to share or download it.
     */
    fun show(context: Context, fragmentManager: FragmentManager, localeList: List<*>, filename: String?) {
        val contentJson = ExportListFeature.getJsonContent(localeList)
        file = ExportListFeature.getFile(context, contentJson, "json", filename)
        // The tag lets the fragment manager find this sheet again.
        this.show(fragmentManager, "EXPORT_LIST_FEATURE")
    }

    /**
     * Share a file already created through a sharing action (e.g. mail...)
     */
    private fun share() {
        ExportListFeature.shareFileViaIntent(requireContext(), file)
        this.dismiss()
    }

    /**
     * Save the created file as a document with a file name chosen by the user.
     */
    private fun download(activity: Activity) {
        ExportListFeature.createDocumentViaIntent(activity, file)
        this.dismiss()
    }
}
