/*
 * Hosts a single FileListFragment in fragment_container, together with a music player panel driven
 * by PlayerController. Every touch passes through dispatchTouchEvent before any child sees it. A
 * fling detector gets the first look, and then a touch-slop test decides whether the gesture
 * becomes a vertical or horizontal drag of the player panel. Once a drag is claimed, the children
 * receive a synthetic cancel. onCreate must run before anything else because it creates the
 * lateinit controller and detector that the touch, back, save and destroy paths use. Permission
 * results are stored when they arrive and replayed in onPostResume.
 */
package ru.pelraro.cloud.ui.files

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.GestureDetector
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.MotionEventCompat
import androidx.fragment.app.Fragment
import callbacks.FileActionHost
import callbacks.FolderHost
import callbacks.MusicPlayerHost
import ru.pelraro.cloud.R
import ru.pelraro.cloud.base.FileListView
import ru.pelraro.cloud.library.extensions.view.toggleVisibility
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.music.v2.ui.PlayerController
import ru.pelraro.cloud.ui.base.DelayedPermissionResults
import ru.pelraro.cloud.ui.files.renders.ActivityResultRender
import ru.pelraro.cloud.ui.files.renders.PermissionRender
import ru.pelraro.cloud.ui.views.FileListFragment

class FileListScreenActivity : BaseFileListActivity<Any>(), FileListView, FolderHost, MusicPlayerHost, FileActionHost {

    companion object;

    /**
     * Receives every result that handleActivityResult forwards.
     */
    private val listRenderer = ActivityResultRender<FileListScreenActivity>(this)
    /**
     * Set up in onCreate, and receives the permission results replayed from onPostResume.
     */
    private val toolbarRenderer = PermissionRender(this, this)

    /**
     * Created in initPlayer during onCreate. Touch handling, back handling, state saving and
     * onDestroy all read it.
     */
    private lateinit var playerController: PlayerController
    private lateinit var musicPlayerFlingDetector: GestureDetectorCompat
    /**
     * At most one of these two flags becomes true per gesture. A flag is set only when the panel
     * accepts the drag, and both are reset on ACTION_DOWN.
     */
    private var isVerticalSwipe = false
    private var isHorizontalSwipe = false

    /**
     * Read from ViewConfiguration on each ACTION_DOWN. While movement stays below it on both axes,
     * the gesture remains undecided.
     */
    private var touchSlop: Int = 0
    /**
     * Holds the position of ACTION_DOWN or of the last move that was applied as a drag.
     * Differences are measured from here, so small moves add up until one passes a threshold.
     */
    private var lastTouchX: Float = 0f
    private var lastTouchY: Float = 0f
    /**
     * Set when the fling detector consumed an event in the current gesture. After that, horizontal
     * moves no longer drag the panel, and release skips finishHorizontalDrag.
     */
    private var flingHandled = false

    /**
     * At most one pending result is kept, and a newer one replaces it before onPostResume runs.
     */
    private var delayedPermissionResults: DelayedPermissionResults? = null

    val viewCache: MutableMap<Int, View> = mutableMapOf<Int, View>()

