package ru.pelraro.appmetricstracker.monitors

/**
 * A monitor of the tracker; AppMetricsTracker.getMonitor finds one by its class.
 */
interface AppMonitor
