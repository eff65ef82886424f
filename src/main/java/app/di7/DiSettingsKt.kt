/*
 * Passes the settings and configuration block to DiGraph.initWithDefaultExperiments, and with no
 * arguments it uses DiSettings() and an empty block.
 */
package app.di7

import di.graph.DiGraph
import di.config.DiContextConfiguration

fun configure(
    settings: DiSettings = DiSettings(),
    block: DiContextConfiguration.() -> Unit = {},
) {
    DiGraph.initWithDefaultExperiments(settings, block)
}
