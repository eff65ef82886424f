/*
 * A ConstraintLayout subclass that holds a keyboard-opened flag and offers getters and a setter
 * for a KeyboardListener; measuring is passed unchanged to ConstraintLayout.
 */
package ru.pelraro.id.ui.widgets

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

class ConstraintLayoutKeyBoardDetector : ConstraintLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    /**
     * Only this three-argument constructor calls initAttributes; the one- and two-argument
     * constructors go straight to ConstraintLayout.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttrs: Int) : super(context, attrs, defStyleAttrs) {
        initAttributes(attrs, defStyleAttrs)
    }

    private var keyboardOpened:Boolean = false
    interface KeyboardListener

    private fun initAttributes(attrs: AttributeSet?, defStyleAttrs: Int) {
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun getKeyboardOpened():Boolean = keyboardOpened

    fun getListener():KeyboardListener? = null
    fun setListener(listener:KeyboardListener?){
    }

}
