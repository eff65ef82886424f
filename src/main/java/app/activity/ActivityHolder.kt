/*
 * Holds the current FragmentActivity through a weak reference, so holding it never keeps the
 * activity alive; attach replaces it, clear drops it, and getActivity returns null after either or
 * once collected.
 */
package app.activity

import androidx.fragment.app.FragmentActivity
import com.vk.emailactualization.api.domain.EmailActualizationDomain
import java.lang.ref.WeakReference

class ActivityHolder : EmailActualizationDomain {

    private var activityRef: WeakReference<FragmentActivity>? = null

    override fun attach(activity: FragmentActivity?) {
        // A null activity leaves no reference at all, so getActivity then returns null.
        this.activityRef = activity?.let { WeakReference(it) }
    }

    override fun clear() {
        activityRef?.clear()
        activityRef = null
    }

    override fun getActivity(): FragmentActivity? = activityRef?.get()
}
