/*
 * Starts a phone validation session on a FragmentActivity and returns a Disposable that owns
 * everything the session opens. Both public entry points go through createValidation, which builds
 * a VkPhoneValidationDisposableImpl that registers its listener with AuthLib. It then builds a
 * presenter that shares that object's CompositeDisposable, and a PhoneValidationCallbacks view
 * whose dialog hooks report back to it, before handing the presenter to a lambda that sends the
 * starting state. Outcomes return through AuthLib callbacks, and the session's listener either
 * shows a success dialog or disposes. Disposing cancels subscriptions, dismisses tracked dialogs
 * and unregisters the listener, doing the work once only.
 */
package com.vk.auth.validation

import android.app.Activity
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.vk.auth.internal.AuthConfigHolder
import com.vk.auth.main.AuthFlowCallbacks
import com.vk.auth.main.AuthLib
import com.vk.auth.validation.internal.PhoneValidationCallbacks
import com.vk.auth.validation.internal.PhoneValidationPresenterImpl
import com.vk.auth.validation.internal.PhoneValidationTracker
import com.vk.auth.validation.internal.PhoneValidationView
import com.vk.core.extensions.tintedDrawable
import com.vk.core.ui.bottomsheet.BottomSheet
import com.vk.core.ui.modal.ModalContent
import com.vk.core.ui.modal.VkModal
import com.vk.core.view.components.button.VkButton
import com.vk.core.view.components.modalcontent.VkModalCardContent
import com.vk.core.view.model.IconModel
import com.vk.core.view.model.TintModel
import com.vk.core.view.model.toDrawableSource
import com.vk.superapp.ext.wrap
import com.vk.superapp.ui.DeviceTypeHelper
import com.vk.superapp.utils.wrapWithSakTheme
import icons.IconResources
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.WeakHashMap
import logging.AppLogger
import strings.ResourceIds
import text.TextSource
import theme.AttrResources
import theme.StyleResources

class VkPhoneValidationManager {

    /**
     * Starts validation from an auth state rather than from VkValidatePhoneInfo.
     * notifyUserAboutSuccess defaults to notifyUserAboutProgress, and onValidationFinished is a
     * no-op. isAuth, appId and notifyUserAboutProgress are only forwarded to the presenter's
     * onValidationSuccess. The returned Disposable ends the session early.
     */
    fun verifyPhoneForAuth(
        activity: FragmentActivity,
        isAuth: Boolean,
        notifyUserAboutProgress: Boolean,
        notifyUserAboutSuccess: Boolean = notifyUserAboutProgress,
        notifyUserAboutSkip: Boolean = false,
        verifyMessage: CharSequence = activity.getString(ResourceIds.phoneVerifyMessage),
        appId: Long? = null
    ): Disposable {
        AppLogger.debug("[PhoneValidationManager] verifyUserPhone, isAuth=$isAuth")
        return createValidation(
            activity = activity,
            verifyMessage = verifyMessage,
            notifyUserAboutSuccess = notifyUserAboutSuccess,
            notifyUserAboutSkip = notifyUserAboutSkip,
            onPresenterReady = { it.sendAuthState(isAuth, appId, notifyUserAboutProgress) },
            onValidationFinished = { }
        )
    }

    /**
     * Метод для проверки номера телефона пользователя.
     *
     * @param activity текущая активити
     * @param info информация о текущем номере
     * @param notifyUserAboutProgress надо ли нотифицировать пользователя о процессе валидации
     * @param notifyUserAboutSuccess надо ли нотифицировать пользователя об успехе валидации
     * @param verifyMessage сообщение про валидацию
     * @param onValidationFinished коллбек на завершение валидации
     */
    fun verifyUserPhone(
        activity: FragmentActivity,
        info: VkValidatePhoneInfo,
        notifyUserAboutProgress: Boolean,
        notifyUserAboutSuccess: Boolean = notifyUserAboutProgress,
        verifyMessage: CharSequence = activity.getString(ResourceIds.phoneVerifyMessage),
        onValidationFinished: () -> Unit = { }
    ): Disposable {
        AppLogger.debug("[PhoneValidationManager] verifyUserPhone, info=$info")
        // notifyUserAboutSkip is fixed to false, so a Skip result from this entry point disposes
        // the session at once instead of showing a dialog.
        return createValidation(
            activity = activity,
            verifyMessage = verifyMessage,
            notifyUserAboutSuccess = notifyUserAboutSuccess,
            notifyUserAboutSkip = false,
            onPresenterReady = { it.sendValidationInfo(info, notifyUserAboutProgress) },
            onValidationFinished = onValidationFinished
        )
    }

