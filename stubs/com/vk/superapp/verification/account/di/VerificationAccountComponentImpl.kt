// Stand-in for the VK super-app kit's account verification component implementation (com.vk.superapp.verification.account.di): only its factory, which the dependency graph keeps.
package com.vk.superapp.verification.account.di

import digraph.DependencyGraph

class VerificationAccountComponentImpl {
    /** The component's factory; it is built with nothing. */
    class Factory : DependencyGraph.Factory
}
