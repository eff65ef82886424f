/*
 * Names a tracer feature, and a name of "crash" prints as "TracerFeature::crash".
 */
package ru.ok.tracer

class TracerFeature(val name: String) {

    override fun toString(): String {
        return "TracerFeature::$name"
    }
}
