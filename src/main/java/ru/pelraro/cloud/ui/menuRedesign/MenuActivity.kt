/*
 * Hosts MenuFragment in an empty container layout. Callers start it through launch, so the result
 * goes back to the screen that launched it.
 */
package ru.pelraro.cloud.ui.menuRedesign

import android.content.Intent
import android.os.Bundle
import ru.pelraro.cloud.R
import app.ui.common.LifecycleListener

class MenuActivity : InjectedMenuActivity() {

    companion object {
        @JvmStatic
        fun launch(screenObject: LifecycleListener) {
            val intent = Intent(screenObject.requireContext(), MenuActivity::class.java)
            // The result returns to screenObject tagged with request code 61007, and its result
            // handling has to match that code.
            screenObject.startActivityForResult(intent, 61007, null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_empty)

        // MenuFragment is added only on first creation; after recreation the restored
        // fragment is kept.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .apply {
                    // R.layout.activity_empty must contain a fragment_container view, or this add
                    // has no place to attach the fragment.
                    add(R.id.fragment_container, MenuFragment())
                    commit()
                }
        }
    }
}
