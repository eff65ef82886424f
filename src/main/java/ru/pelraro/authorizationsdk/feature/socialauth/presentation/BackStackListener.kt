/*
 * Forwards each fragment destruction seen by a fragment manager to the view model, with a flag for
 * whether that manager holds no fragments.
 */
package ru.pelraro.authorizationsdk.feature.socialauth.presentation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

internal class BackStackListener(private val viewModel: SocialAuthViewModel) :
    FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
        viewModel.onFragmentDestroyed(
            isAllFragmentsDestroyed = fm.fragments.isEmpty(),
            destroyedFragment = f,
        )
    }
}
