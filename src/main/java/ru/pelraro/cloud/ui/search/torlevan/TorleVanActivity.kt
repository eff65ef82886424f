/*
 * Hosts the search fragment together with a music player panel, and routes touches so that
 * vertical or horizontal drags and flings move the player slider instead of the content beneath
 * it. onCreate builds the PlayerController and the fling detector. The back, save, play and touch
 * handlers then rely on both. createFragment reads the extras written by start or
 * startWithSubfolder and raises the shared SearchPageConfig.count, which onDestroy lowers again.
 * Each ACTION_DOWN resets the touch state (down point, claimed direction, fling flag), which the
 * move, up and fling handlers share.
 */
package ru.pelraro.cloud.ui.search.torlevan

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
import androidx.fragment.app.Fragment
import app.AppHolder
import features.FeatureFlags
import kotlin.math.abs
import musicplayer.MusicPlayerHost
import ru.pelraro.cloud.R
import ru.pelraro.cloud.music.v2.ui.PlayerController
import vk.search.torlevan.cloud.ui.TorleVanFragment
import vk.search.torlevan.cloud.ui.OpenedFrom

class TorleVanActivity : BaseSearchActivity(), MusicPlayerHost {

    /**
     * Assigned in initPlayerController from onCreate. Reading it before then throws, because it is
     * lateinit.
     */
    private lateinit var playerController: PlayerController

    private lateinit var musicPlayerFlingDetector: GestureDetectorCompat

    /**
     * At most one of these is true at a time: handleTouchMove only tries to claim a direction
     * while both are false, and recordTouchDown clears both.
     */
    private var horizontalSwipe = false
    private var verticalSwipe = false

    /**
     * Re-read from ViewConfiguration on every ACTION_DOWN.
     */
    private var touchSlop: Int = 0

    /**
     * After each forwarded drag step this moves to the latest point, so later deltas count from
     * the last step, not from where the gesture began.
     */
    private var downX: Float = 0f
    private var downY: Float = 0f
    /**
     * Set once the fling detector consumes an event. It then stops horizontal drag steps and the
     * horizontal drag end until the next ACTION_DOWN.
     */
    private var flungByPlayer: Boolean = false

    override fun providePlayerController(): PlayerController? = playerController

    /**
     * Only the index is passed on and the Bundle is dropped. The cast needs a TorleVanFragment
     * registered under FRAGMENT_TAG.
     */
    override fun onDialogResult(index: Int, data: Bundle?): Boolean {
        val fragment =
            supportFragmentManager.findFragmentByTag(FRAGMENT_TAG) as TorleVanFragment
        return fragment.onDialogResult(index)
    }

    override fun playAudioFile(cloudPath: String, localFile: String) {
        playerController.playFile(cloudPath, localFile)
    }

    override fun createFragment(): Fragment {
        // Increased here and decreased in onDestroy. The current value is handed to the fragment
        // factory.
        SearchPageConfig.count++
        mToolbar.visibility = View.GONE

        // The opened-from extra must be present for this non-null cast. The subfolder is null when
        // the activity was launched through start.
        val openedFrom =
            intent.extras?.getSerializable(KEY_OPENED_FROM_EXTRA) as OpenedFrom
        val subfolder = intent.extras?.getSerializable(KEY_SUBFOLDER_EXTRA) as String?
        return FeatureFlags.getSearchFragmentFactory()
            .create(AppHolder.getInstance(), openedFrom, subfolder, SearchPageConfig.count)
    }

