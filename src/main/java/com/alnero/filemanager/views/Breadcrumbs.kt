/*
 * Shows a file path as a horizontally scrolling row of tappable segments, one inflated view per
 * path component, each tagged with a FileDirItem holding the cumulative directory path up to that
 * segment. setBreadcrumb rebuilds the row and then scrolls to the segment matching the current
 * path. requestLayout, onLayout and scrollToCurrent share the layoutPending and scrollPending
 * flags: while a layout is outstanding the scroll is only recorded, and onLayout performs it once
 * child positions exist. applyParallax runs on every layout and scroll change and offsets the
 * first segment so it stays pinned while the row scrolls.
 */
package com.alnero.filemanager.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.ViewCompat

import app.actions.StorageUtils
import breadcrumbs.BreadcrumbClickListener
import breadcrumbs.BreadcrumbListener
import extensions.ContextUtils
import extensions.ViewUtils
import app.filesystem.FileDirItem
import app.actions.InsetsListener
import app.proxy.ShellUtils
import app.tint.AppUtils

class Breadcrumbs @JvmOverloads constructor(context: Context, attrs: AttributeSet) : HorizontalScrollView(context, attrs) {
    /**
     * Text colour picked to contrast with the background colour stored in the preferences.
     */
    private val accentColor = ShellUtils.getContrastTextColor(AppUtils.getPrefsHolder(context).getBackgroundColor())

