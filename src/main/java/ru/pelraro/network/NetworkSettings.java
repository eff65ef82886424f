package ru.pelraro.network;

/**
 * Process-wide network setup, located through the Locator and initialized before each command.
 */
public interface NetworkSettings {
    void initialize();
}
