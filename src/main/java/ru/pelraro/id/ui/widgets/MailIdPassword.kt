/*
 * A password field that pairs a text input with a check box that shows or hides the typed
 * characters. The view builds all its children in code from styled attributes when it is
 * constructed. A ConstraintSet lays them out so the input fills the space to the left of the check
 * box. Checking the box reports the change to the settings holder and swaps the input's
 * transformation, and the same swap runs when visibility is set directly or restored. Saved state
 * keeps the typed password and the toggle across recreation.
 */
package ru.pelraro.id.ui.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.os.Parcel
import android.os.Parcelable
import android.text.InputType
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.util.StateSet
import android.view.View
import android.widget.CheckBox
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import ru.pelraro.id.R
import ru.pelraro.id.core.settings.data.local.MailIdSettingsHolder

class MailIdPassword : ConstraintLayout {
    private lateinit var mailIdEditText: MailIdEditText
    private lateinit var mailIdPassVisible: CheckBox

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs,
        R.attr.mailIdPasswordStyle
    )

    /**
     * Every constructor ends here, so the children are built once. When the two-argument
     * constructor is used, the mailIdPasswordStyle theme attribute is the default style.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        applyAttributes(attrs, defStyle)
    }

    /**
     * Pins the check box to the parent's top, bottom and end (ConstraintSet sides 3, 4 and 7, with
     * 0 as the parent), which centres it vertically at the end edge.
     */
    private fun constrainCheckBox(mailIdPassVisible: View, constraints: ConstraintSet) {
        constraints.connect(mailIdPassVisible.id, 3, 0, 3)
        constraints.connect(mailIdPassVisible.id, 4, 0, 4)
        constraints.connect(mailIdPassVisible.id, 7, 0, 7)
        visibility
    }

    /**
     * Pins the input to the parent's top, bottom and start and its end to the check box's start,
     * so with zero width it stretches across whatever space the check box leaves.
     */
    private fun constrainEditText(mailIdEditText: View, mailIdPassVisible: View, constraints: ConstraintSet) {
        constraints.connect(mailIdEditText.id, 3, 0, 3)
        constraints.connect(mailIdEditText.id, 4, 0, 4)
        constraints.connect(mailIdEditText.id, 6, 0, 6)
        constraints.connect(mailIdEditText.id, 7, mailIdPassVisible.id, 6)
    }

    private fun applyAttributes(attrs: AttributeSet?, defStyle: Int) {
        // With no attribute set the method returns before any child is created, and both lateinit
        // fields stay unassigned.
        val attrs = attrs ?: return
        val a = context.obtainStyledAttributes(attrs, R.styleable.MailIdPassword, defStyle, 0)

        val textStyle = a.getResourceId(R.styleable.MailIdPassword_textStyle, 0)
        val hintText = a.getString(R.styleable.MailIdPassword_hintText)
        val checkBoxIcon = a.getResourceId(R.styleable.MailIdPassword_checkBoxIcon, 0)
        val checkBoxIconActive = a.getResourceId(R.styleable.MailIdPassword_checkBoxIconActive, 0)
        val drawablePadding = a.getDimensionPixelSize(R.styleable.MailIdPassword_drawablePadding, 0)

        a.recycle()

        val drawable: Drawable? = AppCompatResources.getDrawable(context, checkBoxIcon)

        val drawableActive: Drawable? = AppCompatResources.getDrawable(context, checkBoxIconActive)

        val passVisibleIconDrawable = StateListDrawable()
        // The checked state is added before the wildcard because a StateListDrawable uses the
        // first entry that matches. With the wildcard first, the active icon would never show.
        passVisibleIconDrawable.addState(intArrayOf(android.R.attr.state_checked), drawableActive)
        passVisibleIconDrawable.addState(StateSet.WILD_CARD, drawable)

        // The text style resource becomes a theme overlay, so the input takes its look from that
        // style rather than from XML attributes.
        mailIdEditText = MailIdEditText(ContextThemeWrapper(context, textStyle)).apply {
            id = View.generateViewId()
            hint = hintText
        }

        mailIdPassVisible = CheckBox(context).apply {
            id = View.generateViewId()
            setButtonDrawable(passVisibleIconDrawable)
            // This listener fires only when the checked value actually changes.
            setOnCheckedChangeListener { _, isChecked ->
                MailIdSettingsHolder.get().onPasswordVisibilityChanged(isChecked)
                updateTransformation()
            }
        }

        // In ConstraintLayout a zero width and height mean match constraints, so the input's size
        // comes from the connections set below.
        addView(mailIdEditText, 0, 0)
        addView(mailIdPassVisible, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

        val constraints = ConstraintSet()
        // The set is cloned after both views are added, so it already holds their generated ids.
        constraints.clone(this)
        // Sets the gap between the input's end and the icon. For example, a drawablePadding of 8px
        // leaves 8px between them.
        constraints.setMargin(mailIdEditText.id, 7, drawablePadding)

        constrainEditText(mailIdEditText, mailIdPassVisible, constraints)
        constrainCheckBox(mailIdPassVisible, constraints)

        constraints.applyTo(this)

        // The check box starts unchecked, so the field opens masked.
        updateTransformation()
    }

    private fun updateTransformation() {
        // Reassigning the input type and transformation can move the cursor, so its position is
        // read first and restored at the end.
        val start = mailIdEditText.selectionStart
        if (mailIdPassVisible.isChecked) {
            mailIdEditText.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD
            mailIdEditText.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            mailIdEditText.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD
            mailIdEditText.transformationMethod = PasswordTransformationMethod.getInstance()
        }
        mailIdEditText.setSelection(start)
    }

    fun isPasswordVisible(): Boolean {
        return mailIdPassVisible.isChecked
    }

    fun getEditText(): MailIdEditText {
        return mailIdEditText
    }

    fun getPassword(): String {
        return mailIdEditText.text.toString()
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // Expects the state produced by onSaveInstanceState, and any other Parcelable fails this
        // cast.
        val savedState = state as SavedState
        super.onRestoreInstanceState(savedState.superState)
        getEditText().setText(savedState.password)
        setPasswordVisible(savedState.isPasswordVisible)
    }

    override fun onSaveInstanceState(): Parcelable? {
        val parcelable = super.onSaveInstanceState()
        val state = SavedState(parcelable)
        state.password = getPassword()
        state.isPasswordVisible = isPasswordVisible()
        return state
    }

    override fun setEnabled(enabled: Boolean) {
        mailIdEditText.isEnabled = enabled
        mailIdPassVisible.isEnabled = enabled
    }

    fun setPasswordVisible(passwordVisible: Boolean) {
        // The listener runs only if the value changes, so the transformation is also updated here.
        // When the value does change, updateTransformation runs twice.
        mailIdPassVisible.isChecked = passwordVisible
        updateTransformation()
    }

    private class SavedState : BaseSavedState {
        var password: String? = null
        var isPasswordVisible: Boolean = false

        constructor(parcelable: Parcelable?) : super(parcelable)

        /**
         * Fields are written after the superclass data, and the Parcel constructor reads them back
         * in the same order: first the password string, then visibility as 1 or 0.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeString(password)
            out.writeInt(if (isPasswordVisible) 1 else 0)
        }

        constructor(source: Parcel) : super(source) {
            password = source.readString()
            isPasswordVisible = source.readInt() == 1
        }

        companion object CREATOR : Parcelable.Creator<SavedState> {
            override fun createFromParcel(parcel: Parcel): SavedState {
                return SavedState(parcel)
            }

            override fun newArray(size: Int): Array<SavedState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
