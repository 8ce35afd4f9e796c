/*
 * Holds a fixed set of image-loading options assembled through a nested fluent Builder; the
 * private constructor leaves build() as the way to create one. Each setter stores its value and
 * returns the same Builder, so calls chain in any order before build() copies the current fields
 * into a new ImageLoader. Unset options keep Builder defaults: no authentication,
 * DiskCacheStrategy.NONE, nullable flags as null and no-op callbacks.
 */
package com.jalrilio.openbleam.features.image

import android.graphics.Bitmap
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * A null flag or placeholder means its Builder setter was never called, since every setter takes a
 * non-null value.
 */
class ImageLoader private constructor(
    val requiresAuthentication: Boolean,
        val diskCacheStrategy: DiskCacheStrategy,
    val onlyRetrieveFromCache: Boolean?,
    val skipMemoryCache: Boolean?,
    val transformInCircle: Boolean?,
    val placeholder: Int?,
    val transform: Transformation<Bitmap>?,
    val callbackOnSuccess: () -> Unit = {},
    val callbackOnError: (Exception) -> Unit = {}
) {

    // As a data class the Builder also gets copy() and equality, and its vars can be assigned
    // directly without the chaining methods.
    data class Builder(
        var requiresAuthentication: Boolean = false,
        var diskCacheStrategy: DiskCacheStrategy = DiskCacheStrategy.NONE,
        var onlyRetrieveFromCache: Boolean? = null,
        var skipMemoryCache: Boolean? = null,
        var transformInCircle: Boolean? = null,
        var placeholder: Int? = null,
        var transform: Transformation<Bitmap>? = null,
        var callbackOnSuccess: () -> Unit = {},
        var callbackOnError: (Exception) -> Unit = {}
    ) {

        fun requiresAuthentication(requiresAuthentication: Boolean): Builder = apply { this.requiresAuthentication = requiresAuthentication }
        fun diskCacheStrategy(diskCacheStrategy: DiskCacheStrategy): Builder = apply { this.diskCacheStrategy = diskCacheStrategy }
        fun onlyRetrieveFromCache(onlyRetrieveFromCache: Boolean): Builder = apply { this.onlyRetrieveFromCache = onlyRetrieveFromCache }
        fun skipMemoryCache(skipMemoryCache: Boolean): Builder = apply { this.skipMemoryCache = skipMemoryCache }
        fun transformInCircle(transformInCircle: Boolean): Builder = apply { this.transformInCircle = transformInCircle }
        fun placeholder(placeholder: Int): Builder = apply { this.placeholder = placeholder }
        fun transform(transform: Transformation<Bitmap>): Builder = apply { this.transform = transform }
        fun callbackOnSuccess(callbackOnSuccess: () -> Unit): Builder = apply { this.callbackOnSuccess = callbackOnSuccess }
        fun callbackOnError(callbackOnError: (Exception) -> Unit): Builder = apply { this.callbackOnError = callbackOnError }

        // Fields are read when build() runs, so later Builder changes leave an already built
        // ImageLoader unchanged, and one Builder can build several loaders.
        fun build(): ImageLoader = ImageLoader(
            requiresAuthentication,
            diskCacheStrategy,
            onlyRetrieveFromCache,
            skipMemoryCache,
            transformInCircle,
            placeholder,
            transform,
            callbackOnSuccess,
            callbackOnError
        )
    }
}
