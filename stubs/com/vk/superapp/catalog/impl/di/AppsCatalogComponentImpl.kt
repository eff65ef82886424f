// Stand-in for the VK super-app kit's apps catalog component implementation (com.vk.superapp.catalog.impl.di): only its factory, which the dependency graph keeps.
package com.vk.superapp.catalog.impl.di

import digraph.DependencyGraph

class AppsCatalogComponentImpl {
    /** The component's factory; it is built with nothing. */
    class Factory : DependencyGraph.Factory
}
