/*
 * An empty final class that declares no fields, methods or constructors.
 */
package ru.pelraro.cloud.ui.views;

public final class EmptyViewsMarker {
}
