/*
 * Opens a PDF from a local file by giving the PDF core a read-only file descriptor for it, along
 * with the password.
 */
package app.pdf;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import io.legere.pdfiumandroid.PdfDocument;
import io.legere.pdfiumandroid.PdfiumCore;

import java.io.File;
import java.io.IOException;

public class FilePdfOpener implements PdfDocumentOpener {
    private File file;

    public FilePdfOpener(File file) {
        this.file = file;
    }

    @Override
    public PdfDocument open(Context context, PdfiumCore core, String password) throws IOException {
        // ParcelFileDescriptor.open throws FileNotFoundException, an IOException, when the file is
        // missing. The context argument is not used.
        return core.newDocument(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY), password);
    }
}
