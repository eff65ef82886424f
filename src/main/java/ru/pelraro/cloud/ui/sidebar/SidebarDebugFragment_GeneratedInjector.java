package ru.pelraro.cloud.ui.sidebar;

/**
 * Injection entry point for SidebarDebugFragment; it has a single method.
 */
public interface SidebarDebugFragment_GeneratedInjector {
  void injectSidebarDebugFragment(SidebarDebugFragment sidebarDebugFragment);
}
