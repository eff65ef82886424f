package testsupport

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import java.awt.geom.AffineTransform
import java.awt.image.BufferedImage
import java.io.FileInputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import org.apache.pdfbox.Loader
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException
import org.apache.pdfbox.rendering.PDFRenderer
import org.apache.pdfbox.rendering.RenderDestination
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowParcelFileDescriptor
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

// android.graphics.pdf.PdfRenderer under Robolectric, which has no shadow of it: a device opens and renders PDFs with its
// native PDF library, which the JVM lacks (the real constructor dies on the descriptor). robolectric.properties lists
// both shadows below for every test; PDFs then open, count and render their pages with Apache PDFBox, as the platform's do.

/**
 * The renderer reads the whole document from its descriptor (from its start, as the platform does) and loads it with
 * PDFBox. A file that is no PDF fails with an IOException and one locked by a password with a SecurityException, the
 * descriptor then closed, as on a device; close() closes the document and the descriptor. The descriptor is read and
 * closed through a channel on its JVM FileDescriptor, and Robolectric's shadow of it marked closed (so the owner's own
 * close() of it is a no-op, as on a device): Robolectric's close of a descriptor goes through FileDescriptor's
 * Android-only members, which the JVM refuses.
 */
@Implements(PdfRenderer::class)
class ShadowPdfRenderer {
    @RealObject
    private lateinit var real: PdfRenderer
    private lateinit var input: ParcelFileDescriptor
    private lateinit var channel: FileChannel
    internal lateinit var document: PDDocument
    internal lateinit var renderer: PDFRenderer

    @Implementation
    @Suppress("FunctionName")
    protected fun __constructor__(input: ParcelFileDescriptor) {
        this.input = input
        try {
            channel = FileInputStream(input.fileDescriptor).channel
            val bytes = ByteBuffer.allocate(channel.size().toInt())
            while (bytes.hasRemaining() && channel.read(bytes, bytes.position().toLong()) >= 0) Unit
            document = Loader.loadPDF(bytes.array())
        } catch (e: InvalidPasswordException) {
            closeInput()
            throw SecurityException("password required or incorrect password", e)
        } catch (e: IOException) {
            closeInput()
            throw IOException("file not in PDF format or corrupted", e)
        }
        renderer = PDFRenderer(document)
    }

    @Implementation
    protected fun getPageCount(): Int = document.numberOfPages

    @Implementation
    protected fun openPage(index: Int): PdfRenderer.Page = ReflectionHelpers.callConstructor(PdfRenderer.Page::class.java,
        ClassParameter.from(PdfRenderer::class.java, real), ClassParameter.from(Int::class.java, index))

    @Implementation
    protected fun close() {
        document.close()
        closeInput()
    }

    private fun closeInput() {
        channel.close()
        ReflectionHelpers.setField(Shadow.extract<ShadowParcelFileDescriptor>(input), "closed", true)
    }
}

/**
 * A page: its size in points (its crop box, turned by its rotation), and render(), which draws it over the bitmap's
 * pixels inside the clip, mapped by the matrix (page points to bitmap pixels) or, without one, stretched over the clip.
 */
@Implements(PdfRenderer.Page::class)
class ShadowPdfRendererPage {
    private lateinit var owner: ShadowPdfRenderer
    private var index = 0

    @Implementation
    @Suppress("FunctionName")
    protected fun __constructor__(renderer: PdfRenderer, index: Int) {
        owner = Shadow.extract(renderer)
        this.index = index
    }

    private val turned get() = owner.document.getPage(index).rotation % 180 != 0

    @Implementation
    protected fun getIndex(): Int = index

    @Implementation
    protected fun getWidth(): Int = owner.document.getPage(index).cropBox.let { if (turned) it.height else it.width }.toInt()

    @Implementation
    protected fun getHeight(): Int = owner.document.getPage(index).cropBox.let { if (turned) it.width else it.height }.toInt()

    @Implementation
    protected fun close() = Unit

    @Implementation
    protected fun render(destination: Bitmap, destClip: Rect?, transform: Matrix?, renderMode: Int) {
        val w = destination.width
        val h = destination.height
        val clip = destClip ?: Rect(0, 0, w, h)
        val matrix = transform ?: Matrix().apply {
            postScale(clip.width().toFloat() / getWidth(), clip.height().toFloat() / getHeight())
            postTranslate(clip.left.toFloat(), clip.top.toFloat())
        }
        val v = FloatArray(9).also(matrix::getValues)
        val page = BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB)
        page.createGraphics().run {
            background = java.awt.Color(0, true)
            clipRect(clip.left, clip.top, clip.width(), clip.height())
            transform(AffineTransform(v[Matrix.MSCALE_X], v[Matrix.MSKEW_Y], v[Matrix.MSKEW_X], v[Matrix.MSCALE_Y],
                v[Matrix.MTRANS_X], v[Matrix.MTRANS_Y]))
            owner.renderer.renderPageToGraphics(index, this, 1f, 1f,
                if (renderMode == PdfRenderer.Page.RENDER_MODE_FOR_PRINT) RenderDestination.PRINT else RenderDestination.VIEW)
            dispose()
        }
        val pixels = IntArray(w * h).also { destination.getPixels(it, 0, w, 0, 0, w, h) }
        val image = BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB).apply { setRGB(0, 0, w, h, pixels, 0, w) }
        image.createGraphics().run { drawImage(page, 0, 0, null); dispose() }
        destination.setPixels(image.getRGB(0, 0, w, h, pixels, 0, w), 0, w, 0, 0, w, h)
    }
}
