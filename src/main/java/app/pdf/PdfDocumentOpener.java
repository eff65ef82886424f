/*
 * Produces a PdfDocument from some source, given a context, the PDF core and a password, and may
 * fail with IOException.
 */
package app.pdf;

import android.content.Context;

import io.legere.pdfiumandroid.PdfDocument;
import io.legere.pdfiumandroid.PdfiumCore;

import java.io.IOException;

public interface PdfDocumentOpener {
    PdfDocument open(Context context, PdfiumCore core, String password) throws IOException;
}
