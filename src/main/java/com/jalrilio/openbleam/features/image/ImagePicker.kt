/*
 * pick stores the callback and shows a two-item dialog. The dialog starts either the camera, which
 * writes into a new file under the app's files folder, or a picker for openable images. The
 * activity must pass its results to onActivityResult, using the same request codes given to the
 * constructor. That method turns a result into URIs, reports them, then decodes, shrinks and
 * compresses each one and reports its base64. The callback and the photo file are held between the
 * pick and its result, so each picker handles one pick at a time.
 */
package com.jalrilio.openbleam.features.image

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.util.Base64
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.jalrilio.mdk.adele.Adele
import com.jalrilio.openbleam.features.core.R
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * Lets the user take a photo or pick images from the gallery, then encodes each picked image in
 * base64 (JPEG, longer side at most [ImageUtils.IMAGE_MAX_SIZE]). Results come back through the
 * activity, which hands them to [onActivityResult].
 */
class ImagePicker(private val activity: Activity,
                  private val cameraRequestCode: Int,
                  private val galleryRequestCode: Int) {

    companion object {
        private val LOG = Adele.getLogger(ImagePicker::class.java.name)
        private const val JPEG_QUALITY = 90
    }

    /**
     * Base64 of the images of the last pick, in pick order; null until a pick succeeds.
     */
    var values: List<String>? = null
        private set

    private var callback: ImagePickerCallback? = null
    /**
     * onActivityResult reads the camera's image from this file, not from the result intent.
     */
    private var photoFile: File? = null

    fun pick(callback: ImagePickerCallback) {
        this.callback = callback
        AlertDialog.Builder(activity)
            .setTitle(R.string.image_picker_title)
            .setItems(arrayOf(activity.getString(R.string.image_picker_camera),
                activity.getString(R.string.image_picker_gallery))) { dialog, which ->
                dialog.dismiss()
                // Index 0 is the camera item and any other index is the gallery, matching the
                // order of the array above.
                if (which == 0) takePhoto() else pickFromGallery()
            }
            .show()
    }

    private fun takePhoto() {
        // The camera can't be started while its permission is refused; the user picks again once
        // it is granted.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CAMERA), cameraRequestCode)
            return
        }
        val folder = File(activity.filesDir, ImageUtils.FILES_PATH_FOLDER)
        // The folder is created on first use, since File.createTempFile throws when the directory
        // is missing.
        if (!folder.exists()) folder.mkdirs()
        val file = File.createTempFile("photo", ".jpg", folder)
        photoFile = file
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, ImageUtils.sharedProviderAuthority(activity), file))
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        activity.startActivityForResult(intent, cameraRequestCode)
    }

    private fun pickFromGallery() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
            .setType("image/*")
            .addCategory(Intent.CATEGORY_OPENABLE)
        activity.startActivityForResult(intent, galleryRequestCode)
    }

    /**
     * Results of other request codes, and cancelled picks, are ignored.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) return
        val uris = when (requestCode) {
            cameraRequestCode -> photoFile?.let { listOf(Uri.fromFile(it)) }
            galleryRequestCode -> {
                val clipData = data?.clipData
                // A multiple selection arrives in clipData with one item per image; a single pick
                // arrives in data.data instead.
                if (clipData != null) (0 until clipData.itemCount).map { clipData.getItemAt(it).uri }
                else data?.data?.let { listOf(it) }
            }
            else -> null
        }
        // This covers unknown request codes, a missing photo file and an empty selection.
        if (uris.isNullOrEmpty()) return
        callback?.onUrisSelected(uris)

        val encoded = ArrayList<String>()
        // Each index is the URI's position in the selection, so an image that fails to encode
        // leaves a gap. With three URIs and the second failing, the callback gets indices 0 and 2,
        // while values holds two strings.
        uris.forEachIndexed { index, uri ->
            encode(uri)?.let {
                encoded.add(it)
                callback?.onBase64ImageEncoded(index, it)
            }
        }
        values = encoded
    }

    private fun encode(uri: Uri): String? {
        return try {
            // A stream that can't be opened or decoded gives null, so that image is skipped.
            val bitmap = activity.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } ?: return null
            val bytes = ByteArrayOutputStream()
            ImageUtils.getResizedBitmap(bitmap, ImageUtils.IMAGE_MAX_SIZE).compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, bytes)
            // NO_WRAP leaves out line breaks, giving one unbroken base64 string.
            Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)
        } catch (e: Exception) {
            LOG.e(e)
            null
        }
    }
}
