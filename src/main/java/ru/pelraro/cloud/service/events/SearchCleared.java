/*
 * Empty event type with no fields; its class alone is the signal.
 */
package ru.pelraro.cloud.service.events;

public class SearchCleared {
}
