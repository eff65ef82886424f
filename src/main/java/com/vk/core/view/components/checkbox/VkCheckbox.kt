/*
 * VkCheckbox is a checkbox with three states (Unchecked, Indeterminate, Checked) and a button
 * drawable chosen by Type. The base Android checked flag is kept in step through the checkedState
 * setter, and the setChecked override sends every boolean write back through that setter. At
 * construction the type, ripple and tint are resolved from XML attributes in that order, because
 * tinting reads the resolved type. When LegoScreenGate reports Lego visible, the type only affects
 * the saved state: a LegoCheckboxDrawable is used and the tint is cleared. release() runs the
 * drawable, ripple and tint steps again against the current context.
 */
package com.vk.core.view.components.checkbox

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.DrawableWrapper
import android.graphics.drawable.RippleDrawable
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import androidx.annotation.StyleRes
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.widget.CompoundButtonCompat
import androidx.customview.view.AbsSavedState
import app.resids.ResourceIds
import app.viewext.checkableColorStates
import com.google.android.material.R
import com.vk.core.design.ripple.RippleStrategy
import com.vk.core.design.ripple.RippleUtils
import com.vk.core.extensions.ContextExtensions3
import lego.screen.LegoScreenGate
import res.compat.AttrIds
import res.compat.StyleAttrs
import res.ids.attr.CheckboxDrawables
import res.ids.attr.StyleableIds
import ui.drawables.dpToPxInt
import ui.theme.Releasable

