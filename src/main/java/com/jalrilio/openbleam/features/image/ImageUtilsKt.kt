/*
 * Kotlin extension functions that load images into an ImageView and share what it shows. The
 * access token is attached only when isServerUrl finds that a url has the scheme, host and port of
 * the stored server endpoint. The Picasso path adds it as an OkHttp interceptor header, and the
 * Glide paths add it through AppGlideModule.getUrlWithHeaders. The Glide loaders differ in
 * caching: the ImageLoader path takes its settings from the builder, loadBleam uses automatic disk
 * caching, and the avatar loaders skip both caches. share writes the view's image to a file
 * through ImageUtils and offers it to other apps through a FileProvider URI.
 */
@file:JvmName("ImageUtilsKt")

package com.jalrilio.openbleam.features.image

import android.app.Activity
import android.graphics.drawable.Drawable
import android.graphics.drawable.PictureDrawable
import android.net.Uri
import android.text.TextUtils
import android.webkit.URLUtil
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.squareup.picasso.Callback
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import com.jalrilio.mdk.adele.Adele
import com.jalrilio.mdk.adele.Logger
import com.jalrilio.openbleam.features.core.R
import com.jalrilio.openbleam.features.image.svg.SvgSoftwareLayerSetter
import com.jalrilio.openbleam.services.common.OpenBleamServices
import java.io.File
import okhttp3.HttpUrl
import okhttp3.OkHttpClient

private val LOG: Logger = Adele.getLogger("ImageUtils")

/**
 * The user's token is sent only to the platform's own server: the url must have the scheme, host
 * and port of the stored server endpoint.
 */
private fun isServerUrl(url: String?): Boolean {
    val server = OpenBleamServices.getServerEndpoint()?.let { HttpUrl.parse(it) } ?: return false
    val target = url?.let { HttpUrl.parse(it) } ?: return false
    return target.scheme() == server.scheme() && target.host() == server.host() && target.port() == server.port()
}

@Deprecated("Use load() method based on Glide library")
fun ImageView.load(urlOrPath: String?,
                   @DrawableRes errorResId: Int? = null,
                   @DrawableRes placeholderResId: Int? = null,
                   callbackOnSuccess: () -> Unit = {},
                   callbackOnError: (Exception) -> Unit = {}) {
    // A null or empty value does nothing, and neither callback runs.
    if (!TextUtils.isEmpty(urlOrPath)) {
        // Each call builds its own Picasso instance. Both callbacks shut it down after running the
        // caller's callback.
        val builder = Picasso.Builder(context)
        if (isServerUrl(urlOrPath)) {
            // The Bearer header is added only for URLs of the server and only when a non-empty
            // token is stored.
            OpenBleamServices.getPreference("accessToken", null)?.let { token ->
                if (!TextUtils.isEmpty(token)) {
                    val client = OkHttpClient.Builder()
                            .addInterceptor { chain ->
                                chain.proceed(chain.request()
                                        .newBuilder()
                                        .addHeader("Authorization", "Bearer $token")
                                        .build())
                            }.build()
                    builder.downloader(OkHttp3Downloader(client))
                }
            }
        }
        val instance = builder.build()
        var picasso = instance.load(urlOrPath)
        // File URLs and paths starting with "/data/" replace the first request with one for a
        // File. urlOrPath is non-empty here, so the non-null assertion does not throw.
        if (URLUtil.isFileUrl(urlOrPath) || urlOrPath?.startsWith("/data/")!!) picasso = instance.load(File(urlOrPath))
        if (errorResId != null) picasso.error(errorResId)
        if (placeholderResId != null) picasso.placeholder(placeholderResId)
        picasso.into(this, object : Callback {
            override fun onSuccess() {
                LOG.d()
                callbackOnSuccess()
                instance.shutdown()
            }

            override fun onError(e: Exception) {
                LOG.e(e)
                callbackOnError(e)
                instance.shutdown()
            }
        })
    }
}

