/*
 * Shows a login confirmation screen with allow and deny buttons, an info list, user details and a
 * result status block. createArgs stores an int under "CODE", and N8 reads it back to build an
 * InstantRestorePresenter. onViewCreated assigns every lateinit view, wires the allow, deny and
 * retry clicks to calls on j9(), and only then calls attachView. After that, the view callbacks
 * move the shimmers, error container, list, buttons and status block between loading, content,
 * error and status layouts. Separate callbacks handle the buttons' enabled state and per-button
 * progress.
 */
package app.loginconfirm

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import authui.R
import com.vk.auth.base.s_2
import com.vk.auth.loginconfirmation.VkLoginConfirmationStatusType
import com.vk.auth.ui.VkLoadingButton
import com.vk.auth.utils.w_2
import com.vk.core.extensions.K
import com.vk.core.extensions.b
import com.vk.core.extensions.e
import com.vk.core.extensions.h
import com.vk.core.extensions.o
import com.vk.core.extensions.s
import com.vk.core.ui.image.VKImageController
import com.vk.core.ui.themes.VKReplacerView
import com.vk.core.util.c
import com.vk.superapp.bridges.j
import com.vk.superapp.ui.shimmer.Shimmer
import com.vk.superapp.ui.shimmer.ShimmerFrameLayout

/**
 * Any LoginConfirmationView callback that runs before onViewCreated has assigned the lateinit
 * fields throws UninitializedPropertyAccessException.
 */
class LoginConfirmationFragment : s_2<LoginConfirmationPresenter>(), LoginConfirmationView {

    private lateinit var scrollView: NestedScrollView

    private lateinit var shimmer: ShimmerFrameLayout
    private lateinit var userShimmer: ShimmerFrameLayout
    private lateinit var userAvatarShimmer: View
    private lateinit var userNameShimmer: View
    private lateinit var errorRetryContainer: View

    private lateinit var statusContainer: ViewGroup
    private lateinit var statusIcon: ImageView
    private lateinit var statusTitle: TextView
    private lateinit var statusSubtitle: TextView
    private lateinit var statusButton: Button

    private lateinit var shadow: ImageView
    private lateinit var avatarController: VKImageController<out View>
    private lateinit var usernameView: TextView
    private lateinit var userCityView: TextView
    private lateinit var allowButton: VkLoadingButton
    private lateinit var denyButton: VkLoadingButton
    private lateinit var infoRecycler: RecyclerView
    /**
     * The adapter is created with the fragment and attached to the recycler in onViewCreated, and
     * showInfoItems replaces its items.
     */
    private val infoAdapter = InfoAdapter()

    /**
     * Makes the opposite calls to showLoading (e for d, o for K, K for o) on the shimmers,
     * recycler and buttons, then hands the list to the adapter.
     */
    override fun showInfoItems(infoItems: List<InfoItem>) {
        shimmer.e()
        shimmer.o()
        userShimmer.a()
        userShimmer.o()
        errorRetryContainer.o()
        infoRecycler.K()
        infoAdapter.setItems(infoItems)
        allowButton.K()
        denyButton.K()
    }

    /**
     * Changes only the enabled state, so a loading indicator started by showAllowProgress or
     * showDenyProgress stays as it is.
     */
    override fun setButtonsLocked(lock: Boolean) {
        allowButton.isEnabled = !lock
        denyButton.isEnabled = !lock
    }

    /**
     * Makes the calls of showConfirmationStatus the other way round, using K where that method
     * uses o and o where it uses K.
     */
    override fun clearError() {
        scrollView.K()
        allowButton.K()
        denyButton.K()
        statusContainer.o()
    }

    /**
     * Clears progress on both buttons and re-enables both, whichever of showAllowProgress or
     * showDenyProgress set them.
     */
    override fun hideLoading() {
        allowButton.setLoading(false)
        allowButton.isEnabled = true
        denyButton.setLoading(false)
        denyButton.isEnabled = true
    }

    /**
     * With no "CODE" key, Bundle.getInt yields 0, and requireArguments throws if the fragment was
     * created without arguments.
     */
    override fun N8(savedInstanceState: Bundle?): LoginConfirmationPresenter {
        val code = requireArguments().getInt("CODE")
        return InstantRestorePresenter(requireContext(), code)
    }

    override fun showLoading() {
        shimmer.d()
        shimmer.K()
        userShimmer.c(true)
        userShimmer.K()

        // The loading phase tints the avatar and name placeholders with the loading colour, and
        // showError sets the placeholder colour instead, so each phase sets its own tint.
        val avatarShimmerTint = ColorStateList.valueOf(requireContext().h(uikit.R.attr.vk_shimmer_loading_tint))
        userAvatarShimmer.backgroundTintList = avatarShimmerTint
        userNameShimmer.backgroundTintList = avatarShimmerTint

        errorRetryContainer.o()
        infoRecycler.o()
        allowButton.o()
        denyButton.o()
    }

    /**
     * If the fragment is detached, activity is null and nothing happens.
     */
    override fun showNotAvailable() {
        activity?.onBackPressed()
    }

