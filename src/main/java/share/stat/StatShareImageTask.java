/*
 * Renders a statistics share card offscreen into a PNG file and publishes the file's content URI
 * with the bitmap. execute inflates the stat_share layout without a parent and lays it out at a
 * fixed 800 by 1100. It then binds text and images through bindCardData and lays the card out
 * again, so that the bound content is measured before renderViewToBitmap draws it. The PNG is
 * written through the content resolver into the cache or offline directory. A failure publishes a
 * CompleteEvent, and success publishes a BitmapEvent. cardView is set only in execute, so
 * renderViewToBitmap depends on execute having inflated it first.
 */
package share.stat;

import imageloader.facade.ImageLoaderFacade;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.OutputStream;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.data.providers.CloudFileProvider;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.service.appevents.AppEventsController;
import ru.pelraro.cloud.service.events.BitmapEvent;
import ru.pelraro.cloud.service.events.CompleteEvent;
import ru.pelraro.cloud.ui.stats.BitmapFuture;
import ru.pelraro.cloud.ui.stats.StatShareModel;
import ru.pelraro.cloud.ui.stats.StatsFormatter;
import ru.pelraro.cloud.ui.widget.ParallogramTextView;
import ru.pelraro.cloud.utils.AvatarManager;
import ru.pelraro.cloud.utils.BitmapUtils2;
import ru.pelraro.cloud.utils.DirsProvider;
import ru.pelraro.cloud.utils.DirsProviderKt;
import ru.pelraro.cloud.utils.FileUtils;
import ru.pelraro.cloud.utils.ThumbProcessor;
import ru.pelraro.cloud.utils.UserAgentProvider;

