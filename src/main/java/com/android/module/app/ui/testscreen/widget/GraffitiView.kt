/*
 * Free-hand drawing view. Each touch-down starts a new Path, stored with the current Paint in
 * drawPathList; each move extends that path; onDraw repaints every stored stroke in list order. On
 * touch-up the Paint is replaced, so later changes to paint never alter finished strokes; undo
 * drops the newest stroke.
 */
package com.android.module.app.ui.testscreen.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

class GraffitiView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : View(context, attrs, defStyle) {

    var paint: Paint? = null
    var path: Path? = null
    /**
     * Last point added to the current path; it becomes the quadTo control point on the next move.
     */
    var tempX = 0f
    var tempY = 0f
    // 按下位置X
    var downX = 0f
    // 按下位置Y
    var downY = 0f
    var drawPathList: ArrayList<DrawPath>? = ArrayList()

    init {
        initPaint()
    }

    /**
     * Does nothing when the list is null or empty.
     */
    fun undo() {
        drawPathList?.let { list ->
            if (list.size >= 1) {
                list.removeAt(list.size - 1)
                invalidate()
            }
        }
    }

    fun initPaint() {
        paint = Paint().apply {
            isAntiAlias = true
            strokeWidth = 20f
            color = Color.RED
            style = Paint.Style.STROKE
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawPathList?.forEach { drawPath ->
            if (drawPath.path != null && drawPath.paint != null) {
                canvas.drawPath(drawPath.path!!, drawPath.paint!!)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when(event.action) {
            MotionEvent.ACTION_DOWN -> {
                // 记录按下坐标
                downX = event.x
                downY = event.y
                // 每一次 Down 都创建一个新的 Path 对象，避免之前的 Path被修改：
                path = Path()
                path?.moveTo(downX, downY)
                drawPathList?.add(DrawPath().apply {
                    paint = this@GraffitiView.paint
                    path = this@GraffitiView.path
                })
                invalidate()
                // 保存按下坐标
                tempX = downX
                tempY = downY
            }

            MotionEvent.ACTION_MOVE -> {
                val x = event.x
                val y = event.y
                // Example: a down at (10,10) then a move to (30,20) adds a curve from (10,10) with
                // control point (10,10) to (30,20), which draws as a straight segment.
                path?.quadTo(tempX, tempY, x, y)
                invalidate()
                // 保存坐标
                tempX = x
                tempY = y
            }

            MotionEvent.ACTION_UP -> {
                initPaint()
            }
        }
        // Returning true for every event, ACTION_DOWN included, keeps the rest of the gesture
        // coming to this view.
        return true
    }

    class DrawPath (var path: Path? = null, var paint: Paint? = null)
}
