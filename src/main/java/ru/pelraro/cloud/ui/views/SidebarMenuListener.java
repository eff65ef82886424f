package ru.pelraro.cloud.ui.views;

/**
 * Receives the clicks on the entries of the side menu.
 */
public interface SidebarMenuListener {
    void onAvatarClicked();

    void onSettingsClicked();

    void onSharedAccessClicked();

    void onFeedbackClicked();

    void onAboutClicked();
}
