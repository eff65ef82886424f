/*
 * Hosts a Fragment in composition. AndroidView shows a FragmentContainerView, and a
 * DisposableEffect keyed on the fragment commits that fragment, or one already added under the
 * same tag, into the FragmentManager found from the host view. State saved on dispose is kept by
 * rememberSaveable under the tag and is applied as initial saved state when the fragment next
 * enters a manager.
 */
package ru.pelraro.authorizationsdk.feature.common

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

@Composable
fun AndroidFragment(
    fragment: Fragment,
    containerId: Int = View.generateViewId(),
    modifier: Modifier = Modifier,
    bundle: Bundle = Bundle.EMPTY,
    tag: String? = null,
    replace: Boolean = false,
    onUpdate: (Fragment) -> Unit = {}
) {
    val updatedOnUpdate = rememberUpdatedState(onUpdate)
    // Without a tag, the composite key hash names the fragment, so each call site keeps its own
    // tag across recompositions.
    val currentTag = tag ?: currentCompositeKeyHash.toString()

    val view = LocalView.current
    // Only the MutableState is saved, and restore wraps it in a new holder, so saved fragment
    // state outlives recreation under currentTag.
    val fragmentSavedStateHolder: FragmentSavedStateHolder = rememberSaveable(
        saver = Saver<FragmentSavedStateHolder, MutableState<Fragment.SavedState?>>(
            save = { it.state },
            restore = ::FragmentSavedStateHolder
        ),
        key = currentTag,
        init = ::FragmentSavedStateHolder
    )
    val fragmentManager = remember(view) { FragmentManager.findFragmentManager(view) }

    // The container is remembered per host view, so containerId is read only when the container is
    // first made.
    val containerView = remember(view) {
        val fragmentContainerView = FragmentContainerView(view.context)
        fragmentContainerView.id = containerId
        fragmentContainerView
    }

    AndroidView(factory = { containerView }, modifier = modifier)

    DisposableEffect(fragment) {
        var fragmentAdded = false
        val wrapped = fragmentManager.fragments

        // A fragment already added with the same tag supplies the saved state and arguments.
        val fragmentInContainer = wrapped.firstOrNull { it.tag == currentTag }
        val wrappedFragment = fragmentInContainer ?: fragment

        // Initial saved state can only be set on a fragment not yet added, so a fragment already
        // in a manager keeps its own state.
        if (wrappedFragment.fragmentManager == null) {
            wrappedFragment.setInitialSavedState(fragmentSavedStateHolder.state.value)
        }
        // Entries of bundle overwrite equal keys in the existing arguments; if there are none,
        // bundle itself becomes the arguments.
        val wrappedArguments = wrappedFragment.arguments?.apply { putAll(bundle) } ?: bundle
        wrappedFragment.arguments = wrappedArguments

        val transaction = fragmentManager.beginTransaction().setReorderingAllowed(true)
        val hasFragment = fragmentManager.fragments.any { it.tag == currentTag }
        // With replace and an existing tag, the new fragment is shown; otherwise the reused or
        // given fragment is shown, and a reused one needs no add.
        val shownFragment = if (replace && hasFragment) fragment else wrappedFragment
        when {
            replace && hasFragment -> {
                fragmentManager.popBackStack(currentTag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                transaction.replace(containerView.id, fragment, currentTag)
            }
            else -> if (fragmentInContainer == null) transaction.add(containerView.id, wrappedFragment, currentTag)
        }

        // When the state is saved, fragmentAdded stays true until the first onStart, and onDispose then
        // picks its removal path from it.
        if (fragmentManager.isStateSaved) {
            fragmentAdded = true
            wrappedFragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onStart(owner: LifecycleOwner) {
                    fragmentAdded = false
                    wrappedFragment.lifecycle.removeObserver(this)
                }
            })
            transaction.commitNowAllowingStateLoss()
        } else {
            transaction.commitNow()
        }

        fragmentManager.onContainerAvailable(containerView)
        updatedOnUpdate.value(shownFragment)
        onDispose {
            // State is saved before removal so the next effect under this tag can restore it.
            fragmentSavedStateHolder.state.value = fragmentManager.saveFragmentInstanceState(shownFragment)
            // Removal after a state-loss commit that has not reached onStart allows state loss;
            // otherwise the fragment is removed only while state is not saved.
            when {
                fragmentAdded -> fragmentManager.beginTransaction().remove(shownFragment).commitNowAllowingStateLoss()
                !fragmentManager.isStateSaved -> fragmentManager.beginTransaction().remove(shownFragment).commitNow()
            }
        }
    }
}
