/*
 * Shows a screen with proceed and skip buttons and turns each tap into a
 * WhiteBindPromoConfirmResult that goes through a view model. A custom factory builds that view
 * model lazily and gives it the auth view model as its result sender, so results join the shared
 * auth result stream. The buttons are bound in onViewCreated, after the base class has supplied
 * the view.
 */
package com.vk.mail.auth.impl.feature.whitebindpromo.confirm

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import auth.ext.getAuthViewModel
import com.vk.core.extensions.setThrottledClickAction
import com.vk.mail.auth.impl.core.ui.base.ContentFragment
import com.vk.stat.sak.scheme.SchemeStatSak
import resources.AccountListRes
import resources.ViewIds

internal class WhiteBindPromoConfirmFragment :
    ContentFragment(AccountListRes.LAYOUT, false) {

    /**
     * This is built on the first click, not when the fragment is constructed. The factory ignores
     * modelClass and always returns the confirm view model, so it should only be asked for that
     * class.
     */
    private val viewModel by lazy {
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return createViewModel(this@WhiteBindPromoConfirmFragment) as T
            }
        }
        ViewModelProvider(viewModelStore, factory)[WhiteBindPromoConfirmViewModel::class.java]
    }

    private fun bindProceedButton(view: View) {
        view.findViewById<View>(ViewIds.PROCEED_BUTTON)
            .setThrottledClickAction {
                onProceedClicked(this, it)
            }
    }

    private fun bindSkipButton(view: View) {
        view.findViewById<View>(ViewIds.SKIP_BUTTON)
            .setThrottledClickAction {
                onSkipClicked(this, it)
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindProceedButton(view)
        bindSkipButton(view)
    }

    override fun getScreen(): SchemeStatSak.EventScreen = SchemeStatSak.EventScreen.PASSWORDLESS_AUTH_PROMO

    override fun tag() = TAG

    companion object {
        private const val TAG = "white_bind_promo_confirm_fragment"

        fun create(): ContentFragment =
            WhiteBindPromoConfirmFragment()

        /**
         * The auth view model is the result sink, so emitted results reach whatever collects its
         * result flow rather than staying inside this fragment.
         */
        private fun createViewModel(fragment: WhiteBindPromoConfirmFragment): WhiteBindPromoConfirmViewModel {
            return WhiteBindPromoConfirmViewModel(
                resultSender = fragment.getAuthViewModel()
            )
        }

        private fun onProceedClicked(fragment: WhiteBindPromoConfirmFragment, view: View) {
            fragment.viewModel.sendResult(WhiteBindPromoConfirmResult.Proceed)
        }

        private fun onSkipClicked(fragment: WhiteBindPromoConfirmFragment, view: View) {
            fragment.viewModel.sendResult(WhiteBindPromoConfirmResult.Skip)
        }
    }
}