    /**
     * Any exception thrown while dispatching is caught here, and the event is then reported as not
     * handled.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        var result = false
        try {
            result = internalDispatchTouchEvent(ev)
        } catch (e: Exception) {
        }
        return result
    }

    private fun internalDispatchTouchEvent(event: MotionEvent): Boolean {
        val action = MotionEventCompat.getActionMasked(event)
        // The fling detector sees every event first. When it reports a fling, the event goes no
        // further and the views never receive it.
        val flungProcessor = musicPlayerFlingDetector.onTouchEvent(event)
        if (flungProcessor) {
            flungByPlayer = true
            return true
        }

        val currentX = event.x
        val currentY = event.y

        val result = when (action) {
            MotionEvent.ACTION_DOWN -> {
                recordTouchDown(currentX, currentY)
                false
            }
            MotionEvent.ACTION_MOVE -> {
                handleTouchMove(currentX, currentY)
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                handleTouchUp(currentX, currentY)
            }
            else -> {
                false
            }
        }
        // The views get the event through super unless they have already taken it. If a handler
        // claimed the event, they do not get it at all.
        return if (result || super.dispatchTouchEvent(event)) {
            true
        } else {
            false
        }
    }

    override fun getLayoutId(): Int = R.layout.torlevan_activity

    override fun getFragmentTag(): String = FRAGMENT_TAG

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val fragment = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG)
        fragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // Back collapses an expanded player first and leaves the screen only when the player is
        // not expanded.
        if (playerController.isExpanded()) {
            playerController.playerSlider().collapse()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideToolbar()
        val intent = intent
        initPlayerController(intent, savedInstanceState)
        initFlingDetector()
    }

    private fun initFlingDetector() {
        val flingListener = object : GestureDetector.SimpleOnGestureListener() {
            override fun onFling(
                e1: MotionEvent, e2: MotionEvent, velocityX: Float,
                velocityY: Float
            ): Boolean {

                // The start point minus the end point, so a finger moving left from x 300 to x 200
                // gives dx = 100.
                val dx = e1.x - e2.x
                val dy = e1.y - e2.y

                // A fling only counts for a direction the drag has already claimed. It needs more
                // than 50 px of travel and more than 500 px/s of speed, and vertical is checked
                // first.
                return if (verticalSwipe && (abs(dy) > 50) && (abs(velocityY) > 500)) {
                    playerController.playerSlider().onVerticalFling(dy)
                    true
                } else if (horizontalSwipe && (abs(dx) > 50) && (abs(velocityX) > 500)) {
                    playerController.playerSlider().onHorizontalFling(dx)
                    true
                } else false
            }
        }
        musicPlayerFlingDetector = GestureDetectorCompat(this, flingListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        playerController.release()
        SearchPageConfig.count--
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        playerController.saveState(outState)
    }

    private fun hideToolbar() {
        val toolbar = findViewById<View>(R.id.toolbar)
        toolbar.visibility = View.GONE
    }

    private fun initPlayerController(intent: Intent, savedInstanceState: Bundle?) {
        playerController = PlayerController(this)
        // Restored state takes priority. The show-player action opens the slider only on a fresh
        // start.
        if (savedInstanceState != null) {
            playerController.restoreState(savedInstanceState)
        } else {
            if ("ru.pelraro.cloud.ACTION_SHOW_PLAYER" == intent.action) {
                playerController.playerSlider().open(0)
            }
        }
        playerController.setPlayerEnabled(true)
    }

    private fun recordTouchDown(x: Float, y: Float) {
        " MotionEvent.ACTION_DOWN x = $x y= $y"
        touchSlop = ViewConfiguration.get(this).scaledTouchSlop
        downX = x
        downY = y
        verticalSwipe = false
        horizontalSwipe = false
        flungByPlayer = false
    }

    /**
     * Until a direction is claimed, the move is compared with touch slop, and vertical wins ties.
     * With slop 16 and a down point of (100,100), a move to (120,105) gives deltaX 20 and deltaY
     * 5, so it asks for a horizontal drag. A move to (120,120) asks for a vertical one.
     */
    private fun handleTouchMove(x: Float, y: Float): Boolean {
        val deltaX = abs(x - downX)
        val deltaY = abs(y - downY)

        if (verticalSwipe || horizontalSwipe) {
            if (verticalSwipe) {
                // Once a direction is claimed, a step is forwarded only after more than 4 px of
                // travel, yet every move is consumed.
                if (abs(deltaY) > 4) {
                    playerController.playerSlider().onVerticalDrag(x, y, 10)
                    downX = x
                    downY = y
                }
                return true
            } else if (horizontalSwipe) {
                if (abs(deltaX) > 4) {
                    // After a fling, horizontal steps are no longer forwarded, but the reference
                    // point still follows the finger.
                    if (!flungByPlayer) {
                        playerController.playerSlider().onHorizontalDrag(x, y, 10)
                    }
                    downX = x
                    downY = y
                }
                return true
            }
        } else {
            if (deltaY >= touchSlop) {
                verticalSwipe = playerController.playerSlider().canStartVerticalDrag(downY)
                if (verticalSwipe) {
                    playerController.playerSlider().onVerticalDrag(x, y, 10)
                    downX = x
                    downY = y
                    // Claiming the gesture sends a cancel event to the views, so they drop what
                    // they were tracking.
                    cancelTouch()
                    return true
                }
            } else if (deltaX >= touchSlop && deltaY < touchSlop) {
                horizontalSwipe = playerController.playerSlider().canStartHorizontalDrag(downX, downY)
                if (horizontalSwipe) {
                    playerController.playerSlider().onHorizontalDrag(x, y, 10)
                    downX = x
                    downY = y
                    cancelTouch()
                    return true
                }
            }
        }
        // False lets internalDispatchTouchEvent pass the move on to the views.
        return false
    }

