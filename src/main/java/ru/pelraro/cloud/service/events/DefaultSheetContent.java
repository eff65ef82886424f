/*
 * Declares an empty class with no fields or methods of its own.
 */
package ru.pelraro.cloud.service.events;

public class DefaultSheetContent {
}
