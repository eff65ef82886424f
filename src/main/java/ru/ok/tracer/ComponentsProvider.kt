/*
 * Declares a source of a list of TracerFeatureProvider instances.
 */
package ru.ok.tracer

interface ComponentsProvider {

    fun getComponents(): List<TracerFeatureProvider>
}
