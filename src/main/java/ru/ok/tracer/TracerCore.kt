/*
 * Holds the single CORE feature instance that core configuration is keyed by.
 */
package ru.ok.tracer

object TracerCore {

    val core: TracerFeature = TracerFeature("CORE")
}
