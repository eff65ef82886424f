/*
 * Declares the Dagger hook through which an R7Activity receives its injected fields.
 */
package team.vk.cloud.r7office.r7webview;

public interface R7Activity_GeneratedInjector {
  void injectR7Activity(R7Activity r7Activity);
}
