// Stand-in for the VK super-app kit's OAuth UI component implementation (com.vk.auth.oauth.component.impl.di): only its factory, which the dependency graph keeps.
package com.vk.auth.oauth.component.impl.di

import digraph.DependencyGraph
import com.vk.superapp.OAuthConfigHolder

class OAuthUiComponentImpl {
    /** The component's factory, holding what it is built with. */
    class Factory(
        val configHolder: OAuthConfigHolder,
    ) : DependencyGraph.Factory
}
