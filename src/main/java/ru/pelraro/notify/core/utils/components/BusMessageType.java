package ru.pelraro.notify.core.utils.components;

/**
 * Types of the messages posted to the library's message bus.
 */
public enum BusMessageType {
    NOTIFY_MANAGER_REQUEST_DATA,
    INSTALL_REFERRER_RECEIVED
}
