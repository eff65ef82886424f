/*
 * Re-exposes GallerySnapshot's entry point interface under the EarlyEntryPoint annotation, adding
 * no methods of its own.
 */
package ru.pelraro.cloud.gallery.v2.repo;

import app.hilt.entry.EarlyEntryPoint;

@EarlyEntryPoint
public interface HiltWrapper_GallerySnapshot_Companion_GallerySnapshotEntryPoint extends GallerySnapshot.GallerySnapshotEntryPoint {
}
