/*
 * Hosts DisableAdFragment in an empty container layout. The caller's source string travels in the
 * intent extras, which become the fragment's arguments.
 */
package ru.pelraro.cloud.advertise.disableadscreen

import android.content.Context
import android.content.Intent
import android.os.Bundle

import ru.pelraro.cloud.R

class DisableAdActivity : Hilt_DisableAdActivity() {

    companion object {
        fun start(context: Context, source: String) =
            context.startActivity(createIntent(context, source))

        /**
         * Kept separate from start so callers can build the intent without launching it.
         */
        fun createIntent(context: Context, source: String) = Intent(
            context,
            DisableAdActivity::class.java
        ).apply {
            putExtra("source", source)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.empty_container_activity)

        // The fragment is added only on first creation; after recreation the fragment manager
        // restores the existing one, and adding again would stack a duplicate.
        if (savedInstanceState == null) DisableAdFragment().apply {
            arguments = intent.extras
            supportFragmentManager.beginTransaction().add(R.id.container, this).commit()
        }
    }
}
