/*
 * Declares an empty class with no fields, so instances carry no data.
 */
package ru.pelraro.cloud.service.events;

public class ProgressEvent2 {
}
