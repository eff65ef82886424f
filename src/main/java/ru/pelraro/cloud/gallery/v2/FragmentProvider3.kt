/*
 * Returns, on every call, the fragment it was constructed with.
 */
package ru.pelraro.cloud.gallery.v2

import androidx.fragment.app.Fragment

internal class FragmentProvider3(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke() = fragment
}