    private fun handleTouchUp(x: Float, y: Float): Boolean {
        // Ending a vertical drag consumes the up event. Ending a horizontal drag does not, so the
        // up event still reaches the views.
        if (verticalSwipe) {
            verticalSwipe = false
            playerController.playerSlider().onVerticalDragEnd(y)
            return true
        }
        // After a fling the horizontal flag stays set here and is cleared by the next ACTION_DOWN.
        if (horizontalSwipe && !flungByPlayer) {
            playerController.playerSlider().onHorizontalDragEnd()
            horizontalSwipe = false
        }
        " MotionEvent.ACTION_UP x = $x y= $y"
        return false
    }

    // Sends a cancel event so the views below stop handling the gesture taken by the player.
    private fun cancelTouch() {
        val time = SystemClock.uptimeMillis()
        // A cancel event at (0,0) with no meta state.
        val cancelEvent = MotionEvent.obtain(time, time, MotionEvent.ACTION_CANCEL, 0f, 0f, 0)
        // Calling super skips this class's own routing, so the cancel goes straight to the views.
        super.dispatchTouchEvent(cancelEvent)
    }

    companion object {

        /**
         * Intent extra keys shared by the start helpers and createFragment.
         */
        private const val KEY_OPENED_FROM_EXTRA = "opened_from_extra_source"
        private const val KEY_SUBFOLDER_EXTRA = "subfolder_extra_source"

        private const val FRAGMENT_TAG = "TorleVanFragment"

        /**
         * Starts the activity without a subfolder, so createFragment passes null to the factory.
         */
        @JvmStatic
        fun start(context: Context, openedFrom: OpenedFrom) {
            context.startActivity(
                Intent(
                    context,
                    TorleVanActivity::class.java
                ).putExtra(
                    KEY_OPENED_FROM_EXTRA,
                    openedFrom
                )
            )
        }

        /**
         * Like start, but also stores the subfolder that createFragment hands to the fragment
         * factory.
         */
        @JvmStatic
        fun startWithSubfolder(context: Context, openedFrom: OpenedFrom, subfolder: String) {
            context.startActivity(
                Intent(
                    context,
                    TorleVanActivity::class.java
                ).putExtra(
                    KEY_OPENED_FROM_EXTRA,
                    openedFrom
                ).putExtra(
                    KEY_SUBFOLDER_EXTRA,
                    subfolder
                )
            )
        }
    }
}
