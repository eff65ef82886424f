/*
 * Runs the account-selection step of QR-code auth inside a shared modal container. On construction
 * it looks up its views under the root, styles the title from the theme and, once the root is
 * attached, registers a Back callback that starts disabled. showUsers rebuilds the list with one
 * clickable cell per account and shows the container. animateTransition hands screen switches to a
 * ViewSwitchAnimator, which reports every frame and, when settled, triggers
 * moveAccessibilityFocus. setBackEnabled toggles Back interception, and shouldAnimate picks which
 * state changes get the animated switch.
 */
package com.vk.auth.modal.qrwithcode

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import androidx.activity.OnBackPressedCallback
import androidx.activity.findViewTreeOnBackPressedDispatcherOwner
import com.vk.auth.utils.VkPhoneFormatUtils
import com.vk.core.extensions.resolveAttrResId
import com.vk.core.extensions.setThrottledClickAction
import com.vk.core.extensions.showView
import com.vk.core.view.components.cell.VkSexyCell
import com.vk.core.view.components.cell.slot.AvatarSlot
import com.vk.core.view.components.cell.slot.MiddleSlot
import com.vk.core.view.components.text.VkText
import com.vk.core.view.model.AvatarModel
import com.vk.superapp.multiaccount.api.AccountStatus
import design.AttrIds
import ui.drawables.dpToPxInt
import lego.screen.LegoScreenGate
import res.StringIds
import g8.ViewIds
import text.TextSource

/**
 * Экран выбора аккаунта при авторизации по QR-коду.
 *
 * Параметры:
 * - [rootView] — корень, в котором лежат view экрана и общий контейнер переходов.
 * - [onTransitionFrame] — вызывается каждый кадр анимации перехода.
 * - [onAccountClick] — клик по аккаунту.
 * - [onBackPressed] — обработка кнопки «Назад», пока перехват включён.
 */
