package ru.pelraro.cloud.ui.views

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.DrawableInflater
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import java.util.Collections
import javax.imageio.ImageIO
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.util.ReflectionHelpers.ClassParameter
import ru.pelraro.cloud.R
import ru.pelraro.cloud.imageviewer.ImageViewerActivity
import ru.pelraro.cloud.ui.auth.MainAuthActivity
import ru.pelraro.cloud.utils.Preferences
import testsupport.awaitOnMain
import testsupport.signInAccount

/**
 * The app's start: the manifest's application (CloudApplication, with its Hilt component; started as on a device,
 * its manifest initializers first: AppStartTestApplication) is created, the
 * launcher SplashActivity runs and hands on to the sign-in screen without a session, to the main screen with one.
 * The manifest and resources are the build's (target/test-classes/com/android/tools/test_config.properties).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class AppStartTest {
    /**
     * The app's Resources subclass (CloudResourceWrapper) takes the system class loader, as Resources(assets, metrics,
     * config) does: on a device that loader holds the framework, on the JVM it loads an uninstrumented second copy from
     * the class path, whose drawables are no sandbox Drawable. Framework drawables named by class (a ProgressBar's
     * AnimationScaleListDrawable) load through the sandbox's loader here.
     */
    @Implements(DrawableInflater::class, isInAndroidSdk = false)
    class SandboxDrawableInflater {
        @RealObject
        private lateinit var inflater: DrawableInflater

        @Implementation
        @Suppress("FunctionName", "UNUSED_PARAMETER")
        protected fun __constructor__(res: Resources, classLoader: ClassLoader) = Shadow.invokeConstructor(
            DrawableInflater::class.java, inflater, ClassParameter.from(Resources::class.java, res),
            ClassParameter.from(ClassLoader::class.java, DrawableInflater::class.java.classLoader)
        )
    }

    companion object {
        /** Uncaught exceptions of every thread, recorded from before the application is created. */
        private val uncaught: MutableList<String> = Collections.synchronizedList(mutableListOf())
        private var previous: Thread.UncaughtExceptionHandler? = null

        @BeforeClass
        @JvmStatic
        fun recordUncaughtExceptions() {
            val before = Thread.getDefaultUncaughtExceptionHandler()
            previous = before
            Thread.setDefaultUncaughtExceptionHandler { thread, e ->
                uncaught += "${thread.name}: " + e.stackTraceToString().lineSequence().take(12).joinToString("\n")
                before?.uncaughtException(thread, e)
            }
        }

        @AfterClass
        @JvmStatic
        fun stopRecording() = Thread.setDefaultUncaughtExceptionHandler(previous)
    }

    /** No thread died of an uncaught exception: the start-up runs on background threads, and on a device each stops the app. */
    @After
    fun noUncaughtExceptions() {
        val found = synchronized(uncaught) { uncaught.toList().also { uncaught.clear() } }
        assertTrue("uncaught exceptions (each stops the app on a device):\n" + found.joinToString("\n\n"), found.isEmpty())
    }

    /**
     * The application's start-up block (CloudBaseApplication.onCreate -> initAsynchronouslyLegacyBlock) has run to its
     * end: the main screen waits for it (AppInitHelper.waitForAppInit), so a start-up that stops half-way hangs the app.
     */
    private fun awaitStartUp() {
        awaitOnMain("the start-up block signals done", Duration.ofSeconds(60)) { AppInitHelper.awaitInit(20).takeIf { it } }
    }

    /** Launches the splash and answers the screen it hands on to; the splash finishes as it does. */
    private fun splashHandsOnTo(): Intent {
        // What earlier screens started is not this splash's hand-on (the started-screens queue is the process's).
        while (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity != null) continue
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val next = awaitOnMain("the splash opens the next screen") { shadowOf(splash).nextStartedActivity }
        awaitOnMain("the splash finishes") { splash.isFinishing.takeIf { it } }
        return next
    }

    /**
     * Leaves what [screen] shows beside the test classes, in target/app-start: [name].txt (its view tree) and [name].png,
     * a wireframe of the shown views at their places with their texts (drawn on the JVM: Robolectric's native graphics
     * runtime is not there on every machine).
     */
    private fun record(screen: Activity, name: String) {
        val root = screen.window.decorView
        fun tree(view: View, indent: String): String = indent + view.javaClass.name +
            (if (view.id != View.NO_ID) " #" + runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault("${view.id}") else "") +
            ((view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: "") + (if (view.isShown) "" else " (hidden)") + "\n" +
            ((view as? ViewGroup)?.children?.joinToString("") { tree(it, "$indent  ") } ?: "")
        val classes = AppStartTest::class.java.run { getResource("$simpleName.class")!!.path.removeSuffix(this.name.replace('.', '/') + ".class") }
        val dir = File(classes).resolveSibling("app-start").apply { mkdirs() }
        File(dir, "$name.txt").writeText(tree(root, ""))
        val image = BufferedImage(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics().apply { color = Color.WHITE; fillRect(0, 0, image.width, image.height) }
        fun draw(view: View) {
            if (!view.isShown) return
            val at = IntArray(2).also { view.getLocationInWindow(it) }
            g.color = Color.LIGHT_GRAY
            g.drawRect(at[0], at[1], view.width - 1, view.height - 1)
            (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let {
                g.color = Color.BLACK
                g.drawString(it.toString(), at[0] + 4, at[1] + view.height / 2 + 5)
            }
            (view as? ViewGroup)?.children?.forEach(::draw)
        }
        draw(root)
        g.dispose()
        ImageIO.write(image, "png", File(dir, "$name.png"))
    }

    /** A signed-in account, stored the way the sign-in tasks store it (AuthBaseTask.saveAuthInfo; signInAccount). */
    private fun signIn() {
        signInAccount()
        assertTrue(Preferences.getInstance().isAuthorized())
    }

    /** The application is the manifest's, set up by its own onCreate, and its start-up block runs to its end. */
    private fun applicationStarts() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue("the application is the manifest's CloudApplication", app is CloudApplication)
        assertEquals(app, CloudBaseApplication.getInstance())
        awaitStartUp()
    }

    /** Without a session the splash hands on to the sign-in screen. */
    private fun splashWithoutSessionOpensSignIn() {
        assertEquals(MainAuthActivity::class.java.name, splashHandsOnTo().component?.className)
    }

    /** The sign-in screen starts and shows its sign-in fragment. */
    private fun signInScreenStarts() {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainAuthActivity::class.java)
        val auth = Robolectric.buildActivity(MainAuthActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull("the sign-in fragment", auth.supportFragmentManager.findFragmentById(R.id.container))
        record(auth, "sign-in")
    }

    /** With a session, the splash (the launcher started again while the process lives) hands on to the main screen. */
    private fun splashWithSessionOpensMain(): Intent {
        signIn()
        return splashHandsOnTo().also { assertEquals(MainActivity::class.java.name, it.component?.className) }
    }

    /** The main screen starts from the splash's intent and comes to the foreground (with shared storage, as a device has). */
    private fun mainScreenStarts(intent: Intent): MainActivity {
        ShadowEnvironment.addExternalDir("sdcard")
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Lifecycle.State.RESUMED, main.lifecycle.currentState)
        record(main, "main")
        return main
    }

    /** The Files tab opens on the main screen: its file list, injected by the app's component, comes to the foreground. */
    private fun filesTabOpens(main: MainActivity) {
        main.openFilesTab()
        shadowOf(Looper.getMainLooper()).idle()
        val files = main.supportFragmentManager.findFragmentByTag("FILELISTFRAGMENTACTUALABCD")
        assertTrue("the Files tab shows the file list", files is FileListFragment)
        assertEquals(Lifecycle.State.RESUMED, files!!.lifecycle.currentState)
    }

    /**
     * A photo tapped in the Files tab: the intent its opener sends (OpenFileHelperOld.openImageViewer) starts the viewer,
     * injected by the app's component and given its view models, into the foreground.
     */
    private fun viewerStarts(main: MainActivity) {
        val intent = Intent(main, ImageViewerActivity::class.java).putExtra("EXT_ACTUAL_FOLDER", "/")
            .putExtra("EXT_ACTUAL_FILE", "photo.jpg").putExtra("EXT_SORT_TYPE", 0).putExtra("E00011", "files")
        val viewer = Robolectric.buildActivity(ImageViewerActivity::class.java, intent).setup().get()
        assertEquals(Lifecycle.State.RESUMED, viewer.lifecycle.currentState)
    }

    /**
     * The start as one process lives it, a step a function. One test method, since Robolectric makes a new application
     * for every test method in the same JVM while the app's singletons stay (CloudUploader.initialize, for one,
     * refuses a second start): a second start in one process is nothing a device does.
     */
    @Test
    fun appStartsAndHandsOnToTheNextScreen() {
        applicationStarts()
        splashWithoutSessionOpensSignIn()
        signInScreenStarts()
        val main = mainScreenStarts(splashWithSessionOpensMain())
        filesTabOpens(main)
        viewerStarts(main)
    }
}
