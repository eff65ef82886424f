/*
 * Bottom sheet that shows the saved account name, email and cached picture, and turns three taps
 * into re-login events for its view model. The view model answers through the effects flow
 * collected in onViewCreated. handleResult maps each effect to a fragment result under the request
 * key "USER RE-LOGIN REQUEST", then dismisses the sheet. Only the change-account effect yields
 * OK_RESPONSE; close and continue both yield CANCEL_RESPONSE. A dismissal without any tap still
 * sends CloseEvent, guarded by actionTaken.
 */
package ru.pelraro.cloud.ui.dialogs.relogindialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.launch
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.DialogReloginOpenFromMailAppBottomSheetBinding
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.cache.BitmapCache

class ReLoginOpenFromMailAppBottomSheetDialog : ReLoginBaseBottomSheet() {

    private val binding: DialogReloginOpenFromMailAppBottomSheetBinding by viewBinding(CreateMethod.BIND)

    private val viewModel by viewModels<ReLoginOpenFromMailAppBottomSheetDialogViewModel>()

    // Set once the user picks an action, so dismissing does not report a close event again
    private var actionTaken = false

    companion object {
        /**
         * Does nothing when activity is null. source is stored under PARAM_SOURCE in the arguments
         * but is not read anywhere in this class.
         */
        fun show(activity: AppCompatActivity?, source: String = "") {
            val dialog = ReLoginOpenFromMailAppBottomSheetDialog().apply {
                arguments = bundleOf("PARAM_SOURCE" to source)
            }
            if (activity != null) {
                dialog.show(activity.supportFragmentManager, "ReLoginOpenFromMailAppBottomSheetDialogTag")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflates the layout here because the binding delegate uses CreateMethod.BIND, which
        // binds to the view returned from this method rather than inflating its own.
        return inflater.inflate(R.layout.dialog_relogin_open_from_mail_app_bottom_sheet, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // A swipe-away or outside tap reaches here with actionTaken false and reports CloseEvent;
        // after a button tap that event has already been sent.
        if (!actionTaken) viewModel.eventHandler.invoke(ReLoginEvent.CloseEvent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            messageText.text = Preferences.getInstance().accountName
            titleText.text = Preferences.getInstance().userEmail
            // When the cache holds no bitmap, the image keeps whatever its layout sets.
            BitmapCache.getInstance().drawableBitmap?.let {
                firstImage.setImageBitmap(it)
            }
        }

        lifecycleScope.launch {
            viewModel.effects.collect {
                handleResult(it)
            }
        }

        binding.secondButton.setOnClickListener {
            actionTaken = true
            viewModel.eventHandler.invoke(ReLoginEvent.ChangeAccountClickedEvent)
        }
        binding.button.setOnClickListener {
            actionTaken = true
            viewModel.eventHandler.invoke(ReLoginEvent.ContinueClickedEvent)
        }
        binding.secondImage.setOnClickListener {
            actionTaken = true
            viewModel.eventHandler.invoke(ReLoginEvent.CloseEvent)
        }
    }

    private suspend fun handleResult(effect: ReLoginEffect) {
        when (effect) {
            is ReLoginEffect.ChangeAccountClickedEffect -> {
                parentFragmentManager.setFragmentResult(
                    "USER RE-LOGIN REQUEST",
                    Bundle().apply { putString("RESULT_KEY", "OK_RESPONSE") }
                )
                dismiss()
            }
            is ReLoginEffect.CloseEffect,
            is ReLoginEffect.ContinueClickedEffect -> {
                parentFragmentManager.setFragmentResult(
                    "USER RE-LOGIN REQUEST",
                    Bundle().apply { putString("RESULT_KEY", "CANCEL_RESPONSE") }
                )
                dismiss()
            }
        }
    }
}
