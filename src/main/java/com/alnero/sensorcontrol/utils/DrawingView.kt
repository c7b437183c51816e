package com.alnero.sensorcontrol.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.zenbeno.app.ui.sensors.sensors_ui.TouchFragment

import listeners.DrawingListener
import extensions.ContextExtensions

class DrawingView constructor(context: Context?, attributeSet: AttributeSet?) : View(context, attributeSet) {
    // Vorbereitung der Objekte
    private val path: Path = Path()

    private val paint: Paint = Paint().apply {
        color = Color.parseColor("#285FF6")
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        strokeWidth = 100f
    }

    private var listener: DrawingListener? = null

    private var feedbackGiven = false

    // Zum Zeichnen des Pfades
    override fun onDraw(canvas: Canvas) {
        val rectangle = RectF()
        path.computeBounds(rectangle, true) // pfad umschreibendes Rechteck

        // Example: a 1000×1000 box in a 1000×2000 view gives 1,200,000 / 2,000,000 = 60 %. Only
        // the bounding box counts, so one diagonal stroke across the view already gives 120 %,
        // shown as 100.
        val viewBoxHeight = rectangle.height() * rectangle.width() * 1.2 // Höhe * Breite des Rechtecks in Pixel, mit Faktor 1,2
        val screenArea: Double = (height * width).toDouble() // Höhe * Breite der View in Pixel
        val percentDone: Double = (viewBoxHeight) / (screenArea) * 100


        listener?.let {
            // Prüfen ob Ziel erreicht und ob überhaupt prozent Anzeige im Gang bzw. genutzt wird
            it.setProgress(if (percentDone.toInt() > 100) 100 else percentDone.toInt())
        }


        // Wenn Ziel erreicht ist
        if (percentDone >= 100 && !feedbackGiven) {
            // The listener must be a TouchFragment. The call runs once, the first time the
            // bounds reach 100 %.
            listener?.let {
                (it as TouchFragment).context?.let { fragmentContext ->
                    ContextExtensions.performFeedback(fragmentContext)
                    feedbackGiven = true
                }
            }
        }
        canvas.drawPath(path, paint)
        super.onDraw(canvas)
    }

    // Auf Interaktion des Users reagieren.
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // action is not masked, so extra-pointer events match neither branch. The path is never
        // reset, so strokes accumulate.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                path.moveTo(event.x, event.y)
            }

            MotionEvent.ACTION_MOVE -> {
                path.lineTo(event.x, event.y)
                invalidate()
            }
        }
        // Returning true on DOWN keeps the MOVE events coming.
        return true
    }

    fun setColorPaint(color: String) {
        // Color.parseColor throws IllegalArgumentException for strings it cannot parse.
        paint.color = Color.parseColor(color)
    }

    fun setListener(l: DrawingListener) {
        listener = l
    }

    fun setStrokeWidth(width: Float) {
        // This applies to the whole path on the next draw and does not invalidate.
        paint.strokeWidth = width
    }
}
