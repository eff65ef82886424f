/*
 * Distinguishes ONCE from PERIODIC token checks; the enum holds no logic.
 */
package ru.pelraro.verify.core.utils;

public enum GCMTokenCheckType {
    ONCE,
    PERIODIC;
}
