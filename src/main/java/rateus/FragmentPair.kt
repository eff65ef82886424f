/*
 * Contract for a non-null secondary fragment and an optional, nullable primary one.
 */
package rateus

import androidx.fragment.app.Fragment

interface FragmentPair {
    fun getPrimaryFragment(): Fragment?
    fun getSecondaryFragment(): Fragment
}
