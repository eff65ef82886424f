/*
 * Lets a caller pass each fragment to a single handling callback.
 */
package app.registration.funnel

import androidx.fragment.app.Fragment

interface FragmentVisitor {

    fun handleFragment(fragment: Fragment)
}
