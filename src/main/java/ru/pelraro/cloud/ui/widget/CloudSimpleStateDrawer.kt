/*
 * Switches this coordinator layout between an error area, a progress area and all other children
 * according to a SimpleState. Setting state shows the error area when the state carries an error.
 * It shows the progress area only while waiting with no error, and shows every other child only
 * when neither applies. Retry button clicks are forwarded through retryClicks.
 */
package ru.pelraro.cloud.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import io.reactivex.subjects.PublishSubject
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.ViewSimpleStateDrawerBinding
import state.simple.SimpleState

class CloudSimpleStateDrawer : CoordinatorLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Inflates the layout and attaches it to this view during construction, before any state can
     * be set.
     */
    private val binding = ViewSimpleStateDrawerBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.view_simple_state_drawer, this, true)
    )

    val retryClicks: PublishSubject<Unit> = PublishSubject.create()

    var state: SimpleState<*>? = null
        set(value) {
            field = value
            // A null state leaves the current visibilities unchanged.
            value?.apply {
                binding.errorArea.setVisibility((error != null).visibility())
                error?.let {
                    // The click listener is set again for each error state, and an error that is
                    // not an Exception is passed on as null.
                    binding.errorArea.showError(it as? Exception)
                    binding.errorArea.button.setOnClickListener { retryClicks.onNext(Unit) }
                }
                binding.progressArea.setVisibility((wait && error == null).visibility())
                // Content is hidden both while waiting and on error. For example, wait=false with
                // an error shows only the error area.
                contentViews.forEach { it.setVisibility((!wait && error == null).visibility()) }
            }
        }

    // All children except the error and progress views.
    private val contentViews: List<View>
        get() = (0 until childCount)
            .map { index -> getChildAt(index) }
            .filter { view -> !listOf(R.id.error_area, R.id.progressArea).contains(view.id) }

    private fun Boolean.visibility() = if (this) View.VISIBLE else View.GONE

}
