/*
 * A compound view showing one account's avatar, name and formatted phone or login, which can open
 * the account switcher. When attached to a window, the presenter picks an account and calls
 * setState, which binds the texts and avatar. Detaching clears the presenter's subscriptions. The
 * repository and the switcher both come from MultiAccountComponent through weakRefDiContext; the
 * switcher is resolved lazily. Whether the switcher can open is decided once, in init, from
 * ModalAuthRefs.
 */
package com.vk.auth.ui.multiaccount

import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.vk.auth.modal.base.ModalAuthRefs
import com.vk.auth.utils.PlaceholderImageFactory
import com.vk.auth.utils.VkPhoneFormatUtils
import com.vk.core.extensions.setVisibleOrGone
import com.vk.core.ui.image.AvatarImageController
import com.vk.core.ui.themes.VKReplacerView
import com.vk.core.util.CoreLazy
import com.vk.dto.common.id.UserId
import com.vk.superapp.bridges.SuperappBridges
import com.vk.superapp.multiaccount.api.AccountStatus
import com.vk.superapp.multiaccount.api.MultiAccountComponent
import com.vk.superapp.multiaccount.api.MultiAccountEntryPoint
import com.vk.superapp.multiaccount.api.SwitcherActionCallback
import com.vk.superapp.multiaccount.api.SwitcherLaunchMode
import com.vk.superapp.multiaccount.api.SwitcherUiMode
import com.vk.superapp.ui.DeviceTypeHelper
import com.vk.superapp.utils.wrapWithSakTheme
import di.weakRefDiContext
import g8.LayoutIds
import g8.ViewIds
import app.screen.ScreenEventProvider

/**
 * The context is wrapped with the theme before reaching super, so inflation and `context` use that
 * theme.
 */
class VkMultiAccountSelectorView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(
    /* context = */ ctx.wrapWithSakTheme(),
    /* attributeSet = */ attrs,
    /* defStyleAttr = */ defStyleAttr
), MultiAccountSelectorContract, ScreenEventProvider {

    /**
     * Declared before the init block, so this default is applied first and then overwritten there.
     */
    private var selectorMode: VkMultiAccountSelectorMode = VkMultiAccountSelectorMode.DEFAULT

    companion object {
        private fun provideRepository(view: VkMultiAccountSelectorView) =
            view.weakRefDiContext().get(MultiAccountComponent::class)
                .accounts


        private fun provideLauncher(view: VkMultiAccountSelectorView) =
            view.weakRefDiContext().get(MultiAccountComponent::class)
                .switcher
    }

    /**
     * Resolved only the first time openSwitcher reaches an activity, not at construction.
     */
    private val launcherLazy = CoreLazy.create {
        provideLauncher(this)
    }
    /**
     * The repository is looked up during construction, before the init block inflates the layout.
     */
    private val presenter = MultiAccountSelectorPresenter(
        multiAccountRepository = provideRepository(this)
    )

    private val titleView: TextView
    private val subtitleView: TextView
    private val imageController: AvatarImageController

    /**
     * Inflated with attachToRoot true, so the layout's views become children of this view and the
     * findViewById calls right after can find them.
     */
    init {
        LayoutInflater
            .from(context)
            .inflate(LayoutIds.multiAccountSelector, this, true)

        titleView = findViewById(ViewIds.title)
        subtitleView = findViewById(ViewIds.subtitle)
        val layout: ConstraintLayout = findViewById(ViewIds.container)
        val imageContainer: VKReplacerView = findViewById(ViewIds.avatarContainer)
        val arrow: AppCompatImageView = findViewById(ViewIds.arrow)


        imageController = SuperappBridges.superappImage.factory().create(context)
        imageContainer.replaceWith(imageController.view)

        // Read once at construction; a later change in the account count does not re-enable or
        // disable the switcher.
        val hasMultipleAccounts = ModalAuthRefs.hasMultipleAccounts()
        selectorMode = if (!hasMultipleAccounts) {
            VkMultiAccountSelectorMode.SELECTION_DISABLED_MODE
        } else {
            VkMultiAccountSelectorMode.DEFAULT
        }

        arrow.setVisibleOrGone(hasMultipleAccounts)
    }

    private fun bindState(status: AccountStatus) {
        imageController.load(status.data.avatarUrl(), PlaceholderImageFactory.createPlaceholderOptions(context))
        titleView.text = status.data.name()
        // An empty or null phone falls back to login. For example, phone null and login
        // "some_login" give formatPhone("some_login", withCountryCode = false). The country code
        // is added only for a non-empty phone on a large screen.
        subtitleView.text = VkPhoneFormatUtils.formatPhone(
            phone = status.data.phone().orEmpty().ifEmpty { status.data.login() },
            withCountryCode = !status.data.phone().isNullOrEmpty() && DeviceTypeHelper.isLargeScreen(context),
        )
    }

    fun openSwitcher(
        currentSelectedUserId: UserId,
        selectUserIdCallback: (AccountStatus) -> Unit
    ) {
        // In disabled mode the request is ignored and selectUserIdCallback never fires.
        if (selectorMode == VkMultiAccountSelectorMode.SELECTION_DISABLED_MODE) return
        // Bridges the switcher's result to the caller's lambda, passing the chosen AccountStatus
        // through unchanged.
        val callback = object : SwitcherActionCallback {
            override fun getGotSelectedStatus(user: AccountStatus) {
                selectUserIdCallback.invoke(user)
            }
        }
        // Unwrap the context down to its FragmentActivity
        var currentContext: Context = context
        // If no FragmentActivity is found in the wrapper chain, the switcher is not shown and no
        // callback follows.
        while (currentContext !is FragmentActivity && currentContext is ContextWrapper) {
            currentContext = currentContext.baseContext
        }
        val activity = currentContext as? FragmentActivity
        if (activity != null) {
            launcherLazy.value.show(
                fragmentManager = activity.supportFragmentManager,
                entryPoint = MultiAccountEntryPoint.Unknown,
                mode = SwitcherLaunchMode.SwitcherCallbackMode(
                    callback,
                    selectedUserId = currentSelectedUserId
                ),
                uiMode = SwitcherUiMode.EcoplateRestricted
            )
        }
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Every attach reruns the presenter's selection, so a view added to a window again
        // re-reads the repository.
        presenter.attach(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter.detach()
    }

    /**
     * Only the account inside the state is used for binding.
     */
    override fun setState(state: MultiAccountSelectorState) {
        bindState(state.account)
    }
}
