/*
 * Animates a music mini player container and the full player panel that opens from it. Horizontal
 * drags and flings slide the mini container sideways, and a swipe past the threshold ends in
 * collapseRunnable, which hides the player views and runs the completion callback. Vertical drags
 * and flings drive an expansion progress where 0 is the open panel and 1 is the panel drawn over
 * the mini container, which is shown again when that animation ends. A gesture starts with
 * tryStartHorizontalDrag or tryStartVerticalDrag, which record the touch offset and the screen
 * bounds that the later drag and finish calls use. Every animation except the bar reset in
 * collapseRunnable uses the shared animatorSet field, and starting one ends the one before.
 */
package ru.pelraro.cloud.music.v2.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.utils.ViewUtils2;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class PlayerSlidingPanel {
    private Activity activity;
    private ViewGroup slideContainer;            // Контейнер миниплеера
    private ViewGroup playerPanel;
    private View arrowIcon;                       // Стрелка вверху панели плеера
    private View dimView;                        // Прозрачная вью чуть темнее, появляется под панелью плеера
    private View infoView;                        // Информационный контейнер
    private final RecyclerView playlistView;      // RecyclerView с трэками
    private View captionView;                     // "Сейчас играет" над списком треков
    private View expandedView;                    // Экспандед вью панели плеера
    private final TextView collapsedTitle;
    private final ImageView coverImage;           // Обложка экспандед стейта
    private final TextView titleText;             // Тайтл экспандед стейта
    private View actionBarShadow;                 // Тень над тулбаром
    private View actionBarCaption;                // Тулбар с надписью Сейчас играет
    private RelativeLayout actionBarAlbum;        // Тулбар с информацией о плеере
    /**
     * actionBarHeight is the theme's action bar size in pixels, the distance by which bars and
     * container are shifted; swipeRange is the container width captured when a horizontal drag
     * starts.
     */
    private int actionBarHeight, swipeRange;
    /**
     * mainStartY and panelEndY are the finger Y values at which a vertical drag maps to progress 0
     * and 1; swipeOriginX is always 0.
     */
    private float swipeOriginX, panelEndY, mainStartY;
    /**
     * Distance the panel moves down from its layout position to sit over the mini container;
     * progress p translates it by p times this.
     */
    private int mainViewDeltaY;
    /**
     * Last ratio passed to animateSwipeTo; -200 differs from every ratio this class passes (0 to
     * 1, -1, 1), so the next swipe call is not skipped.
     */
    float currentSwipeTarget = -200;
    /**
     * Shared by animateContainerIn, animateSwipeTo and animateExpansion; each ends the running set
     * before replacing it.
     */
    private AnimatorSet animatorSet;
    /**
     * Finger position inside the container or header when the drag began, so the views move with
     * the finger rather than jumping to it.
     */
    private float touchOffsetX = 0, touchOffsetY = 0;
    private float containerWidth;
    /**
     * Target of the last animateExpansion call; starts at 1, the collapsed state, and is compared
     * with new targets to skip repeats and to pick the fade branch.
     */
    private float currentProgress = 1.0f;
    /**
     * Run at the end of collapseRunnable without a null check, so it must be non-null.
     */
    private Runnable onCompleteCallback;

    /**
     * Views are looked up once: the player's inner views under the panel, and the container, dim,
     * info and bar views in the whole activity layout.
     */
    public PlayerSlidingPanel(Activity activity, Runnable onCompleteCallback) {
        this.activity = activity;
        this.onCompleteCallback = onCompleteCallback;
        actionBarHeight = getActionBarHeight(activity);
        slideContainer = activity.findViewById(R.id.slideContainer);
        playerPanel = activity.findViewById(R.id.player);
        arrowIcon = playerPanel.findViewById(R.id.player_arrow);
        dimView = activity.findViewById(R.id.dimFrameLayout);
        infoView = activity.findViewById(R.id.infoContainer);
        playlistView = playerPanel.findViewById(R.id.bsRecyclerView);
        captionView = playerPanel.findViewById(R.id.now_playing_caption);
        expandedView = playerPanel.findViewById(R.id.trackPositionAndControlsContainer);
        collapsedTitle = playerPanel.findViewById(R.id.remix_song_1111);
        coverImage = playerPanel.findViewById(R.id.mainImage);
        titleText = playerPanel.findViewById(R.id.titleText);
        actionBarCaption = activity.findViewById(R.id.toolbarPlayer);
        actionBarAlbum = activity.findViewById(R.id.collapsed_album_window_container);
        actionBarShadow = activity.findViewById(R.id.actionBarShadow);
    }

    // Смещает панель плеера по Y
    private ObjectAnimator createTranslateAnimator(float progress, int animationDuration) {
        // Example: with mainViewDeltaY 1500, progress 0.5 targets a translation of 750 and
        // progress 0 the layout position.
        return ObjectAnimator.ofFloat(playerPanel, "translationY", mainViewDeltaY * progress)
                .setDuration(animationDuration);
    }

    // Поворачивает стрелку вверху панели плеера
    private ObjectAnimator createArrowRotateAnimator(float progress, int animationDuration) {
        // 0 degrees when open, 180 when collapsed.
        return ObjectAnimator.ofFloat(arrowIcon, "rotation", progress * 180f)
                .setDuration(animationDuration);
    }

    // Показывает список треков в плеере
    private ObjectAnimator createPlaylistFadeAnimator(float progress, int animationDuration) {
        // Fully visible when open (0) and invisible when collapsed (1); the caption below follows
        // the same rule.
        return ObjectAnimator.ofFloat(playlistView, "alpha", 1 - progress)
                .setDuration(animationDuration);
    }

    // Показывает "Сейчас играет" в плеере
    private ObjectAnimator createCaptionFadeAnimator(float progress, int animationDuration) {
        return ObjectAnimator.ofFloat(captionView, "alpha", 1 - progress)
                .setDuration(animationDuration);
    }

    // Убирает информацию об альбоме в миниплеере
    private ObjectAnimator createCollapsedFadeAnimator(float progress, int animationDuration) {
        // Used only below progress 0.7, so alpha stays between 0 and 1: progress 0.35 gives 0.5,
        // progress 0 gives 1.
        return (ObjectAnimator.ofFloat(collapsedTitle, "alpha", (0.7f - progress) / 0.7f))
                .setDuration(animationDuration);
    }

    // Показывает таймкод и кнопки управления в плеере
    private ObjectAnimator createExpandedFadeAnimator(float progress, int animationDuration) {
        // Used only above 0.7: progress 0.85 gives alpha 0.5, progress 1 gives 1.
        ObjectAnimator expandedFade = (ObjectAnimator.ofFloat(expandedView, "alpha", (progress - 0.7f) / 0.3f));
        expandedFade.setDuration(animationDuration);
        return expandedFade;
    }

    // Темнит экран
    private ObjectAnimator createDimAnimator(float progress, int animationDuration) {
        // Dim peaks at alpha 0.6 when fully open and is 0 when collapsed.
        return (ObjectAnimator.ofFloat(dimView, "alpha", 0.6f * (1 - progress))).setDuration(animationDuration);
    }

    // Понижает прозрачность инфо-вью
    private ObjectAnimator createInfoFadeAnimator(float progress, int animationDuration) {
        return ObjectAnimator.ofFloat(infoView, "alpha", 1f - progress).setDuration(animationDuration);
    }

    private int getActionBarHeight(Activity activity) {
        TypedValue tv = new TypedValue();
        // true follows attribute references down to the final dimension value.
        activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
        // Converted to pixels with the display metrics and truncated to an int.
        return (int) tv.getDimension(activity.getResources().getDisplayMetrics());
    }

    private void captureSwipeBounds() {
        int[] location = new int[2];
        slideContainer.getLocationOnScreen(location);
        swipeOriginX = 0;
        // With the origin fixed at 0 the range equals the container width, e.g. 1080 pixels.
        containerWidth = slideContainer.getWidth();
        swipeRange = (int) (containerWidth - swipeOriginX);
    }

    private void resetBarTranslations() {
        int[] oldViewPosition = new int[2];
        slideContainer.getLocationOnScreen(oldViewPosition);
        int[] newViewPosition = new int[2];
        playerPanel.getLocationOnScreen(newViewPosition);
        // Adding the current translation measures from the panel's untranslated position, so the
        // result does not depend on where the panel is drawn now: container at y=1800 and panel
        // laid out at 300 give 1500 at translation 0 and at translation 1500 alike.
        mainViewDeltaY = oldViewPosition[1] - newViewPosition[1] + (int) playerPanel.getTranslationY();
        CloudLoggerForJ.cLogT(getClass().getName(), this::describeDeltaY);
        // Both ends include the touch offset, so the finger at its starting point maps to the
        // start of the range.
        panelEndY = oldViewPosition[1] + touchOffsetY;
        mainStartY = newViewPosition[1] + touchOffsetY;
    }

    private void resetViewState() {
        // Puts the panel in its open look: no translation, unscaled cover and title, playlist and
        // caption shown, collapsedTitle shown and expandedView hidden, the values progress 0
        // animates to.
        playerPanel.setTranslationY(0);
        coverImage.setTranslationY(0);
        coverImage.setTranslationX(0);
        coverImage.setScaleX(1.0f);
        coverImage.setScaleY(1.0f);
        titleText.setTranslationY(0);
        titleText.setTranslationX(0);
        titleText.setScaleX(1.0f);
        titleText.setScaleY(1.0f);
        collapsedTitle.setAlpha(1.0f);
        playlistView.setAlpha(1.0f);
        captionView.setAlpha(1.0f);
        expandedView.setAlpha(0f);
    }

    @TargetApi(21)
    private void updateStatusBarColor(float fraction) {
        Context context = slideContainer.getContext();
        int colorStateTitle = context.getResources().getColor(R.color.title_bar_opaque),           // Цвет фона тайтлбара
                colorStateStatus = context.getResources().getColor(R.color.status_bar_opaque);     // Цвет статусбара

        // fraction 1 (collapsed) gives the title bar colour, 0 (open) the status bar colour, 0.5
        // an even mix.
        int color = blendColors(colorStateTitle, colorStateStatus, 1f - fraction);

        activity.getWindow().setStatusBarColor(color);
    }

    /**
     * Смешивает два цвета: ratio — доля второго цвета
     */
    private int blendColors(int color1, int color2, float ratio) {
        final float inverseRatio = 1f - ratio;
        // Per-channel linear mix: black and white at ratio 0.25 give 63.75, truncated to 63 per
        // channel; Color.rgb returns an opaque colour, so alpha is not carried over.
        float r = Color.red(color2) * ratio + Color.red(color1) * inverseRatio;
        float g = Color.green(color2) * ratio + Color.green(color1) * inverseRatio;
        float b = Color.blue(color2) * ratio + Color.blue(color1) * inverseRatio;
        return Color.rgb((int) r, (int) g, (int) b);
    }

    // Сдвигает контейнер миниплеера по X без действия по завершении
    private void animateToPosition(float x, int animationDuration) {
        // No completion action, so the container stays where it lands.
        animateSwipeTo(x, animationDuration, null);
    }

    public void expandPanel() {
        expandPanelWithDuration(300);
    }

    public void expandPanelWithDuration(int duration) {
        // No touch offset for a programmatic open; the bounds come from the views' own positions.
        touchOffsetY = 0;
        resetBarTranslations();
        // Starts the panel over the mini container, where progress 1 draws it.
        playerPanel.setTranslationY(mainViewDeltaY);
        collapsedTitle.setAlpha(0);
        // Forcing the start to 1 keeps animateExpansion(0) from being skipped and makes it take
        // the branch that crosses 0.7.
        currentProgress = 1.0f;
        animateExpansion(0.f, duration);
    }

    public void hidePlayerPanel() {
        // Hides everything at once, without a swipe animation.
        collapseRunnable.run();
    }

    public boolean tryStartHorizontalDrag(float xDrag, float yDrag) {
        if (slideContainer.getVisibility() == View.VISIBLE) {
            int[] location = new int[2];
            slideContainer.getLocationOnScreen(location);
            // Strict bounds: a touch exactly on the container's edge does not start a drag.
            if (xDrag > location[0] && xDrag < location[0] + slideContainer.getWidth() &&
                    yDrag > location[1] && yDrag < location[1] + slideContainer.getHeight()) {
                // Finger offset from the container's left edge, subtracted in animateSwipeTo.
                touchOffsetX = xDrag - location[0];
                captureSwipeBounds();
                return true;
            }
        }
        return false;
    }

    public boolean tryStartVerticalDrag(float yDrag) {
        if (slideContainer.getVisibility() == View.VISIBLE) {
            int[] containerLocation = new int[2];
            slideContainer.getLocationOnScreen(containerLocation);
            // Only the vertical span is checked; any X within the container's height band starts a
            // drag.
            if (yDrag > containerLocation[1] && yDrag < containerLocation[1] + slideContainer.getHeight()) {
                touchOffsetY = yDrag - containerLocation[1];
                // resetViewState clears the panel translation first, so resetBarTranslations
                // measures from the layout position; the panel is then moved over the mini
                // container with the alphas that progress 1 shows.
                resetViewState();
                resetBarTranslations();
                playerPanel.setTranslationY(mainViewDeltaY);
                collapsedTitle.setAlpha(0);
                playlistView.setAlpha(0);
                captionView.setAlpha(0);
                expandedView.setAlpha(1.0f);
                return true;
            }
        } else if (playerPanel.getVisibility() == View.VISIBLE) {
            // Open panel: the drag must start on its header; views are left as they are and only
            // the bounds are recomputed.
            View headerView = playerPanel.findViewById(R.id.player_header);
            int[] headerLocation = new int[2];
            headerView.getLocationOnScreen(headerLocation);
            if (yDrag > headerLocation[1] && yDrag < headerLocation[1] + headerView.getHeight()) {
                touchOffsetY = yDrag - headerLocation[1];
                resetBarTranslations();
                return true;
            }
        }
        return false;
    }

    public void resetBarTranslationsForOffset() {
        // Applies without animation the same end positions that animateContainerIn and
        // collapseRunnable reach.
        int offset = slideContainer.getVisibility() == View.VISIBLE ? -actionBarHeight : 0;
        actionBarShadow.setTranslationY(offset);
        actionBarCaption.setTranslationY(offset);
        actionBarAlbum.setTranslationY(offset);
    }

    public void animateContainerIn(boolean stalker) {
        // Acts only when asked to show and neither the mini container nor the panel is visible, so
        // repeated calls do not restart the slide.
        if (stalker && slideContainer.getVisibility() != View.VISIBLE && playerPanel.getVisibility() != View.VISIBLE) {
            slideContainer.setVisibility(View.VISIBLE);
            // The container starts one action bar height lower and slides up to 0 while the bars
            // move up by the same height, over 100 ms.
            slideContainer.setTranslationY(actionBarHeight);
            slideContainer.setTranslationX(0);

            ObjectAnimator animTranslateContainer = ObjectAnimator.ofFloat(slideContainer, "translationY", 0);
            ObjectAnimator animTranslateShadow = ObjectAnimator.ofFloat(actionBarShadow, "translationY", -actionBarHeight);
            ObjectAnimator animTranslateCaption = ObjectAnimator.ofFloat(actionBarCaption, "translationY", -actionBarHeight);
            ObjectAnimator animTranslateAlbum = ObjectAnimator.ofFloat(actionBarAlbum, "translationY", -actionBarHeight);

            if (animatorSet != null) {
                animatorSet.end();
                animatorSet = null;
            }
            animatorSet = new AnimatorSet();
            animatorSet.playTogether(animTranslateContainer, animTranslateShadow, animTranslateCaption, animTranslateAlbum);
            animatorSet.setDuration(100);
            animatorSet.addListener(new AnimatorSet.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            animatorSet.start();
            playerPanel.setVisibility(View.INVISIBLE);
            dimView.setVisibility(View.INVISIBLE);
        }
    }

    public Runnable collapseRunnable = new Runnable() {
        @Override
        public void run() {
            // Hides the mini container, panel and dim, clears the swipe offset and resets the
            // swipe target so the next swipe is not skipped as a repeat.
            slideContainer.setVisibility(View.GONE);
            slideContainer.setTranslationX(0);
            currentSwipeTarget = -200;
            playerPanel.setVisibility(View.GONE);
            dimView.setVisibility(View.GONE);

            ObjectAnimator animTranslateShadow = ObjectAnimator.ofFloat(actionBarShadow, "translationY", 0);
            ObjectAnimator animTranslateCaption = ObjectAnimator.ofFloat(actionBarCaption, "translationY", 0);
            ObjectAnimator animTranslateAlbum = ObjectAnimator.ofFloat(actionBarAlbum, "translationY", 0);

            // A local set, not the shared field, so end() calls on the field elsewhere do not cut
            // this bar animation short.
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(100);
            animatorSet.playTogether(animTranslateShadow, animTranslateCaption, animTranslateAlbum);
            animatorSet.start();

            // Runs right after the bar animation starts, not when it finishes.
            onCompleteCallback.run();
        }
    };

    public void swipeToPrevious() {
        Analytics.getInstance().trackMusicSwipeLeft();
        if (slideContainer.getVisibility() == View.VISIBLE) {
            // Ratio -1 moves the container a full width left; when the slide ends or is cancelled,
            // collapseRunnable hides the player.
            animateSwipeTo(-1, 100, collapseRunnable);
        }
    }

    public void swipeToNext() {
        Analytics.getInstance().trackMusicSwipeRight();
        if (slideContainer.getVisibility() == View.VISIBLE) {
            animateSwipeTo(1, 100, collapseRunnable);
        }
    }

    public void onHorizontalDrag(float x, float y, int duration) {
        if (x == 0) {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> " x == 0");
        }
        float ratio;
        // Clamped to 0..1 over the container width: width 1080, touch offset 300 and finger at 500
        // give ratio 500/1080 and a translation of 500-300=200, so the container follows the
        // finger.
        if (x < swipeOriginX) {
            ratio = 0;
        } else if (x > containerWidth) {
            ratio = 1;
        } else {
            ratio = (x - swipeOriginX) / swipeRange;
        }
        animateToPosition(ratio, duration);
    }

    public void animateSwipeTo(float ratio, int duration, Runnable onComplete) {
        // Repeated targets are ignored, so a stream of drag events with the same ratio does not
        // restart the animation.
        if (ratio == currentSwipeTarget) {
            return;
        }
        currentSwipeTarget = ratio;

        float newPosition = swipeRange * ratio - touchOffsetX;
        ObjectAnimator anim = ObjectAnimator.ofFloat(slideContainer, "translationX", newPosition);
        // end() jumps the running set to its final values and runs its end listener, so a pending
        // swipe-away finishes, including its collapse, before this one starts.
        if (animatorSet != null) {
            animatorSet.end();
            animatorSet = null;
        }
        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(anim);
        animatorSet.setDuration(duration);
        animatorSet.addListener(new AnimatorSet.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // End and cancel both run the completion action and clear the field.
                if (onComplete != null)
                    onComplete.run();
                animatorSet = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (onComplete != null)
                    onComplete.run();
                animatorSet = null;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet.start();
    }

    public void finishHorizontalDrag() {
        // Fraction of the width the container has moved: width 1000 and translation 400 give 0.4,
        // past the 0.35 threshold, so it swipes to next.
        float finish = slideContainer.getTranslationX() / swipeRange;
        // Reset first so the targets below are whole widths, or 0, without the finger offset.
        touchOffsetX = 0;
        if (finish > 0.35f) {
            swipeToNext();
        } else if (finish < -0.35f) {
            swipeToPrevious();
        } else {
            animateToPosition(0, 100);
        }
    }

    public void onVerticalDrag(float dx, float dy, int dur) {
        float k;
        // Clamped between the drag's start and end Y: panel at y=300, container at 1800 and touch
        // offset 20 give start 320, end 1820 and delta 1500, and a finger at 1070 maps to 0.5.
        if (dy < mainStartY) {
            k = 0;
        } else if (dy > panelEndY) {
            k = 1;
        } else {
            k = (dy - mainStartY) / mainViewDeltaY;
        }

        animateExpansion(k, dur);
    }

    // Разбирает текущую позицию панели плеера и отмасштабировывает интерфейс в отрезке [0..1]
    public void animateExpansion(final float progress, final int duration) {
        // Repeats of the current target are skipped; callers set currentProgress beforehand when
        // they need a full animation.
        if (currentProgress == progress) {
            return;
        }
        CloudLoggerForJ.cLogT(getClass().getName(), () -> String.valueOf(progress));

        List<Animator> animators = new ArrayList<>();
        animators.add(createTranslateAnimator(progress, duration)); // Смещает панель плеера по Y
        animators.add(createArrowRotateAnimator(progress, duration)); // Поворачивает стрелку вверху панели плеера
        animators.add(createDimAnimator(progress, duration)); // Темнит экран
        animators.add(createPlaylistFadeAnimator(progress, duration)); // Показывает список треков в плеере
        animators.add(createCaptionFadeAnimator(progress, duration)); // Показывает "Сейчас играет" в плеере
        animators.add(createInfoFadeAnimator(progress, duration)); // Понижает прозрачность инфо-вью

        // Both values above 0.7: only expandedView fades and collapsedTitle is held at 0. If
        // either value is exactly 0.7, no branch matches and neither of the two views fades.
        if ((progress > 0.7f) && (currentProgress > 0.7f)) {

            collapsedTitle.setAlpha(0);
            animators.add(createExpandedFadeAnimator(progress, duration));
        } else if ((progress < 0.7f) && (currentProgress < 0.7f)) {

            // Both below 0.7: only collapsedTitle fades and expandedView is held at 0.
            expandedView.setAlpha(0);
            animators.add(createCollapsedFadeAnimator(progress, duration));
        } else if ((progress < 0.7f) && (currentProgress > 0.7f)) {

            // Crossing 0.7 downward, time is split in proportion to distance: from 1 to 0 over 300
            // ms, expandedView fades out in the first 90 ms, then collapsedTitle fades in over the
            // remaining 210 ms.
            long dur1 = (long) (((currentProgress - 0.7f) / (currentProgress - progress)) * duration);
            ObjectAnimator anim1 = ObjectAnimator.ofFloat(collapsedTitle, "alpha",
                    (0.7f - progress) / 0.7f);
            anim1.setStartDelay(dur1);
            anim1.setDuration(duration - dur1);
            animators.add(anim1);
            ObjectAnimator anim2 = ObjectAnimator.ofFloat(expandedView, "alpha", 0);
            anim2.setDuration(dur1);
            animators.add(anim2);
        } else if ((progress > 0.7f) && (currentProgress < 0.7f)) {

            ObjectAnimator anim1 = ObjectAnimator.ofFloat(collapsedTitle, "alpha", 0);
            // Crossing upward the other way round: from 0 to 1 over 300 ms, collapsedTitle fades
            // out in 210 ms, then expandedView fades in over the last 90 ms.
            long dur2 = (long) (((0.7f - currentProgress) / (progress - currentProgress)) * duration);
            anim1.setDuration(dur2);
            animators.add(anim1);
            ObjectAnimator anim2 = ObjectAnimator.ofFloat(expandedView, "alpha", (progress - 0.7f) / 0.3f);
            anim2.setStartDelay(dur2);
            anim2.setDuration(duration - dur2);
            animators.add(anim2);
        }

        if (animatorSet != null) {
            // Ending the previous set runs its end listener with its own progress; during a drag
            // that is an intermediate value, which only updates the status bar colour.
            animatorSet.end();
            animatorSet = null;
        }
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.addListener(new AnimatorSet.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Перед анимацией убираем видимость контейнера мини-плеера, чтобы перекрыло
                slideContainer.setVisibility(View.INVISIBLE);
                playerPanel.setVisibility(View.VISIBLE);
                dimView.setVisibility(View.VISIBLE);
                // Разрешаем художествам вываливаться за границы контейнера
                playerPanel.setClipChildren(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Collapsed: the mini container takes over again and the panel and dim are hidden.
                if (progress == 1f) {
                    slideContainer.setVisibility(View.VISIBLE);
                    playerPanel.setVisibility(View.INVISIBLE);
                    dimView.setVisibility(View.INVISIBLE);
                    playerPanel.setClipChildren(true);
                } else if (progress == 0) {
                    // Fully open: clipping is restored and the cover and title transforms are
                    // reset.
                    playerPanel.setClipChildren(true);
                    coverImage.setTranslationX(0);
                    coverImage.setTranslationY(0);
                    coverImage.setScaleX(1);
                    coverImage.setScaleY(1);

                    titleText.setTranslationX(0);
                    titleText.setTranslationY(0);
                    titleText.setScaleX(1);
                    titleText.setScaleY(1);
                }
                // Window.setStatusBarColor exists from API 21 only.
                if (ViewUtils2.isSdkAtLeast(21)) {
                    updateStatusBarColor(progress);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (progress == 1f || progress == 0) {
                    playerPanel.setClipChildren(true);
                }
                if (ViewUtils2.isSdkAtLeast(21)) {
                    updateStatusBarColor(progress);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // An interpolator set on the AnimatorSet applies to every child animator.
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.start();

        // Stored after start, so the next call compares against this target even while it is still
        // animating.
        currentProgress = progress;
    }

    public void finishVerticalDrag(float dy) {
        // Unclamped position; below halfway (e.g. 0.3) the panel opens to 0, otherwise it
        // collapses to 1.
        float k = (dy - mainStartY) / mainViewDeltaY;
        if (k < 0.5f) {
            Analytics.getInstance().trackMusicExpandedDrag();
            animateExpansion(0, 100);
        } else {
            Analytics.getInstance().trackMusicCollapsedDrag();
            animateExpansion(1.f, 100);
        }
    }

    public void onHorizontalFling(float velocityX) {
        // Zero velocity counts as a swipe to previous.
        if (velocityX < 0) {
            swipeToNext();
        } else {
            swipeToPrevious();
        }
    }

    public void onVerticalFling(float velocityY) {
        // Negative velocity collapses to progress 1; otherwise the panel opens to 0.
        if (velocityY < 0) {
            collapsePanelWithDuration(100);
        } else {
            expandPanelWithDuration(100);
        }
    }

    public void collapsePanel() {
        collapsePanelWithDuration(300);
    }

    public void collapsePanelWithDuration(int duration) {
        // Does nothing unless the panel is showing.
        if (playerPanel.getVisibility() == View.VISIBLE) {
            touchOffsetY = 0;
            // The panel is reset to its open look and currentProgress set to 0, so animating to 1
            // is not skipped and fades across 0.7.
            resetViewState();
            resetBarTranslations();
            currentProgress = 0.0f;
            animateExpansion(1.f, duration);
        }
    }

    // The names the activity and PlayerBottomPanel call (MainActivity.getMusicPlayerHelper().getPlayerView()).
    public void expand() {
        expandPanel();
    }

    public void collapse() {
        collapsePanel();
    }

    public void hidePanel() {
        hidePlayerPanel();
    }

    public void setPanelVisible(boolean visible) {
        // false does nothing, since animateContainerIn acts only on true.
        animateContainerIn(visible);
    }

    /**
     * 0 opens the panel at once (expansion progress 0); any other state collapses it at once.
     */
    public void setState(int state) {
        if (state == 0) {
            // Duration 0 still runs the animator set, so its listeners still set visibility and
            // the status bar colour.
            expandPanelWithDuration(0);
        } else {
            collapsePanelWithDuration(0);
        }
    }

    public void onFilesTabShown() {
        resetBarTranslationsForOffset();
    }

    public boolean canStartVerticalDrag(float y) {
        // A successful check is not only a test: over the mini container it also moves the panel
        // and changes alphas.
        return tryStartVerticalDrag(y);
    }

    public boolean canStartHorizontalDrag(float x, float y) {
        return tryStartHorizontalDrag(x, y);
    }

    public void dragVertically(float x, float y, int duration) {
        onVerticalDrag(x, y, duration);
    }

    public void dragHorizontally(float x, float y, int duration) {
        onHorizontalDrag(x, y, duration);
    }

    public void flingVertically(float velocityY) {
        onVerticalFling(velocityY);
    }

    public void flingHorizontally(float velocityX) {
        onHorizontalFling(velocityX);
    }

    private String describeDeltaY() {
        return "mainViewDeltaY = " + mainViewDeltaY;
    }
}
