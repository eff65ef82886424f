/*
 * Gives a Fragment three DI contexts in its DiContextViewModel, each parented on the nearest
 * parent fragment when there is one and otherwise on the host activity. The activityContext slot
 * follows the fragment's lifecycle, the fragmentContext slot lives until the ViewModel is cleared,
 * and the viewContext slot follows the view lifecycle, so each new view gets a new context.
 */
package com.vk.di.context

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import dependency.Dependency
import dependency.FragmentActivityDependency
import dependency.FragmentDependency
import dependency.FragmentViewDependency
import kotlin.reflect.KClass

fun Fragment.getOrCreateFragmentContext(diContextFactory: DiContextFactory): DiContext {
    val model = ViewModelProvider(this, DiViewModelFactory.getInstance())[DiContextViewModel::class.java]
    if (model.activityContext == null) {
        model.activityContext = diContextFactory.create(
            sources = listOf(
                parentFragment?.let { DiSources.fromFragment(it) }
                    ?: DiSources.fromFragmentActivity(requireActivity()),
                DiSources.fromFragmentScope(this)
            ),
            scopeTypes = fragmentScopeTypes
        )
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(source: LifecycleOwner) {
                model.activityContext!!.release()
                model.activityContext = null
            }
        })
    }
    return model.activityContext!!
}

fun Fragment.getOrCreateFragmentActivityContext(diContextFactory: DiContextFactory): DiContext {
    val model = ViewModelProvider(this, DiViewModelFactory.getInstance())[DiContextViewModel::class.java]
    if (model.fragmentContext == null) {
        model.fragmentContext = diContextFactory.create(
            sources = listOf(parentFragment?.let { DiSources.fromFragmentScope(it) }
                ?: DiSources.fromActivity(requireActivity())),
            scopeTypes = activityScopeTypes
        )
        // Released in onCleared instead of onDestroy, so this context survives configuration
        // changes.
        model.onClearedAction = action@{
            model.fragmentContext!!.release()
        }
    }
    return model.fragmentContext!!
}

fun Fragment.getOrCreateFragmentViewContext(diContextFactory: DiContextFactory): DiContext {
    val model = ViewModelProvider(this, DiViewModelFactory.getInstance())[DiContextViewModel::class.java]
    if (model.viewContext == null) {
        model.viewContext = diContextFactory.create(
            sources = listOf(DiSources.fromFragment(this)),
            scopeTypes = viewScopeTypes
        )
        // viewLifecycleOwner throws when no view exists, so this must be called between
        // onCreateView and onDestroyView.
        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(source: LifecycleOwner) {
                model.viewContext!!.release()
                model.viewContext = null
            }
        })
    }
    return model.viewContext!!
}

private val fragmentScopeTypes: List<KClass<out Dependency>> = listOf(FragmentDependency::class)
/**
 * Private to this file, so it does not clash with the list of the same name in the activity
 * extensions; fragment-activity contexts use FragmentActivityDependency.
 */
private val activityScopeTypes: List<KClass<out Dependency>> = listOf(FragmentActivityDependency::class)
private val viewScopeTypes: List<KClass<out Dependency>> = listOf(FragmentViewDependency::class)
