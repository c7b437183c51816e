// Stand-in for RecyclerView-FastScroller (com.qtalk.recyclerviewfastscroller, not served by the
// registry): a FrameLayout that wraps its RecyclerView child and draws a handle along its end
// edge; dragging the handle scrolls the list to the matching position.
package com.qtalk.recyclerviewfastscroller

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Only FrameLayout's attributes are read: the library's own XML attributes for the handle, track
 * and popup are ignored, and no popup with the adapter's text for the current item appears while
 * dragging.
 */
class RecyclerViewFastScroller @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    private val handleWidth = 6f * density
    private val handleHeight = 48f * density
    private val touchWidth = 24f * density
    /**
     * The handle is a fixed grey rounded bar painted in dispatchDraw, whereas the library shows a
     * handle drawable that can be styled.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x99888888.toInt() }
    private var recyclerView: RecyclerView? = null
    private var dragging = false

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = invalidate()
    }

    init {
        setWillNotDraw(false)
    }

    /** The first RecyclerView child, from the layout or added in code, is the scrolled list. */
    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        if (recyclerView == null && child is RecyclerView) {
            recyclerView = child
            child.addOnScrollListener(scrollListener)
        }
    }

    override fun onViewRemoved(child: View) {
        super.onViewRemoved(child)
        if (child === recyclerView) {
            child.removeOnScrollListener(scrollListener)
            recyclerView = null
        }
    }

    /** Scrolled share of the list, 0 at the top and 1 at the bottom. */
    private fun scrollFraction(list: RecyclerView): Float {
        val range = list.computeVerticalScrollRange() - list.computeVerticalScrollExtent()
        return if (range <= 0) 0f else list.computeVerticalScrollOffset().toFloat() / range
    }

    private fun canScroll(list: RecyclerView) =
        list.computeVerticalScrollRange() > list.computeVerticalScrollExtent()

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        val list = recyclerView ?: return
        if (!canScroll(list)) return
        val top = scrollFraction(list) * (height - handleHeight)
        canvas.drawRoundRect(
            width - handleWidth, top, width.toFloat(), top + handleHeight,
            handleWidth / 2, handleWidth / 2, paint,
        )
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        val list = recyclerView
        if (event.actionMasked == MotionEvent.ACTION_DOWN && list != null && canScroll(list) &&
            event.x >= width - touchWidth
        ) {
            dragging = true
            return true
        }
        return super.onInterceptTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!dragging) return super.onTouchEvent(event)
        val list = recyclerView ?: return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> scrollTo(list, event.y)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> dragging = false
        }
        return true
    }

    private fun scrollTo(list: RecyclerView, y: Float) {
        val count = list.adapter?.itemCount ?: 0
        if (count == 0) return
        val fraction = ((y - handleHeight / 2) / (height - handleHeight)).coerceIn(0f, 1f)
        val position = (fraction * (count - 1)).toInt()
        val manager = list.layoutManager
        if (manager is LinearLayoutManager) {
            manager.scrollToPositionWithOffset(position, 0)
        } else {
            list.scrollToPosition(position)
        }
        invalidate()
    }
}
