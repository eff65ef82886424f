package ru.pelraro.cloud.feature.protectionandsecurity.pincode;

import ru.pelraro.cloud.ui.views.PinCodeCheckerActivity;

/**
 * Implemented by the Hilt component; injects the members of the PIN check screen.
 */
public interface PinCodeCheckerActivity_GeneratedInjector {
  void injectPinCodeCheckerActivity(PinCodeCheckerActivity pinCodeCheckerActivity);
}
