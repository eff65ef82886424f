/*
 * Event type with no fields, so subscribers can act only on its type.
 */
package ru.pelraro.cloud.service.events;

public class ExceptionEvent {
    public ExceptionEvent(Exception e) {
    }
}
