package ru.pelraro.id.core;

/**
 * отменили действие
 */
public final class CancelException extends Exception {
}
