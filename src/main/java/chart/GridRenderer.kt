/*
 * Draws chart grid lines through the label positions inside the plot's inner frame. direction
 * chooses vertical lines, horizontal lines or both. All lines share one Paint built from color and
 * strokeWidth.
 */
package chart

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.db.williamchart.data.Frame
import com.db.williamchart.Grid
import com.db.williamchart.plugin.GridType
import com.db.williamchart.plugin.GridEffect

/**
 * Renderer that draws grid lines at the label positions
 */
class GridRenderer : Grid {

    var direction: GridType = GridType.FULL
    var lineStyle = GridEffect.SOLID
    var color: Int = Color.BLACK
    var strokeWidth: Float = 5f

    /**
     * The paint is built lazily on the first draw. color and strokeWidth must be set before then,
     * because later changes never reach the paint.
     */
    private val paint: Paint by lazy {
        Paint().apply {
            color = this@GridRenderer.color
            style = Paint.Style.STROKE
            strokeWidth = this@GridRenderer.strokeWidth
        }
    }

    override fun draw(
        canvas: Canvas,
        innerFrame: Frame,
        xLabelsPositions: List<Float>,
        yLabelsPositions: List<Float>
    ) {
        // Draw vertical lines
        if (direction == GridType.FULL || direction == GridType.VERTICAL) {
            // One vertical line spans the inner frame top to bottom at each x label. An empty list
            // draws nothing.
            xLabelsPositions.forEach { x ->
                canvas.drawLine(
                    x.toFloat(),
                    innerFrame.top,
                    x.toFloat(),
                    innerFrame.bottom,
                    paint
                )
            }
        }

        // Draw horizontal lines
        if (direction == GridType.FULL || direction == GridType.HORIZONTAL) {
            // Each y label gets a line across the full inner width.
            yLabelsPositions.forEach { y ->
                canvas.drawLine(
                    innerFrame.left,
                    y.toFloat(),
                    innerFrame.right,
                    y.toFloat(),
                    paint
                )
            }
        }
    }
}
