/*
 * Final with a private constructor and no members, so it cannot be instantiated or subclassed from
 * outside.
 */
package ru.pelraro.analytics;

public final class AnalyticsIds {
    private AnalyticsIds() {
    }
}
