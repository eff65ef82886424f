/*
 * Shows the document recognition state inside a FrameLayout. Assigning recognitionState redraws
 * the view: null hides it, a waiting state shows the progress area, and any other state shows the
 * action button with its own text and colour. Button clicks go out through getClicks, but only
 * while the current state has no timer.
 */
package ru.pelraro.cloud.documents.ui.main

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.FragmentDocumentsRecognitionStateBinding

class DocumentRecognitionStubView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // Passing attachToRoot as true makes the inflated layout a child of this view, so the view
    // needs no further setup.
    private val binding =
        FragmentDocumentsRecognitionStateBinding.inflate(LayoutInflater.from(context), this, true)

    private val defaultText = context.getString(R.string.documents_recognition_button_default_text)
    private val shownFormat = context.getString(R.string.documents_recognition_button_shown_format)
    private val fallbackText = context.getString(R.string.documents_recognition_button_fallback_text)
    private val normalColor = R.color.grey_060
    private val warningColor = R.color.orange_060

    // A PublishSubject does not replay, so a subscriber sees only the clicks made after it
    // subscribes.
    private val clicks = PublishSubject.create<Unit>()

    init {
        // The listener reads recognitionState when the click happens, so it always checks the
        // latest state rather than the one present at init.
        with(binding.actionButton) {
            // Clicks are ignored while the timer is shown
            setOnClickListener { if (recognitionState?.timer == null) clicks.onNext(Unit) }
        }
    }

    // Branch order sets precedence: wait beats timer, and timer beats oneMoreTime. A state with
    // both wait and timer therefore shows only the progress area.
    var recognitionState: DocumentsViewModel.RecognitionState? = null
        set(value) {
            field = value
            if (value == null) {
                visibility = GONE
            } else {
                visibility = VISIBLE
                when {
                    value.wait -> {
                        binding.progressArea.visibility = VISIBLE
                        // INVISIBLE, unlike GONE, keeps the button's layout space while the
                        // progress area shows.
                        binding.actionButton.visibility = INVISIBLE
                    }
                    value.timer != null -> {
                        binding.progressArea.visibility = GONE
                        binding.actionButton.visibility = VISIBLE
                        // The timer value is put into the shownFormat string resource and drawn in
                        // the warning colour.
                        binding.actionButton.text = String.format(shownFormat, value.timer)
                        binding.actionButton.setTextColor(
                            ContextCompat.getColor(
                                context,
                                warningColor
                            )
                        )
                    }
                    value.oneMoreTime -> {
                        binding.progressArea.visibility = GONE
                        binding.actionButton.visibility = VISIBLE
                        binding.actionButton.text = defaultText
                        binding.actionButton.setTextColor(
                            ContextCompat.getColor(
                                context,
                                normalColor
                            )
                        )
                    }
                    else -> {
                        binding.progressArea.visibility = GONE
                        binding.actionButton.visibility = VISIBLE
                        binding.actionButton.text = fallbackText
                        binding.actionButton.setTextColor(
                            ContextCompat.getColor(
                                context,
                                normalColor
                            )
                        )
                    }
                }
            }
        }

    // The subject is returned as an Observable, so callers can subscribe but cannot push clicks
    // themselves.
    fun getClicks(): Observable<Unit> = clicks
}
