package app.di7

import di.graph.DiGraph
import discope.DiScope

/**
 * With defaults, this initializes DiGraph with stubs allowed and an empty scope block.
 */
fun configure(
    settings: DiSettings = DiSettings(),
    block: DiScope.() -> Unit = {},
) {
    DiGraph.initWithDefaultExperiments(settings, block)
}
