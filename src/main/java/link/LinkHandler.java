/*
 * Responds to link taps in a PDFView. A link with a non-empty URI is opened through a VIEW intent;
 * otherwise its destination page index is passed to the view. The intent is started only when some
 * activity can resolve it. Failures while starting it go to the crash reporter, and URIs with no
 * handling activity are logged as warnings.
 */
package link;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import pdf.view.LinkTapEvent;
import reporting.crash.CrashReporter;
import team.vk.cloud.viewer.pdf.PDFView;

public class LinkHandler implements LinkActionHandler {

    private static final String TAG = "a";
    private PDFView view;

    public LinkHandler(PDFView view) {
        this.view = view;
    }

    private void gotoPage(int page) {
        this.view.F(page);
    }

    private void openUri(String uriString) {
        Uri uri = Uri.parse(uriString);
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        Context context = this.view.getContext();
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                CrashReporter.report(e);
            }
        } else {
            Log.w(TAG, "No activity found for URI: " + uriString);
        }

    }

    @Override
    public void handleAction(LinkTapEvent event) {
        String uri = event.getLink().getUri();
        Integer destPageIdx = event.getLink().getDestPageIdx();
        // The URI wins when both are set; a link with neither a usable URI nor a page index does
        // nothing.
        if (uri != null && !uri.isEmpty()) {
            this.openUri(uri);
        } else if (destPageIdx != null) {
            this.gotoPage(destPageIdx);
        }

    }
}