fun ImageView.load(url: String?, builder: ImageLoader?) {
    // With a null builder nothing is loaded and no callback fires.
    if (context != null && builder != null) {
        var request = GlideApp.with(context)
                .load(url)
                .listener(object : RequestListener<Drawable> {

                    // Returning false lets Glide go on with its usual failure handling, such as
                    // showing an error drawable. A null exception is replaced by one that names
                    // the model.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                        builder.callbackOnError(e ?: GlideException("Image load failed: $model"))
                        return false
                    }

                    // Returning false lets Glide set the resource on the view as usual after the
                    // callback.
                    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        builder.callbackOnSuccess()
                        return false
                    }

                })
        // Auth attribute
        if (builder.requiresAuthentication && isServerUrl(url)) {
            // For a url of the server, this replaces the plain url as the model with one carrying
            // the stored token. The listener and the options set earlier stay on the request.
            request = request.load(AppGlideModule.getUrlWithHeaders(url, OpenBleamServices.getPreference("accessToken", null)))
        }
        // Placeholder attribute
        builder.placeholder?.let {
            request.placeholder(it)
        }
        // The disk cache strategy is always set from the builder. The cache flags below are
        // applied only when non-null.
        request = request.diskCacheStrategy(builder.diskCacheStrategy)
        // Retrieve only from cache attribute
        builder.onlyRetrieveFromCache?.let {
            request = request.onlyRetrieveFromCache(it)
        }
        // Skip memory cache attribute
        builder.skipMemoryCache?.let {
            request = request.skipMemoryCache(it)
        }
        if (builder.placeholder != null) {
            request = request.placeholder(builder.placeholder)
        }
        if (builder.transformInCircle != null) {
            request = request.transform(CircleCrop())
        }
        request.into(this)
    }
}

/**
 * The result is requested as a PictureDrawable, and SvgSoftwareLayerSetter is the listener. No
 * token is sent. When onlyRetrieveFromCache is true, an image that is not cached is not fetched
 * and the request ends in the bleam_anonymous error drawable.
 */
fun ImageView.loadBleam(url: String?, onlyRetrieveFromCache: Boolean) {
    if (context != null && !TextUtils.isEmpty(url)) {
        val request = GlideApp.with(context)
                .`as`(PictureDrawable::class.java)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .onlyRetrieveFromCache(onlyRetrieveFromCache)
                .error(R.drawable.bleam_anonymous)
                .listener(SvgSoftwareLayerSetter())
        request.load(url).into(this)
    }
}

fun ImageView.loadAvatar(url: String?) {
    if (context != null && !TextUtils.isEmpty(url)) {
        // With both caches disabled, the avatar is fetched again on every call, so a changed image
        // shows at once. For a url of the server, the token travels with the URL model.
        val request = GlideApp.with(context)
                .load(if (isServerUrl(url)) AppGlideModule.getUrlWithHeaders(url!!, OpenBleamServices.getPreference("accessToken", null)) else url)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .transform(CircleCrop())
                .placeholder(R.drawable.avatar_anonymous)
        request.into(this)
    }
}

/**
 * The Uri is used as it is, with no server check and no token, and with the same uncached,
 * circle-cropped settings as the String version.
 */
fun ImageView.loadAvatar(uri: Uri?) {
    if (context != null && uri != null) {
        val request = GlideApp.with(context)
                .load(uri)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .transform(CircleCrop())
                .placeholder(R.drawable.avatar_anonymous)
        request.into(this)
    }
}

fun ImageView.share(launchingActivity: Activity, filename: String, @StringRes chooserTitle: Int) {
    // The image is written to a new temp file under filesDir/shared. Nothing happens when the
    // drawable can't be turned into a bitmap or writing fails.
    val storageAreaDirectory = context.filesDir
    val imageFileFromImageView = ImageUtils.getFileFromImageView(this, storageAreaDirectory, ImageUtils.FILES_PATH_FOLDER, filename)
    imageFileFromImageView?.let {
        // FileProvider.getUriForFile throws IllegalArgumentException when the file lies outside
        // the paths set for that authority. The authority comes from launchingActivity's package
        // name.
        val fileUri = FileProvider.getUriForFile(context, ImageUtils.sharedProviderAuthority(launchingActivity), it)
        val intent = ShareCompat.IntentBuilder.from(launchingActivity)
                .setType("image/*")
                .addStream(fileUri)
                .setChooserTitle(chooserTitle)
                .createChooserIntent()
        // A chooser is started from the view's context, carrying the file's URI as an image
        // stream.
        context.startActivity(intent)
    }
}
