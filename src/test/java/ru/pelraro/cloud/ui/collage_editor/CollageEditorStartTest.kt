package ru.pelraro.cloud.ui.collage_editor

import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import app.lordevio.collage.entity.CollageImageAsset
import app.lordevio.collage.ui.CollageFragment
import app.lordevio.collage.ui.widget.CollageCellView
import app.lordevio.collage.ui.widget.CollageView
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import ru.pelraro.cloud.R
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.ui.views.AppStartTest
import ru.pelraro.cloud.ui.views.AppStartTestApplication
import testsupport.forgetSession
import testsupport.idleMain
import testsupport.signInAccount
import testsupport.startAsFreshProcess

/**
 * Job 21: the photos picked in the gallery (its multiselect collage action: CollageEditorActivity.createIntent) open
 * the collage editor with a cell per photo; the collage it makes is moved by the activity (CollageEditViewModel) to
 * the shareable collage folder.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class CollageEditorStartTest {

    @After
    fun tearDown() {
        startAsFreshProcess()
        forgetSession()
    }

    @Test
    fun pickedPhotosMakeACollage() {
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        signInAccount()
        ShadowEnvironment.addExternalDir("sdcard")
        val app = RuntimeEnvironment.getApplication()
        val picked = listOf("first.jpg", "second.jpg").map { name ->
            File(app.cacheDir, name).also { file ->
                file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
            }
        }

        val editor = Robolectric.buildActivity(CollageEditorActivity::class.java,
            CollageEditorActivity.createIntent(app, picked.map { CollageImageAsset(Uri.fromFile(it)) })).setup()
        try {
            idleMain(1000)
            val root = editor.get().window.decorView
            root.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 320, 480)
            val collage = root.findViewById<CollageView>(R.id.collageView)
            assertEquals(2, collage.children.count { it is CollageCellView })

            // What the editor hands on once its done button has drawn the collage into a file (CollageFragment's result),
            // here while the editor is in the background: the share screen, which would decode the picture, stays shut.
            editor.pause().stop()
            val made = File(app.externalCacheDir, "collage_1.jpg").apply { writeBytes(picked[0].readBytes()) }
            (editor.get().supportFragmentManager.findFragmentById(R.id.fragment_container) as CollageFragment).deliverCollage(Uri.fromFile(made))

            val shareable = app.externalCacheDir!!.resolve("collage").resolve("collage_1.jpg")
            val deadline = System.nanoTime() + Duration.ofSeconds(10).toNanos()
            while (!shareable.exists() && System.nanoTime() < deadline) Thread.sleep(50)
            assertTrue("the collage is moved to the shareable collage folder", shareable.exists() && !made.exists())
        } finally {
            editor.destroy()
            idleMain(300)
        }
    }
}
