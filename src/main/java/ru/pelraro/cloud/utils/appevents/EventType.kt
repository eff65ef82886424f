package ru.pelraro.cloud.utils.appevents

/**
 * The type an event reports; every event type is an EventType2 registered under its TypeId.
 */
typealias EventType = EventType2
