/*
 * Declares an empty final class with no fields or methods.
 */
package ru.pelraro.cloud.ui.deeplink;

public final class DeepLinkPlaceholder {
}
