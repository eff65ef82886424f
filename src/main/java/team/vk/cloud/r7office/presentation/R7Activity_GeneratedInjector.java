/*
 * Declares the hook the activity component implements to inject an R7Activity.
 */
package team.vk.cloud.r7office.presentation;

// Injected at team.vk.cloud.r7office.presentation.R7Activity
public interface R7Activity_GeneratedInjector {
    void injectR7Activity(R7Activity R7Activity);
}
