/*
 * Contract the fragment component implements so ScaleImageFragmentHiltBase can inject
 * ScaleImageFragment.
 */
package ru.pelraro.cloud.ui.mediaviewer.main.fragments;

public interface ScaleImageFragment_GeneratedInjector {
  void injectScaleImageFragment(ScaleImageFragment scaleImageFragment);
}
