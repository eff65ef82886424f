/*
 * Routes the event-builder callbacks into radar fields: category becomes the type and action
 * becomes a single id.
 */
package ru.pelraro.cloud.reporting.collectors.radars


internal interface RadarVisitor : RadarsEventBuilder, EventRadar {
    fun setType(string: String)
    fun setIds(vararg strings: String)

    override fun category(category: String) = setType(category)

    override fun action(action: String) = setIds(action)
}
