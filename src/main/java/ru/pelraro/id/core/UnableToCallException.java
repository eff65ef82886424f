/*
 * Checked exception with no message or cause; its type alone signals failure.
 */
package ru.pelraro.id.core;

public final class UnableToCallException extends Exception {
}
