package com.vk.auth.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import authres.DrawableIds
import com.vk.core.extensions.textChangeEvents
import com.vk.rx.RxEvent
import io.reactivex.rxjava3.core.Observable

/**
 * Password field of the sign-in screens: the password input (the EditText child given in the
 * layout, or one made here when there is none) and an eye button at its end that shows or masks
 * the password.
 */
class VkAuthPasswordView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private var passwordInput: EditText? = null
    private var defaultInputBackground: Drawable? = null
    private val visibilityListeners = ArrayList<(Boolean) -> Unit>()

    private val eyeButton = ImageButton(context).apply {
        setImageResource(android.R.drawable.ic_menu_view)
        setBackgroundColor(Color.TRANSPARENT)
        setOnClickListener { onEyeClick() }
    }

    init {
        addView(eyeButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.CENTER_VERTICAL))
    }

    /** The typed password, empty when nothing is typed. */
    val password: String
        @JvmName("password") get() = input().text?.toString().orEmpty()

    fun getPassword(): String = password

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        super.addView(child, index, params)
        if (child is EditText && passwordInput == null) {
            attachInput(child)
        }
    }

    /** Text changes of the password input, the current text first. */
    fun observeTextChanges(): Observable<RxEvent> = input().textChangeEvents()

    /** Masks the password when [isEnabled] is true, shows it otherwise; the cursor stays in place. */
    fun setPasswordTransformationEnabled(isEnabled: Boolean) {
        val input = input()
        if (isPasswordTransformationEnabled() == isEnabled) return
        val selection = input.selectionEnd
        input.transformationMethod = if (isEnabled) PasswordTransformationMethod.getInstance() else null
        if (selection >= 0) input.setSelection(selection)
    }

    /** [listener] gets the new mask state each time the eye button switches it. */
    fun addPasswordVisibilityListener(listener: (Boolean) -> Unit) {
        visibilityListeners.add(listener)
    }

    fun removePasswordVisibilityListener(listener: (Boolean) -> Unit) {
        visibilityListeners.remove(listener)
    }

    /** Sets the password input's background; null restores the background it had at first. */
    fun setPasswordBackgroundId(@DrawableRes backgroundId: Int?) {
        val input = input()
        input.background = if (backgroundId == null) defaultInputBackground else ContextCompat.getDrawable(context, backgroundId)
    }

    /** The outlined field background, in its error variant when [isError] is true. */
    fun setStyledBackground(isError: Boolean) {
        setPasswordBackgroundId(if (isError) DrawableIds.vk_outline_field_bg_error else DrawableIds.vk_auth_outline_field_bg)
    }

    private fun isPasswordTransformationEnabled(): Boolean = input().transformationMethod is PasswordTransformationMethod

    private fun onEyeClick() {
        val isMaskEnabled = !isPasswordTransformationEnabled()
        setPasswordTransformationEnabled(isMaskEnabled)
        visibilityListeners.toList().forEach { it(isMaskEnabled) }
    }

    private fun input(): EditText {
        passwordInput?.let { return it }
        val input = EditText(context).apply {
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        addView(input, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        return input
    }

    private fun attachInput(input: EditText) {
        passwordInput = input
        defaultInputBackground = input.background
        input.transformationMethod = PasswordTransformationMethod.getInstance()
    }
}
