/*
 * Keeps an activity in sticky immersive fullscreen by reapplying the system UI flags five seconds
 * after the bars reappear. Also guards navigation so it runs only when the current destination
 * defines the action.
 */
package ru.pelraro.cloud.utils

import android.app.Activity
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

/**
 * The returned function cancels only the pending re-hide timer; the visibility listener stays
 * installed on the decor view.
 */
fun Activity.enableImmersiveMode(): () -> Unit {
    setImmersiveFlags(this)

    // Таймер для скрытия/показа UI
    val timerRef = Ref.ObjectRef<Disposable>()

    // Подписка на изменения UI
    window.decorView.setOnSystemUiVisibilityChangeListener {
        onVisibilityChanged(timerRef, this, it)
    }

    return { disposeTimer(timerRef) }
}

private fun setImmersiveFlags(activity: Activity) {
    val uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE.or(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        .or(View.SYSTEM_UI_FLAG_FULLSCREEN)
        .or(View.SYSTEM_UI_FLAG_IMMERSIVE)
        .or(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)

    activity.window.decorView.systemUiVisibility =
        activity.window.decorView.systemUiVisibility.or(uiFlags)
}

private fun onVisibilityChanged(
    timerRef: Ref.ObjectRef<Disposable>,
    activity: Activity,
    it: Int
) {
    // Runs only when the fullscreen flag was cleared; each new event disposes the previous timer,
    // so the five seconds restart from the latest reveal.
    if (it.and(View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
        timerRef.element?.dispose()
        timerRef.element = Completable
            .complete()
            .delay(5, TimeUnit.SECONDS)
            .observeOn(AppSchedulers.mainThread())
            .subscribe { restoreImmersive(activity) }
    }

}

private fun restoreImmersive(activity: Activity) {
    setImmersiveFlags(activity)
}


private fun disposeTimer(timerRef: Ref.ObjectRef<Disposable>) {
    timerRef.element?.dispose()
}

/**
 * With no current destination, or one that lacks the action, the call does nothing instead of
 * letting navigate throw.
 */
fun NavController.navigateTo(destination: NavDirections) {
    currentDestination?.let {
        if (it.getAction(destination.actionId)  != null) {
            navigate(destination)
        }
    }
}
