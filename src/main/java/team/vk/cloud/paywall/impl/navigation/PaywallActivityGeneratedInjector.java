/*
 * Contract the activity component implements to inject PaywallActivity's members.
 */
package team.vk.cloud.paywall.impl.navigation;

public interface PaywallActivityGeneratedInjector {
	void injectPaywallActivity(PaywallActivity unsafeCast);
}
