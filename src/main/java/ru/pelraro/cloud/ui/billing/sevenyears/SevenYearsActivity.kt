/*
 * Hosts the seven-years promo screen. On creation it inflates the layout and adds a
 * SevenYearsFragment to the container. It lets content draw under a tinted status bar and locks
 * portrait orientation on non-tablets. The companion's start opens the screen, and
 * handlePromoResult lets MainActivity react when that launch returns the expected result.
 */
package ru.pelraro.cloud.ui.billing.sevenyears

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import ru.pelraro.cloud.R
import ru.pelraro.cloud.ui.billing.common_promo.PelsaTecDialog
import ru.pelraro.cloud.ui.billing.common_promo.PelsaTecParams
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.utils.DeviceUtils
import statusbar.StatusBarUtils

class SevenYearsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.seven_years_activity)
        // After recreation the fragment manager restores the existing fragment, so a new one is
        // added only when the container is empty; otherwise two copies would stack.
        if (supportFragmentManager.findFragmentById(R.id.seven_years_activity_container) == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.seven_years_activity_container, SevenYearsFragment())
                .commit()
        }
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        StatusBarUtils.setStatusBarColor(window, Color.parseColor("#DCEEFF"))
        if (!DeviceUtils.isTablet(this)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    companion object {
        fun start(context: Context) {
            // Only an Activity can launch for a result. Other contexts open the screen without
            // one, so handlePromoResult never sees a result for those launches.
            if (context is Activity) {
                context.startActivityForResult(
                    Intent(context, SevenYearsActivity::class.java),
                    23212
                )
            } else {
                context.startActivity(
                    Intent(context, SevenYearsActivity::class.java)
                )
            }
        }

        /**
         * Returns true, after showing PelsaTecDialog, only when requestCode is 23212 and
         * resultCode is 100. For example, requestCode 23212 with RESULT_CANCELED (0) returns false
         * and leaves handling to the caller.
         */
        fun handlePromoResult(mainActivity: MainActivity, requestCode: Int, resultCode: Int): Boolean {
            if (requestCode == 23212 &&
                resultCode == 100
            ) {
                PelsaTecDialog.show(
                    mainActivity.supportFragmentManager,
                    PelsaTecParams.fromActivity(mainActivity)
                )
                return true
            }
            return false
        }
    }
}
