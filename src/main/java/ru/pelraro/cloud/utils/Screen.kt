package ru.pelraro.cloud.utils

import android.app.Activity
import android.view.View
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Returns a callback that cancels only the latest pending re-hide; the visibility listener stays
 * attached.
 */
fun Activity.immersiveSticky(): () -> Unit {
    hideSystemBars(this)

    var hideStatusDisposable: Disposable? = null
    this.window.decorView.setOnSystemUiVisibilityChangeListener { visibility ->
        // system bars became visible: hide them again after a delay
        if (0 == visibility and View.SYSTEM_UI_FLAG_FULLSCREEN) {
            // Each time the bars appear, the previous timer is disposed before a new one starts,
            // so only the latest timer can fire.
            hideStatusDisposable?.dispose()
            hideStatusDisposable = Completable.complete()
                .delay(5, TimeUnit.SECONDS)
                .observeOn(AppSchedulers.mainThread())
                .subscribe {
                    hideSystemBars(this)
                }
        }
    }
    return {
        hideStatusDisposable?.dispose()
    }
}

private fun hideSystemBars(activity: Activity) {
    // Existing flags are ORed in, so other visibility bits set on the view are kept.
    activity.window.decorView.systemUiVisibility = activity.window.decorView.systemUiVisibility or
            View.SYSTEM_UI_FLAG_FULLSCREEN or
            View.SYSTEM_UI_FLAG_IMMERSIVE or
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
}
