/*
 * Exposes ExternalFileBrowserActivity's XmlReplacerEntryPoint to Hilt's component.
 */
package ru.pelraro.cloud.browsers;

public interface HiltWrapper_ExternalFileBrowserActivity_ExternalFileBrowserActivityEntryPoint extends ExternalFileBrowserActivity.XmlReplacerEntryPoint{
}
