/*
 * Hosts the search screen together with a bottom music player panel, and routes swipes and flings
 * over the screen to that panel. Every touch goes through handleTouchEvent, where the fling
 * detector sees it first. DOWN, MOVE and UP then update the shared swipe flags and anchor point,
 * and decide whether the panel keeps the event or super.dispatchTouchEvent passes it to the views.
 * SearchCounter.count rises in createRootFragment and falls in onDestroy.
 */
package ru.pelraro.cloud.feature.search.torlevan

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.MotionEventCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import javax.inject.Inject
import kotlin.math.abs
import ru.pelraro.cloud.R
import ru.pelraro.cloud.csat.CSATTriggerManager
import ru.pelraro.cloud.music.v2.ui.PlayerBottomPanel
import ru.pelraro.cloud.search.api.ISearchFeatureApi
import ru.pelraro.cloud.search.api.SearchFeatureInjector
import ru.pelraro.cloud.ui.views.UploadHelper
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbRequestSource
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.utils.android.view.DimensionUtils
import team.vk.cloud.upload.largefileupload.api.optionscontroller.LargeFileUploadOptionController
import vk.search.torlevan.cloud.domain.models.OpenedFrom
import vk.search.torlevan.cloud.ui.TorleVanFragment
import vk.search.torlevan.cloud.ui.TorleVanFragment2
import vk.team.cloud.logger.facade.CloudLogger

class TorleVanActivity : BaseTorleVanActivity(), PlayerContract.PlayerHost {
    private lateinit var playerController: PlayerBottomPanel
    /**
     * Set on a MOVE past the touch slop once the panel accepts the drag. At most one is true,
     * because a direction is chosen only while both are false, and DOWN clears both.
     */
    private var swipingHorizontally = false
    private var swipingVertically = false
    private var touchSlop = 0
    /**
     * Anchor for MOVE distances; it jumps to the current point after each drag step, so distances
     * are measured from the last step, not from the original DOWN.
     */
    private var downX = 0f
    private var downY = 0f
    /**
     * Set when the fling detector takes an event; it blocks further horizontal drag steps and the
     * horizontal finish until the next DOWN clears it.
     */
    private var flingConsumed = false
    private lateinit var musicPlayerFlingDetector: GestureDetectorCompat

    @Inject
    lateinit var searchFeatureInjectorProvider: @JvmSuppressWildcards Provider<SearchFeatureInjector>

    @Inject
    lateinit var searchFeatureApi: ISearchFeatureApi

    @Inject
    lateinit var uploadHelper: UploadHelper

    @Inject
    lateinit var largeFileUploadOptionController: LargeFileUploadOptionController

    @Inject
    lateinit var csatTriggerManager: CSATTriggerManager

    companion object {
        private const val MAX_DRAG_STEP = 10

        /**
         * Both start functions put the OpenedFrom under the key that createRootFragment reads back
         * with a non-null cast, so an intent without it fails there.
         */
        @JvmStatic
        fun start(context: Context, openedFrom: OpenedFrom) {
            context.startActivity(
                Intent(context, TorleVanActivity::class.java)
                    .putExtra("opened_from_extra_source", openedFrom),
            )
        }

        @JvmStatic
        fun startWithSubfolder(context: Context, openedFrom: OpenedFrom, subfolder: String) {
            context.startActivity(
                Intent(context, TorleVanActivity::class.java)
                    .putExtra("opened_from_extra_source", openedFrom)
                    .putExtra("subfolder_extra_source", subfolder),
            )
        }
    }

    override val shouldSetupDecor: Boolean
        get() = false

    override fun createRootFragment(): Fragment {
        // Incremented before the call, so the fragment receives a count that includes this screen.
        SearchCounter.count++
        toolbar.isVisible = false
        val from = intent.extras?.getSerializable("opened_from_extra_source") as OpenedFrom
        val subfolder = intent.extras?.getSerializable("subfolder_extra_source") as String?
        return searchFeatureApi.createSearchFragment(from, subfolder, SearchCounter.count)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_meta_search
    }

    override fun getRootFragmentTag(): String {
        // The tag follows the uiComposeEnabled flag, and handleDialogAction and onActivityResult
        // find the root fragment by it.
        val feature2Enabled = searchFeatureInjectorProvider().uiComposeEnabled
        return if (feature2Enabled) "MetaSearchFragment2" else "TorleVanFragment"
    }

