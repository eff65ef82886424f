package ru.pelraro.cloud.ui.sidebar;

/**
 * Injection entry point for SidebarDebugActivity; it has a single method.
 */
public interface SidebarDebugActivity_GeneratedInjector {
  void injectSidebarDebugActivity(SidebarDebugActivity sidebarDebugActivity);
}
