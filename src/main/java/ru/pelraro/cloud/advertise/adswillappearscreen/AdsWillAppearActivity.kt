/*
 * Hosts the "ads will appear" screen in an empty container layout. On tablets it adds a plain
 * fragment, and elsewhere it shows a bottom sheet dialog; both get the launch extras, so they can
 * read the source string.
 */
package ru.pelraro.cloud.advertise.adswillappearscreen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ru.pelraro.cloud.R
import ru.pelraro.cloud.base.BaseActivity
import ru.pelraro.cloud.utils.DeviceInfo2

class AdsWillAppearActivity : BaseActivity() {

    companion object {
        private const val KEY_SOURCE = "source"

        /**
         * The source string travels to the fragment as an intent extra under KEY_SOURCE.
         */
        fun start(context: Context, source: String) {
            val intent = Intent(context, AdsWillAppearActivity::class.java).apply {
                putExtra(KEY_SOURCE, source)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.empty_container_activity)
        // On recreation the fragment manager restores the fragment that was already added or
        // shown, so adding it again would duplicate it.
        if (savedInstanceState != null) return
        if (DeviceInfo2.isTablet(requireContext())) {
            val fragment = AdsWillAppearFragment()
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction()
                .add(R.id.container, fragment)
                .commit()
        } else {
            val fragment = AdsWillAppearBottomSheetFragment()
            fragment.arguments = intent.extras
            fragment.show(supportFragmentManager, AdsWillAppearBottomSheetFragment.getFragmentTag())
        }
    }
}
