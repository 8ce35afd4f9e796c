/*
 * Turns a decoded SVG into a PictureDrawable so Glide can deliver SVG images as drawables.
 */
package com.jalrilio.openbleam.features.image.svg

import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.caverock.androidsvg.SVG

/**
 * Converts an SVG to Picture
 */
class SvgDrawableTranscoder : ResourceTranscoder<SVG, PictureDrawable> {
    override fun transcode(
        toTranscode: Resource<SVG>,
        options: Options
    ): Resource<PictureDrawable>? {
        // The SVG is rendered once into a recorded Picture, and the drawable replays that Picture
        // on each draw.
        val drawable = PictureDrawable(toTranscode.get().renderToPicture())
        return SimpleResource(drawable)
    }
}
