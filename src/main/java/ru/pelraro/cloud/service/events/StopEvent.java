/*
 * Declares an empty class, so an instance carries only its type.
 */
package ru.pelraro.cloud.service.events;

public class StopEvent {
}
