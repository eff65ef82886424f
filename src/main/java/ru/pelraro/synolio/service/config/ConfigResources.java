/*
 * Declares a final class with only a private constructor, never instantiable.
 */
package ru.pelraro.synolio.service.config;

public final class ConfigResources {
    private ConfigResources() {
    }
}
