/*
 * Implementers expose the one TracerFeature they provide through this property.
 */
package ru.ok.tracer

interface TracerFeatureProvider {
    val feature: TracerFeature
}
