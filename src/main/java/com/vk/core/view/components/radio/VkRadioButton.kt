/*
 * A radio button whose button drawable comes from VkRadioButtonDrawables, in the style chosen by
 * type, with the factory's tint applied unless the layout set android:buttonTint. The constructor
 * reads that attribute before calling release, so the first drawable already respects it. Both
 * release and any change of type rebuild the drawable with the current animation flag. Changing
 * animationEnabled only updates the existing drawable, and only when LegoScreenGate allows it.
 * tintEnabled is saved and restored with the view state through the nested State parcelable.
 */
package com.vk.core.view.components.radio

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.widget.CompoundButtonCompat
import androidx.customview.view.AbsSavedState
import com.vk.core.design.ripple.RippleUtils
import ui.drawables.dpToPxInt
import lego.screen.LegoScreenGate
import resources.AttrIds
import resources.StyleAttrs
import ui.theme.Releasable

class VkRadioButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = AttrIds.vkRadioButtonStyle
) : AppCompatRadioButton(context, attrs, defStyleAttr), Releasable {

    enum class Type {
        RadioButton,
        Checkmark
    }

    private var tintEnabled: Boolean = true

    /**
     * Enables or disables animation of the button drawable.
     */
    var animationEnabled: Boolean = true
        set(value) {
            // Repeated assignments return early, leaving the drawable untouched.
            if (field == value) return
            field = value
            applyAnimation(value)
        }

    var type: Type = Type.RadioButton
        set(value) {
            if (field != value) {
                field = value
                // The new drawable is built with the current animationEnabled, so the flag carries
                // over.
                buttonDrawable = VkRadioButtonDrawables.create(context, value, animationEnabled)
                if (tintEnabled) applyButtonTint()
            }
        }

    init {
        val ta = context.obtainStyledAttributes(attrs, StyleAttrs.VkRadioButton, defStyleAttr, 0)
        tintEnabled = !ta.hasValue(StyleAttrs.VkRadioButton_android_buttonTint)
        ta.recycle()

        release()
        background = RippleUtils.resolveRippleAttr(context, AttrIds.ui_background_content_attr)
        minimumHeight = 24.dpToPxInt(context = context)
        minimumWidth = 24.dpToPxInt(context = context)
    }

    private fun applyButtonTint() {
        buttonTintMode = VkRadioButtonDrawables.getTintMode(context = context)
        buttonTintList = VkRadioButtonDrawables.createTintList(this)
    }

    private fun applyAnimation(animationEnabled: Boolean) {
        if (LegoScreenGate.isLegoVisible(context)) {
            // Any other drawable type is skipped by the safe cast below.
            val drawable = CompoundButtonCompat.getButtonDrawable(this)
            (drawable as? VkRadioButtonDrawable)?.setAnimationEnabled(animationEnabled)
        }
    }

    override fun release() {
        buttonDrawable = VkRadioButtonDrawables.create(context, type, animationEnabled)
        if (tintEnabled) applyButtonTint()
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // States not written by this class go to the superclass unchanged and leave tintEnabled as
        // it is.
        if (state !is State) {
            super.onRestoreInstanceState(state)
            return
        }
        super.onRestoreInstanceState(state.superState)
        tintEnabled = state.tintEnabled
    }

    override fun onSaveInstanceState(): Parcelable? {
        // When the superclass saves nothing, no State is created and tintEnabled is not saved.
        val superState: Parcelable = super.onSaveInstanceState() ?: return null
        return State(superState).apply { tintEnabled = this@VkRadioButton.tintEnabled }
    }

    private class State : AbsSavedState {

        companion object {
            @JvmField
            val CREATOR: Parcelable.ClassLoaderCreator<State> =
                object : Parcelable.ClassLoaderCreator<State> {
                    override fun createFromParcel(source: Parcel, loader: ClassLoader) =
                        State(source, loader)

                    // Without a class loader, null is passed through to AbsSavedState.
                    override fun createFromParcel(source: Parcel) = State(source, null)

                    override fun newArray(size: Int): Array<State?> = arrayOfNulls(size)
                }
        }

        var tintEnabled: Boolean = true

        constructor(superState: Parcelable) : super(superState)

        /**
         * Used by [CREATOR].
         */
        constructor(parcel: Parcel, loader: ClassLoader?) : super(parcel, loader) {
            // The flag is stored as an int, 1 for true and 0 for false, read right after the
            // superclass fields in the same order writeToParcel writes them.
            tintEnabled = parcel.readInt() != 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(if (tintEnabled) 1 else 0)
        }
    }
}
