package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.Nullable;

/**
 * Registers receivers for broadcasts not exported to other apps. A null receiver only reads the
 * current sticky intent of the filter.
 */
public final class ReceiverRegistry {
    private ReceiverRegistry() {
    }

    @Nullable
    public static Intent register(Context context, @Nullable BroadcastReceiver receiver, IntentFilter filter) {
        return ReceiverCompat.register(context, receiver, filter);
    }

    @Nullable
    public static Intent registerReceiver(Context context, @Nullable BroadcastReceiver receiver, IntentFilter filter) {
        return register(context, receiver, filter);
    }
}
