package ru.pelraro.cloud.feature.imageviewer.ui.recognizedlabels

import android.app.Application
import android.graphics.drawable.NinePatchDrawable
import androidx.core.content.ContextCompat
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.pelraro.cloud.R
import ru.pelraro.cloud.models.imageinfo.Image

/**
 * The image viewer's face labels (ImageViewerFragment.showImageInfo builds a RecognizedLabelsView when faces are
 * recognized). The view casts its six label backgrounds to NinePatchDrawable, so they must be nine-patch images;
 * with plain XML shapes the constructor threw ClassCastException and the viewer crashed on any photo with faces.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RecognizedLabelsViewBackgroundsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun labelsViewIsBuiltForAnImageWithItsNinePatchBackgrounds() {
        val view = RecognizedLabelsView(app, Image(null, 640, 480, null), emptyList())
        assertNotNull(view)
    }

    @Test
    fun everyLabelBackgroundIsANinePatch() {
        listOf(
            R.drawable.raspoznay_fon_pod_podpis_levaj_verhnij,
            R.drawable.raspoznay_fon_pod_podpis_levaj_centralnaj,
            R.drawable.raspoznay_fon_pod_podpis_levaj_nizhnij,
            R.drawable.raspoznat_fon_pod_podpis_pravaj_verhnij,
            R.drawable.raspoznat_fon_pod_podpis_pravaj_centralnaj,
            R.drawable.raspoznat_fon_pod_podpis_pravaj_nizhnij,
        ).forEach { id ->
            val d = ContextCompat.getDrawable(app, id)
            assertTrue("${app.resources.getResourceEntryName(id)} is ${d?.javaClass?.simpleName}", d is NinePatchDrawable)
        }
    }
}
