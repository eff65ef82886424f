/*
 * Contract the activity component implements to inject ValleTixActivityV2's members.
 */
package team.vk.cloud.valletix.impl.ui;

public interface ValleTixActivityV2_GeneratedInjector {
	void injectValleTixActivityV2(ValleTixActivityV2 unsafeCast);
}
