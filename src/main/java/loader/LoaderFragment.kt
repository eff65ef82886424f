package loader

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import ru.pelraro.cloud.library.extensions.view.updateVisibility
import com.vk.core.view.components.spinner.VkScreenSpinner
import com.vk.mail.auth.impl.core.ui.base.BaseFragment
import resources.AccountListRes
import resources.ViewIds

/**
 * Lightweight base fragment with loading state and deferred child-fragment mount.
 *
 * The fragment renders:
 * - loader container while data is being prepared;
 * - content container where child fragment can be attached with a single transaction.
 *
 * Typical flow: prepare data in [onViewReady], then call [showFragment]; [showLoader] switches back to the loader.
 *
 * @property loaderText Resource id with loader message.
 * @param showToolbarLogo Passed to [BaseFragment].
 */
abstract class LoaderFragment(
    private val loaderText: Int,
    showToolbarLogo: Boolean
) : BaseFragment(showToolbarLogo) {

    /** Container that holds content after loading is finished. */
    private var contentFrame: FrameLayout? = null
    /** Loader container view. */
    private var loaderLayout: LinearLayout? = null

    /** Shows content container and hides loader; safe no-op when views are missing. */
    fun showContent() {
        // Both views are null before onCreateView, and then the calls do nothing.
        loaderLayout?.updateVisibility(false)
        contentFrame?.updateVisibility(true)
    }

    /** Shows [fragment] through the overridable [showFragment]. */
    fun openFragment(fragment: Fragment) {
        showFragment(fragment)
    }

    /** Adds or replaces the content fragment with [fragment] and switches UI to non-loading mode. */
    protected open fun showFragment(fragment: Fragment) {
        // Visibility is switched before the transaction is committed, so the frame is shown even
        // if the fragment attaches later.
        contentFrame?.updateVisibility(true)
        loaderLayout?.updateVisibility(false)
        // Adds the fragment when the child manager holds none yet and replaces it otherwise, so
        // only one content fragment sits in the frame.
        childFragmentManager.beginTransaction().apply {
            if (childFragmentManager.fragments.isEmpty()) {
                add(ViewIds.content_frame, fragment)
            } else {
                replace(ViewIds.content_frame, fragment)
            }
        }.commit()
    }

    /** Shows loader view and hides content container. */
    protected open fun showLoader() {
        loaderLayout?.updateVisibility(true)
        contentFrame?.updateVisibility(false)
    }

    /** Inflates the layout, looks up both containers and sets the loader text. */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false; the fragment framework attaches the returned view
        // itself.
        val resultView = inflater.inflate(AccountListRes.vkm_base_layout, container, false)
        contentFrame = resultView.findViewById(ViewIds.content_frame)
        loaderLayout = resultView.findViewById(ViewIds.loader_layout)
        // The spinner lookup is nullable, so a layout without it simply skips setting the loader
        // text.
        resultView.findViewById<VkScreenSpinner>(ViewIds.loader_spinner)?.apply {
            showSubtitle(getString(loaderText))
        }
        return resultView
    }

    /**
     * Notifies subclass once view hierarchy is ready.
     *
     * Put initial content preparation logic here and call [showFragment] when it is ready.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the base onViewCreated so subclasses see fully created views and both
        // containers already looked up.
        onViewReady()
    }

    /** Called after [onViewCreated], place initialization logic here. */
    protected abstract fun onViewReady()
}
