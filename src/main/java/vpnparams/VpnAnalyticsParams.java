package vpnparams;

import java.util.Map;

import app.vpn.VpnAnalyticsKt;
import team.vk.cloud.vpn.detect.api.data.VpnRepository;

/**
 * The VPN state parameters sent with tab time tracking.
 */
public final class VpnAnalyticsParams {
    private VpnAnalyticsParams() {
    }

    public static Map<String, String> build(VpnRepository vpnRepository) {
        return VpnAnalyticsKt.vpnAnalyticsBasic(vpnRepository);
    }
}