    companion object {

        /**
         * Order matters here. The disposable is built first so its AuthLib listener is registered
         * before onPresenterReady runs, and any outcome that the presenter's first call triggers
         * therefore reaches it. The presenter is also given the disposable's CompositeDisposable,
         * so disposing the session cancels the presenter's subscriptions.
         */
        private fun createValidation(
            activity: FragmentActivity,
            verifyMessage: CharSequence,
            notifyUserAboutSuccess: Boolean,
            notifyUserAboutSkip: Boolean,
            onPresenterReady: (PhoneValidationView) -> Unit,
            onValidationFinished: () -> Unit
        ): Disposable {
            // notifyUserAboutSkip is passed as notifyProgress. Inside the disposable that flag
            // decides only the Skip case of onPhoneValidated.
            val disposable = VkPhoneValidationDisposableImpl(
                activity = WeakReference(activity),
                notifySuccess = notifyUserAboutSuccess,
                notifyProgress = notifyUserAboutSkip,
                onValidationFinished = onValidationFinished
            )
            val phoneValidator = AuthConfigHolder.phoneValidator
            // AuthConfigHolder.phoneValidator is a factory that turns the activity into the router
            // the presenter drives.
            val router = phoneValidator(activity)
            val presenter = PhoneValidationPresenterImpl(
                router = router,
                validationErrorListener = this::handleErrorReason,
                disposables = disposable.disposables
            )
            // The view routes its actions back to the presenter. It passes the dialogs it builds
            // through onDialogBuilder and its alert dialogs through onDialogDismiss, so dispose
            // can close both kinds.
            presenter.setView(
                PhoneValidationCallbacks(
                    activity = activity,
                    router = presenter,
                    verifyMessage = verifyMessage,
                    onDialogBuilder = disposable.onDialogBuilder,
                    onDialogDismiss = disposable.onDialogDismiss
                )
            )
            onPresenterReady(presenter)
            return disposable
        }

        /**
         * Presenter errors go out through AuthLib.forEachCallback, calling onPhoneValidationFailed
         * on each callback visited. This reaches this session's authListener by the same route as
         * outside listeners.
         */
        private fun handleErrorReason(reason: VkPhoneValidationErrorReason) {
            AuthLib.forEachCallback { it.applyErrorReason(reason) }
        }

        private fun AuthFlowCallbacks.applyErrorReason(errorReason: VkPhoneValidationErrorReason) {
            onPhoneValidationFailed(errorReason)
        }

        private fun PhoneValidationView.sendValidationInfo(info: VkValidatePhoneInfo, notifyProgress: Boolean) {
            onPhoneValidated(info, notifyProgress)
        }

        private fun PhoneValidationView.sendAuthState(isAuth: Boolean, appId: Long?, notifyProgress: Boolean) {
            onValidationSuccess(isAuth, appId, notifyProgress)
        }

        /**
         * These two tags mark the success dialogs; showDialog ends the whole session when a sheet
         * with either tag is dismissed.
         */
        private const val UNBIND_SUCCESS_DIALOG_TAG = "successUnbind"
        private const val CONFIRM_SUCCESS_DIALOG_TAG = "successConfirmation"
    }

