/*
 * Declares an empty class, so its instances hold no data at all.
 */
package ru.pelraro.cloud.service.events;

public class EmptyEvent2 {
}
