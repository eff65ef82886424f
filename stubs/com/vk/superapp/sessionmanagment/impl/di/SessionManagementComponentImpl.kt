// Stand-in for the VK super-app kit's session management component implementation (com.vk.superapp.sessionmanagment.impl.di): only its factory, which the dependency graph keeps.
package com.vk.superapp.sessionmanagment.impl.di

import digraph.DependencyGraph
import android.content.Context
import com.vk.superapp.ApplicationSource
import com.vk.superapp.ExecutorSource
import com.vk.superapp.LocaleSource
import com.vk.superapp.SchedulerSource
import com.vk.superapp.TokenSource

internal class SessionManagementComponentImpl {
    /** The component's factory, holding what it is built with. */
    class Factory(
        val context: Context,
        val application: ApplicationSource,
        val executor: ExecutorSource,
        val scheduler: SchedulerSource,
        val token: TokenSource,
        val locale: LocaleSource,
    ) : DependencyGraph.Factory
}
