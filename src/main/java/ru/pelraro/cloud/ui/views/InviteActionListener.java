package ru.pelraro.cloud.ui.views;

/**
 * Clicks on an incoming folder invite: its action button, and the invite row itself.
 */
public interface InviteActionListener {
    void onInviteClick(String token, String ownerEmail, String folderName);

    void onInviteItemClick(String folderName, String ownerEmail, String inviteToken, String ownerFullName);
}