    private val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    /**
     * Property initializers run before init, so the scroll view's top, end and bottom padding are
     * read here before init zeroes them; the padding thus moves onto the inner row, with start
     * padding dropped.
     */
    private val container: LinearLayout = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        setPaddingRelative(0, this@Breadcrumbs.paddingTop, this@Breadcrumbs.paddingEnd, this@Breadcrumbs.paddingBottom)
    }

    var listener: BreadcrumbListener? = null

    private var currentPath = ""
    private var scrollPending = false
    private var lastLeft = 0
    private var layoutPending = true
    private var firstScroll = true

    init {
        resources.getDimension(2131165280)
        isHorizontalScrollBarEnabled = false
        setPaddingRelative(0, 0, 0, 0)
        addView(container, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT))
        ViewUtils.applyInsetsListener(this, InsetsListener(this, 9))
    }

    /**
     * Only UNSPECIFIED and AT_MOST are replaced by an exact height from a dimension resource; for
     * example, if that resource gave 48 px and the parent allowed at most 40, the spec becomes
     * EXACTLY 40, while an EXACTLY spec passes through unchanged.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightMeasureSpec = heightMeasureSpec
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        if (heightMode == MeasureSpec.UNSPECIFIED || heightMode == MeasureSpec.AT_MOST) {
            var idealHeight = context.resources.getDimensionPixelSize(2131165282)
            if (heightMode == MeasureSpec.AT_MOST) {
                val maxHeight = MeasureSpec.getSize(heightMeasureSpec)
                if (idealHeight > maxHeight) idealHeight = maxHeight
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(idealHeight, MeasureSpec.EXACTLY)
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        layoutPending = false
        // Performs the scroll that scrollToCurrent deferred, now that children have their left and
        // right positions.
        if (scrollPending) { scrollToCurrent(); scrollPending = false }
        // The view's left edge in its parent is the baseline that applyParallax subtracts from
        // scrollX.
        lastLeft = l
        applyParallax(scrollX)
    }

    override fun onScrollChanged(scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY)
        applyParallax(scrollX)
    }

    /**
     * Any layout request marks child positions as stale, so scrollToCurrent defers until the next
     * onLayout.
     */
    override fun requestLayout() { layoutPending = true; super.requestLayout() }

    /** Breadcrumb mit Segmenten aufbauen */
    fun setBreadcrumb(fullPath: String) {
        currentPath = fullPath
        val roots = ContextUtils.getBasePath(context, fullPath)
        val displayPath = StorageUtils.toDisplayPath(context, fullPath)
        container.removeAllViews()

        // Trailing empty pieces are dropped; an empty piece elsewhere produces no view because of
        // the check below.
        val parts = displayPath.split("/").dropLastWhile { it.isEmpty() }
        // The first segment's label is never appended, so its path is the base path itself; later
        // segments extend it, e.g. base "/x" with parts ["A","B"] gives "/x/" then "/x/B/".
        var progressive = roots

        for (index in parts.indices) {
            val label = parts[index]
            if (index > 0) progressive += "$label/"
            if (label.isEmpty()) continue

            // Leaves exactly one trailing slash whatever the base path ended with.
            progressive = progressive.trimEnd('/') + "/"
            val directoryItem = FileDirItem(
                path = progressive,
                name = label,
                isDirectory = true,
            )

            val isNotRoot = index > 0
            // Only the first view added uses the root layout and click mode 0; every later one
            // uses the other layout, gets a "> " prefix and mode 1.
            when (container.childCount) {
                0 -> {
                    val rootView = inflater.inflate(2131558559, container, false)
                    // A segment is activated when its path equals the full path, ignoring trailing
                    // slashes.
                    val targetViewCurrent = progressive.trimEnd('/') == currentPath.trimEnd('/')
                    rootView.isActivated = targetViewCurrent
                    rootView.findViewById<TextView>(2131362054).apply {
                        text = label
                        setBackgroundColor(rootView.resources.getColor(android.R.color.transparent))
                    }
                    rootView.setBackgroundColor(rootView.resources.getColor(android.R.color.transparent))
                    container.addView(rootView)
                    // On the root segment only the TextView is clickable; on later segments the
                    // whole view is.
                    rootView.findViewById<TextView>(2131362054).setOnClickListener(
                        BreadcrumbClickListener(
                            this,
                            index,
                            0
                        )
                    )
                    // The tag is what scrollToCurrent and lastItem read back.
                    rootView.tag = directoryItem
                }
                else -> {
                    val normalView = inflater.inflate(2131558558, container, false)
                    val separator = "> ".takeIf { isNotRoot }
                    val segmentLabel = if (separator != null) separator + label else label
                    val targetViewCurrent = progressive.trimEnd('/') == currentPath.trimEnd('/')
                    normalView.isActivated = targetViewCurrent
                    normalView.findViewById<TextView>(2131362054).text = segmentLabel
                    container.addView(normalView)

                    normalView.setOnClickListener(
                        BreadcrumbClickListener(
                            this,
                            index,
                            1
                        )
                    )
                    normalView.tag = directoryItem
                }
            }

            // Runs after each added segment, targeting the match among the views present so far.
            scrollToCurrent()
        }
    }

    private fun scrollToCurrent() {
        if (layoutPending) { scrollPending = true; return }
        // Falls back to the last segment when no tag path matches the current path.
        var activeIndex = container.childCount - 1
        for (index in 0 until container.childCount) {
            val targetView = container.getChildAt(index)
            val entry = targetView.tag as? FileDirItem
            val targetPath = entry?.path?.trimEnd('/')
            val mount = currentPath.trimEnd('/')
            if (targetPath == mount) { activeIndex = index; break }
        }

        val activeView = container.getChildAt(activeIndex)
        // In LTR the segment's left edge is aligned with the start padding; in RTL its right edge
        // is aligned with the view's right side.
        val targetX = if (layoutDirection == LAYOUT_DIRECTION_LTR) {
            activeView.left - container.paddingStart
        } else {
            activeView.right - width + container.paddingStart
        }

        // The very first scroll jumps; later ones animate, but only while the view is shown.
        if (!firstScroll && isShown) smoothScrollTo(targetX, 0)
        else scrollTo(targetX, 0)
        firstScroll = false
    }

    // Erstes Element beim Scrollen am linken Rand festhalten
    private fun applyParallax(absoluteX: Int) {
        // A positive scroll offset is mirrored as translationX on the first child, cancelling the
        // scroll; with lastLeft 0 and scrollX 120 it moves 120 px right and stays in place on
        // screen.
        val dx = absoluteX - lastLeft
        val group = container
        if (dx > 0 && group.childCount > 0) {
            val firstView = group.getChildAt(0)
            firstView.translationX = dx.toFloat()
            ViewCompat.setTranslationZ(firstView, translationZ)
        } else if (group.childCount > 0) group.getChildAt(0).translationX = 0f
    }

    fun setShownInDialog(isDialog: Boolean) {}

    val itemCount: Int get() = container.childCount
    /**
     * Needs at least one segment; with an empty row the non-null cast fails.
     */
    val lastItem: FileDirItem get() = container.getChildAt(container.childCount - 1).tag as FileDirItem
    private val textColorStateList: ColorStateList
        get() = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_activated), intArrayOf()),
            intArrayOf(accentColor, ShellUtils.scaleColorAlpha(accentColor, 0.6f))
        )
}
