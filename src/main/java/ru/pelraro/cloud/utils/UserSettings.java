package ru.pelraro.cloud.utils;

/**
 * Per-user flags of the onboarding screens, kept in {@link Preferences}.
 */
public final class UserSettings {

    private static volatile UserSettings instance;

    private UserSettings() {
    }

    public static UserSettings getInstance() {
        if (instance == null) {
            synchronized (UserSettings.class) {
                if (instance == null) {
                    instance = new UserSettings();
                }
            }
        }
        return instance;
    }

    public void setOnBoardingShown(Boolean shown) {
        Preferences.getInstance().setOnboardingWasShown(shown);
    }
}
