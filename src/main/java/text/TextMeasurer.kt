package text

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Typeface

/* Holds a text paint and its typeface for drawing and measuring labels. */
class TextMeasurer(var typeface: Typeface?) {

    // Paint object for text measurement
    val paint: Paint = Paint()

    // Initialize paint with center alignment
    init {
        paint.textAlign = Paint.Align.CENTER
    }

    /**
     * Configure the paint with the provided parameters.
     */
    fun configurePaint(
        textSize: Float = 15f,
        color: Int = Color.BLACK,
        style: Paint.Style = Paint.Style.FILL,
        strokeWidth: Float = 4f,
        shader: LinearGradient? = null,
        typeface: Typeface? = null
    ) {
        paint.apply {
            this.textSize = textSize
            this.color = color
            this.style = style
            this.strokeWidth = strokeWidth
            this.shader = shader
            // The typeface argument defaults to null and replaces the paint's typeface; it does
            // not fall back to the stored typeface, which only measureWidth applies.
            this.typeface = typeface
        }
    }

    /**
     * Measure the width of the given text using the stored typeface and the given font size.
     */
    fun measureWidth(text: String, textSize: Float): Float {
        // Measuring overwrites the shared paint's typeface and size, so later drawing with this
        // paint uses these values until configurePaint runs again.
        paint.typeface = typeface
        paint.textSize = textSize
        return paint.measureText(text)
    }
}
