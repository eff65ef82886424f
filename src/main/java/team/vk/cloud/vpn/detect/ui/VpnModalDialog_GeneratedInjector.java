/*
 * Entry point with one method that injects a VpnModalDialog's members; InjectableComposeModal
 * casts its component to this type.
 */
package team.vk.cloud.vpn.detect.ui;

public interface VpnModalDialog_GeneratedInjector {
  void injectVpnModalDialog(VpnModalDialog vpnModalDialog);
}
