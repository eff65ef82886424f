/*
 * Exposes GalleryActivityImplementation's XmlResourcesEntryPoint to Hilt's component.
 */
package ru.pelraro.cloud.browsers;

public interface HiltWrapper_GalleryActivityImplementation_GalleryActivityEntryPoint extends GalleryActivityImplementation.XmlResourcesEntryPoint{
}
