/*
 * Added to a RecyclerView as an item touch listener. Every touch over a row goes through a
 * GestureDetector: a completed single tap fires onItemClick, and the detector's long-press
 * callback fires onItemLongClick. Touches outside any row never reach the detector.
 */
package com.jalrilio.openbleam.features.list

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Turns taps and long presses on the rows of a RecyclerView into item clicks with the row's
 * adapter position. Touches outside any row are ignored.
 */
class RecyclerItemClickListener(
    context: Context,
    recyclerView: RecyclerView,
    private val listener: OnItemClickListener
) : RecyclerView.OnItemTouchListener {

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
        fun onItemLongClick(view: View, position: Int)
    }

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Returning true on tap-up makes the detector's onTouchEvent return true for the lifting
        // event, which is the test used in onInterceptTouchEvent.
        override fun onSingleTapUp(e: MotionEvent): Boolean = true

        override fun onLongPress(e: MotionEvent) {
            // The long press arrives from the detector's timer rather than from
            // onInterceptTouchEvent, so the row under the pointer is looked up here.
            recyclerView.findChildViewUnder(e.x, e.y)?.let { child ->
                listener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child))
            }
        }
    })

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        val child = rv.findChildViewUnder(e.x, e.y)
        if (child != null && gestureDetector.onTouchEvent(e)) {
            listener.onItemClick(child, rv.getChildAdapterPosition(child))
        }
        // The touch is never consumed, so the rows still get their own clicks.
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
}
