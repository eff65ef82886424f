/*
 * Shows the mail password screen. newInstance stores a MailPasswordData in the arguments, and
 * createPresenter reads it back to build a MailPasswordPresenter wired to routers taken from the
 * activity. Once the view exists, results from the presenter's result flow are shown as errors
 * while the view is started. The login hint highlights the user's login inside a localized
 * sentence.
 */
package com.vk.auth.smartflow.impl.mail.password.presentation

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.mail.auth2.MailProviderAccess
import app.resids.ResourceIds
import app.viewext.resolveColor
import com.vk.auth.smartflow.api.password.FullscreenPasswordData
import com.vk.auth.smartflow.impl.CloudModalCardScope
import com.vk.auth.smartflow.impl.CounterHolder
import com.vk.auth.smartflow.impl.base.password.BasePasswordFragment
import com.vk.auth.smartflow.impl.base.password.PasswordMethodSelector
import com.vk.auth.smartflow.mail.password.MailPasswordData
import com.vk.auth.utils.ErrorMessageMapper
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.superapp.api.core.CoreDispatchers
import kotlinx.coroutines.launch

internal class MailPasswordFragment : BasePasswordFragment(), MailProviderAccess {

    override fun getContentLayoutId(): Int = CounterHolder.layoutRes

    override fun clearInput() {
    }

    override fun showLoginHint(publicLogin: String, isLoginPhone: Boolean) {
        val text = getString(
            CloudModalCardScope.loginHint,
            publicLogin
        )
        val indexOf = text.indexOf(publicLogin)
        val endIndex: Int = indexOf + publicLogin.length
        val sb = SpannableStringBuilder(text)
        sb.setSpan(
            ForegroundColorSpan(requireContext().resolveColor(ResourceIds.loginHighlightColor)),
            indexOf,
            endIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        loginView().text = sb
    }

    override fun showError(error: ErrorMessageMapper.ErrorMessage) {
        // The loader is hidden first, so a failed request does not leave the progress indicator on
        // screen.
        hideLoader()
        errorView().text = error.text
    }

    override fun createPresenter(savedInstanceState: Bundle?): PasswordMethodSelector {
        // API 33 and higher use the typed getParcelable. Older versions use the deprecated call
        // with a safe cast, so a wrong type also gives null. A null result throws
        // IllegalArgumentException.
        val credentials: MailPasswordData = requireArguments().let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(
                    "mail_password_screen_data",
                    MailPasswordData::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>("mail_password_screen_data") as? MailPasswordData
            }
        } ?: throw IllegalArgumentException("MailPassword parameters are not set!")
        val activity = requireActivity()

        // The routers, the result sender and the restore config all come from the hosting
        // activity. The ownerActivity lambda returns that same captured activity.
        return MailPasswordPresenter(
            router = getPasswordRouter(activity),
            passwordData = FullscreenPasswordData(
                login = credentials.email,
                isOneTime = false,
                sid = credentials.sid,
                externalAuth = false,
                bindUnion = null,
                bindFlow = credentials.isBindFlow
            ),
            dependencies = MailPasswordDependencies(
                restoreConfig = getRestoreConfig(activity).restore,
                resultSender = getResultSender(activity),
                ioDispatcher = CoreDispatchers.dispatchers().io,
                defDispatcher = CoreDispatchers.dispatchers().default
            ),
            userBlockStatusSuspendSource = getAuthRouter(activity),
            ownerAnalytics = getNavigationRouter(activity),
            silentTokenUseCase = getSmartflowRouter(activity),
            ownerActivity = { activity }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        lifecycleScope.launch {
            // Collection starts each time the view reaches STARTED and is cancelled when the view
            // stops, so errors are not shown while the screen is in the background.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Collection is skipped if the presenter is some other type or if it has no result
                // flow.
                val presenter = presenter as? MailPasswordPresenter ?: return@repeatOnLifecycle

                val resultFlow = presenter.getResultFlow() ?: return@repeatOnLifecycle

                resultFlow.collect {
                    showError(it)
                }
            }
        }
    }

    override fun getEventScreen(): SchemeStatSak.EventScreen = SchemeStatSak.EventScreen.GRAY_LINK_MAIL_PASSWORD

    companion object {
        fun newInstance(data: MailPasswordData): Fragment {
            return MailPasswordFragment().apply {
                arguments = Bundle().apply {
                    // The key must match the one that createPresenter reads, or creating the
                    // presenter throws.
                    putParcelable("mail_password_screen_data", data)
                }
            }
        }
    }
}
