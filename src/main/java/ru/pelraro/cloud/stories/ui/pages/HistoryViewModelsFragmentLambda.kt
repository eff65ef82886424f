/*
 * Wraps a fragment as a function that returns that same fragment on each call.
 */
package ru.pelraro.cloud.stories.ui.pages

import androidx.fragment.app.Fragment

internal class HistoryViewModelsFragmentLambda(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
