package ru.pelraro.cloud.imageviewer.fragments;

/**
 * Page for other file kinds on the Hilt base; it shows what the base page shows and adds nothing of its own.
 */
public class OtherFragment extends HiltOtherFragmentBase {

  @Override
  protected void applyFullScreen(boolean fullscreen) {
  }

  @Override
  protected void updateTitle() {
  }

  @Override
  protected void showGuide() {
  }

  @Override
  protected void hideGuide() {
  }
}
