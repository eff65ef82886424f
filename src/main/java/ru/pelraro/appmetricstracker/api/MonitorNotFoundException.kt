package ru.pelraro.appmetricstracker.api

/**
 * Thrown when the requested monitor has not registered
 */
class MonitorNotFoundException(monitorName: String) : IllegalArgumentException("Monitor \"$monitorName\" not registered. Please register it through tracker.addMonitor(yourMonitor)")
