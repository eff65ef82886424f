/*
 * Shows a two-button bind-email screen whose view model is built from the fragment's auth result
 * channel, shared logger, analytics and default dispatcher. newInstance stores the analytics
 * source's name in the arguments, and createViewModel reads it back, falling back to
 * NON_BINDED_FLOW when it is absent. onViewCreated reports the screen as shown, then wires each
 * button to a view model click handler.
 */
package com.vk.mail.auth.impl.feature.bind

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import auth.ext.getAuthViewModel
import com.vk.core.extensions.setThrottledClickAction
import com.vk.mail.auth.impl.core.ui.base.ContentFragment
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.superapp.analytics.mail.MailBindScreenAnalytics
import app.mail.flow.sharedDependencies
import res.AccountListRes
import res.ViewIds

internal class BindEmailFragment2 : ContentFragment(AccountListRes.fragment_bind_email, true) {

    /**
     * The provider is keyed on the fragment's viewModelStore, so an existing instance is reused
     * after recreation and the factory runs only when the store holds none.
     */
    private val viewModel: MailBindEmailViewModel by lazy {
        ViewModelProvider(
            viewModelStore,
            object : ViewModelProvider.Factory {
                @Suppress("Unchecked_Cast")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // The factory ignores modelClass and always builds MailBindEmailViewModel; the
                    // cast holds because get asks only for that class.
                    return createViewModel(this@BindEmailFragment2) as T
                }
            }
        ).get(MailBindEmailViewModel::class)
    }

    private fun createViewModel(
        fragment: BindEmailFragment2
    ): MailBindEmailViewModel {
        val resultSender = fragment.getAuthViewModel()
        val logger = fragment.sharedDependencies().getLogger()
        val clientAnalytics = fragment.sharedDependencies().getAnalytics().getClientAnalytics()
        val bindScreenAnalytics = fragment.sharedDependencies().getAnalytics().getMailAnalytics().getBindScreenAnalytics()
        // valueOf throws IllegalArgumentException for a string that matches no Source constant;
        // newInstance writes source.name, so its round trip always matches.
        val source = MailBindScreenAnalytics.Source.valueOf(
            fragment.arguments?.getString(KEY_SOURCE_NAME) ?: MailBindScreenAnalytics.Source.NON_BINDED_FLOW.name
        )
        val defaultDispatcher = fragment.sharedDependencies().getDispatchers().getDefault()
        return MailBindEmailViewModel(logger, source, resultSender, defaultDispatcher, clientAnalytics, bindScreenAnalytics)
    }

    override fun getScreen(): SchemeStatSak.EventScreen = SchemeStatSak.EventScreen.CONTINUE_AUTH_CHOICE_BAR

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation; the view model itself limits the report to the first call.
        viewModel.onScreenShown()

        val button1 = view.findViewById<View>(ViewIds.button1)
        // The layout must contain both button ids, or the !! throws a NullPointerException.
        button1!!.setThrottledClickAction {
            viewModel.onBindToExistClick()
        }

        val button2 = view.findViewById<View>(ViewIds.button2)
        button2!!.setThrottledClickAction {
            viewModel.onAddNewAccountClick()
        }
    }

    companion object {
        private const val KEY_SOURCE_NAME = "source"

        fun newInstance(source: MailBindScreenAnalytics.Source): Fragment {
            return BindEmailFragment2().apply {
                arguments = Bundle().apply {
                    putString(KEY_SOURCE_NAME, source.name)
                }
            }
        }
    }

}
