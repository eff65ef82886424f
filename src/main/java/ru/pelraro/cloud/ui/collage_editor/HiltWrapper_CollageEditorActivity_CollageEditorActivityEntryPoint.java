/*
 * Inherits XmlResourcesEntryPoint from CollageEditorActivity and declares no methods of its own.
 */
package ru.pelraro.cloud.ui.collage_editor;

public interface HiltWrapper_CollageEditorActivity_CollageEditorActivityEntryPoint extends CollageEditorActivity.XmlResourcesEntryPoint {
}
