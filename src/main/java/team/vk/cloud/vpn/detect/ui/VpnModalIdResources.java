/*
 * Holds three int view-ID constants for the VPN modal's title, body and button; the private
 * constructor blocks instances.
 */
package team.vk.cloud.vpn.detect.ui;

public final class VpnModalIdResources {
      public static final int titleId = 2131431461;
    public static final int bodyId = 2131431462;
    public static final int buttonId = 2131431463;

    private VpnModalIdResources() {
    }

}