    /**
     * Checks the cache first and calls findViewById only on a miss. Lookups that find nothing are
     * not stored, so a later call tries findViewById again.
     */
    fun findViewCached(id: Int): View? {
        var view: View? = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            } else {
                view = null
            }
        }
        return view
    }

    override fun openFolder(path: String) {
        showFolder(path, true)
    }

    override fun onFileClicked(path: String, file: CloudFile) {
        //nothing
    }

    override fun onFolderSelected(path: String) {
        //nothing
    }

    /**
     * The !! throws if no fragment is attached to fragment_container.
     */
    override fun getCurrentFragment(): Fragment {
        return supportFragmentManager.findFragmentById(R.id.fragment_container)!!
    }

    override fun getActualFolder(): String {
        // Assumes the container holds a FileListFragment; any other fragment type fails the cast.
        return (getCurrentFragment() as FileListFragment).actualFolder
    }

    override fun playCloudFile(cloudPath: String, localFile: String) {
        playerController.playFile(cloudPath, localFile)
    }

    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        listRenderer.handleResult(requestCode, resultCode, data)
    }

    /**
     * An exception thrown during touch handling is swallowed, and the event is reported as not
     * consumed.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return try {
            return handleTouchEvent(ev)
        } catch (e: Exception) {
            false
        }
    }

    private fun handleTouchEvent(event: MotionEvent): Boolean {
        val action = MotionEventCompat.getActionMasked(event)
        // While the overlay menu is open, events go straight to the children, and no swipe or
        // fling state is updated.
        if (overlayMenu.isOpen()) {
            return super.dispatchTouchEvent(event)
        }
        // A consumed fling takes the event away from both the drag logic and the children.
        if (musicPlayerFlingDetector.onTouchEvent(event)) {
            flingHandled = true
            return true
        }
        return when (action) {
            MotionEvent.ACTION_DOWN -> {
                val x = event.x
                val y = event.y
                " MotionEvent.ACTION_DOWN x = $x y= $y"
                touchSlop = ViewConfiguration.get(this).scaledTouchSlop
                lastTouchX = x
                lastTouchY = y
                isVerticalSwipe = false
                isHorizontalSwipe = false
                flingHandled = false
                // ACTION_DOWN always reaches the children, so they can begin their own press or
                // scroll until a drag claims the gesture.
                super.dispatchTouchEvent(event)
            }
            MotionEvent.ACTION_MOVE -> {
                val x = event.x
                val y = event.y
                val xDiff = Math.abs(x - lastTouchX)
                val yDiff = Math.abs(y - lastTouchY)
                if (!isVerticalSwipe && !isHorizontalSwipe) {
                    // Vertical is tested first. If yDiff passes the slop and the panel declines,
                    // horizontal is not tried on that event.
                    if (yDiff >= touchSlop) {
                        // The panel decides from the gesture's starting Y whether it accepts a
                        // vertical drag.
                        isVerticalSwipe = playerController.playerPanel().startVerticalDrag(lastTouchY)
                        if (isVerticalSwipe) {
                            playerController.playerPanel().dragVertically(x, y, 10)
                            lastTouchX = x
                            lastTouchY = y
                            val now = SystemClock.uptimeMillis()
                            // A synthetic ACTION_CANCEL ends any press or scroll the children
                            // started. After this, moves in the gesture are no longer forwarded to
                            // them.
                            super.dispatchTouchEvent(
                                MotionEvent.obtain(
                                    now,
                                    now,
                                    MotionEvent.ACTION_CANCEL,
                                    0.0f,
                                    0.0f,
                                    0
                                )
                            )
                            true
                        } else {
                            // When the panel declines, the flag stays false and the move goes to
                            // the children, so the next move tries again.
                            super.dispatchTouchEvent(event)
                        }
                    } else if (xDiff >= touchSlop) {
                        // The horizontal start passes both coordinates of the last position, and
                        // the panel may refuse the drag.
                        isHorizontalSwipe = playerController.playerPanel().startHorizontalDrag(lastTouchX, lastTouchY)
                        if (isHorizontalSwipe) {
                            playerController.playerPanel().dragHorizontally(x, y, 10)
                            lastTouchX = x
                            lastTouchY = y
                            val now = SystemClock.uptimeMillis()
                            super.dispatchTouchEvent(
                                MotionEvent.obtain(
                                    now,
                                    now,
                                    MotionEvent.ACTION_CANCEL,
                                    0.0f,
                                    0.0f,
                                    0
                                )
                            )
                            true
                        } else {
                            super.dispatchTouchEvent(event)
                        }
                    } else {
                        // Below the slop on both axes, the move is passed on unchanged.
                        super.dispatchTouchEvent(event)
                    }
                } else if (isVerticalSwipe) {
                    // Moves of 4 or less are consumed but not applied, and lastTouchY is left
                    // alone. For example, two moves of 3 give yDiff 3, which is ignored, and then
                    // 6, which drags.
                    if (Math.abs(yDiff) > 4) {
                        playerController.playerPanel().dragVertically(x, y, 10)
                        lastTouchX = x
                        lastTouchY = y
                    }
                    true
                } else {
                    if (isHorizontalSwipe) {
                        if (Math.abs(xDiff) > 4) {
                            // After a fling, moves are still consumed and tracked, but the panel
                            // is not dragged any further.
                            if (!flingHandled) {
                                playerController.playerPanel().dragHorizontally(x, y, 10)
                            }
                            lastTouchX = x
                            lastTouchY = y
                        }
                        return true
                    }
                    super.dispatchTouchEvent(event)
                }
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                val x = event.x
                val y = event.y
                " MotionEvent.ACTION_UP x = $x y= $y"
                // The panel settles according to the release Y. The event is not forwarded,
                // because the children were already cancelled.
                if (isVerticalSwipe) {
                    isVerticalSwipe = false
                    playerController.playerPanel().finishVerticalDrag(y)
                    true
                } else {
                    // The release is forwarded in either case. After a fling, isHorizontalSwipe
                    // stays true until the next ACTION_DOWN clears it.
                    if (isHorizontalSwipe && !flingHandled) {
                        playerController.playerPanel().finishHorizontalDrag()
                        isHorizontalSwipe = false
                    }
                    super.dispatchTouchEvent(event)
                }
            }
            else -> super.dispatchTouchEvent(event)
        }
    }

    override fun getPlayerController(): PlayerController {
        return playerController
    }

    /**
     * On a fresh start, the panel opens only for the ACTION_SHOW_PLAYER intent action. After
     * recreation, the saved state is used and the intent action is ignored.
     */
    private fun initPlayer(intent: Intent, savedInstanceState: Bundle?) {
        playerController = PlayerController(this)
        if (savedInstanceState != null) {
            playerController.restoreState(savedInstanceState)
        } else {
            val action = intent.action
            if ("ru.pelraro.cloud.ACTION_SHOW_PLAYER" == action) {
                playerController.playerPanel().show(0)
            }
        }
        // The player is made visible on both paths.
        playerController.setPlayerVisible(true)
    }

    override fun isFolderOpenAllowed(
        fullFolderPath: String?,
        name: String?,
        addToBackStack: Boolean
    ): Boolean {
        // Every folder is allowed, whatever its path, name or back-stack flag.
        return true
    }

    override fun onBottomNavigationVisibilityChanged(visible: Boolean) {
        super.onBottomNavigationVisibilityChanged(visible)
        // The bottom navigation container and the player share the same visibility.
        val toolbar = findViewCached(R.id.bottomNavigationContainer) as ConstraintLayout
        toolbar.toggleVisibility(visible)
        playerController.setPlayerVisible(visible)
    }

    /**
     * Back closes the overlay menu first, then collapses an expanded player, and only then falls
     * through to the default handling.
     */
    override fun onBackPressed() {
        if (overlayMenu.isOpen()) {
            overlayMenu.close()
            return
        }
        if (playerController.isPlayerExpanded()) {
            playerController.playerPanel().collapse()
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_screen_file_list)
        // Adds the fragment only on a fresh start; on recreation the FragmentManager restores it.
        addFileListFragment(savedInstanceState)
        initViews()

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
        }
        toolbarRenderer.setup(false)
        val intent = intent
        // This runs before the detector is built, and the detector's callback uses
        // playerController.
        initPlayer(intent, savedInstanceState)

        // Built last in onCreate. handleTouchEvent needs both the detector and the controller, so
        // touches must not arrive before this point.
        musicPlayerFlingDetector = GestureDetectorCompat(this,
            object : GestureDetector.SimpleOnGestureListener() {

                override fun onFling(
                    e1: MotionEvent,
                    e2: MotionEvent,
                    velocityX: Float,
                    velocityY: Float
                ): Boolean {
                    // diffY is positive when the finger moved up. For example, start y 800, end y
                    // 700 and velocityY -1200 give diffY 100, which is over 50, and a speed of
                    // 1200, which is over 500, so the panel flings with 100. This happens only if
                    // a vertical drag is already active.
                    val diffY = e1.y - e2.y
                    if (isVerticalSwipe
                        && Math.abs(diffY) > 50
                        && Math.abs(velocityY) > 500
                    ) {
                        playerController.playerPanel().flingVertically(diffY)
                        return true
                    }
                    // Same test on X, applied only to an active horizontal drag. Otherwise false
                    // is returned and the event continues to the drag logic.
                    val diffX = e1.x - e2.x
                    if (isHorizontalSwipe
                        && Math.abs(diffX) > 50
                        && Math.abs(velocityX) > 500
                    ) {
                        playerController.playerPanel().flingHorizontally(diffX)
                        return true
                    }
                    return false
                }
            }
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the controller after the base teardown.
        playerController.release()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        val toolbar = findViewCached(R.id.bottomNavigationContainer) as ConstraintLayout
        // A tap on the bottom navigation container goes to the current fragment, which must be a
        // FileListFragment.
        toolbar.setOnClickListener { view ->
            (this.getCurrentFragment() as FileListFragment).onBottomNavigationClick()
        }
    }

    override fun onPostResume() {
        super.onPostResume()
        // Replays the result stored by onRequestPermissionsResult once the activity has resumed.
        if (delayedPermissionResults != null) {
            toolbarRenderer.onPermissionsResult(
                delayedPermissionResults!!.requestCode,
                delayedPermissionResults!!.permissions,
                delayedPermissionResults!!.grantResults
            )
        }
        // Cleared in every case, so each stored result is replayed at most once.
        delayedPermissionResults = null
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The result is only stored here. The renderer handles it later, in onPostResume.
        delayedPermissionResults = DelayedPermissionResults(requestCode, permissions, grantResults)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This state is read back by restoreState in initPlayer when the activity is recreated.
        playerController.saveState(outState)
    }

    override fun handleBackNavigation() {
        val backStackEntryCount = supportFragmentManager.backStackEntryCount
        // With an empty back stack, onBackPressed runs, so closing the overlay and collapsing the
        // player still take effect.
        if (backStackEntryCount == 0) {
            onBackPressed()
        } else {
            super.handleBackNavigation()
        }
    }

    private fun addFileListFragment(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            val fragment = FileListFragment()
            val args = Bundle()
            // The fragment gets an empty arguments bundle; the folder comes through loadFolder
            // instead.
            fragment.arguments = args
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.add(R.id.fragment_container, fragment, "FileListScreenFragment")
            fragmentTransaction.commit()
            val folderName = intent.getStringExtra("EXT_FULL_CLOUD_FOLDER_PATH")
            val currentDisplayedFileName = intent.getStringExtra("EXT_FILE_NAME")
            // loadFolder is called on the new instance right after commit. The path is the
            // EXT_FULL_CLOUD_FOLDER_PATH extra, which is null if the intent lacks it.
            fragment.loadFolder(folderName, null)
        }
    }
}
