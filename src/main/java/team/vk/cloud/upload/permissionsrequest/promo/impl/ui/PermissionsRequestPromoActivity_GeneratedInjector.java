/*
 * Cast target for the component object that injects a PermissionsRequestPromoActivity's fields.
 */
package team.vk.cloud.upload.permissionsrequest.promo.impl.ui;

public interface PermissionsRequestPromoActivity_GeneratedInjector {
  void injectPermissionsRequestPromoActivity(PermissionsRequestPromoActivity permissionsRequestPromoActivity);
}
