/*
 * Injection entry point that the activity component implements; BaseElleTecActivity casts its
 * component to this type to fill ElleTecActivity's fields.
 */
package team.vk.cloud.elletec.impl.ui;

public interface ElleTecActivity_GeneratedInjector {
  void injectElleTecActivity(ElleTecActivity elleTecActivity);
}