    /**
     * Owns one session's UI and subscriptions. Dialogs and the activity are held weakly so the
     * session never keeps them alive; if the activity is gone, the success dialogs are skipped.
     */
    private class VkPhoneValidationDisposableImpl(
        private val activity: WeakReference<Activity>,
        private val notifySuccess: Boolean,
        private val notifyProgress: Boolean,
        private val onValidationFinished: () -> Unit
    ) : Disposable {

        val disposables = CompositeDisposable()
        /**
         * Both sets are backed by WeakHashMap, so an entry is dropped once nothing else references
         * the dialog.
         */
        private val dialogs: MutableSet<BottomSheet> = Collections.newSetFromMap(WeakHashMap(2))
        private val alertDialogs = Collections.newSetFromMap<DialogInterface>(WeakHashMap(2))
        val onDialogBuilder: (BottomSheet.Builder, String) -> Unit = this::showDialog
        /**
         * Null dialog interfaces are ignored, so only real alert dialogs are tracked for
         * dismissal.
         */
        val onDialogDismiss: (DialogInterface?) -> Unit = { if (it != null) alertDialogs.add(it) }

        /**
         * Registered in init and removed in dispose, this listener decides how the session ends.
         */
        private val authListener = object : AuthFlowCallbacks {
            override fun onPhoneValidated(result: VkPhoneValidationCompleteResult) {
                val isSkip = result == VkPhoneValidationCompleteResult.Skip
                // Example: a Skip result with notifyProgress false takes the else branch and
                // disposes. A non-Skip result with notifySuccess true closes open dialogs and
                // later shows the confirm sheet, which disposes the session when it is closed.
                // onValidationFinished runs in both branches.
                if (isSkip && notifyProgress || !isSkip && notifySuccess) {

                    dismissDialogs()
                    // Posting to the main looper with a 64 ms delay runs the new dialog on the UI
                    // thread, whichever thread delivered the callback, and after the dismissals
                    // just requested.
                    Handler(Looper.getMainLooper()).postDelayed({
                        PhoneValidationTracker().trackAlertUnlinkPhoneClosed()
                        showConfirmSuccessDialog()
                    }, 64)
                } else {
                    dispose()
                }

                onValidationFinished()
            }

            override fun onPhoneValidationFailed(reason: VkPhoneValidationErrorReason) {
                when (reason) {
                    // UNLINK replaces the open dialogs with the unbind success dialog; the session
                    // stays alive until that dialog is closed.
                    VkPhoneValidationErrorReason.UNLINK -> {
                        dismissDialogs()
                        Handler(Looper.getMainLooper()).postDelayed({
                            PhoneValidationTracker().trackPhoneValidationErrorOpened()
                            showUnbindSuccessDialog()
                        }, 64)

                        onValidationFinished()
                    }

                    // API only closes dialogs. It neither disposes nor calls onValidationFinished,
                    // so the listener stays registered for a later outcome.
                    VkPhoneValidationErrorReason.API -> dismissDialogs()

                    else -> {
                        dispose()
                        onValidationFinished()
                    }
                }
            }
        }

        init {
            AuthLib.addCallback(authListener)
        }

        // 0 - active, 1 - disposing, 2 - disposed
        private var state = 0

        override fun isDisposed(): Boolean = synchronized(this) { state == 2 }

        @Synchronized
        override fun dispose() {
            // Only the first call from the active state does the work; later or reentrant calls,
            // such as dismiss listeners firing during dismissDialogs, return at once. The finally
            // block marks the session disposed even if a step throws.
            if (state == 0) {
                state = 1
                try {
                    disposables.dispose()
                    dismissDialogs()
                    AuthLib.removeCallback(authListener)
                } finally {
                    state = 2
                }
            }
        }

        private fun showUnbindSuccessDialog() {
            val activity = activity.get() ?: return

            // Tablets get a VkModal card through showLegoSuccess; other devices get a BottomSheet
            // with a badge.
            if (DeviceTypeHelper.isTablet(activity)) {
                showLegoSuccess(
                    activity = activity,
                    data = LegoSuccessData(
                        iconRes = IconResources.unlinkSuccess,
                        iconTintAttr = AttrResources.unlinkIconTint,
                        titleRes = ResourceIds.unbindSuccessTitle,
                        descriptionRes = ResourceIds.unbindSuccessDescription,
                        buttonTextRes = ResourceIds.unbindSuccessButton,
                        buttonAppearance = VkButton.Appearance.Negative,
                        tag = UNBIND_SUCCESS_DIALOG_TAG)
                )
                return
            }

            val context = activity.wrapWithSakTheme()
            val drawable = context.tintedDrawable(IconResources.unlinkSuccess, AttrResources.unlinkIconTint)
            val badgeDrawable = context.tintedDrawable(IconResources.successBadge, AttrResources.badgeTint)

            // The close icon and the negative button both dispose. Dismissing the sheet in any
            // other way also disposes, because showDialog recognises the unbind tag.
            val builder = BottomSheet.Builder(activity).wrap()
                .withIconLayout()
                .setIcon(drawable)
                .setHandleLight(true)
                .setBadge(badgeDrawable)
                .setOnCloseClickListener(this::dismissOnClick)
                .setTitle(ResourceIds.unbindSuccessTitle)
                .setMessage(ResourceIds.unbindSuccessDescription)
                .setNegativeButton(
                    ResourceIds.unbindSuccessButton,
                    this::dismissFromUnbind,
                    StyleResources.negativeButton
                )

            showDialog(builder, UNBIND_SUCCESS_DIALOG_TAG)
        }

        private fun dismissFromUnbind() {
            dispose()
        }

        private fun dismissOnClick(view: View) {
            dispose()
        }

        private fun showConfirmSuccessDialog() {
            val activity = activity.get() ?: return

            if (DeviceTypeHelper.isTablet(activity)) {
                showLegoSuccess(
                    activity = activity,
                    data = LegoSuccessData(
                        iconRes = IconResources.confirmSuccess,
                        iconTintAttr = AttrResources.confirmIconTint,
                        titleRes = ResourceIds.confirmSuccessTitle,
                        descriptionRes = ResourceIds.confirmSuccessDescription,
                        buttonTextRes = ResourceIds.confirmSuccessButton,
                        buttonAppearance = VkButton.Appearance.Neutral,
                        tag = CONFIRM_SUCCESS_DIALOG_TAG
                    )
                )
                return
            }

            val context = activity.wrapWithSakTheme()
            val drawable = context.tintedDrawable(IconResources.confirmSuccess, AttrResources.confirmIconTint)
            val badgeDrawable = context.tintedDrawable(IconResources.successBadge, AttrResources.badgeTint)

            // Same layout as the unbind sheet, but with a positive button; every way out of it
            // disposes the session.
            val builder = BottomSheet.Builder(activity).wrap()
                .withIconLayout()
                .setIcon(drawable)
                .setHandleLight(true)
                .setBadge(badgeDrawable)
                .setOnCloseClickListener(this::dismissOnClick)
                .setTitle(ResourceIds.confirmSuccessTitle)
                .setMessage(ResourceIds.confirmSuccessDescription)
                .setPositiveButton(ResourceIds.confirmSuccessButton, this::dismissFromConfirm)

            showDialog(builder, CONFIRM_SUCCESS_DIALOG_TAG)
        }

        private fun dismissFromConfirm() {
            dispose()
        }

        private fun showLegoSuccess(activity: Activity, data: LegoSuccessData) {
            // dialog is captured by the dismiss listener before it is assigned, and disposeSheet
            // treats the still-null value as nothing to do.
            var dialog: BottomSheet? = null
            dialog = VkModal(
                mode = VkModal.Mode.Card,
                modalContent = ModalContent.CardContent.DefaultCardContent(
                    topContent = VkModalCardContent.TopContent.Icon(
                        IconModel.fromDrawableRes(data.iconRes).toDrawableSource(),
                        TintModel(data.iconTintAttr)
                    ),
                    mainContent = VkModalCardContent.MainContent(
                        TextSource.fromStringRes(data.titleRes),
                        TextSource.fromStringRes(data.descriptionRes)
                    ),
                    buttonsContent = VkModalCardContent.ButtonsContent(
                        VkModalCardContent.ButtonsContent.Button(
                            text = TextSource.fromStringRes(data.buttonTextRes),
                            click = this::dispose,
                            mode = VkButton.Mode.Primary,
                            appearance = data.buttonAppearance
                        )
                    )
                ),
                onDismissListener = { disposeSheet(dialog) }
            ).show(activity, data.tag).also(dialogs::add)
        }

        /**
         * Each dismissal is wrapped so that one failing dialog cannot stop the rest from closing
         * or stop dispose from unregistering the listener. Both sets are cleared afterwards.
         */
        private fun dismissDialogs() {
            for (item in dialogs) {
                try {
                    item.dismissAllowingStateLoss()
                } catch (ignored: Throwable) {
                }
            }
            dialogs.clear()

            for (item in alertDialogs) {
                try {
                    item.dismiss()
                } catch (ignored: Throwable) {
                }
            }
            alertDialogs.clear()
        }

        /**
         * The presenter's sheets also arrive here through onDialogBuilder. Only the two success
         * tags end the session on dismiss; other sheets just leave the tracked set.
         */
        private fun showDialog(builder: BottomSheet.Builder, tag: String) {
            var dialog: BottomSheet? = null
            builder.setOnDismissListener {
                onDialogDismissed(dialog)
                if (tag == UNBIND_SUCCESS_DIALOG_TAG || tag == CONFIRM_SUCCESS_DIALOG_TAG) dispose()
            }
            // dialog is assigned only after show returns, so a dismissal before that sees null and
            // is ignored by onDialogDismissed.
            dialog = builder.show(tag)
            dialogs.add(dialog)
        }

        private fun onDialogDismissed(item: BottomSheet?) {
            // While dispose is running (state 1), dismissDialogs is iterating the set and clears
            // it afterwards, so removal is skipped here.
            if (item == null || state == 1) return
            dialogs.remove(item)
        }

        /**
         * Used by the tablet modal. Dismissing it removes it from the set and ends the session,
         * except during dispose, when state 1 causes an early return.
         */
        private fun disposeSheet(dialog: BottomSheet?) {
            if (dialog == null || state == 1) return
            dialogs.remove(dialog)
            dispose()
        }

        /**
         * Holds the resource ids, button appearance and tag that differ between the unbind and
         * confirm cards built by showLegoSuccess.
         */
        data class LegoSuccessData(
            val iconRes: Int,
            val iconTintAttr: Int,
            val titleRes: Int,
            val descriptionRes: Int,
            val buttonTextRes: Int,
            val buttonAppearance: VkButton.Appearance,
            val tag: String
        )
    }
}
