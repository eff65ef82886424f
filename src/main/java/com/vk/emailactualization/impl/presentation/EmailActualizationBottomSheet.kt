/*
 * Shows a modal card that asks the user to confirm their current email or to add or change one,
 * and reports the outcome through a single onResult callback. The Builder collects the context,
 * email, token, user id and callback. show() builds either an inflated custom layout or a default
 * card, depending on LegoScreenGate, and both use the same text and button content. Button
 * handlers either emit an update request or send a confirm call to the account API. Each one sets
 * resultReported before dismissing, so onDismiss reports Dismissed and sends a close action only
 * when nothing else was reported. Analytics is resolved lazily from the activity's DI scope, with
 * a stub as fallback.
 */
package com.vk.emailactualization.impl.presentation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.vk.api.generated.account.dto.AccountMarkActualizeEmailActionDto
import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.core.extensions.collectWith
import com.vk.core.extensions.subscribeSafely
import com.vk.core.extensions.throttledClicks
import com.vk.core.ui.modal.ModalContent
import com.vk.core.ui.modal.VkModal
import com.vk.core.util.coreLazy
import com.vk.core.view.components.button.VkButton
import com.vk.core.view.components.modalcontent.VkModalCardContent
import com.vk.core.view.components.text.VkText
import com.vk.core.view.model.DrawableSources
import com.vk.core.view.model.IconModel
import com.vk.dto.common.id.UserId
import com.vk.emailactualization.api.domain.EmailActualizationEvent
import com.vk.superapp.analytics.UserAnalytics
import com.vk.superapp.analytics.di.SakAnalyticsComponent
import com.vk.superapp.api.generated.account.AccountApiFactory
import com.vk.superapp.api.internal.extensions.toTypedRequest
import com.vk.superapp.api.internal.toRx
import com.vk.superapp.core.extensions.retainDisposable
import com.vk.superapp.ext.setTypography
import com.vk.superapp.utils.wrapWithSakTheme
import com.vk.toggle.anonymous.SakFeatures
import di.activityDiContext
import emailres.Ids
import emailres.Layouts
import emailres.Strings
import icons.IconResources
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import lego.screen.LegoScreenGate
import modalres.ModalIds
import app.resids.ResourceIds
import textsource.TextSource
import toggleext.isEnabled