    override fun playFile(cloudPath: String, localFile: String) {
        playerController.play(cloudPath, localFile)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Any exception thrown while handling a touch is swallowed and reported as not handled.
        return try {
            handleTouchEvent(ev)
        } catch (e: Exception) {
            false
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The root fragment gets every result first; only request code 1260 with RESULT_OK also
        // goes to the upload helper.
        val fragment = supportFragmentManager.findFragmentByTag(rootFragmentTag)
        fragment?.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1260 && resultCode == RESULT_OK) {
            uploadHelper.handleActivityResult(
                1260,
                RESULT_OK,
                data,
                supportFragmentManager,
                ThumbRequestSource.SEARCH.origin,
                Preferences.getInstance().getMyDocumentsPath(),
                null,
                largeFileUploadOptionController,
            )
        }
    }

    override fun getPlayerController(): PlayerBottomPanel {
        return playerController
    }

    override fun onBackPressed() {
        // While the player panel is shown, Back only collapses it and the activity stays open.
        if (playerController.isPanelVisible) {
            playerController.helper.collapse()
            return
        }
        super.onBackPressed()
    }

    private fun hideToolbar() {
        findViewById<View>(R.id.toolbar)!!.visibility = View.GONE
    }

    /**
     * Any fragment that is not a TorleVanFragment is cast to TorleVanFragment2, so the root
     * must be one of the two.
     */
    override fun handleDialogAction(requestCode: Int, data: Bundle?): Boolean {
        val fragment = supportFragmentManager.findFragmentByTag(rootFragmentTag)
        return if (fragment is TorleVanFragment) {
            fragment.handleMenuResult(requestCode)
        } else {
            (fragment as TorleVanFragment2).handleMenuResult(requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DimensionUtils.setupActivityWindow(this)
        hideToolbar()

        val intent = intent
        // The player must exist before the fling listener below or any touch runs, since both use
        // playerController.
        initPlayer(intent, savedInstanceState)

        musicPlayerFlingDetector = GestureDetectorCompat(
            this,
            object : GestureDetector.SimpleOnGestureListener() {
                override fun onFling(
                    e1: MotionEvent?,
                    e2: MotionEvent,
                    velocityX: Float,
                    velocityY: Float,
                ): Boolean {
                    // A missing start event counts as (0, 0); dx and dy are start minus end, so
                    // they are positive for an upward or leftward fling.
                    val x1 = e1?.x ?: 0f
                    val y1 = e1?.y ?: 0f
                    val dx = x1 - e2.x // диффдр. между началом и концом события по X
                    val dy = y1 - e2.y // диффдр. между началом и концом события по Y
                    return when {
                        // A fling counts only during a swipe already accepted in that direction,
                        // beyond 50 px of travel and 500 px/s; vertical is checked first.
                        swipingVertically && abs(dy) > 50 && abs(velocityY) > 500 -> {
                            playerController.helper.flingVertically(dy)
                            true
                        }
                        swipingHorizontally && abs(dx) > 50 && abs(velocityX) > 500 -> {
                            playerController.helper.flingHorizontally(dx)
                            true
                        }
                        else -> false
                    }
                }
            },
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        CloudLogger.cLogD(clazz = TorleVanActivity::class.java) { "Destroying helper." }
        playerController.release()
        SearchCounter.count--
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        playerController.saveState(outState)
    }

    override fun onStop() {
        super.onStop()
        csatTriggerManager.onSearchInCloud()
    }

    private fun initPlayer(startIntent: Intent, savedInstanceState: Bundle?) {
        playerController = PlayerBottomPanel(this)
        // Saved state wins over the intent, so the ACTION_SHOW_PLAYER action sets the panel state
        // only on a fresh start.
        if (savedInstanceState != null) playerController.restoreState(savedInstanceState)
        else if ("ru.pelraro.cloud.ACTION_SHOW_PLAYER" == startIntent.action) playerController.helper.setState(0)
        playerController.setShouldShow(true)
    }

    private fun handleTouchEvent(event: MotionEvent): Boolean {
        val action = MotionEventCompat.getActionMasked(event)

        // a fling over the player panel consumes the whole event
        if (musicPlayerFlingDetector.onTouchEvent(event)) {
            flingConsumed = true
            return true
        }
        // DOWN always returns false, so the views still see the start of every gesture, and a true
        // result from MOVE or UP keeps the event from super.
        val handled = when (action) {
            MotionEvent.ACTION_DOWN -> {
                onTouchDown(event.x, event.y)
                false
            }
            MotionEvent.ACTION_MOVE -> {
                onTouchMove(event.x, event.y)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                onTouchUp(event.x, event.y)
            }
            else -> false
        }
        return handled || super.dispatchTouchEvent(event)
    }

    private fun onTouchDown(x: Float, y: Float) {
        CloudLogger.cLogD(clazz = TorleVanActivity::class.java) { " MotionEvent.ACTION_DOWN x = $x y= $y" }
        // Each DOWN starts a new gesture, so all swipe state is reset and the anchor moves to the
        // touch point.
        touchSlop = ViewConfiguration.get(this).scaledTouchSlop
        downX = x
        downY = y
        swipingVertically = false
        swipingHorizontally = false
        flingConsumed = false
    }

    // ---------- ACTION_MOVE ----------
    private fun onTouchMove(x: Float, y: Float): Boolean {
        // With no direction set, vertical is tested first. For example, with slop 8, DOWN at (100,
        // 200) and MOVE at (110, 210), distanceY is 10, so only canStartVerticalDrag is asked, and
        // if it refuses the horizontal axis is not tried on this event.
        val distanceX = abs(x - downX)
        val distanceY = abs(y - downY)

        // если уже считаем жест вертикальным — не начинаем горизонтальный
        if (!swipingVertically && !swipingHorizontally) {
            // определяем направление движения
            if (distanceY >= touchSlop) {
                // вертикальный свайп
                swipingVertically = playerController.helper.canStartVerticalDrag(downY)
                if (swipingVertically) {
                    // начали drag → перенаправляем последнее событие в панель
                    playerController.helper.dragVertically(x, y, MAX_DRAG_STEP)
                    downX = x
                    downY = y
                    // гасим системное перемещение вниз (превент)
                    val now = SystemClock.uptimeMillis()
                    // A synthetic ACTION_CANCEL is sent to the views so that any view that got the
                    // DOWN drops its gesture before the panel takes over.
                    val cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0f, 0f, 0)
                    super.dispatchTouchEvent(cancel)
                    return true
                }
            } else if (distanceX >= touchSlop) {
                // горизонтальный свайп
                swipingHorizontally = playerController.helper.canStartHorizontalDrag(downX, downY)
                if (swipingHorizontally) {
                    playerController.helper.dragHorizontally(x, y, MAX_DRAG_STEP)
                    downX = x
                    downY = y
                    val now = SystemClock.uptimeMillis()
                    val cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0f, 0f, 0)
                    super.dispatchTouchEvent(cancel)
                    return true
                }
            }
        } else {
            // если уже вертикальный
            if (swipingVertically) {
                // Moves of 4 px or less get no drag step and leave the anchor in place, so they
                // add up until a later MOVE passes 4 px; each MOVE is still claimed.
                if (abs(distanceY) > 4f) {
                    playerController.helper.dragVertically(x, y, MAX_DRAG_STEP)
                    downX = x
                    downY = y
                }
                return true
            }
            // если уже горизонтальный
            if (swipingHorizontally) {
                if (abs(distanceX) > 4f) {
                    // After a fling the panel gets no more horizontal steps, but the anchor still
                    // follows the finger and the MOVE is still claimed.
                    if (!flingConsumed) {
                        playerController.helper.dragHorizontally(x, y, MAX_DRAG_STEP)
                    }
                    downX = x
                    downY = y
                }
                return true
            }
        }

        // Below the slop, or when the panel refuses the drag, the MOVE goes on to the views.
        return false
    }

    // ---------- ACTION_UP ----------
    private fun onTouchUp(x: Float, y: Float): Boolean {
        // Ending a vertical drag hands the final y to the panel and claims the UP, so the views do
        // not see it.
        if (swipingVertically) {
            swipingVertically = false
            playerController.helper.finishVerticalDrag(y)
            return true
        }
        // A fling on the UP makes handleTouchEvent return before this method runs, so the flags
        // then stay set until the next DOWN. Otherwise the horizontal drag is finished here, and
        // the UP still goes to super.
        if (swipingHorizontally && !flingConsumed) {
            playerController.helper.finishHorizontalDrag()
            swipingHorizontally = false
        }
        CloudLogger.cLogD(clazz = TorleVanActivity::class.java) { " MotionEvent.ACTION_UP x = $x y= $y" }
        return false
    }
}