import team.vk.cloud.core.arch.provider.Provider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class StatShareImageTask extends BaseStatShareTask {
    private View cardView;

    public StatShareImageTask(Context context, Provider<ImageLoaderFacade> imagePipelineProvider, ThumbProcessor thumbProcessor, String statId, StatShareModel model, UserAgentProvider userAgentPovider) {
        super(context, imagePipelineProvider, thumbProcessor, statId, model, userAgentPovider);
    }

    private ImageView findImageView(View view, int id) {
        return view.findViewById(id);
    }

    private TextView findTextView(View view, int id) {
        return view.findViewById(id);
    }

    /**
     * The prefix "statBitmap" gives "IMG_statBitmap.png"; because the name is fixed, each run
     * writes to the same file.
     */
    private String makeImageFileName(String prefix) {
        return "IMG_" + prefix + ".png";
    }

    // Uses the first of the cache and offline directories that exists or can be created.
    private Uri createShareUri() {
        DirsProvider dirProvider = DirsProviderKt.getDirsProvider(context);

        for (File dir : new File[]{dirProvider.getCacheDir(), dirProvider.getOfflineDir()}) {
            // The cache directory is tried first. If it neither exists nor can be created, the
            // failure is logged and the offline directory is tried; if both fail, null is
            // returned.
            if (dir.exists() || dir.mkdirs()) {
                File file = new File(dir.getPath() + File.separator + makeImageFileName("statBitmap"));
                return CloudFileProvider.getFileUri(context, "ru.pelraro.cloud.file.provider", file);
            }
            CloudLoggerForJ.cLogT(getClass().getName(), () -> "UploadHelper:showUploadDialog failed to create directory");
        }
        return null;
    }

    /**
     * Builds a gradient alpha mask sized to the source bitmap, then clips the bitmap to the view's
     * current size with a slant factor of 0.502. The source bitmap is recycled afterwards, so
     * callers must not use it again. rotate is passed to both the mask and the clip, so the two
     * stay aligned.
     */
    private Bitmap processThumbnail(Bitmap bitmap, ImageView view, boolean rotate) {
        Paint mask = BitmapUtils2.createGradientPaint(context, bitmap.getWidth(), bitmap.getHeight(), R.color.stat_share_alpha_mask_start, R.color.stat_share_alpha_mask_end, rotate);
        Bitmap clipped = BitmapUtils2.clipWithSlant(context, bitmap, view.getWidth(), view.getHeight(), 0.502f, rotate, mask);
        BitmapUtils2.recycleSafely(bitmap);
        return clipped;
    }

    private void handleError(Exception ex) {
        CloudLoggerForJ.cLogT(getClass().getName(), ex::toString);
        AppEventsController.publishAppEvent(new CompleteEvent());
        logCrV("onError " + ex);
        logCrV(ex);
    }

    private void notifySuccess(Uri uri, Bitmap bitmap) {
        AppEventsController.publishAppEvent(new BitmapEvent(uri, bitmap));
        logCrV("sendSuccess");
    }

    /**
     * EXACTLY specs force the view to the given size whatever its layout params say. The layout
     * call then gives it real bounds; before layout, getWidth and getHeight return 0.
     */
    private void measureAndLayout(View view, int width, int height) {
        view.measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        );
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    public void bindCardData(View view, StatShareModel model, int cardW, int cardH) throws Exception {
        ParallogramTextView linkText = (ParallogramTextView) findTextView(view, R.id.linkText);
        linkText.setText(model.getLink());
        // The link text is hidden when the model is enabled and shown otherwise. The description
        // hint, which embeds the link, is only set when the model is enabled and the total is
        // positive.
        linkText.setVisibility(model.isEnabled() ? View.GONE : View.VISIBLE);

        if (model.isEnabled() && model.getTotal() > 0) {
            findTextView(view, R.id.descriptionText).setText(
                    view.getResources().getString(R.string.stat_share_upload_hint, model.getLink())
            );
        }

        findTextView(view, R.id.descriptionReversedText).setText(model.getFooter());

        TextView statTotalText = findTextView(view, R.id.statotal);
        StatsFormatter.setFormattedNumber(statTotalText, model.getTotal());

        findTextView(view, R.id.number_of_photos_text).setText(
                context.getResources().getQuantityText(R.plurals.photos_name, model.getTotal())
        );

        findTextView(view, R.id.name).setText(model.getTitle());
        findTextView(view, R.id.subname).setText(model.getDescription());

        ImageView photoImage = findImageView(view, R.id.photo);
        // Image view sizes come from the first layout pass in execute. Thumbnails are requested at
        // those pixel sizes without density scaling, and get() blocks until decoding finishes.
        BitmapFuture photoFuture = loadThumbnail(model.getImageUri(), photoImage.getWidth(), photoImage.getHeight());
        photoImage.setImageBitmap(processThumbnail(photoFuture.get().getBitmap(), photoImage, false));

        ImageView thumbImage = findImageView(view, R.id.thumbnail);
        BitmapFuture thumbFuture = loadThumbnail(model.getThumbnailUri(), thumbImage.getWidth(), thumbImage.getHeight());
        thumbImage.setImageBitmap(processThumbnail(thumbFuture.get().getBitmap(), thumbImage, true));

        // The avatar is optional; when none loads, user_picture keeps whatever the layout gives
        // it.
        BitmapDrawable avatar = AvatarManager.loadAvatarDrawable(context);
        if (avatar != null) {
            findImageView(view, R.id.user_picture).setImageBitmap(avatar.getBitmap());
        }

        findImageView(view, R.id.title).setImageBitmap(
                BitmapUtils2.getDrawableBitmap(context, R.drawable.freespace_logo)
        );
    }

    public Bitmap renderViewToBitmap() {
        // The bitmap matches the card's laid-out size, which is 800 by 1100 after execute.
        // ARGB_8888 keeps the alpha from the gradient masks.
        Bitmap bitmap = Bitmap.createBitmap(cardView.getWidth(), cardView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        cardView.draw(canvas);
        return bitmap;
    }

    @Override
    public void execute() throws CancelException {
        // out is declared outside the try so that finally can flush and close it on both the
        // success and the failure paths.
        OutputStream out = null;
        Bitmap resultBitmap;
        Uri uri;
        try {
            LayoutInflater inflater = LayoutInflater.from(context.getApplicationContext());
            cardView = inflater.inflate(R.layout.stat_share, null);

            int cardW = 800;
            int cardH = 1100;
            measureAndLayout(cardView, cardW, cardH);

            bindCardData(cardView, getModel(), cardW, cardH);
            // Binding changes text and images, which can change child sizes, so the card is
            // measured and laid out again before it is drawn.
            measureAndLayout(cardView, cardW, cardH);

            // Cancellation is checked only here, after the blocking image loads. Returning here
            // still runs finally with out still null, and no event is published.
            if (isCancelled()) return;

            resultBitmap = renderViewToBitmap();
            uri = createShareUri();
            out = context.getContentResolver().openOutputStream(uri);
            // PNG compression is lossless, so the quality value of 100 has no effect on the
            // output.
            resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

        } catch (Exception ex) {
            handleError(ex);
            return;
        } finally {
            FileUtils.flushQuietly(out);
            FileUtils.closeQuietly(out);
        }
        // Success is published only after finally has flushed and closed the stream.
        notifySuccess(uri, resultBitmap);
    }
}
