/*
 * Gives a ComponentActivity two DI contexts kept in its DiContextViewModel: one built from the
 * activity's own sources and released when the activity is destroyed, and one built from the
 * application and released only when the ViewModel is cleared, so it outlives configuration
 * changes. Both functions share one ViewModel instance, each filling its own slot.
 */
package com.vk.di.context

import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import dependency.ActivityAppDependency
import dependency.ActivityDependency
import dependency.Dependency
import kotlin.reflect.KClass

fun ComponentActivity.getOrCreateActivityContext(diContextFactory: DiContextFactory): DiContext {
    val model = ViewModelProvider(this, DiViewModelFactory.getInstance())[DiContextViewModel::class.java]
    if (model.activityContext == null) {
        model.activityContext = diContextFactory.create(
            sources = listOf(DiSources.fromActivity(this)),
            scopeTypes = activityScopeTypes
        )
        // Added only when a new context is built; after a rotation the slot is null again, so the
        // new activity instance gets a fresh context and its own observer.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(source: LifecycleOwner) {
                model.activityContext!!.release()
                model.activityContext = null
            }
        })
    }
    return model.activityContext!!
}

fun ComponentActivity.getOrCreateActivityAppContext(diContextFactory: DiContextFactory): DiContext {
    val model = ViewModelProvider(this, DiViewModelFactory.getInstance())[DiContextViewModel::class.java]
    if (model.fragmentContext == null) {
        model.fragmentContext = diContextFactory.create(
            sources = listOf(DiSources.fromApplication(application)),
            scopeTypes = activityAppScopeTypes
        )
        model.onClearedAction = action@{
            model.fragmentContext!!.release()
        }
    }
    return model.fragmentContext!!
}

private val activityScopeTypes: List<KClass<out Dependency>> = listOf(ActivityDependency::class)
private val activityAppScopeTypes: List<KClass<out Dependency>> = listOf(ActivityAppDependency::class)
