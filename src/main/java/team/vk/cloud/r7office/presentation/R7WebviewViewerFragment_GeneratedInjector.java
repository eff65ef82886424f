/*
 * Declares the hook the fragment component implements to inject an R7WebviewViewerFragment's
 * fields.
 */
package team.vk.cloud.r7office.presentation;

// Injected at team.vk.cloud.r7office.presentation.R7WebviewViewerFragment
public interface R7WebviewViewerFragment_GeneratedInjector {
    void injectR7WebviewViewerFragment(R7WebviewViewerFragment R7WebviewViewerFragment);
}