class EmailActualizationBottomSheet private constructor(
    private val context: Context,
    private val activity: FragmentActivity?,
    private val email: String?,
    private val accessToken: String,
    private val userId: UserId,
    private val onResult: (EmailActualizationEvent) -> Unit,
) {

    class Builder(
        private var context: Context,
    ) {
        /**
         * The activity is taken from the context passed to the constructor, so a later
         * useBaseContext() swap does not change it. If that context is not a FragmentActivity,
         * analytics falls back to the stub and the configuration-change check in onDismiss has
         * nothing to test.
         */
        private val activity = context as? FragmentActivity
        private var email: String? = null
        private var accessToken: String = ""
        private var userId = UserId.DEFAULT
        /**
         * The default callback is a no-op, so every event is dropped unless withOnResult is
         * called.
         */
        private var onResult: (EmailActualizationEvent) -> Unit = { }

        /**
         * This only takes effect if called before build(), because build() reads the context at
         * that moment.
         */
        fun useBaseContext() = apply {
            context = context.wrapWithSakTheme()
        }

        fun withEmail(email: String?) = apply { this.email = email }

        fun withAccessToken(accessToken: String) = apply { this.accessToken = accessToken }

        fun withUserId(userId: UserId) = apply { this.userId = userId }

        fun withOnResult(onResult: (EmailActualizationEvent) -> Unit) = apply {
            this.onResult = onResult
        }

        fun build(): EmailActualizationBottomSheet {
            return EmailActualizationBottomSheet(
                context = context,
                activity = activity,
                email = email,
                accessToken = accessToken,
                userId = userId,
                onResult = onResult,
            )
        }
    }

    private val disposables = CompositeDisposable()
    /**
     * This is computed once per instance: a null, empty or whitespace-only email counts as absent,
     * so "  " gives false. It selects the title, subtitle, buttons and analytics branch.
     */
    private val hasEmail = !email.isNullOrBlank()
    /**
     * This is the button whose loading state confirm() toggles. In the custom layout it is the
     * inflated primary button; in the default card it is looked up in onViewCreated. It is cleared
     * on dismissal.
     */
    private var actionButton: VkButton? = null
    private var modal: VkModal? = null
    private val analytics: UserAnalytics by coreLazy { getAnalytics() }

    /**
     * Every handler that calls onResult sets this to true before dismissing, which tells onDismiss
     * not to report a second, plain dismissal.
     */
    private var resultReported = false

    /**
     * Shows the bottom sheet under [tag]; a null [tag] falls back to "EmailActualizationBottomSheet".
     */
    fun show(tag: String?) {
        val sheetTag = tag ?: DEFAULT_TAG

        // Reset so that a result from an earlier showing of the same instance does not suppress
        // the dismissal report this time.
        resultReported = false
        if (hasEmail) {
            analytics.trackSearchOpen(userId)
        } else {
            analytics.trackSessionStart(userId)
        }

        val modal = if (LegoScreenGate.isLegoVisible(context)) {
            showLegoContent()
        } else {
            showOriginalContent()
        }

        // Kept so that click and request handlers can dismiss the sheet themselves.
        this.modal = modal
        modal.show(context, sheetTag)
    }

    private fun showOriginalContent(): VkModal {
        val topContent = VkModalCardContent.CardTopContent.IconContent(
            IconModel.of(DrawableSources.fromRes(IconResources.sheetIcon)),
            null,
        )
        val actions = buildActions()
        val content = ModalContent.CardContent.DefaultCardContent(
            top = topContent,
            main = buildTextContent(),
            buttons = actions,
            wrapContent = true,
        )
        return VkModal(VkModal.Mode.Card, content, onDismiss = ::onDismiss, cancelable = true)
            .setOnViewCreatedListener(::onViewCreated)
    }

    private fun showLegoContent(): VkModal {
        val actions = buildActions()
        val view = LayoutInflater.from(context).inflate(Layouts.emailActualizationContent, null, false)
        val mainContent = buildTextContent()
        // The description view receives the content's title text, and the title view receives its
        // subtitle. The title view is hidden when the subtitle is null, which happens only with no
        // email during the phone binding phase.
        view.findViewById<VkText>(Ids.description).also { vkText ->
            vkText.setTypography(ResourceIds.descriptionTypography)
            vkText.setMaxLines(3)
            vkText.text = mainContent.title?.getText(vkText.context)
        }
        view.findViewById<VkText>(Ids.title).also { vkText ->
            vkText.setTypography(ResourceIds.titleTypography)
            mainContent.subtitle?.also { text ->
                vkText.text = text.getText(vkText.context)
            } ?: run {
                vkText.visibility = View.GONE
            }
        }

        // The primary button is stored as actionButton here, because this path registers no
        // onViewCreated listener to find it.
        view.findViewById<VkButton>(Ids.primaryButton).also { button ->
            bindButton(button, actions.primary)
        }.also { actionButton = it }
        view.findViewById<VkButton>(Ids.secondaryButton).also { button ->
            bindButton(button, actions.secondary)
        }

        return VkModal(
            VkModal.Mode.Card,
            ModalContent.CardContent.CustomCardContent(view),
            onDismiss = ::onDismiss,
            cancelable = true,
        )
    }

    private fun buildTextContent(): VkModalCardContent.CardMainContent {
        val phoneBindingPhase =
            SakFeatures.manager?.getFeature(SakFeatures.Type.SAK_EMAIL_ACTUALIZATION)
        // The phase counts as active only when the toggle is enabled and its value is exactly "1";
        // any other value, such as "2", keeps the regular texts.
        val isPhoneBindingPhase = phoneBindingPhase.isEnabled && phoneBindingPhase?.value == "1"

        return VkModalCardContent.CardMainContent(
            title = if (hasEmail) {
                // The email is substituted into the formatted string. orEmpty only satisfies the
                // type, since hasEmail already implies a non-null value.
                TextSource.fromResFormatted(Strings.email_actualization_email_set, email.orEmpty())
            } else {
                if (isPhoneBindingPhase) TextSource.fromRes(Strings.email_actualization_title_phone_binding_phase) else TextSource.fromRes(
                    Strings.email_actualization_title_email_not_set
                )
            },
            subtitle = if (hasEmail && isPhoneBindingPhase) {
                TextSource.fromRes(Strings.email_actualization_subtitle_add_phone)
            } else if (hasEmail) {
                TextSource.fromRes(Strings.email_actualization_subtitle_email_set)
            } else if (!hasEmail && !isPhoneBindingPhase) {
                TextSource.fromRes(Strings.email_actualization_subtitle_email_not_set)
            } else {
                null
            },
            titleMaxLines = 3,
        )
    }

    private fun buildActions(): VkModalCardContent.CardButtonsContent {
        // Without an email there is one enter button leading to onAddEmailClick. With an email,
        // confirm and redefine buttons are laid out side by side.
        return if (!hasEmail) {
            VkModalCardContent.CardButtonsContent(
                primary = VkModalCardContent.CardButtonsContent.ButtonContent(
                    text = TextSource.fromRes(Strings.vk_action_enter),
                    onAction = ::onAddEmailClick,
                    mode = VkButton.Mode.Primary,
                    appearance = VkButton.Appearance.Accent,
                ),
            )
        } else {
            VkModalCardContent.CardButtonsContent(
                primary = VkModalCardContent.CardButtonsContent.ButtonContent(
                    text = TextSource.fromRes(Strings.vk_action_confirm),
                    onAction = ::confirm,
                    mode = VkButton.Mode.Secondary,
                    appearance = VkButton.Appearance.Accent,
                ),
                secondary = VkModalCardContent.CardButtonsContent.ButtonContent(
                    text = TextSource.fromRes(Strings.vk_redefine),
                    onAction = ::onChangeEmailClick,
                    mode = VkButton.Mode.Secondary,
                    appearance = VkButton.Appearance.Accent,
                ),
                horizontalActions = true,
            )
        }
    }

    /**
     * A null content hides the button instead of leaving an empty one visible.
     */
    private fun bindButton(button: VkButton, content: VkModalCardContent.CardButtonsContent.ButtonContent?) {
        if (content == null) {
            button.visibility = View.GONE
            return
        }

        button.text = content.text.getText(button.context)
        button.mode = content.mode
        button.throttledClicks {
            content.onAction()
        }
    }

    private fun onViewCreated(view: View) {
        // Called only for the default card, whose buttons come from the modal library, so the
        // loading target is found by its shared id.
        actionButton = view.findViewById(ModalIds.actionButtons)
    }

    private fun onDismiss() {
        // Clearing disposables cancels an in-flight confirm request, so its success or error
        // handler cannot report a second result after the user has closed the sheet.
        disposables.clear()
        actionButton = null
        modal = null

        // A plain dismissal is reported only when no result was sent and the activity is not being recreated.
        if (!resultReported && activity?.isChangingConfigurations != true) {
            if (hasEmail) {
                analytics.trackAccountLinked(userId)
            } else {
                analytics.trackPaymentOpen(userId)
            }
            // The close action is sent before the Dismissed event is delivered, and its outcome is
            // ignored.
            sendCloseAction()
            onResult(EmailActualizationEvent.Dismissed)
        }
        // This runs on every dismissal, including ones after a reported result and ones caused by
        // configuration changes.
        analytics.trackFriendsOpen(userId)
    }

    private fun onAddEmailClick() {
        analytics.trackGamesOpen(userId)
        // Set before dismiss() so that onDismiss sees a result was already sent.
        resultReported = true
        // This button exists only when there is no email, so the flag passed here is always true.
        onResult(EmailActualizationEvent.EmailUpdateRequested(accessToken, !hasEmail))
        modal?.dismiss()
    }

    private fun onChangeEmailClick() {
        analytics.trackSessionEnd(userId)
        resultReported = true
        // This button exists only when an email is set, so the flag passed here is always false.
        onResult(EmailActualizationEvent.EmailUpdateRequested(accessToken, !hasEmail))
        modal?.dismiss()
    }

    private fun sendCloseAction() {
        val api = AccountApiFactory.create()
        val request = api.markActualizeEmail(
            action = AccountMarkActualizeEmailActionDto.CLOSE,
        ).toTypedRequest().withToken(accessToken, null)

        // Fire-and-forget: both outcomes are discarded. The request is not added to disposables,
        // so the clear() that runs earlier in onDismiss does not cancel it.
        request.toRx().subscribe(::ignoreSuccess, ::ignoreError).retainDisposable()
    }

    private fun confirm() {
        analytics.trackConfirmClick(userId)
        val api = AccountApiFactory.create()
        val request = api.markActualizeEmail(
            action = AccountMarkActualizeEmailActionDto.CONFIRM,
        ).toTypedRequest().withToken(accessToken, null)

        // Loading is shown on subscribe. Failure goes to onConfirmError and success to
        // onConfirmSuccess. The subscription is collected into disposables so that dismissal
        // cancels it.
        request.toRx()
            .C(AndroidSchedulers.mainThread())
            .doOnSubscribe { showLoading() }
            .q { stopLoading() }
            .doOnError(::onConfirmError)
            .doOnSuccess(::onConfirmSuccess)
            .subscribeSafely()
            .collectWith(disposables)
    }

    private fun showLoading() {
        // actionButton may be null if the view is not yet created or the sheet was already
        // dismissed, so the call is skipped then.
        actionButton?.setLoading(true)
    }

    private fun stopLoading() {
        actionButton?.setLoading(false)
    }

    private fun onConfirmSuccess(dto: BaseOkResponseDto) {
        analytics.trackProfileOpen(userId)
        resultReported = true
        // The boolean distinguishes success (true) from failure (false). Both outcomes close the
        // sheet rather than letting the user retry.
        onResult(EmailActualizationEvent.EmailActualized(true, accessToken))
        modal?.dismiss()
    }

    private fun onConfirmError(e: Throwable) {
        analytics.trackSettingsOpen(userId)
        resultReported = true
        // A failed confirm still counts as a reported result, so no Dismissed event follows it.
        onResult(EmailActualizationEvent.EmailActualized(false, accessToken))
        modal?.dismiss()
    }

    /**
     * Named no-op handlers passed to subscribe in sendCloseAction.
     */
    private fun ignoreSuccess(dto: BaseOkResponseDto) = Unit

    private fun ignoreError(e: Throwable) = Unit

    private fun getAnalytics(): UserAnalytics {
        // This falls back to UserAnalytics.STUB when there is no FragmentActivity or the scope has
        // no analytics component. Because of coreLazy, the lookup first happens in show().
        return activity?.activityDiContext
            ?.getScopedComponent(SakAnalyticsComponent::class)?.trackerAnalytics
            ?: UserAnalytics.STUB
    }

    companion object {
        /**
         * Used by show() when the caller passes a null tag.
         */
        private const val DEFAULT_TAG = "EmailActualizationBottomSheet"
    }
}
