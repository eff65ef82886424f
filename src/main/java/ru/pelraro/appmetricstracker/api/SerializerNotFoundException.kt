/*
 * Signals a metric type without a serializer registered through registerMetric.
 */
package ru.pelraro.appmetricstracker.api

class SerializerNotFoundException(name: String) : IllegalArgumentException("Serializer for $name not registered. Please register it through tracker.registerMetric(...)")
