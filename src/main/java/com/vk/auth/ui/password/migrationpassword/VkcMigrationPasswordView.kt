/*
 * Acts as the View side of VkAskPasswordContract for the migration password screen. It forwards
 * clicks to a VkAskPasswordPresenter and renders what the presenter reports back. The layout is
 * inflated in the first init block, before the property initializers that look up child views.
 * Kotlin runs initializers and init blocks in declaration order, so this ordering must be kept.
 * The presenter is attached and detached together with the window.
 */
package com.vk.auth.ui.password.migrationpassword

import authres.Ids
import authres.Layouts
import commonres.DrawableIds
import themeres.Dimens
import authres.ResStrings
import android.content.Context
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.vk.auth.commonerror.delegate.BaseCommonApiErrorViewDelegate
import com.vk.auth.commonerror.delegate.DefaultCommonApiErrorViewDelegate
import com.vk.auth.ui.VkAuthPasswordView
import com.vk.auth.ui.VkAuthTextView
import com.vk.auth.ui.VkLoadingButton
import com.vk.auth.ui.password.askpassword.VkAskPasswordContract
import com.vk.auth.ui.password.askpassword.VkAskPasswordData
import com.vk.auth.ui.password.askpassword.VkAskPasswordForLoginData
import com.vk.auth.ui.password.askpassword.VkAskPasswordPresenter
import com.vk.auth.utils.VkAvatarUtils
import com.vk.auth.utils.VkPhoneFormatUtils
import com.vk.core.extensions.setVisible
import com.vk.core.extensions.resolveColor
import com.vk.core.extensions.findActivity
import com.vk.core.extensions.setGone
import com.vk.core.ui.image.VKImageController
import com.vk.core.ui.themes.VKPlaceholderView
import com.vk.superapp.bridges.SuperAppBridge
import com.vk.superapp.utils.wrapWithSakTheme

internal class VkcMigrationPasswordView @JvmOverloads constructor(
    ctx: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(ctx.wrapWithSakTheme(), attrs, defStyleAttr), VkAskPasswordContract.View {


    init {
        LayoutInflater.from(context).inflate(Layouts.vkcMigrationPassword, this, true)
    }

    /**
     * The hosting Activity must implement VkAskPasswordContract.Router, or this cast throws while
     * the view is being constructed.
     */
    private val presenter = VkAskPasswordPresenter(context, this, context.findActivity() as VkAskPasswordContract.Router)

    private val titleView = findViewById<TextView>(Ids.title)
    private val phoneView = findViewById<TextView>(Ids.phone)
    private val errorView = findViewById<TextView>(Ids.error)
    private val passwordView = findViewById<VkAuthPasswordView>(Ids.password).apply {
        // Clicks on the password field's icon are sent to the presenter as a skip action.
        addOnIconClickListener(::onSkipClick, true)
    }
    private val avatarController: VKImageController<View> = SuperAppBridge.imageBridge().factory<View>().create(context)

    init {
        // The layout placeholder is swapped for the image controller's view, so the avatar that
        // showUserInfo loads appears in its place.
        findViewById<VKPlaceholderView>(Ids.avatar).replaceWith(avatarController.view)
    }

    private val submitButton = findViewById<VkLoadingButton>(Ids.submit).apply {
        setOnClickListener(::onSubmitClick)
    }

    init {
        findViewById<VkAuthTextView>(Ids.forgotPassword).setOnClickListener(::onForgotPasswordClick)
    }

    /**
     * Acts only on VkAskPasswordForLoginData without a user, and colours the first occurrence of
     * the login in the title with the accent colour. For example, if the message reads "Enter
     * password for a@b" and the login is "a@b", idx is 19 and the span covers 19 to 22.
     */
    private fun highlightLogin(data: VkAskPasswordData?) {
        if (data is VkAskPasswordForLoginData && data.user == null) {
            val string = context.getString(ResStrings.vk_enter_password_message, data.login)
            val login = data.login
            val idx = string.indexOf(login)
            val spannableString = SpannableString(string)
            val foregroundColor = ForegroundColorSpan(context.resolveColor(Dimens.colorAccent))
            spannableString.setSpan(foregroundColor, idx, idx + login.length, 0)
            titleView.setText(spannableString)
        }
    }

    private fun onSkipClick(view: View) {
        presenter.onSkipClick()
    }

    private fun onSubmitClick(view: View) {
        presenter.onSubmit(passwordView.getPassword())
    }

    private fun onForgotPasswordClick(view: View) {
        presenter.onForgotPasswordClick()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.onAttach()
    }

    override fun onDetachedFromWindow() {
        // The presenter is detached before the superclass call, mirroring onAttachedToWindow,
        // which attaches it after the superclass call.
        presenter.onDetach()
        super.onDetachedFromWindow()
    }

    override fun onCancelLoading() {
    }

    override fun onPasswordHidden() {
    }

    override fun showUserInfo(fullName: String?, phone: String?, avatar: String?, canChangeAccount: Boolean) {
        // Overwrites the title, including any login highlight that highlightLogin set earlier.
        titleView.setText(fullName)
        phoneView.setText(VkPhoneFormatUtils.formatPhone(phone))
        avatarController.load(avatar, VkAvatarUtils.createAvatarParams(context))
    }

    override fun showError(text: String) {
        errorView.setText(text)
        // Shows the error text and switches the password field to the error background. hideError
        // undoes both by hiding the text and passing null as the background id.
        errorView.setVisible()
        passwordView.setPasswordBackgroundId(DrawableIds.passwordError)
    }

    override fun showToast(text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    override fun hideError() {
        errorView.setGone()
        passwordView.setPasswordBackgroundId(null)
    }

    override fun createErrorDelegate(): BaseCommonApiErrorViewDelegate {
        return DefaultCommonApiErrorViewDelegate(context)
    }

    fun setAskPasswordData(askPasswordData: VkAskPasswordData) {
        // The presenter receives the data first, and the title is highlighted afterwards.
        presenter.applyAskPasswordData(askPasswordData)
        highlightLogin(askPasswordData)
    }

    override fun hideLoading() {
        // Loading is shown only on the submit button, and showLoading and hideLoading toggle the
        // same flag.
        submitButton.setLoading(false)
    }

    override fun showLoading() {
        submitButton.setLoading(true)
    }

}
