package overquotawarning

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import ru.pelraro.cloud.R

/**
 * Full-screen warning that the cloud space will soon run out; either the close icon or the button
 * dismisses it.
 */
class OverquotaWarningSplashFragment : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogFullScreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.screen_overquota_warning, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.iconImage).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.actionButton).setOnClickListener { dismiss() }
    }

    companion object {
        fun show(fragmentManager: FragmentManager, tag: String) {
            OverquotaWarningSplashFragment().show(fragmentManager, tag)
        }
    }
}
