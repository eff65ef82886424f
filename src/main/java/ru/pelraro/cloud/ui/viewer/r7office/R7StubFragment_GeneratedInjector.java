/*
 * Contract the fragment component implements to inject an R7StubFragment.
 */
package ru.pelraro.cloud.ui.viewer.r7office;

public interface R7StubFragment_GeneratedInjector {
  void injectR7StubFragment(R7StubFragment r7StubFragment);
}
