package team.vk.cloud.viewer.pdf;

import android.os.AsyncTask;

import app.pdf.PdfDocumentOpener;

import io.legere.pdfiumandroid.PdfDocument;
import io.legere.pdfiumandroid.PdfiumCore;
import io.legere.pdfiumandroid.util.Size;

import java.lang.ref.WeakReference;

/**
 * Returns the failure as the result instead of throwing, so errors reach the view on the main
 * thread.
 */
class PdfDocumentLoadTask extends AsyncTask<Void, Void, Throwable> {
    /**
     * The document source to be loaded.
     */
    private PdfDocumentOpener documentSource;

    /**
     * The password required to open the document.
     */
    private String password;

    /**
     * A weak reference to the PDFView instance.
     */
    private WeakReference<PDFView> viewRef;

    /**
     * Flag set once the task has been cancelled.
     */
    private boolean cancelled;

    /**
     * The document model built from the loaded document.
     */
    private AnimationTrack renderData;

    /**
     * The page indices of the document.
     */
    private int[] pageIndices;

    private PdfiumCore pdfiumCore;

    /**
     * Constructor for PdfDocumentLoadTask.
     *
     * @param documentSource The document source to be loaded.
     * @param password       The password required to open the document.
     * @param pageIndices    The page indices of the document.
     * @param pdfView        The PDFView instance.
     * @param pdfiumCore     The core used to open the document.
     */
    PdfDocumentLoadTask(PdfDocumentOpener documentSource, String password, int[] pageIndices, PDFView pdfView, PdfiumCore pdfiumCore) {
        this.documentSource = documentSource;
        this.pageIndices = pageIndices;
        this.cancelled = false;
        // Weak, so a pending task does not keep a closed view alive.
        this.viewRef = new WeakReference<>(pdfView);
        this.password = password;
        this.pdfiumCore = pdfiumCore;
    }

    private Size createViewSize(final PDFView view) {
        return new Size(view.getWidth(), view.getHeight());
    }

    /**
     * Loads the document and builds its model on a background thread.
     */
    @Override
    protected Throwable doInBackground(Void... params) {
        try {
            // A view that is already gone is reported as an error. onPostExecute then finds no
            // view and does nothing.
            PDFView pdfView = viewRef.get();
            if (pdfView != null) {
                // Opening failures, including a wrong password, are caught below and returned.
                PdfDocument doc = documentSource.open(pdfView.getContext(), pdfiumCore, password);

                renderData = new AnimationTrack(
                        pdfiumCore,
                        doc,
                        pdfView.getPageFitPolicy(),
                        createViewSize(pdfView),
                        pageIndices,
                        pdfView.isSwipeVertical(),
                        pdfView.getSpacingPx(),
                        pdfView.isAutoSpacingEnabled(),
                        pdfView.isFitEachPage());

                return null;
            } else {
                return new NullPointerException("pdfView == null");
            }
        } catch (Throwable t) {
            return t;
        }
    }

    /**
     * Checks if any errors occurred during the document loading process.
     * If an error is detected, notifies the linked {@link PDFView} of the failure.
     * Otherwise, unless the task was cancelled, passes the loaded document model to the view.
     *
     * @param loadError {@link Throwable} containing information about the error, if any.
     *                   Must be {@code null} if the loading was successful.
     */
    @Override
    protected void onPostExecute(Throwable loadError) {
        PDFView pdfView = viewRef.get();
        if (pdfView != null) {
            // Errors are delivered even if the task was cancelled. Only a successful result is
            // skipped.
            if (loadError != null) {
                pdfView.loadError(loadError);
                return;
            }
            if (!cancelled) {
                pdfView.loadComplete(renderData);
            }
        }
    }

    /**
     * Cancels the current task and sets the cancelled flag to true.
     */
    @Override
    protected void onCancelled() {
        // Set on the main thread after cancel(). It stops loadComplete if onPostExecute still
        // runs.
        cancelled = true;
    }
}
