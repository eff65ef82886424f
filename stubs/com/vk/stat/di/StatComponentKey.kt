// Stand-in for the VK super-app kit's stat component key (com.vk.stat.di): the marker the dependency graph registers its factory under.
package com.vk.stat.di

import digraph.DependencyGraph

interface StatComponentKey {
    /** The component's factory; it holds nothing. */
    class Factory : DependencyGraph.Factory
}
