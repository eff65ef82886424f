// Stand-in for the VK super-app kit's apps catalog component key (com.vk.superapp.catalog.api.di): the marker the dependency graph registers its factory under.
package com.vk.superapp.catalog.api.di

import digraph.DependencyGraph

interface AppsCatalogComponentKey {
    companion object {
        fun defaultFactory(): DependencyGraph.Factory = DependencyGraph.Factory.None
    }
}
