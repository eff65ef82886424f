package ru.pelraro.verify.core.utils;

/**
 * Marks classes that are written to and read from JSON with Gson, so their fields must keep their
 * names.
 */
public interface Gsonable {
}
