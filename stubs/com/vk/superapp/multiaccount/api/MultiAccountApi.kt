// Stand-in for the VK super-app kit's multi-account component key (com.vk.superapp.multiaccount.api): the marker the dependency graph registers its factory under.
package com.vk.superapp.multiaccount.api

import digraph.DependencyGraph

interface MultiAccountApi {
    companion object {
        fun defaultFactory(): DependencyGraph.Factory = DependencyGraph.Factory.None
    }
}