    /**
     * Unlike showInfoItems, this keeps K() on userShimmer and on the error container, and applies
     * s() to the buttons rather than K() or o().
     */
    override fun showError() {
        shimmer.e()
        shimmer.o()
        userShimmer.a()
        userShimmer.K()

        val avatarShimmerTint = ColorStateList.valueOf(requireContext().h(uikit.R.attr.vk_ui_shimmer_placeholders))
        userAvatarShimmer.backgroundTintList = avatarShimmerTint
        userNameShimmer.backgroundTintList = avatarShimmerTint

        errorRetryContainer.K()
        infoRecycler.o()
        allowButton.s()
        denyButton.s()
    }

    override fun showUserInfo(avatarUrl: String, username: String, city: String) {
        // The second argument comes from w_2.b for the current context and is passed together with
        // the URL.
        avatarController.g(avatarUrl, w_2.b(requireContext()))
        usernameView.text = username
        userCityView.b(city)
        userShimmer.a()
        userShimmer.o()
    }

    override fun showConfirmationStatus(statusType: VkLoginConfirmationStatusType) {
        scrollView.o()
        allowButton.o()
        denyButton.o()
        statusContainer.K()

        // context is nullable here, so a detached fragment gets a null drawable and a null
        // subtitle instead of a crash, and a null e() also gives a null subtitle.
        val drawable = context?.e(statusType.d(), statusType.c())
        statusIcon.setImageDrawable(drawable)
        statusTitle.setText(statusType.f())
        statusSubtitle.b(statusType.e()?.let { context?.getString(it) })
        statusButton.setText(statusType.a())
        // Each call replaces the listener, so the button passes back the most recently shown
        // status type.
        statusButton.setOnClickListener { j9().onConfirmationStatus(statusType) }
    }

    /**
     * Both buttons are disabled so the other choice can't be sent while this one is in progress,
     * and only the allow button shows loading.
     */
    override fun showAllowProgress() {
        allowButton.setLoading(true)
        allowButton.isEnabled = false
        denyButton.isEnabled = false
    }

    override fun showDenyProgress() {
        denyButton.setLoading(true)
        allowButton.isEnabled = false
        denyButton.isEnabled = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.vk_login_confirmation_common, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        scrollView = view.findViewById(R.id.vk_login_passwordless_scroll)
        shadow = view.findViewById(R.id.vk_login_passwordless_shadow)

        val topBoxLayout = view.findViewById<TextView>(R.id.vk_login_confirmation_app_info_layout)

        val context = requireContext()
        // The controller has to exist before showUserInfo, which loads the avatar through it.
        avatarController = j().a().create(context)
        val avatarView = view.findViewById<VKReplacerView>(R.id.vk_auth_user_info_avatar)
        avatarView.b(avatarController.view)

        shimmer = view.findViewById(R.id.vk_auth_confirmation_shimmer_root)

        userShimmer = view.findViewById(R.id.vk_auth_user_info_root_shimmer)
        userAvatarShimmer = view.findViewById(R.id.vk_auth_user_info_avatar_shimmer)
        userNameShimmer = view.findViewById(R.id.vk_auth_user_info_name_shimmer)

        // userShimmer gets its builder-made configuration once, before any phase callback, from
        // the placeholder and long placeholder theme colours.
        userShimmer.a()
        userShimmer.b(
            Shimmer
                .b_2()
                .d(false)
                .j(context.h(uikit.R.attr.vk_ui_shimmer_placeholders))
                .e(0.08f)
                .k(context.h(uikit.R.attr.vk_ui_shimmer_placeholders_long))
                .g(0.2f)
                .f(c(360))
                .a()
        )

        errorRetryContainer = view.findViewById(R.id.vk_auth_error_container)
        view.findViewById<View>(R.id.vk_auth_error_retry_button).setOnClickListener { j9().start() }

        usernameView = view.findViewById<TextView>(R.id.vk_auth_user_info_name)
        userCityView = view.findViewById<TextView>(R.id.vk_auth_user_info_city)
        infoRecycler = view.findViewById(R.id.vk_login_confirmation_info_items_recycler)
        infoRecycler.adapter = infoAdapter
        // Rows arrive later through showInfoItems, and LinearLayoutManager lays them out
        // vertically by default.
        infoRecycler.layoutManager = LinearLayoutManager(requireContext())

        allowButton = view.findViewById(R.id.allow_button)
        denyButton = view.findViewById(R.id.deny_button)

        allowButton.setOnClickListener { j9().allowConfirmation() }
        denyButton.setOnClickListener { j9().denyConfirmation() }

        statusContainer = view.findViewById(R.id.vk_login_confirmation_status_container)
        statusIcon = view.findViewById(R.id.vk_login_confirmation_status_icon)
        statusTitle = view.findViewById(R.id.vk_login_confirmation_status_title)
        statusSubtitle = view.findViewById(R.id.vk_login_confirmation_status_subtitle)
        statusButton = view.findViewById(R.id.vk_login_confirmation_status_ok_button)

        // The top shadow is shown only while the content is scrolled away from the top
        val isVisible = scrollView.canScrollVertically(-1)
        shadow.o(isVisible)

        // After the first layout, the shadow depends only on scrollY: a scrollY of 0 passes false
        // and a scrollY of 24 passes true.
        scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            val isVisible = scrollY > 0
            shadow.o(isVisible)
        })

        // attachView comes last so every view field is assigned before any callback can arrive.
        j9().attachView(this)
    }

    companion object {
        /**
         * Bundle(1) is sized for its single entry, and the "CODE" key must match the one N8 reads.
         */
        fun createArgs(code: Int): Bundle = Bundle(1).apply { putInt("CODE", code) }
    }
}
