/*
 * Declares a source of string key-value attributes, returned as a map.
 */
package ru.ok.tracer

interface AttributesProvider {
    fun getAttributes(): Map<String, String>
}
