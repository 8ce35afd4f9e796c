/*
 * Helpers for images on Android: they find or add MediaStore rows for image files, turn content
 * and file URIs back into paths, scale bitmaps down, and write an ImageView's current picture to a
 * PNG file. All helpers sit in the companion object and keep no state besides the logger and
 * constants. getFileFromImageView takes the view's bitmap, or draws its picture into a new bitmap,
 * then compresses it into a new temp file under a subfolder. sharedProviderAuthority gives the
 * provider name that is used to look up a FileProvider URI for such a file.
 */
package com.jalrilio.openbleam.features.image

import android.annotation.TargetApi
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.PictureDrawable
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.widget.ImageView
import com.jalrilio.mdk.adele.Adele
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class ImageUtils {

    companion object {

        private val LOG = Adele.getLogger(ImageUtils::class.java.name)

        const val DRAWABLE_LEFT = 0
        const val DRAWABLE_TOP = 1
        const val DRAWABLE_RIGHT = 2
        const val DRAWABLE_BOTTOM = 3
        const val IMAGE_MAX_SIZE = 1024

        /**
         * PNG is lossless, so Bitmap.compress ignores COMPRESS_QUALITY for it. The lowercased
         * format name also gives the temp file's extension, ".png".
         */
        private val COMPRESS_FORMAT = Bitmap.CompressFormat.PNG
        private const val COMPRESS_QUALITY = 90
        const val FILES_PATH_FOLDER = "shared"

        /**
         * Delegates to the Picasso-based ImageView.load extension, with no error or placeholder
         * drawable.
         */
        fun loadUrl(imageView: ImageView, url: String?) {
            imageView.load(url)
        }

        /**
         * Retrieve an image content URI
         */
        fun getImageContentUri(context: Context, imageFile: File): Uri? {
            var result: Uri? = null
            val filePath = imageFile.absolutePath
            // Looks for the MediaStore row whose DATA column equals the file's absolute path,
            // asking only for its _ID.
            val cursor = context.contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Images.Media._ID),
                    MediaStore.Images.Media.DATA + "=? ",
                    arrayOf(filePath), null)
            // A matching row wins, and its id is appended to the external images URI, so id 42
            // gives ".../images/media/42". With no row but an existing file, a new row holding
            // only the path is inserted. Otherwise the result stays null.
            when {
                cursor != null && cursor.moveToFirst() -> {
                    val id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID))
                    cursor.close()
                    result = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id)
                }
                imageFile.exists() -> {
                    val values = ContentValues()
                    values.put(MediaStore.Images.Media.DATA, filePath)
                    result = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                }
            }
            return result
        }

        /**
         * Gets the real path from a content URI
         */
        fun getRealPathFromContentURI(context: Context, contentUri: Uri?): String? {
            var result: String? = null
            // Only the scheme prefix picks the branch: content URIs are queried for their DATA
            // column, file URIs give their path, and any other scheme returns null. contentUri
            // must not be null, because the non-null assertion throws on null.
            if (contentUri?.toString()?.startsWith("content:")!!) {
                val proj = arrayOf(MediaStore.Images.Media.DATA)
                var cursor: Cursor? = null
                try {
                    cursor = context.contentResolver.query(contentUri, proj, null, null, null)
                    val columnIndex = cursor?.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                    // An empty cursor leaves the result null.
                    if (cursor != null && cursor.moveToFirst()) result = cursor.getString(columnIndex!!)
                } finally {
                    cursor?.close()
                }
            } else if (contentUri.toString().startsWith("file:")) {
                result = contentUri.path
            }
            return result
        }

        /**
         * Convert a bitmap to URI, or null when the media store does not store it
         */
        fun getImageUriFromBitmap(context: Context, bitmap: Bitmap, title: String): Uri? {
            val bytes = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
            // insertImage returns the new row's URI as a string, or null when the store does not
            // keep the image, and that null is passed on.
            val path: String? = MediaStore.Images.Media.insertImage(context.contentResolver, bitmap, title, null)
            return path?.let { Uri.parse(it) }
        }

        /**
         * Resize a bitmap keeping its aspect ratio
         */
        fun getResizedBitmap(image: Bitmap, maxSize: Int): Bitmap {
            // The same instance comes back only when both sides are under maxSize. A side equal to
            // maxSize still goes through scaling. The longer side becomes maxSize, and the other
            // side keeps the ratio, truncated: 2000x1000 with 1024 gives ratio 2.0 and 1024x512,
            // and 1000x2000 gives 512x1024. A square has ratio 1, takes the else branch and comes
            // out maxSize by maxSize.
            if (image.width < maxSize && image.height < maxSize) return image
            val bitmapRatio = image.width.toFloat() / image.height.toFloat()
            val finalBitmap = when {
                bitmapRatio > 1 -> Bitmap.createScaledBitmap(image, maxSize, (maxSize / bitmapRatio).toInt(), false)
                else -> Bitmap.createScaledBitmap(image, (maxSize * bitmapRatio).toInt(), maxSize, false)
            }
            return finalBitmap
        }

        @TargetApi(Build.VERSION_CODES.KITKAT)
        private fun pictureDrawable2Bitmap(pictureDrawable: PictureDrawable): Bitmap {
            // Draws the picture at its intrinsic size into a new ARGB_8888 bitmap.
            val bitmap = Bitmap.createBitmap(pictureDrawable.intrinsicWidth,
                    pictureDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.drawPicture(pictureDrawable.picture)
            return bitmap
        }

        /**
         * Create a file from an ImageView
         */
        internal fun getFileFromImageView(imageView: ImageView, storageAreaDirectory: File, subDirectory: String, fileName: String): File? {
            var compressedFile: File?
            val bitmap = when (imageView.drawable is BitmapDrawable) {
                true -> (imageView.drawable as BitmapDrawable).bitmap
                else -> with(imageView.drawable) {
                    when (this is PictureDrawable) {
                        true -> pictureDrawable2Bitmap(this)
                        else -> return null
                    }
                }
            }
            try {
                val path = File(storageAreaDirectory, subDirectory)
                // mkdir makes only the last folder level, so storageAreaDirectory must already
                // exist.
                if (!path.exists()) path.mkdir()
                // createTempFile inserts a generated part between prefix and suffix, so each call
                // makes a new file. A prefix shorter than three characters throws
                // IllegalArgumentException.
                compressedFile = File.createTempFile(fileName, ".${COMPRESS_FORMAT.name.lowercase()}", path)
                val out = FileOutputStream(compressedFile)
                bitmap.compress(COMPRESS_FORMAT, COMPRESS_QUALITY, out)
                out.close()
            } catch (e: IOException) {
                compressedFile = null
                LOG.e(e)
            }
            return compressedFile
        }

        /**
         * The authority is the app's package name followed by ".fileprovider".
         */
        internal fun sharedProviderAuthority(appContext: Context): String =
                "${appContext.applicationInfo.packageName}.fileprovider"

    }
}
