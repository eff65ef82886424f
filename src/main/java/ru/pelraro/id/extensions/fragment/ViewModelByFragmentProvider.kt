/*
 * Wraps a Fragment as a function that returns that same instance on each call.
 */
package ru.pelraro.id.extensions.fragment

import androidx.fragment.app.Fragment

class ViewModelByFragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
