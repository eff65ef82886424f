package ru.pelraro.auth.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

/**
 * A helper that follows the lifecycle of the auth activity hosting it and is kept in its saved
 * state, so it survives the activity being recreated.
 */
public interface LifecycleDelegate extends Parcelable {

    void onCreate(Context context, Activity activity);

    void onNewIntent(Intent intent);

    void onDestroy();
}
