/*
 * Shows a single fragment in a container and closes the screen. Before closing, finish notifies
 * the fragment if it implements CloseableFragment, so closing on a child screen's result and
 * closing from the fragment run the same cleanup.
 */
package ru.pelraro.cloud.ui.ssl

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import closeable.CloseableFragment
import ru.pelraro.cloud.R

class SslUpdateActivity : SslUpdateBaseActivity() {

    companion object {

        /**
         * Starts the screen for a result, so the caller receives whatever result code the fragment
         * sets before it finishes.
         */
        fun start(activity: Activity) {
            val intent = Intent(activity, SslUpdateActivity::class.java)
            activity.startActivityForResult(intent, 5683)
        }
    }

    private fun showFragment(fragment: Fragment, tag: String) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment, tag)
            .commit()
    }

    /**
     * Closes this screen only when the child screen with the matching request code returns
     * RESULT_OK; any other result leaves it open.
     */
    override fun onActivityResultDelivered(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 6000 &&
            resultCode == Activity.RESULT_OK
        ) {
            finish()
        }
    }

    override fun finish() {
        // здесь выполняем все действия принудительного закрытия
        (supportFragmentManager.findFragmentById(R.id.container) as? CloseableFragment)
            ?.onHostFinish()
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_activity)
        // On recreation the fragment manager restores the fragment itself, so adding it again here
        // would create a second copy.
        if (savedInstanceState == null) {
            showFragment(SslUpdateFragment.create(), "SslUpdateFragment")
        }
    }
}
