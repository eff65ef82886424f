package ru.pelraro.cloud.ui.views;

import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

import ru.pelraro.cloud.utils.AvatarManager;
import ru.pelraro.cloud.utils.cache.AvatarCache;

/**
 * Receives the freshly downloaded avatar for the main screen: stores it and redraws the side menu
 * and the toolbar avatar. Holds the screen weakly, as the download may outlive it.
 */
public class AvatarLoadCallback implements AvatarManager.AvatarCallback {

    private final WeakReference<MainActivity> activityRef;

    public AvatarLoadCallback(MainActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onAvatarLoaded(BitmapDrawable drawable) {
        MainActivity activity = activityRef.get();
        if (drawable == null || activity == null || activity.isFinishing()) {
            return;
        }
        AvatarCache.getInstance().setAvatar(drawable);
        activity.onSidebarUpdateRequested(false);
        activity.refreshToolbarAvatar();
    }
}
