/*
 * Declares an empty final class that has no fields, methods or behavior.
 */
package ru.pelraro.cloud.analytics;

public final class AnalyticsUtilityHolder {
}
