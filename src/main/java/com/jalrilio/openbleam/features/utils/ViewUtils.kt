package com.jalrilio.openbleam.features.utils

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import kotlin.math.roundToInt

/**
 * Utils for View
 * @constructor Create empty constructor for view utils
 */
class ViewUtils {

    companion object {

        /**
         * Return value in pixel for dp value
         * @param dp dp value to convert
         * @param context
         * @return pixel value
         */
        fun dpToPx(dp: Int, context: Context): Int {
            val density = context.resources.displayMetrics.density

            // Rounds to the nearest pixel, so at density 2.75 a value of 10 dp gives 27.5 and
            // returns 28 px.
            return (dp.toFloat() * density).roundToInt()
        }

        /**
         * Return resources screen height
         * @param activity current activity
         * @return Screen height
         */
        fun getHeight(activity: Activity): Int {
            // Falls back step by step: each later source is read only while the height so far is
            // zero or negative, and the first positive value is returned.
            var height = Resources.getSystem().displayMetrics.heightPixels

            if (height <= 0) {
                height = activity.resources.configuration.screenHeightDp
            }

            if (height <= 0) {
                height = activity.windowManager.defaultDisplay.height
            }

            return height
        }
    }

}
