package com.jalrilio.openbleam.features.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * Custom view pager with options to disable swiping
 * @constructor Create empty Custom view pager
 *
 * @param context
 * @param attrs
 */
class CustomViewPager(context: Context, attrs: AttributeSet) :
    ViewPager(context, attrs) {

    /**
     * Must not be set to null, because both touch handlers assert it is non-null.
     */
    var swipeEnabled: Boolean? = true

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if(this.swipeEnabled!!) {
            super.onTouchEvent(ev)
        } else {
            false
        }
    }

    /**
     * When swiping is off, returning false here leaves touches to the child views, and
     * onTouchEvent ignores drags, so pages never change by swiping.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if(this.swipeEnabled!!) {
            super.onInterceptTouchEvent(ev)
        } else {
            false
        }
    }
}
