package ru.pelraro.cloud.ui.exit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Closes the app: started on top of a cleared task, it removes the task and ends itself.
 */
public class ExitAppActivity extends ExitAppActivityBase {

    public static void start(Context context) {
        Intent intent = new Intent(context, ExitAppActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finishAndRemoveTask();
    }
}
