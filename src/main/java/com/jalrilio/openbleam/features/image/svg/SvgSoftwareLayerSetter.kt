/*
 * Registered as a Glide request listener for loads that end in a PictureDrawable. It changes only
 * the layer type of the target's view, and only when the target is an ImageViewTarget.
 */
package com.jalrilio.openbleam.features.image.svg

import android.graphics.drawable.PictureDrawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.target.Target

/**
 * A PictureDrawable can't be drawn on a hardware layer, so the image view is switched to a
 * software layer when the SVG is ready, and back to no layer when loading fails.
 */
class SvgSoftwareLayerSetter : RequestListener<PictureDrawable> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<PictureDrawable>?, isFirstResource: Boolean): Boolean {
        (target as? ImageViewTarget<*>)?.view?.setLayerType(View.LAYER_TYPE_NONE, null)
        // Returning false leaves the failure to Glide, which still passes it on to the target.
        return false
    }

    override fun onResourceReady(resource: PictureDrawable?, model: Any?, target: Target<PictureDrawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        (target as? ImageViewTarget<*>)?.view?.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        // Returning false here too means Glide still sets the drawable on the target.
        return false
    }
}
