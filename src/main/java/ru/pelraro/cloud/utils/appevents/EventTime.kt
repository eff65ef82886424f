/*
 * Holds an event's issue moment as a Long timestamp.
 */
package ru.pelraro.cloud.utils.appevents

class EventTime(val time: Long)
