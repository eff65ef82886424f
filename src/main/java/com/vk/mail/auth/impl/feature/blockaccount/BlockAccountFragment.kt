/*
 * Shows the blocked-account screen: a description built from the account email, an avatar, and two
 * buttons that call the view model's restore methods. The view model is built lazily from the
 * fragment's arguments and shared dependencies, and is kept in the fragment's viewModelStore. Once
 * the view exists, the error and avatar flows are collected on the view lifecycle.
 */
package com.vk.mail.auth.impl.feature.blockaccount

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isGone
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.vk.auth.ui.VkAuthTextView
import com.vk.auth.utils.ErrorMessageMapper
import com.vk.core.extensions.setThrottledClickAction
import com.vk.core.util.BitmapUtils
import com.vk.mail.auth.impl.core.domain.avatar.LoadAvatarUseCase
import com.vk.mail.auth.impl.core.ui.base.ContentFragment
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.superapp.bridges.SuperappBridges
import app.mail.flow.sharedDependencies
import auth.ext.lazyArguments
import auth.ext.withArguments
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.mail.auth2.MailProviderAccess
import res.AccountListRes
import res.StringRes
import res.ViewIds

internal class BlockAccountFragment : ContentFragment(AccountListRes.fragment_blocked, false), MailProviderAccess {
    /**
     * Lazy, so it is first built in onViewCreated, after arguments and the activity are available.
     * Later lookups return the instance already held in viewModelStore.
     */
    private val viewModel: BlockAccountViewModel by lazy {
        ViewModelProvider(
            viewModelStore,
            object : ViewModelProvider.Factory {
                // The factory ignores modelClass and always builds a BlockAccountViewModel, so the
                // unchecked cast holds only because that is the only class requested.
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return createViewModel(this@BlockAccountFragment) as T
                }
            }
        )
            .get(BlockAccountViewModel::class)
    }

    override fun getScreen(): SchemeStatSak.EventScreen {
        return SchemeStatSak.EventScreen.BLOCKED_EMAIL
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<TextView>(ViewIds.tvDescription).text =
            getString(StringRes.mail_blocked_description, viewModel.email)
        bindEnterAnotherAccountButton(view)
        bindRetryButton(view)

        // Collected only while the view is at least STARTED, which is flowWithLifecycle's default,
        // and null entries are dropped.
        viewModel.errors
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .filterNotNull()
            .onEach { throwable ->
                val cause = throwable.cause
                // Errors that wrap a cause go to the common API handler with that cause. Others go
                // to ErrorMessageMapper, and are skipped once the fragment has no context.
                if (cause != null) {
                    getCommonApiErrorHandler2().handleError(cause, null)
                } else {
                    ErrorMessageMapper.toErrorMessage(context ?: return@onEach, throwable)
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewLifecycleOwner.lifecycleScope.launch {
            // CREATED rather than STARTED lets the avatar update while the view is stopped.
            // collectLatest abandons an older bitmap when a newer one arrives.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.avatarBitmap.collectLatest {
                    // Looks the ImageView up on each emission and does nothing when the fragment
                    // currently has no view.
                    this@BlockAccountFragment.view?.findViewById<ImageView>(ViewIds.avatar)?.setImageBitmap(it)
                }
            }
        }
    }

    private fun bindEnterAnotherAccountButton(view: View) {
        view.findViewById<View>(ViewIds.enterAnother).setThrottledClickAction { viewModel.restoreWithEmail() }
    }

    private fun bindRetryButton(view: View) {
        val retry = view.findViewById<VkAuthTextView>(ViewIds.retry)
        // Hidden when the screen was opened from the accounts list, which leaves only the
        // enter-another-account action.
        retry.isGone = viewModel.fromAccountsList

        retry.setThrottledClickAction { viewModel.restoreWithoutEmail() }
    }

    private fun createViewModel(fragment: BlockAccountFragment): BlockAccountViewModel {
        // Reads back the args stored by newInstance. requireActivity and requireContext throw if
        // the fragment is not attached.
        val args by fragment.lazyArguments<BlockAccountArgs>()
        val activity = fragment.requireActivity()

        return BlockAccountViewModel(
            email = args.email,
            fromAccountsList = args.fromAccountsList,
            context = fragment.requireContext(),
            bitmapUtils = BitmapUtils,
            avatarLoader = LoadAvatarUseCase(SuperappBridges.superappImage.loader),
            baseLogger = fragment.sharedDependencies().logger,
            clientAnalytics = fragment.sharedDependencies().analytics.clientAnalytics,
            blockAccountDeps = BlockAccountDeps(
                resultSender = fragment.provideRestoreRouter(activity),
                ioDispatcher = fragment.sharedDependencies().dispatchers.io,
                defaultDispatcher = fragment.sharedDependencies().dispatchers.default,
                restoreConfig = fragment.provideAuthConfig(activity).restore
            )
        )
    }

    companion object {
        fun newInstance(args: BlockAccountArgs): Fragment {
            return BlockAccountFragment()
                .withArguments(args)
        }
    }
}
