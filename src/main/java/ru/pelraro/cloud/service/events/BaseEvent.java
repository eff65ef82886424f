/*
 * Declares an empty class whose only member is the implicit default constructor.
 */
package ru.pelraro.cloud.service.events;

public class BaseEvent {
}
