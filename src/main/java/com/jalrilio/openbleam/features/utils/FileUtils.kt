/*
 * Helps the UI work with files picked by the user. It maps a file name's guessed MIME type to an
 * icon drawable, formats a byte count for display, resolves a content or file URI to a path, and
 * copies a URI's content into a new cache file. The functions share no state, and only uriToFile
 * uses the private stream-copy extension.
 */
package com.jalrilio.openbleam.features.utils

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import com.jalrilio.openbleam.features.core.R
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.URLConnection
import java.text.DecimalFormat

object FileUtils {

    fun getIconByFileName(fileName: String): Int {
        return when {
            // The type is guessed from the extension only and matched by substring, so image/jpeg
            // takes the jpeg branch. A null or unmatched type gets the generic icon.
            URLConnection.guessContentTypeFromName(fileName) != null -> {
                val contentType = URLConnection.guessContentTypeFromName(fileName)
                when {
                    contentType.contains("pdf") -> R.drawable.ic_pdf_36dp
                    contentType.contains("png") -> R.drawable.ic_file_png_36dp
                    contentType.contains("jpeg") -> R.drawable.ic_file_jpg_36dp
                    contentType.contains("svg") -> R.drawable.ic_file_svg_36dp
                    contentType.contains("zip") -> R.drawable.ic_file_zip_36dp
                    (contentType.contains("msword") || contentType.contains("vnd.openxmlformats-officedocument.wordprocessingml.document")) -> R.drawable.ic_file_doc_36dp
                    (contentType.contains("vnd.ms-excel") || contentType.contains("vnd.openxmlformats-officedocument.spreadsheetml.sheet")) -> R.drawable.ic_file_xls_36dp
                    else -> R.drawable.ic_file_black_36dp
                }
            }
            else -> {
                R.drawable.ic_file_black_36dp
            }
        }
    }

    fun readableFileSize(size: Long): String {
        if (size <= 0) return "0"
        val units = arrayOf("B", "kB", "MB", "GB", "TB")
        // digitGroups is the floor of log base 1024 of size and picks the unit. For example, 1536
        // gives about 1.06, so 1, and 1536/1024 formats as 1.5 kB.
        val digitGroups = (Math.log10(size.toDouble()) / Math.log10(1024.0)).toInt()
        return DecimalFormat("#,##0.#").format(size / Math.pow(1024.0, digitGroups.toDouble())).toString() + " " + units[digitGroups]
    }

    /**
     * For content URIs the first row's DATA column is returned. A missing row or any exception
     * falls through to uri.path, which file and other schemes return too.
     */
    fun getRealPathFromURI(context: Context, uri: Uri): String? {
        if ("content".equals(uri.scheme, ignoreCase = true)) {
            val projection = arrayOf(MediaStore.Files.FileColumns.DATA)
            var cursor: Cursor? = null
            try {
                cursor = context.contentResolver.query(uri, projection, null, null, null)
                val column_index = cursor?.getColumnIndex(projection[0])
                // A null cursor throws here, so the catch treats it like any other query failure.
                if (cursor?.moveToFirst() ?: throw NullPointerException()) {
                    return cursor!!.getString(column_index!!)
                }
            } catch (e: Exception) {
                cursor?.close()
            }
        } else if ("file".equals(uri.scheme, ignoreCase = true)) {
            return uri.path
        }

        return uri.path
    }

    fun uriToFile(context: Context, filename: String?, uri: Uri): File {
        // createTempFile needs a prefix of at least three characters. With a null suffix it names
        // the file with .tmp.
        val pdf = File.createTempFile(filename, null, context.cacheDir)
        val ins = context.contentResolver.openInputStream(uri)
        ins!!.copyStreamToFile(pdf)
        return pdf
    }

    /**
     * Copies in 4 KB chunks until read returns -1. use closes both streams even when a write
     * throws.
     */
    private fun InputStream.copyStreamToFile(outputFile: File) {
        this.use { input ->
            FileOutputStream(outputFile).use { output ->
                val buffer = ByteArray(4 * 1024)
                while (true) {
                    val byteCount = input.read(buffer)
                    if (byteCount < 0) break
                    output.write(buffer, 0, byteCount)
                }
                output.flush()
            }
        }
    }
}
