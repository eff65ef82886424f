/*
 * Declares the method the component calls to inject an EvsaNixFullscreenDialog's fields.
 */
package ru.pelraro.cloud.ui.splash.evsanix;

public interface EvsaNixFullscreenDialog_GeneratedInjector {
  void injectEvsaNixFullscreenDialog(EvsaNixFullscreenDialog evsaNixFullscreenDialog);
}
