package ru.pelraro.registration.ui;

/**
 * Told when the number typed into a phone field turns valid or stops being valid.
 */
public interface PhoneTextLengthChanged {
    void onPhoneValidationChanged(boolean valid);
}
