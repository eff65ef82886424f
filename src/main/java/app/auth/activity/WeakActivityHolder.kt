/*
 * Holds the current FragmentActivity only through a weak reference, so getActivity returns null
 * after setActivity(null), clear, or garbage collection.
 */
package app.auth.activity

import androidx.fragment.app.FragmentActivity
import com.vk.phoneactualization.api.domain.PhoneActualizationDomain
import java.lang.ref.WeakReference

class WeakActivityHolder : PhoneActualizationDomain {

    private var activityRef: WeakReference<FragmentActivity>? = null

    override fun setActivity(activity: FragmentActivity?) {
        // Passing null drops the old reference instead of wrapping null.
        this.activityRef = if (activity != null) {
            WeakReference(activity)
        } else null
    }

    override fun clear() {
        activityRef?.clear()

        activityRef = null
    }

    override fun getActivity(): FragmentActivity? {
        return activityRef?.get()
    }

}
