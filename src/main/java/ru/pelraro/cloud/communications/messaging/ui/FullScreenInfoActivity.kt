/*
 * Hosts a FullScreenInfoFragment as a standalone portrait screen and finishes as soon as the
 * fragment reports any event. Launcher.start packs purpose and descriptor into intent extras using
 * the fragment factory's keys, and createFragment reads them back. onStart subscribes to the
 * fragment's event stream, and onStop ends that subscription.
 */
package ru.pelraro.cloud.communications.messaging.ui

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import io.reactivex.disposables.Disposable
import java.io.Serializable
import ru.pelraro.cloud.R
import ru.pelraro.cloud.base.FragmentHostActivity
import ru.pelraro.cloud.communications.messaging.ui.FullScreenInfoFragment.Descriptor
import ru.pelraro.cloud.communications.messaging.ui.FullScreenInfoFragment.Event
import ru.pelraro.cloud.communications.messaging.ui.FullScreenInfoFragment.FragmentFactory
import systembars.SystemBarsUtils

public class FullScreenInfoActivity : FragmentHostActivity() {

    override fun createFragment(): Fragment {
        // Both extras are required: a missing purpose, or a descriptor of another type, ends
        // creation with IllegalArgumentException.
        val purpose = intent.getSerializableExtra("purpose") ?: throw IllegalArgumentException()
        val descriptor = intent.getSerializableExtra("descriptor") as? Descriptor ?: throw IllegalArgumentException()

        // noClose is true, so the close button only emits an event and leaves closing to this
        // activity's finish.
        return FragmentFactory.newInstance(purpose, descriptor, true)
    }

    override fun getFragmentTag(): String {
        return FragmentFactory.fragmentTag
    }

    private var disposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        SystemBarsUtils.setStatusBarStyle(this, true)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        SystemBarsUtils.setNavigationBarStyle(this, true)

        supportActionBar?.hide()

        window.statusBarColor = ContextCompat.getColor(this, R.color.fixed_shadow)
    }

    override fun onStart() {
        super.onStart()
        val fragment = FragmentFactory.findFragment(supportFragmentManager)
        val dispatcher =  { event: Event -> finishAfterEvent(event) }
        // The stream is a BehaviorSubject, so subscribing again after a stop replays the latest
        // event and finishes at once if one was emitted meanwhile.
        disposable = fragment?.getEvents()?.subscribe { dispatchEvent(dispatcher, it) }
    }

    override fun onStop() {
        super.onStop()
        disposable?.dispose()
    }

    private fun dispatchEvent(dispatcher: (Event) -> Unit, event: Event) {
        dispatcher(event)
    }

    /**
     * The event is ignored, so Support and Dismiss both close the screen.
     */
    private fun finishAfterEvent(it: Event) {
        finish()
    }

    public companion object Launcher {
        public fun start(context: Context, purpose: Serializable, descriptor: Descriptor) {
            val intent = Intent(context, FullScreenInfoActivity::class.java).apply {
                putExtras(FragmentFactory.createArguments(purpose, descriptor, true))
            }
            context.startActivity(intent)
        }
    }
}
