// Stand-in for the VK super-app kit's multi-account component implementation (com.vk.superapp.multiaccount.impl): only its factory, which the dependency graph keeps.
package com.vk.superapp.multiaccount.impl

import digraph.DependencyGraph
import com.vk.superapp.MultiAccountSession
import com.vk.superapp.MultiAccountStorage

class MultiAccountComponentImpl {
    /** The component's factory, holding what it is built with. */
    class Factory(
        val storage: MultiAccountStorage,
        val session: MultiAccountSession,
    ) : DependencyGraph.Factory
}
