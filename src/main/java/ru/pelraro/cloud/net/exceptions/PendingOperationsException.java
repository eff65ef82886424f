/*
 * Checked exception with no message or fields; its type alone carries meaning.
 */
package ru.pelraro.cloud.net.exceptions;

public class PendingOperationsException extends Exception {
}
