/*
 * Contract the fragment component implements so StaticFragmentHiltBase can inject StaticFragment.
 */
package ru.pelraro.cloud.ui.mediaviewer.main.fragments;

public interface StaticFragment_GeneratedInjector {
  void injectStaticFragment(StaticFragment staticFragment);
}
