// Stand-in for the VK super-app kit's stat interactor component implementation (com.vk.superapp.statinteractor.impl.di): only its factory, which the dependency graph keeps.
package com.vk.superapp.statinteractor.impl.di

import digraph.DependencyGraph

class StatInteractorComponentImpl {
    /** The component's factory; it is built with nothing. */
    class Factory : DependencyGraph.Factory
}
