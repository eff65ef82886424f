package startpush;

import android.app.Application;

import ru.pelraro.cloud.service.pushpuller.PushPuller;

/**
 * Schedules the pushes that follow the main screen's first start (no saved state) through the
 * push puller, which keeps one periodic schedule however often this runs; the puller's remote
 * window decides the timing, so the count and window given here are not used by it.
 */
public class StartPushScheduler {
    private final Application application;

    public StartPushScheduler(Application application, int maxPushes, long windowMinutes) {
        this.application = application;
    }

    public void schedule() {
        PushPuller.INSTANCE.start(application);
    }
}
