/*
 * Shows the white-bind promo screen: a subtitle with the email from the fragment arguments, two
 * icon-and-title cells and two buttons. The arguments are read lazily from the fragment's bundle,
 * and the view model is built on first use by a custom factory that passes it the logger,
 * analytics, the auth result sender and the email. Each button click sends Proceed or Skip to the
 * view model, which reports and emits it. newInstance creates the fragment with its arguments
 * attached.
 */
package com.vk.mail.auth.impl.feature.whitebindpromo

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import authresources.Layouts
import authresources.Strings
import authresources.ViewIds
import com.vk.core.extensions.setThrottledClickAction
import com.vk.core.view.components.cell.VkCell
import com.vk.mail.auth.impl.core.ui.base.ContentFragment
import com.vk.stat.sak.scheme.SchemeStatSak
import app.mail.flow.sharedDependencies
import auth.ext.getAuthViewModel
import auth.ext.lazyArguments
import auth.ext.withArguments
import icons.IconResources
import text.TextSource

class WhiteBindPromoFragment : ContentFragment(Layouts.fragmentWhiteBindPromo, false) {
    /**
     * Created on first access, which here is the first button click; the provider over
     * viewModelStore returns the same instance for as long as the store lives. The factory ignores
     * modelClass and always builds WhiteBindPromoViewModel, so the unchecked cast holds only
     * because that class is the one requested.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            viewModelStore,
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return createViewModel() as T
                }
            },
        )[WhiteBindPromoViewModel::class]
    }

    private val args: WhiteBindPromoArgs
            by lazyArguments()

    /**
     * Depends on args, so the fragment must have been created through newInstance.
     */
    private fun createViewModel(): WhiteBindPromoViewModel {
        val email = args.email
        val baseLogger = this.sharedDependencies().logger
        val analytics = this.sharedDependencies().analytics.mailAuthAnalytics()
        val resultSender = this.getAuthViewModel()
        return WhiteBindPromoViewModel(baseLogger, email, resultSender, analytics)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(ViewIds.emailText).also {
            val email = args.email
            // Strings.subtitle is a format string whose argument is the email.
            it.text = this.getString(
                Strings.subtitle,
                email,
            )
        }
        view.setupPrimaryButton()
        view.setupSecondaryButton()

        view.bindCell(ViewIds.firstCell, IconResources.firstCellIcon, Strings.firstCellTitle)
        view.bindCell(ViewIds.secondCell, IconResources.secondCellIcon, Strings.secondCellTitle)
    }

    private fun View.setupPrimaryButton() {
        // The click action goes through the throttled click helper, which sends Proceed.
        findViewById<View>(ViewIds.primaryButton).setThrottledClickAction {
            viewModel.sendResult(WhiteBindPromoResult.Proceed)
        }
    }

    private fun View.setupSecondaryButton() {
        findViewById<View>(ViewIds.secondaryButton).setThrottledClickAction {
            viewModel.sendResult(WhiteBindPromoResult.Skip)
        }
    }

    private fun View.bindCell(
        @IdRes id: Int,
        @DrawableRes iconRes: Int,
        @StringRes titleRes: Int,
    ) {
        // The safe call skips binding when the layout has no view with this id instead of
        // crashing.
        findViewById<VkCell>(id)?.apply {
            left = VkCell.Left.b_2(
                VkCell.Left.Main.c_2(iconRes, VkCell.Left.Main.Size.Medium),
            )
            middle = VkCell.Middle.b_2(
                VkCell.Middle.e_2(TextSource.fromResId(titleRes)),
            )
        }
    }

    /**
     * Identifies this screen as PASSWORDLESS_AUTH_CHOICE for stat events.
     */
    override fun getScreen(): SchemeStatSak.EventScreen {
        return SchemeStatSak.EventScreen.PASSWORDLESS_AUTH_CHOICE
    }

    companion object {
        fun newInstance(
            args: WhiteBindPromoArgs,
        ): Fragment {
            // Attaches args to the new fragment so lazyArguments can read them later.
            return WhiteBindPromoFragment().withArguments(args)
        }
    }
}
