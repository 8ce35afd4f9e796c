/*
 * Configures Glide to decode SVG input streams into SVG objects and transcode them into
 * PictureDrawables, and builds image URLs carrying a bearer Authorization header.
 */
package com.jalrilio.openbleam.features.image

import android.content.Context
import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.caverock.androidsvg.SVG
import com.jalrilio.openbleam.features.image.svg.SvgDecoder
import com.jalrilio.openbleam.features.image.svg.SvgDrawableTranscoder
import java.io.InputStream

@com.bumptech.glide.annotation.GlideModule
class AppGlideModule : com.bumptech.glide.module.AppGlideModule() {

    /**
     * Turns off Glide's manifest-based module discovery.
     */
    override fun isManifestParsingEnabled(): Boolean = false

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // register adds the SVG-to-PictureDrawable transcoder; append places the decoder after any
        // InputStream decoders already registered.
        registry.register(SVG::class.java, PictureDrawable::class.java, SvgDrawableTranscoder())
            .append(InputStream::class.java, SVG::class.java, SvgDecoder())
    }

    companion object {
        /**
         * With a null userToken, String.format writes the text null, so the header becomes Bearer
         * null.
         */
        fun getUrlWithHeaders(url: String?, userToken: String?): GlideUrl {
            return GlideUrl(
                url, LazyHeaders.Builder()
                    .addHeader("Authorization", String.format("Bearer %s", userToken))
                    .build()
            )
        }
    }
}
