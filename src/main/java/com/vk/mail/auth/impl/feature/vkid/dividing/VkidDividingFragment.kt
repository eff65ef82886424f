/*
 * Picks what to show once the view is ready: a loader, the phone-entry screen or a VK ID accounts
 * list, based on the view model's current state. With no such state, or when phone entry has timed
 * out, it shows a loader, starts collecting the view model's shared effects and asks it to load
 * accounts. Each effect then swaps the loader for a child screen. The toolbar is visible with the
 * loader and hidden over the accounts list. For statistics, the screen reported is the one named
 * by the child fragment in the container.
 */
package com.vk.mail.auth.impl.feature.vkid.dividing

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.vk.mail.auth.impl.core.ui.mvvm.extensions.lazyViewModel
import com.vk.mail.auth.impl.feature.enterphone.EnterPhoneFragment
import com.vk.mail.auth.impl.feature.vkid.accountslist.VkIdAccountsListFragment
import com.vk.mail.auth.impl.feature.vkid.accountslist.VkidAccountsListArgs
import com.vk.registration.funnels.ScreenProvider
import com.vk.stat.sak.scheme.SchemeStatSak
import app.mail.flow.sharedDependencies
import app.mail.flow.sharedModules
import auth.ext.lazyArguments
import auth.ext.withArguments
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import loader.LoaderFragment
import res.StringRes
import res.ViewIds

class VkidDividingFragment : LoaderFragment(StringRes.vkidDividingTitle, false), ScreenProvider {
    /**
     * Built on first access through createViewModel.
     */
    private val viewModel by lazyViewModel { createViewModel() }
    private val args by lazyArguments<VkidDividingArgs>()

    private fun createViewModel(): VkIdAccountsLoadingViewModel {
        return VkIdAccountsLoadingViewModel(
            sharedModules().jalsaVelModule.jalsaVelRepository,
            sharedDependencies().vkIdRepository,
            sharedDependencies().timerStore,
            sharedDependencies().dispatchers.io,
            sharedDependencies().dispatchers.default,
            sharedDependencies().analytics.vkIdAnalytics
        )
    }

    override fun onViewReady() {
        // Because the state is read from the view model, a recreated view can restore the last
        // result (phone screen or accounts list) without loading accounts again.
        when (val state = viewModel.state) {
            is VkidAccountsDividingEffect.OpenEnterPhone -> {
                // A timed-out phone state is handled like having no state: show the loader,
                // collect effects and load accounts again.
                if (state.timedOut) {
                    showLoader()
                    viewLifecycleOwner.lifecycleScope.launch {
                        // Collecting only while at least CREATED stops delivery once the view
                        // is destroyed; collectLatest drops an effect still being handled when a
                        // newer one comes.
                        viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                            viewModel.sharedEvents.collectLatest(::onEffect)
                        }
                    }
                    viewModel.loadAccounts()
                } else {
                    // When restoring, unlike the effect path in onEffect, openJalsaVelMail is not
                    // called.
                    val enterPhoneFragment = EnterPhoneFragment.newInstance()

                    showContent()

                    // Only add the phone screen when no child fragment is shown yet
                    if (childFragmentManager.fragments.lastOrNull() == null) {
                        showFragment(enterPhoneFragment)
                    }
                }
            }

            is VkidAccountsDividingEffect.OpenAccounts -> {
                // Here the list is rebuilt from the accounts kept in the state, paired with the
                // current email from the arguments.
                viewModel.openVkIdChoice()
                showChildFragment(
                    VkIdAccountsListFragment.newInstance(
                        VkidAccountsListArgs(
                            state.accounts,
                            args.currentEmail,
                        )
                    )
                )
            }

            else -> {
                // No usable state yet, so this is the first load for this view model.
                showLoader()
                viewLifecycleOwner.lifecycleScope.launch {
                    viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                        viewModel.sharedEvents.collectLatest(::onEffect)
                    }
                }
                viewModel.loadAccounts()
            }
        }
    }

    /**
     * Runs for every effect collected in onViewReady; collectLatest may cancel a call that is
     * still running when a newer effect arrives.
     */
    private fun onEffect(effect: VkidAccountsDividingEffect): Unit = when (effect) {
        VkidAccountsDividingEffect.ShowLoader -> showLoader()
        is VkidAccountsDividingEffect.OpenAccounts -> {
            viewModel.openVkIdChoice()
            showChildFragment(
                VkIdAccountsListFragment.newInstance(
                    VkidAccountsListArgs(
                        effect.accounts,
                        args.currentEmail,
                    )
                )
            )
        }

        is VkidAccountsDividingEffect.OpenEnterPhone -> {
            // Called once per OpenEnterPhone effect, before the phone screen is shown.
            viewModel.openJalsaVelMail()
            val enterPhoneFragment = EnterPhoneFragment.newInstance()
            showContent()
            // This guard stops a repeated OpenEnterPhone effect from stacking a second phone
            // screen over one already added.
            if (childFragmentManager.fragments.lastOrNull() == null) {
                showFragment(enterPhoneFragment)
            }
        }
    }

    override fun showChildFragment(fragment: Fragment) {
        super.showChildFragment(fragment)
        // Whenever a child screen is shown, the toolbar is hidden; showLoader turns it back on.
        setToolbarVisible(false)
    }

    override fun showLoader() {
        super.showLoader()
        setToolbarVisible(true)
    }

    /**
     * Returns NOWHERE when there is no child in the container, when the child is not a
     * ScreenProvider, or when the lookup throws, since runCatching turns the exception into null.
     */
    override fun getScreen(): SchemeStatSak.EventScreen =
        runCatching {
            (childFragmentManager.findFragmentById(ViewIds.fragmentContainer) as? ScreenProvider)?.getScreen()
        }.getOrNull() ?: SchemeStatSak.EventScreen.NOWHERE

    companion object {
        /**
         * The arguments attached here are read back lazily through args, for example to supply
         * currentEmail to the accounts list.
         */
        fun newInstance(args: VkidDividingArgs): Fragment =
            VkidDividingFragment().withArguments(args)
    }
}
