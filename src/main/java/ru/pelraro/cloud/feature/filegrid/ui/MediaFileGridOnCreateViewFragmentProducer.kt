/*
 * Wraps one Fragment as a producer that returns the same instance on every call.
 */
package ru.pelraro.cloud.feature.filegrid.ui

import androidx.fragment.app.Fragment

internal class MediaFileGridOnCreateViewFragmentProducer(
    private val fragment: Fragment
) : () -> Fragment {

    override fun invoke(): Fragment = fragment
}
