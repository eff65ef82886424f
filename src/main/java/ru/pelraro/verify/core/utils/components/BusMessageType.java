package ru.pelraro.verify.core.utils.components;

/**
 * Types of the messages posted to the library's message bus.
 */
public enum BusMessageType {
    API_TIME_ZONE_CHANGED,
    API_DATE_TIME_CHANGED
}
