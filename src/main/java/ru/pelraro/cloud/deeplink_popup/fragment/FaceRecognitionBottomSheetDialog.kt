/*
 * Bottom sheet that offers to turn on face recognition, using the same list-and-button layout as
 * the documents sheet. A tap logs a click, asks the fragment-scoped FaceRecognitionViewModel to
 * enable face recognition, shows a toast, clears shouldTrackClose and dismisses. Show and close
 * are logged as deeplink_alert events named after the class, and close is only logged for
 * dismissals that happen without the button.
 */
package ru.pelraro.cloud.deeplink_popup.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.viewbinding.BindableItem
import app.onboarding.items.OnBoardingImageItem as ConfigItem
import app.onboarding.items.OnBoardingDescriptionItem as TextItem
import app.onboarding.items.OnBoardingTitleItem as TitleItem
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.AnalyticsTracker
import ru.pelraro.cloud.databinding.RecognitionDialogBinding
import ru.pelraro.cloud.deeplink_popup.viewModel.FaceRecognitionViewModel

class FaceRecognitionBottomSheetDialog :
    DeeplinkPopupBottomSheetDialog(R.layout.recognition_dialog) {

    private val binding: RecognitionDialogBinding by viewBinding(CreateMethod.BIND)
    /**
     * viewModels ties the view model to this fragment, so it is kept across configuration changes
     * but ends when the fragment is removed.
     */
    private val viewModel by viewModels<FaceRecognitionViewModel>()

    // Cleared once the user has acted, so dismissing is not reported as a close.
    private var shouldTrackClose = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsTracker.logEvent("deeplink_alert", "show", mapOf("name" to "FaceRecognitionBottomSheetDialog"))
        binding.recyclerView.adapter = adapter

        // Every step runs synchronously inside the tap: the toast and the dismissal follow
        // enableFaceRecognition without waiting for any result from it.
        binding.button.setOnClickListener {
            AnalyticsTracker.logEvent("deeplink_alert", "click", mapOf("name" to "FaceRecognitionBottomSheetDialog"))
            viewModel.enableFaceRecognition()
            showApprovedToast()
            shouldTrackClose = false
            dismiss()
        }
        submitItems()
    }

    /**
     * Runs on every dismissal, including ones not caused by the button, so the flag decides
     * whether the event is a close.
     */
    override fun onDismiss(dialog: DialogInterface) {
        if (shouldTrackClose) {
            AnalyticsTracker.logEvent("deeplink_alert", "close", mapOf("name" to "FaceRecognitionBottomSheetDialog"))
        }
        super.onDismiss(dialog)
    }

    private fun showApprovedToast() {
        Toast.makeText(context, R.string.documents_recognition_approved, Toast.LENGTH_SHORT)
            .show()
    }

    /**
     * Uses the face-detection image and texts, shown in list order: image, then title, then
     * description.
     */
    private fun buildItems(): List<BindableItem<*>> = listOf(
        ConfigItem(R.drawable.facedetection_icon),
        TitleItem(getString(R.string.filter_facedetection)),
        TextItem(getString(R.string.face_recognition_main_text))
    )

    private fun submitItems() = adapter.c0(buildItems())

    private val adapter: GroupAdapter<GroupieViewHolder> by lazy { GroupAdapter<GroupieViewHolder>() }

    companion object
}
