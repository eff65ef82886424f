// Stand-in for the VK super-app kit's account manager component implementation (com.vk.accountmanager.di): only its factory, which the dependency graph keeps.
package com.vk.accountmanager.di

import digraph.DependencyGraph
import accountmanager.AccountManagerSources
import android.app.Application
import com.vk.accountmanager.domain.interactor.AccountInteractor

class AccountManagerComponentImpl {
    /** The component's factory, holding what it is built with. */
    class Factory(
        val application: Application,
        val sources: AccountManagerSources,
        val interactor: AccountInteractor,
        val auth: Lazy<Any?>,
    ) : DependencyGraph.Factory
}
