/*
 * Stand-in for com.moos:Material-ProgressView's HorizontalProgressView, which no registry here
 * serves. Only what the app calls: setEndProgress(percent) and startProgressAnimation(). It draws
 * the share as a filled horizontal bar over a grey track.
 */
package com.moos.library

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class HorizontalProgressView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val trackPaint = Paint().apply { color = Color.parseColor("#E0E0E0") }
    private val progressPaint = Paint().apply { color = Color.parseColor("#1565C0") }
    private var endProgress = 0f
    private var progress = 0f

    fun setEndProgress(endProgress: Long) {
        this.endProgress = endProgress.coerceIn(0L, 100L).toFloat()
        progress = this.endProgress
        invalidate()
    }

    fun startProgressAnimation() {
        ValueAnimator.ofFloat(0f, endProgress).apply {
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidate()
            }
        }.start()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), trackPaint)
        canvas.drawRect(0f, 0f, width * progress / 100f, height.toFloat(), progressPaint)
    }
}
