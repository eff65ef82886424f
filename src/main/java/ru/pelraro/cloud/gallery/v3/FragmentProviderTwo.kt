/*
 * Returns the same fragment it was built with on every call.
 */
package ru.pelraro.cloud.gallery.v3

import androidx.fragment.app.Fragment

private class FragmentProviderTwo(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
