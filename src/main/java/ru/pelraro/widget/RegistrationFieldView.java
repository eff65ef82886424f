package ru.pelraro.widget;

/**
 * A registration form field that shows an error state and names itself by its title text.
 */
public interface RegistrationFieldView {
    void setError(boolean error);

    String getTitleText();
}
