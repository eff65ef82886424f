/*
 * A transparent bottom bar that shows the signed-in user's avatar and a shortened email. Its
 * button leaves auto-login by logging out. Instances come only from create, which inflates the
 * layout and pairs it with a callback that fades the content in and out. show adds a dismissal
 * listener that hands the parent view back to the caller's AutoLoginSnackbarCallback.
 */
package ru.pelraro.cloud.ui.auth.auto

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.snackbar.BaseTransientBottomBar
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.LoginAnalytics
import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.report
import ru.pelraro.cloud.service.CloudServiceHelper
import ru.pelraro.cloud.ui.menuRedesign.MenuHelper
import ru.pelraro.cloud.utils.Preferences

class AutoLoginSnackbar private constructor(
    parent: ViewGroup,
    content: View,
    callback: ContentViewCallbackImpl
) : BaseTransientBottomBar<AutoLoginSnackbar>(parent, content, callback) {

    init {
        val userEmail = Preferences.getInstance().userEmail
        val email = shortenEmail(userEmail)

        val profileImage = MenuHelper.getAvatarUrl2()

        val changeButton = content.findViewById<TextView>(R.id.change)
        val avatarPlaceholder: SimpleDraweeView = content.findViewById(R.id.userAvatarPlaceholder)
        val userEmail2: TextView = content.findViewById(R.id.userEmail)

        avatarPlaceholder.setImageURI(profileImage)
        userEmail2.text = email
        // Padding and background are cleared so only the inflated content is visible. A duration
        // of 0 is the library's LENGTH_LONG value.
        view.setPadding(0, 0, 0, 0)
        duration = 0
        view.setBackgroundColor(Color.TRANSPARENT)
        // Tapping change reports the event, logs it to login analytics and then logs the user out.
        changeButton.setOnClickListener(::onChangeAutoLoginClick)
    }

    private fun onChangeAutoLoginClick(view: View) {
        report(ReportDsl.named("event_login_registration_autologin_change"))
        LoginAnalytics.logAutoLoginChange("change_autologin")
        CloudServiceHelper.logout()
    }

    /**
     * Emails under 33 characters pass unchanged. Otherwise the local part is cut to 28 minus the
     * domain length, but to no fewer than 5 characters. A 40-character address at "example.org"
     * (11 characters) keeps 17 local characters, giving 17 + 3 + 1 + 11 = 32 characters.
     */
    private fun shortenEmail(email: String): String {
        if (email.length < 33) {
            return email
        }
        val domain = email.substringAfterLast("@")
        val userLeft = email
            .substringBefore("@")
            .take((28 - domain.length).coerceAtLeast(5))

        return "$userLeft...@$domain"
    }

    /**
     * The fade uses the delay and duration the bar passes in, going from alpha 0 to 1 on entry and
     * from 1 to 0 on exit.
     */
    private class ContentViewCallbackImpl(private val content: View) : BaseTransientBottomBar.ContentViewCallback {
        override fun animateContentIn(delay: Int, duration: Int) {
            ViewCompat.setAlpha(content, 0f)
            ViewCompat.animate(content).alpha(1f).setDuration(duration.toLong())
                .setStartDelay(delay.toLong())
        }

        override fun animateContentOut(delay: Int, duration: Int) {
            ViewCompat.setAlpha(content, 1f)
            ViewCompat.animate(content).alpha(0f).setDuration(duration.toLong())
                .setStartDelay(delay.toLong())
        }
    }

    interface AutoLoginSnackbarCallback {
        fun onSnackbarDismissed(parent: ViewGroup)
    }

    companion object {

        fun create(parent: ViewGroup): AutoLoginSnackbar {

            // The layout is inflated unattached, because the bar adds the content view to its own
            // layout.
            val content = LayoutInflater.from(parent.context).inflate(
                R.layout.view_auto_login_snackbar,
                parent,
                false
            )
            return AutoLoginSnackbar(parent, content, ContentViewCallbackImpl(content))
        }

        @JvmStatic
        fun show(
            parent: ViewGroup,
            callBack: AutoLoginSnackbarCallback
        ): AutoLoginSnackbar {
            val snack = create(parent)
            // Every dismissal event, whatever its cause, is forwarded to callBack with the parent
            // view.
            snack.addCallback(object : BaseTransientBottomBar.BaseCallback<AutoLoginSnackbar>() {
                override fun onDismissed(snackbar: AutoLoginSnackbar, event: Int) {
                    super.onDismissed(snackbar, event)
                    callBack.onSnackbarDismissed(parent)
                }
            })
            return snack
        }
    }
}
