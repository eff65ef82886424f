// Stand-in for the VK super-app kit's JS bridge factories (com.vk.superapp.js.bridges.di.factories): no JS bridge component of
// the kit stands behind this stand-in, so registering adds nothing to the graph.
package com.vk.superapp.js.bridges.di.factories

import digraph.DependencyGraph

object JsBridgeFactories {
    fun register(builder: DependencyGraph.Builder) {}
}
