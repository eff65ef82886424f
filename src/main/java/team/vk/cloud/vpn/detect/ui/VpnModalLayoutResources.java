/*
 * Holds one int layout constant for the VPN modal; the private constructor blocks instances.
 */
package team.vk.cloud.vpn.detect.ui;

public final class VpnModalLayoutResources {
      public static final int layoutId = 2131624897;

    private VpnModalLayoutResources() {
    }

}
