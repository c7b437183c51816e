package app.chart

import androidx.annotation.ColorInt
import app.chart.model.Axis
import app.chart.model.Paddings
import app.chart.model.Scale

/**
 * Immutable drawing settings for one line chart. Width and height are the whole view, and the
 * paddings inset the content within it.
 */
data class LineChartConfiguration(
    /**
     * View width.
     */
    val width: Int,
    /**
     * View height.
     */
    val height: Int,
    /**
     * Paddings which place view content in the own bounds.
     */
    val paddings: Paddings,
    /**
     * Axis configuration for x and y axis.
     */
    val axis: Axis,
    /**
     * Size of x & y axis labels text.
     */
    val labelsSize: Float,
    /**
     * Scale of the chart values.
     */
    val scale: Scale,
    /**
     * Formatter for x axis and y axis labels.
     */
    val labelsFormatter: ((Float) -> String),
    /**
     * Line thickness.
     */
    val lineThickness: Float,
    /**
     * Points drawable width.
     */
    val pointsDrawableWidth: Int,
    /**
     * Points drawable height.
     */
    val pointsDrawableHeight: Int,
    /**
     * Color of the filled area below the chart.
     */
    @ColorInt
    val fillColor: Int,
    /**
     * Array of colors for a gradient effect below the chart.
     */
    @ColorInt
    val gradientFillColors: IntArray,
    /**
     * Radius for click detection on points.
     */
    val clickableRadius: Int
) : ChartConfiguration()
