/*
 * A round checkbox that uses the check-mark selector drawable and, unless the layout or style sets
 * a compound button tint, tints itself from theme color attributes. The autoTint flag is decided
 * once in init and gates later retinting in release(). It is carried through instance state save
 * and restore by the nested State parcel, so a restored view keeps that decision.
 */
package com.vk.core.view.components.check

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.customview.view.AbsSavedState
import colors.ColorAttrs
import ui.drawables.dpToPxInt
import res.Drawables
import styles.AttrIds
import styles.StyleAttrs
import ui.theme.Releasable
import tint.checkableColorStates

class VkCheckCircle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = StyleAttrs.checkboxStyle
) : AppCompatCheckBox(context, attrs, defStyleAttr),
    Releasable {

    /**
     * True while the tint comes from applyTint rather than from XML attributes; only init and
     * onRestoreInstanceState change it.
     */
    private var autoTint = true

    init {
        setButtonDrawable(Drawables.checkMarkSelector)
        context.obtainStyledAttributes(
            attrs, AttrIds.compoundButton, defStyleAttr, 0
        ).apply {
            if (hasValue(AttrIds.compoundButtonTint)) {
                // Тинт задан в атрибутах, автоматический не применяется
                autoTint = false
            } else {
                applyTint()
            }
            recycle()
        }
        // Минимальный размер 24dp
        minimumHeight = 24.dpToPxInt(context)
        minimumWidth = 24.dpToPxInt(context)
    }

    /**
     * Reapplies the theme-derived tint only when no explicit tint was given, so a tint set in XML
     * is never overwritten here.
     */
    override fun release() {
        if (autoTint) {
            applyTint()
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // A state that did not come from this class's onSaveInstanceState goes straight to the
        // superclass, leaving autoTint as init set it.
        if (state !is State) {
            super.onRestoreInstanceState(state)
            return
        }

        super.onRestoreInstanceState(state.superState)
        autoTint = state.checked
    }

    override fun onSaveInstanceState(): Parcelable? {
        // When the superclass returns no state, nothing is saved and the autoTint flag is not
        // persisted.
        val state = super.onSaveInstanceState() ?: return null
        return State(state).apply {
            checked = autoTint
        }
    }

    private fun applyTint() {
        // The text color fills the first three color arguments and the accent color the last.
        ColorAttrs.textPrimary.let {
            buttonTintList =
                checkableColorStates(
                    this,
                    it,
                    it,
                    it,
                    ColorAttrs.accentPrimary
                )
        }
    }

    private class State : AbsSavedState {
        /**
         * Holds the autoTint flag despite its name; it is written to the parcel as 1 or 0 and read
         * back as true for any nonzero int.
         */
        var checked: Boolean = true

        constructor(parcel: Parcel, loader: ClassLoader?) : super(parcel, loader) {
            this.checked = parcel.readInt() != 0
        }

        constructor(parcel: Parcelable) : super(parcel)

        override fun writeToParcel(dest: Parcel, flags: Int) {
            super.writeToParcel(dest, flags)
            dest.writeInt(if (checked) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.ClassLoaderCreator<State> = object : Parcelable.ClassLoaderCreator<State> {
                override fun createFromParcel(source: Parcel, loader: ClassLoader): State {
                    return State(source, loader)
                }

                override fun createFromParcel(source: Parcel): State {
                    return State(source, null)
                }

                override fun newArray(size: Int): Array<State?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
