/*
 * Ties ThisDayPromoLogic persistence to the observed lifecycle. It saves when the lifecycle
 * reaches ON_STOP and loads when it reaches ON_START, passing false to both calls.
 */
package ru.pelraro.cloud.ui.views;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import ru.pelraro.cloud.ui.objects.thisday.promo.ThisDayPromoLogic;

/**
 * Класс для перехвата onStart/onStop Application
 */
public class CloudAppLifecycleObserver implements LifecycleObserver
{
    private Context appContext;

    public CloudAppLifecycleObserver(Context context)
    {
        // Only the application context is kept, so the observer holds no reference to the activity
        // or other short-lived context it was given.
        appContext = context.getApplicationContext();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onEnterBackground()
    {
        ThisDayPromoLogic.INSTANCE.save(appContext, false);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onEnterForeground()
    {
        ThisDayPromoLogic.INSTANCE.load(appContext, false);
    }
}
