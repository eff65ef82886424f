// Stand-in for the VK super-app kit's account verification component key (com.vk.superapp.verification.account.di): the marker the dependency graph registers its factory under.
package com.vk.superapp.verification.account.di

import digraph.DependencyGraph

interface VerificationComponentKey {
    companion object {
        fun defaultFactory(): DependencyGraph.Factory = DependencyGraph.Factory.None
    }
}
