/*
 * Checked exception with no members, carrying neither message nor cause.
 */
package ru.pelraro.cloud.net.exceptions;

public class NoChangeException extends Exception {

}
