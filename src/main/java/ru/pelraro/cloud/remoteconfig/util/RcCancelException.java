/*
 * Unchecked exception with no fields or constructors of its own.
 */
package ru.pelraro.cloud.remoteconfig.util;

public class RcCancelException extends RuntimeException {}
