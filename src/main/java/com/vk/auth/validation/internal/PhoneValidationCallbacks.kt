package com.vk.auth.validation.internal

import android.content.Context
import android.content.DialogInterface
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.vk.core.ui.bottomsheet.BottomSheet
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import ru.pelraro.cloud.R

/**
 * The sheets of a phone validation started outside the sign-in flow. Each button hands the user's
 * choice back to [router]; the sheets are shown through [onDialogBuilder], which keeps them so the
 * validation can close them.
 */
internal class PhoneValidationCallbacks(
    private val activity: FragmentActivity,
    private val router: PhoneValidationView,
    private val verifyMessage: CharSequence,
    private val onDialogBuilder: (BottomSheet.Builder, String) -> Unit,
    private val onDialogDismiss: (DialogInterface?) -> Unit,
) : PhoneValidationBaseView {

    override fun commonErrorHost(): Context = activity

    override fun showMessage(message: String) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }

    override fun showErrorMessage(message: String) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
    }

    override fun <T : Any> applySingleSchedulers(single: Single<T>): Single<T> =
        single.observeOn(AndroidSchedulers.mainThread())

    override fun <T : Any> applyObservableSchedulers(observable: Observable<T>): Observable<T> =
        observable.observeOn(AndroidSchedulers.mainThread())

    /**
     * Asks to confirm the phone: confirming requests the code; declining skips an optional check
     * and applies the skip behaviour of a required one.
     */
    override fun showValidationScreen(metaInfo: PhoneValidationContract.ValidationDialogMetaInfo) {
        val builder = BottomSheet.Builder(activity)
            .setTitle(verifyMessage)
            .setMessage(activity.getString(R.string.vk_auth_confirmation_phone_validation_prompt_phone_number, metaInfo.phone))
            .setPositiveButton(R.string.vk_auth_confirmation_phone_validation_prompt_positive_button) {
                router.showPhoneChangeDialog(metaInfo)
            }
            .setNegativeButton(R.string.vk_auth_confirmation_phone_validation_prompt_negative_button) {
                if (metaInfo.dialogType.isOptional) {
                    router.showValidationDialog(metaInfo)
                } else {
                    router.showRevalidationDialog(metaInfo)
                }
            }
        onDialogBuilder(builder, TAG_VALIDATION)
    }

    /** The code request failed: the user may try again or close the validation. */
    override fun showValidationFailed(metaInfo: PhoneValidationContract.ValidationDialogMetaInfo, errorMessage: String) {
        val builder = BottomSheet.Builder(activity)
            .setTitle(verifyMessage)
            .setMessage(errorMessage)
            .setPositiveButton(R.string.vk_auth_confirmation_phone_validation_prompt_positive_button) {
                router.showPhoneChangeDialog(metaInfo)
            }
            .setNegativeButton(R.string.vk_auth_confirmation_phone_validation_prompt_negative_button) {
                router.onValidationDismissed()
            }
        onDialogBuilder(builder, TAG_FAILED)
    }

    /** The phone is to be unlinked: the user may change the number instead. */
    override fun showPhoneChangeScreen(metaInfo: PhoneValidationContract.ValidationDialogMetaInfo) {
        val builder = BottomSheet.Builder(activity)
            .setTitle(verifyMessage)
            .setMessage(activity.getString(R.string.vk_auth_confirmation_phone_validation_prompt_text, metaInfo.phone))
            .setPositiveButton(R.string.vk_auth_confirmation_phone_validation_prompt_change_number_button) {
                router.showLogoutDialog(metaInfo)
            }
            .setNegativeButton(R.string.vk_auth_confirmation_phone_validation_prompt_negative_button) {
                router.showCodeDialog(metaInfo)
            }
        onDialogBuilder(builder, TAG_PHONE_CHANGE)
    }

    private companion object {
        const val TAG_VALIDATION = "phoneValidation"
        const val TAG_FAILED = "phoneValidationFailed"
        const val TAG_PHONE_CHANGE = "phoneValidationChange"
    }
}
