/*
 * Offers two background awake modes, DEFAULT and DISABLED, with no behaviour.
 */
package ru.pelraro.verify.core.api;

public enum BackgroundAwakeMode {
    DEFAULT,
    DISABLED;
}
