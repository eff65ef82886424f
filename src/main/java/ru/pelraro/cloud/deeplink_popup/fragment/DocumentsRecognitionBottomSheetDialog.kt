/*
 * Bottom sheet that offers to turn on document recognition, listing an image, a title and a
 * description above one button. A tap calls the interactor's enableRecognition with the SETTINGS
 * source, running on the subscribe scheduler and reporting back on the observe scheduler. Success
 * and error each show a toast, clear shouldTrackClose and dismiss. Show, click and close are
 * logged as deeplink_alert events named after the class. Close is only logged when the sheet goes
 * away before a result, and the subscription is held until onDestroy.
 */
package ru.pelraro.cloud.deeplink_popup.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.Toast
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.viewbinding.BindableItem
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import app.onboarding.items.OnBoardingImageItem as ConfigItem
import app.onboarding.items.OnBoardingDescriptionItem as TextItem
import app.onboarding.items.OnBoardingTitleItem as TitleItem
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.analytics.AnalyticsTracker
import ru.pelraro.cloud.databinding.RecognitionDialogBinding
import ru.pelraro.cloud.documents.domain.DocumentsInteractor
import ru.pelraro.cloud.utils.RxSchedulers
import javax.inject.Inject

class DocumentsRecognitionBottomSheetDialog :
    DeeplinkBottomSheetDialog(R.layout.recognition_dialog) {

    /**
     * Set by injection and read by subscribeForRecognition, so it must be filled before the first
     * tap.
     */
    @Inject
    lateinit var documentsInteractor: DocumentsInteractor

    private val binding: RecognitionDialogBinding by viewBinding(CreateMethod.BIND)

    /**
     * Keeps the recognition subscription so onDestroy can cancel it together with its callbacks.
     */
    private val disposables = CompositeDisposable()

    // Cleared once the user has acted, so dismissing is not reported as a close.
    private var shouldTrackClose = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsTracker.logEvent("deeplink_alert", "show", mapOf("name" to "DocumentsRecognitionBottomSheetDialog"))
        binding.recyclerView.adapter = adapter

        // The request is started before the click event is logged, and each tap starts another
        // enableRecognition call.
        binding.button.setOnClickListener {
            subscribeForRecognition()
            AnalyticsTracker.logEvent("deeplink_alert", "click", mapOf("name" to "DocumentsRecognitionBottomSheetDialog"))
        }
        submitItems()
    }

    /**
     * Disposing cancels a pending enableRecognition, so neither callback shows a toast or
     * dismisses a destroyed fragment.
     */
    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun onDismiss(dialog: DialogInterface) {
        if (shouldTrackClose) {
            AnalyticsTracker.logEvent("deeplink_alert", "close", mapOf("name" to "DocumentsRecognitionBottomSheetDialog"))
        }
        super.onDismiss(dialog)
    }

    private fun subscribeForRecognition() {
        checkNotNull(documentsInteractor) { "documentsInteractor can't be null" }
        val disposable = documentsInteractor?.enableRecognition(Analytics.DocumentAnalytics.Source.SETTINGS)
            ?.let { applySchedulers(it) }
            ?.subscribe(
                ::onRecognitionSuccess,
                ::onRecognitionError
            )
        disposable?.let { disposables.add(it) }
    }

    /**
     * subscribeOn puts the enableRecognition work on the subscribe scheduler wherever it sits in
     * the chain, while observeOn moves the completion callbacks to the observe scheduler.
     */
    private fun applySchedulers(completable: Completable): Completable = completable
        .observeOn(RxSchedulers.observeScheduler())
        .subscribeOn(RxSchedulers.subscribeScheduler())

    private fun onRecognitionSuccess() {
        Toast.makeText(context, R.string.documents_recognition_approved, Toast.LENGTH_SHORT)
            .show()
        shouldTrackClose = false
        dismiss()
    }

    /**
     * The error is not inspected, so every failure gets the same toast and dismissal.
     */
    private fun onRecognitionError(error: Throwable) {
        Toast.makeText(context, R.string.documents_recognition_error, Toast.LENGTH_SHORT)
            .show()
        shouldTrackClose = false
        dismiss()
    }

    /**
     * List order is display order: the image, then the title, then the description.
     */
    private fun buildItems(): List<BindableItem<*>> = listOf(
        ConfigItem(R.drawable.documents_scanner),
        TitleItem(getString(R.string.documents_recognition_main_text)),
        TextItem(getString(R.string.documents_recognition_text))
    )

    private fun submitItems() = adapter.c0(buildItems())

    private val adapter by lazy { GroupAdapter<GroupieViewHolder>() }

    companion object
}
