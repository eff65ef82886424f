/*
 * Empty final class with no fields, constructors or methods.
 */
package ru.pelraro.cloud.ui.widget;

public final class ActivityScrollCallback {
}
