/*
 * Draws a drawer handle as two stroked segments that meet at the horizontal centre, each joint
 * capped by a filled circle. setOffset moves the centre point vertically against the two ends. At
 * 0 the handle is a flat line; positive values put the centre below the ends, forming a chevron. A
 * redraw is requested only when the value actually changes, and the offset is saved and restored
 * with the view state.
 */
package ru.pelraro.ui.bottomsheet

import DatePickerResources.ColorRes
import DatePickerResources.DimenRes
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Region
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat

class HandleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    private var handleOffset: Float = 0.toFloat()
    val path = Path()
    private var paint: Paint = Paint()
    private var strokeWidth: Float = resources.getDimensionPixelSize(DimenRes.bottom_drawer_handle_stroke_width).toFloat()


    init {
        paint.color = ContextCompat.getColor(context, ColorRes.bottom_drawer_handle)
        paint.strokeWidth = strokeWidth
        paint.flags = Paint.ANTI_ALIAS_FLAG
    }

    fun setOffset(offset: Float) {
        if (offset == handleOffset) return
        handleOffset = offset
        invalidate()
    }

    /**
     * With height 12 and stroke 4: border is 2 and centerV is 6, so offset 1 gives a shift of 4,
     * with the ends at y 2 and the centre at y 10. The strokes therefore stay inside the view.
     * centerH and centerV use integer division.
     */
    override fun onDraw(canvas: Canvas) {
        val border = strokeWidth / 2
        val left = border
        val centerH = width / 2
        val centerV = height / 2
        val offset = handleOffset * (centerV - border)
        val right = (width - border).toFloat()
        val bottom = centerV - offset
        val top = centerV + offset
        path.reset()

        // The joint circles are also collected into path so that the clip below can exclude them.
        path.addCircle(left, bottom, border, Path.Direction.CW)
        path.addCircle(centerH.toFloat(), top, border, Path.Direction.CW)
        path.addCircle(right, bottom, border, Path.Direction.CW)
        canvas.drawCircle(left, bottom, border, paint)
        canvas.drawCircle(centerH.toFloat(), top, border, paint)
        canvas.drawCircle(right, bottom, border, paint)
        canvas.save()
        // Clipping out the circles keeps the lines from painting the cap areas a second time.
        canvas.clipPath(path, Region.Op.DIFFERENCE)
        canvas.drawLine(left, bottom, centerH.toFloat(), top, paint)
        canvas.drawLine(centerH.toFloat(), top, right, bottom, paint)
        canvas.restore()
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        val savedState = state as HandleViewSavedState
        handleOffset = savedState.offset
        super.onRestoreInstanceState(savedState.superState)
    }

    /**
     * Returns null when View supplies no state of its own, so the offset is saved only alongside
     * it.
     */
    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        if (superState != null) {
            val savedState = HandleViewSavedState(superState)
            savedState.offset = handleOffset
            return savedState
        }
        return null
    }

    private class HandleViewSavedState : View.BaseSavedState {

        var offset = 0f

        constructor(superState: Parcelable) : super(superState)

        private constructor(`in`: Parcel) : super(`in`) {
            offset = `in`.readFloat()
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The offset is written after the superclass data, matching the read order of the Parcel
         * constructor.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeFloat(offset)
        }

        companion object CREATOR : Parcelable.Creator<HandleViewSavedState> {
            override fun createFromParcel(`in`: Parcel): HandleViewSavedState {
                return HandleViewSavedState(`in`)
            }

            override fun newArray(size: Int): Array<HandleViewSavedState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
