package ru.pelraro.cloud.imageviewer.fragments;

/**
 * Document page on the Hilt base; it shows what the base page shows and adds nothing of its own.
 */
public class DocFragment extends HiltDocFragmentBase {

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
