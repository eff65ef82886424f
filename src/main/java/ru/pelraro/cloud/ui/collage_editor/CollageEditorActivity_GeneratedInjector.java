/*
 * Lets the activity base hand a CollageEditorActivity to its component for injection.
 */
package ru.pelraro.cloud.ui.collage_editor;

public interface CollageEditorActivity_GeneratedInjector {
  void injectCollageEditorActivity(CollageEditorActivity collageEditorActivity);
}
