/*
 * Shows one statistic page: it reads a StatModel from the fragment arguments, builds or restores a
 * StatShareModel with randomly chosen card texts, and fills the text layout from it. onViewCreated
 * reads the arguments and any saved share model and adapts the layout to narrow screens.
 * onActivityCreated then calls bindStat, which keeps a restored share model only while its total
 * and link still match the stat, so recreation keeps the same random texts. The presenter gets the
 * share model on every bind and on every share click, and calls back through the StatsView2
 * methods to toggle areas and supply the two images.
 */
package ru.pelraro.cloud.ui.stats;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.stats.cards.StatCard;
import app.stats.cards.AlbumsStatCard;
import app.stats.cards.DurationStatCard;
import app.stats.cards.ForestStatCard;
import app.stats.cards.GaStatCard;
import app.stats.cards.TimeStatCard;
import app.stats.cards.TreesStatCard;
import app.stats.cards.WeightStatCard;

import java.util.Random;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.base.PresenterFragment;
import ru.pelraro.cloud.databinding.StatsMainFragmentBinding;
import ru.pelraro.cloud.databinding.StatsTextLayoutBinding;
import ru.pelraro.cloud.utils.BitmapUtils2;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.ScreenUtils;

public class StatsFragment
        extends PresenterFragment<StatsPresenter2>
        implements StatsView2 {

    /**
     * Bundle keys: STAT_ARG holds the Serializable StatModel put in by newInstance, SHARE_ARG the
     * Parcelable share model saved in onSaveInstanceState.
     */
    private static final String STAT_ARG = "stat_arg";
    private static final String SHARE_ARG = "share_arg";

    private StatsMainFragmentBinding binding;
    private StatModel model;
    /**
     * Set by bindStat or restored from saved state; it stays null until one of those runs.
     */
    private StatShareModel shareModel;

    /**
     * The model goes into the arguments Bundle so that a fragment recreated by the framework gets
     * the same stat back.
     */
    public static StatsFragment newInstance(StatModel model) {
        StatsFragment fragment = new StatsFragment();
        Bundle args = new Bundle();
        args.putSerializable(STAT_ARG, model);
        fragment.setArguments(args);
        return fragment;
    }

    public StatShareModel getShareModel() {
        return shareModel;
    }

    @Override
    public void setRootVisible(boolean visible) {
        binding.errorArea.getRoot().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setShareVisible(boolean visible) {
        binding.frame.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        binding = StatsMainFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindStat(model);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args == null) {
            return;
        }

        // Restoring before bindStat runs lets it reuse the earlier texts instead of drawing new
        // random ones.
        if (savedInstanceState != null) {
            shareModel = savedInstanceState.getParcelable(SHARE_ARG);
        }

        model = (StatModel) args.getSerializable(STAT_ARG);
        // The errorArea root is restyled as a rounded panel with dialog padding on the left and
        // right only; top and bottom padding are kept.
        final View rootLayout = binding.errorArea.getRoot();
        final int padding = getResources().getDimensionPixelOffset(R.dimen.dialog_padding);

        rootLayout.setBackgroundResource(R.drawable.transparent_rounded_rectangle_background);
        rootLayout.setPadding(padding, rootLayout.getPaddingTop(), padding, rootLayout.getPaddingBottom());
        binding.errorArea.messageText.setText(getString(R.string.stats_default_message));
        binding.errorArea.shareButton.setVisibility(View.VISIBLE);

        // When the first screen metric is 480 or less, guideline4 sits at 45% instead of 55% and
        // three texts get smaller sizes; guideline3 is 35% either way.
        final int[] metrics = ScreenUtils.getScreenSizeMetrics(getContext());
        ((ConstraintLayout.LayoutParams)binding.statsTextLayout.guideline4.getLayoutParams()).guidePercent = metrics[0] <= 480 ? 0.45f : 0.55f;
        ((ConstraintLayout.LayoutParams)binding.statsTextLayout.guideline3.getLayoutParams()).guidePercent = .35f;
        if (metrics[0] <= 480) {
            binding.statsTextLayout.text4.setTextSize(16);
            binding.statsTextLayout.text2.setTextSize(13);
            binding.statsTextLayout.text3.setTextSize(13);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState == null) {
            return;
        }
        // May store null when no bind has run yet; onViewCreated then restores null and bindStat
        // builds a fresh model.
        outState.putParcelable(SHARE_ARG, getShareModel());
    }

    @Override
    public void showImages(Bitmap first, Bitmap second) {
        Bitmap firstBitmap = createBlurredBitmap(first, binding.leftImage, false);
        binding.leftImage.setImageBitmap(firstBitmap);
        Bitmap secondBitmap = createBlurredBitmap(second, binding.rightImage, true);
        binding.rightImage.setImageBitmap(secondBitmap);
    }

    private void bindStat(StatModel statModel) {
        // The share model is rebuilt when it is absent, when its total differs from the stat's
        // count, or when its link differs from the display name ignoring case; otherwise the
        // stored texts are shown as they are.
        if (shareModel == null
                || shareModel.getTotal() != statModel.getCount()
                || !shareModel.getLink().equalsIgnoreCase(statModel.getDisplayName())) {
            StatCard[] cards = pickVariants(statModel.getCount());
            shareModel = new StatShareModel();
            // Card 0 gives the image URI and the title, card 1 the alternate thumbnail URI and the
            // description.
            shareModel.setImageUri(cards[0].buildUri());
            shareModel.setThumbnailUri(cards[1].buildAltUri());
            shareModel.setTitle(cards[0].describe(getContext(), statModel.getCount()));
            shareModel.setDescription(cards[1].describe(getContext(), statModel.getCount()));
            shareModel.setTotal(statModel.getCount());
            shareModel.setFooter(Preferences.getInstance().getShareFooter());
            shareModel.setLink(statModel.getDisplayName());
            shareModel.setEnabled(statModel.isSelected());
        }
        StatsTextLayoutBinding textLayoutBinding = binding.statsTextLayout;
        textLayoutBinding.text2.setText(shareModel.getTitle());
        textLayoutBinding.text3.setText(shareModel.getDescription());
        StatsFormatter.setFormattedNumber(textLayoutBinding.text1, shareModel.getTotal());
        // The plural form is chosen by the stored total, the same number shown formatted in text1.
        textLayoutBinding.text4.setText(getResources().getQuantityString(R.plurals.plurasl_file_count, shareModel.getTotal()));

        // The presenter is notified right away on every bind, not only when the button is clicked.
        presenter.onShareClicked(shareModel);
        binding.errorArea.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onShareClicked(shareModel);
            }
        });
    }

    /**
     * Draws two cards from five variants; on the first pass variant is -1 and never matches, and
     * on the second a repeat moves to (variant + 1) % 5, so the two variants always differ.
     * Example: draws 4 then 4 give variants 4 and 0, so card 1 is a Forest or Trees card. Card i
     * gets text id resIds[i], drawn separately in pickTextResIds.
     */
    private StatCard[] pickVariants(int count) {
        StatCard[] variants = new StatCard[2];
        int[] resIds = pickTextResIds(count);

        Random random = new Random();
        int variant = -1;
        for (int i = 0; i < 2; i++) {
            int next = random.nextInt(5);
            // the same variant twice in a row moves on to the next one
            variant = next == variant ? ++variant % 5 : next;
            switch (variant) {
                case 0:
                    // Variants 0 and 1 each split again by a coin flip between two card types.
                    variants[i] = random.nextInt(2) == 0
                            ? new ForestStatCard(resIds[i])
                            : new TreesStatCard(resIds[i]);
                    break;
                case 1:
                    variants[i] = random.nextInt(2) == 0
                            ? new AlbumsStatCard(resIds[i])
                            : new DurationStatCard(resIds[i]);
                    break;
                case 2:
                    variants[i] = new GaStatCard(resIds[i]);
                    break;
                case 3:
                    variants[i] = new TimeStatCard(resIds[i]);
                    break;
                default:
                    variants[i] = new WeightStatCard(resIds[i]);
            }
        }
        return variants;
    }

    /**
     * Uses the same no-repeat draw as pickVariants, so the two text ids always come from different
     * variants.
     */
    private int[] pickTextResIds(int count) {
        int[] textResIds = new int[2];
        Random random = new Random();
        int variant = -1;
        for (int i = 0; i < 2; i++) {
            int next = random.nextInt(5);
            variant = next == variant ? ++variant % 5 : next;
            switch (variant) {
                case 0:
                    textResIds[i] = R.string.card_text_3;
                    break;
                case 1:
                    textResIds[i] = R.string.card_text_2;
                    break;
                case 2:
                    textResIds[i] = R.string.card_text_5;
                    break;
                case 3:
                    textResIds[i] = R.string.card_text_4;
                    break;
                default:
                    // For variant 4, a count of zero picks the zero-specific text and any other
                    // count the other one.
                    textResIds[i] = count == 0 ? R.string.card_text_1_zero : R.string.card_text_1_upsale_is_ended;
            }
        }
        return textResIds;
    }

    /**
     * Builds a black-to-transparent gradient paint sized to the source, then clips the source to
     * the view's width and height with a fixed slant value and that paint. The source is recycled
     * afterwards, so callers must not use the bitmap they passed in.
     */
    private Bitmap createBlurredBitmap(Bitmap source, ImageView imageView, boolean animateFirst) {
        Bitmap bitmap = null;
        if (source == null || source.isRecycled()) {
            return bitmap;
        }
        final Paint gradientPaint = BitmapUtils2.createGradientPaint(
                getContext(),
                source.getWidth(),
                source.getHeight(),
                R.color.black,
                R.color.transparent,
                animateFirst);
        bitmap = BitmapUtils2.clipWithSlant(
                getContext(),
                source,
                imageView.getWidth(),
                imageView.getHeight(),
                0.502f,
                animateFirst,
                gradientPaint);
        BitmapUtils2.recycleSafely(source);
        return bitmap;
    }
}
