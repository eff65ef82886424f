package searchflow

import android.content.Context
import android.content.Intent
import ru.pelraro.cloud.feature.search.SearchActivity

/** Entry point of the search flow: whether it is on and how its screen is opened. */
object SearchFlow {

    /** No switch turns the flow on, so callers take their own search screens. */
    fun isEnabled(): Boolean = false

    object Navigator {

        /** Opens the search screen. */
        fun open(context: Context) {
            context.startActivity(Intent(context, SearchActivity::class.java))
        }
    }
}
