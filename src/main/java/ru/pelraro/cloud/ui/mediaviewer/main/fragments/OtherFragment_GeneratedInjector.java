/*
 * Contract the fragment component implements so OtherFragmentHiltBase can inject OtherFragment.
 */
package ru.pelraro.cloud.ui.mediaviewer.main.fragments;

public interface OtherFragment_GeneratedInjector {
  void injectOtherFragment(OtherFragment otherFragment);
}
