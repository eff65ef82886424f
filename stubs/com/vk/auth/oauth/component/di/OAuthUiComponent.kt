// Stand-in for the VK super-app kit's OAuth UI component key (com.vk.auth.oauth.component.di): the marker the dependency graph registers its factory under.
package com.vk.auth.oauth.component.di

import digraph.DependencyGraph

interface OAuthUiComponent {
    companion object {
        fun defaultFactory(): DependencyGraph.Factory = DependencyGraph.Factory.None
    }
}