internal class QrWithCodeAuthAccountSelection(
    rootView: View,
    onTransitionFrame: () -> Unit,
    private val onAccountClick: (AccountStatus.ActiveStatus.NormalStatus) -> Unit,
    onBackPressed: () -> Unit
) {
    private val rootContainer: View = rootView.findViewById(ViewIds.accountSelectionRoot)
    private val context: Context = rootView.context

    private val titleView: VkText = rootView.findViewById(ViewIds.accountSelectionTitle)
    private val accountsList: ViewGroup = rootView.findViewById(ViewIds.accountSelectionList)
    private val footerView: View = rootView.findViewById(ViewIds.accountSelectionFooter)

    /**
     * The animator works on the shared modal content container rather than rootContainer, so it
     * can switch between this screen and sibling screens; its settled callback gets the target
     * view, which moveAccessibilityFocus compares with rootContainer.
     */
    private val viewSwitchAnimator: ViewSwitchAnimator = run {
        val modalContainer = rootView.findViewById<ViewGroup>(ViewIds.modalContentContainer)
        ViewSwitchAnimator(modalContainer, onTransitionFrame, ::moveAccessibilityFocus)
    }

    /**
     * Starts disabled, so Back reaches other handlers until setBackEnabled(true) is called.
     */
    private val backCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            onBackPressed()
        }
    }

    init {
        // The title style is resolved from a theme attribute of this context, so it follows the
        // current theme.
        titleView.setTextAppearance(context.resolveAttrResId(AttrIds.titleTextAppearance))
        // The view-tree owner is found only once the root sits in an attached hierarchy, so an
        // unattached root defers registration to its first attach; if no owner is found, the
        // callback is never added and setBackEnabled has no visible effect.
        if (rootView.isAttachedToWindow) {
            rootView.findViewTreeOnBackPressedDispatcherOwner()?.let { owner ->
                owner.onBackPressedDispatcher.addCallback(owner, backCallback)
            }
        } else {
            rootView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // Removing the listener first means registration happens at most once, even if
                    // the root is later detached and attached again.
                    rootView.removeOnAttachStateChangeListener(this)
                    v.findViewTreeOnBackPressedDispatcherOwner()?.let { owner ->
                        owner.onBackPressedDispatcher.addCallback(owner, backCallback)
                    }
                }

                // Nothing is needed on detach because the callback was added with the owner as its
                // LifecycleOwner, which removes it when that lifecycle is destroyed.
                override fun onViewDetachedFromWindow(v: View) = Unit
            })
        }
    }

    /** Переводит accessibility-фокус на заголовок, если показан экран выбора аккаунта, иначе на футер. */
    private fun moveAccessibilityFocus(view: View) {
        (if (view === rootContainer) titleView else footerView)
            .performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
    }

    fun cancelAnimation() {
        // If a transition is running, ending it applies the final state synchronously: the source
        // is hidden, alphas and heights are reset, and the settled callback moves focus.
        viewSwitchAnimator.cancel()
    }


    /**
     * Exposes the selection container so callers can pass it to animateTransition as either side.
     */
    val rootView: View
        get() = rootContainer

    /** Включает или выключает перехват кнопки «Назад». */
    fun setBackEnabled(isEnabled: Boolean) {
        backCallback.isEnabled = isEnabled
    }

    /**
     * Показывает найденные аккаунты. Каждый аккаунт — отдельный [VkSexyCell] с аватаром
     * и текстом; тап → [onAccountClick].
     */
    fun showUsers(normalStatuses: List<AccountStatus.ActiveStatus.NormalStatus>) {
        // Clearing first makes each call replace the list rather than append to it; an empty list
        // still shows the container, just without rows.
        accountsList.removeAllViews()

        normalStatuses.forEach { account ->
            val cell = createAccountCell(account)

            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            accountsList.addView(cell, ViewGroup.LayoutParams(-1, -2))
        }

        // Показываем контейнер выбора аккаунта.
        rootContainer.showView()
    }

    /**
     * Анимация выхода [fromView] → входа [toView]: blur + cross-fade + height-transition.
     * Ничего не делает, если одна из view — null.
     */
    fun animateTransition(fromView: View?, toView: View?) {
        if (fromView == null || toView == null) return
        viewSwitchAnimator.transitionTo(fromView, toView)
    }

    /**
     * Builds one row: a 44 dp avatar before a name and phone text slot, a spoken description and a
     * click that reports this account.
     */
    private fun createAccountCell(account: AccountStatus.ActiveStatus.NormalStatus): VkSexyCell {
        val avatarSlot = AvatarSlot(context)
        val avatar = account.data.avatar
        avatarSlot.bind(
            AvatarSlot.AvatarSlotParams(
                AvatarModel.from(avatar),
                dpToPxInt(44, avatarSlot.context),
                false
            )
        )

        val middleTextSlot = MiddleSlot.Text.MiddleTextSlot(context)
        val title = TextSource.of(account.data.name())
        val titleParams = MiddleSlot.Text.TextParams(text = title)

        // The subtitle prefers the formatted full phone, falls back to the formatted masked phone,
        // and is dropped when both are null or empty, leaving only the name.
        val formattedPhone = VkPhoneFormatUtils.format(account.data.phone(), LegoScreenGate.hasLegoAttr(context))
        val formattedMaskedPhone = VkPhoneFormatUtils.formatMasked(account.data.maskedPhone)
        val subtitle = (
            if (formattedPhone.isNullOrEmpty()) {
                if (formattedMaskedPhone.isNullOrEmpty()) {
                    null
                } else {
                    formattedMaskedPhone
                }
            } else {
                formattedPhone
            }
            )?.let {
                MiddleSlot.Text.TextParams(text = TextSource.of(it))
            }
        middleTextSlot.bind(
            MiddleSlot.Text.MiddleTextSlot.Params(titleParams, subtitle)
        )

        return VkSexyCell(context).apply {
            setBefore(
                VkSexyCell.Before(listOf(avatarSlot))
            )

            setMiddle(
                VkSexyCell.Middle(middleTextSlot)
            )

            val phone = account.data.phone()
            val maskedPhone = VkPhoneFormatUtils.formatMasked(account.data.maskedPhone)
            // The spoken text uses the raw phone, not the formatted one, and passes only its last
            // two characters, e.g. a phone ending in 67 gives "67".
            val phoneDescription = if (!phone.isNullOrEmpty()) {
                context.getString(
                    StringIds.accountPhoneDescription,
                    phone.takeLast(2)
                )
            } else if (!maskedPhone.isNullOrEmpty()) {
                // Части маскированного номера до первой и после последней точки
                context.getString(
                    StringIds.accountMaskedPhoneDescription,
                    maskedPhone.substringBefore('\u00b7'),
                    maskedPhone.substringAfterLast('\u00b7')
                )
            } else {
                null
            }
            // Without any phone the description is just the name; otherwise it reads as "name,
            // phone description".
            contentDescription = listOfNotNull(
                account.data.name(),
                phoneDescription
            ).joinToString(", ")

            setThrottledClickAction {
                onAccountClick(account)
            }
        }
    }

    internal companion object {
        /**
         * True only when one side is AccountSelection and the target is not Error; e.g.
         * Loading→AccountSelection animates, AccountSelection→Error does not, and
         * Loading→CodeReady does not.
         */
        fun shouldAnimate(from: QrWithCodeAuthState, to: QrWithCodeAuthState) =
            to !is QrWithCodeAuthState.Error && (
                    from is QrWithCodeAuthState.AccountSelection ||
                            to is QrWithCodeAuthState.AccountSelection
                    )

    }
}