class VkCheckbox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = StyleAttrs.checkboxStyle,
    @StyleRes defStyleRes: Int = 0
) : AppCompatCheckBox(context, attrs, defStyleAttr), Releasable {

    /**
     * False when the layout sets compoundButtonTint itself, so applyButtonTint leaves that tint
     * alone.
     */
    private var tintEnabled = true
    override fun isChecked(): Boolean {
        return checkedState == State.Checked
    }

    /**
     * Only a LegoCheckboxDrawable receives this flag; the Square, Circle and Radio drawables are
     * not affected by it.
     */
    var animationEnabled: Boolean = true
        set(value) {
            if (field != value) {
                field = value
                (CompoundButtonCompat.getButtonDrawable(this) as? LegoCheckboxDrawable)?.setAnimationsEnabled(value)
            }
        }

    /**
     * The background from the style, captured before applyRippleColor replaces it, so each
     * release() starts from the unwrapped ripple.
     */
    private val originalBackground = background

    /**
     * The setter always rebuilds the button drawable, even when the value is unchanged.
     */
    var type: Type = Type.Unknown
        set(value) {
            field = value
            setButtonDrawable(value)
        }

    /**
     * Writes of the same value are ignored, so the listener fires only on real changes. The base
     * flag is true only for Checked; Indeterminate reads as false to CompoundButton.
     */
    var checkedState: State = State.Unchecked
        set(value) {
            if (field != value) {
                field = value
                super.setChecked(value == State.Checked)
                // Rebuilds the drawable state so onCreateDrawableState can add or drop the
                // indeterminate state.
                refreshDrawableState()
                checkedStateChangeListener?.invoke(value)
            }
        }

    var checkedStateChangeListener: ((State) -> Unit)? = null

    init {
        val resources = context.obtainStyledAttributes(attrs, StyleableIds.vkCheckbox, defStyleAttr, defStyleRes)
        val typeId = resources.getInteger(StyleableIds.vkCheckboxType, -1)
        val clippedCheckboxAttributes = context.obtainStyledAttributes(
            attrs, AttrIds.compoundButton, 0, 0
        )
        // Reads the layout attributes only, with no default style, so only a tint or drawable set
        // in the layout itself counts as explicit.
        tintEnabled = !clippedCheckboxAttributes.hasValue(AttrIds.compoundButtonTint)
        // Attribute values are shifted by one to skip Unknown: 0 gives Square, 1 gives Circle and
        // 2 gives Radio. With no type and no explicit drawable the default is Square. An explicit
        // drawable gives Unknown, which leaves that drawable in place.
        type = if (typeId != -1 && !clippedCheckboxAttributes.hasValue(AttrIds.compoundButtonDrawable)) {
            Type.entries[typeId + 1]
        } else if (!clippedCheckboxAttributes.hasValue(AttrIds.compoundButtonDrawable)) {
            Type.Square
        } else {
            Type.Unknown
        }

        applyRippleColor()
        // Must run after type is set, since the tint is skipped for Unknown.
        applyButtonTint()

        resources.recycle()
        clippedCheckboxAttributes.recycle()

        minimumHeight = dpToPxInt(24, context)
        minimumWidth = dpToPxInt(24, context)
    }

    /**
     * Unknown changes nothing, so a drawable set from XML or by earlier code stays in place.
     */
    private fun setButtonDrawable(value: Type) {
        if (LegoScreenGate.isLegoVisible(context)) {
            val drawable = LegoCheckboxDrawable(context)
            drawable.setAnimationsEnabled(animationEnabled)
            buttonDrawable = drawable
        } else {
            when (value) {
                Type.Unknown -> Unit
                Type.Square -> setButtonDrawable(CheckboxDrawables.square)
                Type.Circle -> setButtonDrawable(CheckboxDrawables.circle)
                Type.Radio -> setButtonDrawable(CheckboxDrawables.radio)
            }
        }
    }

    private fun applyButtonTint() {
        if (LegoScreenGate.isLegoVisible(context)) {
            // Cleared so the Lego drawable keeps its own colors.
            buttonTintList = null
        } else {
            if (tintEnabled && type != Type.Unknown) {
                // Checked, and the two states that follow it, use the primary tint; the fourth
                // state uses the secondary tint.
                buttonTintList = checkableColorStates(
                    ResourceIds.primaryTint,
                    ResourceIds.primaryTint,
                    ResourceIds.primaryTint,
                    ResourceIds.secondaryTint
                )
            }
        }
    }

    /**
     * Applies the drawable, ripple and tint again so they follow the current LegoScreenGate and
     * RippleUtils results.
     */
    override fun release() {
        setButtonDrawable(type)
        applyRippleColor()
        applyButtonTint()
    }

    private fun applyRippleColor() {
        // Only a RippleDrawable background is handled; any other background is kept as it is.
        originalBackground?.let {
            if (it is RippleDrawable) {
                // The ripple is recolored with colorControlHighlight and wrapped when ripples are
                // skipped or a non-default strategy is active. Under the default strategy the
                // background is removed. If wrapRipple returns null, the background also ends up
                // null.
                if (RippleUtils.shouldSkipRipple(context) || RippleUtils.getImpl() != RippleStrategy.DEFAULT) {
                    it.setColor(ColorStateList.valueOf(
                        ContextExtensions3.resolveColor(
                            context,
                            android.R.attr.colorControlHighlight
                        )
                    ))
                    background = RippleUtils.wrapRipple(context, it)?.also { result ->
                        if (result is DrawableWrapper && result.drawable == it) {
                            // Points the inner ripple's invalidation callback at the wrapper so
                            // that ripple redraws reach the view.
                            it.callback = result
                        }
                    }
                } else {
                    background = null
                }
            }
        }
    }

    /**
     * All boolean writes, including those from the base class, go through checkedState, so the
     * listener and the drawable state stay consistent.
     */
    override fun setChecked(checked: Boolean) {
        checkedState = if (checked) State.Checked else State.Unchecked
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Asks for one extra slot so there is room to merge the indeterminate state.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (checkedState == State.Indeterminate) {
            mergeDrawableStates(drawableState, INDETERMINATE_STATE_SET)
        }
        return drawableState
    }


    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
        } else {
            super.onRestoreInstanceState(state.superState)
            this.tintEnabled = state.tintEnabled
            // Assigning type runs its setter, which rebuilds the button drawable from the restored
            // value.
            this.type = Type.entries[state.typeOrdinal]
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        // With no base state, nothing of this view's own is saved either.
        val superState = super.onSaveInstanceState() ?: return null
        return SavedState(superState).apply {
            this.tintEnabled = this@VkCheckbox.tintEnabled
            this.typeOrdinal = this@VkCheckbox.type.ordinal
        }
    }

    // Class for managing saved state
    private class SavedState : AbsSavedState {
        var tintEnabled: Boolean = true
        var typeOrdinal: Int = 0

        constructor(superState: Parcelable) : super(superState)

        /**
         * Reads fields in the same order that writeToParcel writes them: the super state first,
         * then the tint flag as 0 or 1, then the type ordinal.
         */
        constructor(parcel: Parcel, loader: ClassLoader?) : super(parcel, loader) {
            tintEnabled = parcel.readInt() != 0
            typeOrdinal = parcel.readInt()
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(if (tintEnabled) 1 else 0)
            out.writeInt(typeOrdinal)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.ClassLoaderCreator<SavedState> {
                override fun createFromParcel(source: Parcel, loader: ClassLoader): SavedState {
                    return SavedState(source, loader)
                }

                override fun createFromParcel(source: Parcel): SavedState {
                    return SavedState(source, null)
                }

                override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls(size)
            }
        }
    }

    enum class State {
        Unchecked,
        Indeterminate,
        Checked
    }

    enum class Type {
        Unknown,
        Square,
        Circle,
        Radio
    }

    companion object {
        private val INDETERMINATE_STATE_SET =
            intArrayOf(R.attr.state_indeterminate)
    }
}
