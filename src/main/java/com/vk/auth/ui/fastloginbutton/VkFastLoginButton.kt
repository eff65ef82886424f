package com.vk.auth.ui.fastloginbutton

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.jalsavel.JalsaVelView
import com.vk.jalsavel.JalsaVelInfo
import ru.pelraro.cloud.R

/**
 * The "sign in with VK" button: a rounded button with one line of action text and, when terms are
 * shown, a second line with the terms note. Clicks go to the listeners its owner sets. As the
 * silent-auth view it names the user it signs in with on the action line.
 */
class VkFastLoginButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), JalsaVelView {

    enum class ButtonStyle(val background: Int, val text: Int) {
        WHITE(Color.WHITE, Color.rgb(0x00, 0x77, 0xFF)),
        BLUE(Color.rgb(0x00, 0x77, 0xFF), Color.WHITE)
    }

    private val oneLine = TextView(context).apply {
        setText(R.string.vk_fast_login_button_text)
        gravity = Gravity.CENTER
    }
    private val secondLine = TextView(context).apply {
        setText(R.string.vk_fast_login_button_terms)
        gravity = Gravity.CENTER
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        visibility = View.GONE
    }
    private val shape = GradientDrawable()

    var buttonStyle: ButtonStyle = ButtonStyle.WHITE
        set(value) {
            field = value
            applyStyle()
        }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        isClickable = true
        val pad = (12 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
        shape.cornerRadius = 8 * resources.displayMetrics.density
        background = shape
        addView(oneLine)
        addView(secondLine)
        applyStyle()
    }

    private fun applyStyle() {
        shape.setColor(buttonStyle.background)
        oneLine.setTextColor(buttonStyle.text)
        secondLine.setTextColor(buttonStyle.text)
    }

    fun setTermsAreShown(shown: Boolean) {
        secondLine.visibility = if (shown) View.VISIBLE else View.GONE
    }

    /** Text size of the action line, in pixels. */
    fun setOneLineTextSize(size: Float) {
        oneLine.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }

    fun setOneLineTypeface(typeface: Typeface) {
        oneLine.typeface = typeface
    }

    fun setSecondLineTypeface(typeface: Typeface) {
        secondLine.typeface = typeface
    }

    fun setBackgroundCornerRadius(radius: Float) {
        shape.cornerRadius = radius
        invalidate()
    }

    override val activity: FragmentActivity
        get() = generateSequence(context) { (it as? ContextWrapper)?.baseContext }
            .filterIsInstance<FragmentActivity>()
            .firstOrNull()
            ?: error("VkFastLoginButton is not hosted by a FragmentActivity")

    override fun setLoading(loading: Boolean) {
        isEnabled = !loading
    }

    override fun showLoadedUser(user: JalsaVelInfo?) {
        showUser(user, null)
    }

    /** The button shows one user; the presenter hands it the list. */
    override fun canShowUsers(): Boolean = false

    override fun showUsers(users: List<JalsaVelInfo>, payload: Bundle?) {
        showUser(users.firstOrNull(), payload)
    }

    /** Names the user on the action line; with no user the default action text is shown. */
    override fun showUser(user: JalsaVelInfo?, payload: Bundle?) {
        val name = user?.let { "${it.firstName} ${it.lastName}".trim() }.orEmpty()
        if (name.isEmpty()) {
            oneLine.setText(R.string.vk_fast_login_button_text)
        } else {
            oneLine.text = name
        }
    }

    override fun showError(error: String) {
        Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
    }

    /** Reloads the button: lays it out and draws it again. */
    fun j() {
        requestLayout()
        invalidate()
    }
}
