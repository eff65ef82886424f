/*
 * Base for rate-us screens: inflates the given layout and, once the view exists, keeps the parent
 * fragment as the dialog subclasses report to.
 */
package rateus

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import ru.pelraro.android.rateuslib.RateUsDialog

abstract class RateUsBaseFragment(layout: Int) : Fragment(layout) {
    lateinit var rateUsDialog: RateUsDialog

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws unless the parent fragment is a RateUsDialog.
        rateUsDialog = parentFragment as RateUsDialog
    }
}
