// Stand-in for the VK super-app kit's browser events component key (com.vk.superapp.browser_events.di): the marker the dependency graph registers its factory under.
package com.vk.superapp.browser_events.di

import digraph.DependencyGraph

interface BrowserEventsComponent {
    /** The component's factory; it holds nothing. */
    class Factory : DependencyGraph.Factory

    companion object {
        fun defaultFactory(): DependencyGraph.Factory = DependencyGraph.Factory.None
    }
}
