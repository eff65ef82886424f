/*
 * Shows the screen for an email whose two-factor sign-in is not allowed, with the email in the
 * description and the account avatar once it loads. newInstance attaches Disallowed2FaArgs as the
 * fragment arguments, and createViewModel later reads them back to build the view model. The view
 * collects the view model's avatar flow and swaps the tinted placeholder for the loaded bitmap.
 * Pressing submit turns the stored email and password into a SignIn2FaMailAccount action and hands
 * it to the view model, which forwards it to the shared auth result flow.
 */
package com.vk.mail.auth.impl.feature.disallowed2fa

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import auth.R
import com.vk.core.extensions.setThrottledClickAction
import com.vk.core.util.BitmapUtils
import com.vk.mail.auth.impl.core.domain.avatar.LoadAvatarUseCase
import com.vk.mail.auth.impl.core.ui.base.ContentFragment
import com.vk.mail.auth.impl.core.ui.mvvm.extensions.lazyViewModel
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.superapp.bridges.SuperappBridges
import app.mail.flow.sharedDependencies
import kotlinx.coroutines.launch
import auth.ext.getAuthViewModel
import auth.ext.lazyArguments
import auth.ext.withArguments
import theme.ThemeColors
import uikit.R as UiKitR

/**
 * Экран недоступной двухфакторной авторизации; по кнопке отправляет результат с почтой и паролем
 */
class Disallowed2FaFragment :
    ContentFragment(
        R.layout.fragment_disallowed_2fa,
        false,
        true
    ) {

    /**
     * The view model is built on first access through createViewModel, so the arguments and
     * context are read only after the fragment is attached.
     */
    internal val viewModel: Disallowed2FaViewModel by lazyViewModel { createViewModel(this) }

    override fun getScreen() = SchemeStatSak.EventScreen.NOWHERE

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupSubmitButton(view)
        view.findViewById<TextView>(R.id.desc).text = getString(R.string.mail_2fa_disallowed_desc, viewModel.args.email)

        // Tints the placeholder icon to the theme color; the filter is cleared once a bitmap
        // loads.
        val color = ThemeColors.resolveColor(requireContext(), UiKitR.attr.iconColor)
        view.findViewById<ImageView>(R.id.avatar).setColorFilter(color)

        // The collector is tied to the view lifecycle, so it stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // The flow starts as null, so the first value is skipped; only a non-null bitmap
            // clears the tint and replaces the placeholder.
            viewModel.avatar.collect { avatar ->
                if (avatar != null) {
                    val avatarView = requireView().findViewById<ImageView>(R.id.avatar)
                    avatarView.clearColorFilter()
                    avatarView.setImageBitmap(avatar)
                }
            }
        }
    }

    private fun setupSubmitButton(view: View) {
        val button = view.findViewById<View>(R.id.submit)
        // Each accepted tap builds a new SignIn2FaMailAccount action from the arguments, so the
        // sign-in data comes from what newInstance stored.
        button.setThrottledClickAction { onSubmitClicked() }
    }

    private fun onSubmitClicked() {
        viewModel.sendResult(
            Disallowed2FaAction.SignIn2FaMailAccount(
                viewModel.args.email,
                viewModel.args.password
            )
        )
    }

    companion object {
        /**
         * Bundles email and password into Disallowed2FaArgs as the fragment arguments;
         * createViewModel reads exactly this type back.
         */
        fun newInstance(email: String, password: String): Fragment {
            return Disallowed2FaFragment().withArguments(Disallowed2FaArgs(email, password))
        }

        /**
         * Wires the view model from the arguments, context and shared dependencies; resultSender
         * is the auth view model from getAuthViewModel, so sent actions reach the shared auth
         * flow. It calls requireContext, so it must run while the fragment is attached.
         */
        private fun createViewModel(fragment: Disallowed2FaFragment): Disallowed2FaViewModel {
            val args = fragment.lazyArguments<Disallowed2FaArgs>().value
            val dependencies = fragment.sharedDependencies()
            return Disallowed2FaViewModel(
                args = args,
                context = fragment.requireContext(),
                bitmapUtils = BitmapUtils,
                avatarLoader = LoadAvatarUseCase(SuperappBridges.superappImage.loader),
                baseLogger = dependencies.logger,
                clientAnalytics = dependencies.analytics.createCollector(),
                resultSender = fragment.getAuthViewModel(),
                ioDispatcher = dependencies.coroutineDispatchers.io,
                defaultDispatcher = dependencies.coroutineDispatchers.default
            )
        }
    }
}
