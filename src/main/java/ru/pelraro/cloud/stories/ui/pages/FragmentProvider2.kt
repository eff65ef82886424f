/*
 * Returns on every call the same fragment it was constructed with.
 */
package ru.pelraro.cloud.stories.ui.pages

import androidx.fragment.app.Fragment

class FragmentProvider2(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = this.fragment
}
