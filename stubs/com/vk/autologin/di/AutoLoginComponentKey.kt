// Stand-in for the VK super-app kit's auto-login component key (com.vk.autologin.di): the marker the dependency graph registers its factory under.
package com.vk.autologin.di

import digraph.DependencyGraph

interface AutoLoginComponentKey {
    companion object {
        fun defaultFactory(): DependencyGraph.Factory = DependencyGraph.Factory.None
    }
}
