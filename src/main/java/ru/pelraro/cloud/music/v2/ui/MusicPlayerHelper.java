package ru.pelraro.cloud.music.v2.ui;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import ru.pelraro.cloud.music.v2.AudioPlayerBridge;

/**
 * The main screen's music player: the bottom panel with its session, and the sliding player view
 * the activity forwards its touch gestures to.
 */
public final class MusicPlayerHelper {
    private final FragmentActivity activity;
    private final PlayerBottomPanel bottomPanel;
    private String login;

    public MusicPlayerHelper(FragmentActivity activity) {
        this.activity = activity;
        this.bottomPanel = new PlayerBottomPanel(activity);
    }

    public PlayerSlidingPanel getPlayerView() {
        return bottomPanel.getHelper();
    }

    public boolean isExpanded() {
        return bottomPanel.isPanelVisible();
    }

    public void setVisible(boolean visible) {
        bottomPanel.setShouldShow(visible);
    }

    public void restoreState(Bundle state) {
        bottomPanel.restoreState(state);
    }

    public void saveState(Bundle state) {
        bottomPanel.saveState(state);
    }

    /**
     * The playlist belongs to the account that started it, so a switch to another login stops the
     * player service.
     */
    public void updateAccount(String login, String username) {
        if (this.login != null && !TextUtils.equals(this.login, login)) {
            AudioPlayerBridge.stopService(activity);
        }
        this.login = login;
    }

    public void release() {
        bottomPanel.release();
    }
}
