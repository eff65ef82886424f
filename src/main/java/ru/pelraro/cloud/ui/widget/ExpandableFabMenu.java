/*
 * Builds and animates a floating action button menu inside a RelativeLayout container. Items are
 * registered with addItem, then build(horizontal) inflates one view per item, chains each to the
 * previous one from the bottom-right corner, wires the click handlers, and ends in the collapsed
 * state. Clicking the main button calls revealMenu, which, unless the open guard vetoes it, shows
 * the container, plays a circular reveal on the reveal_target view, and staggers the items in.
 * Clicking an item, or the container around the items, reports the item's id and calls collapse.
 * The first item doubles as the toggle: an overlay ImageView turns in two 45-degree halves with an
 * icon swap between them, forward on open and backward on close, and RotateBackListener and
 * CollapseEndListener run the close path until the container is hidden.
 */
package ru.pelraro.cloud.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import ru.pelraro.cloud.R;

public class ExpandableFabMenu {

    /**
     * One entry from addItem. title is a string resource id passed to TextView.setText, and id is
     * the value reported to OnMenuItemSelectedListener.
     */
    private static class MenuItem2 {
        public final int iconResId;
        public final int title;
        public final int id;

        public MenuItem2(int iconResId, int title, int id) {
            this.iconResId = iconResId;
            this.title = title;
            this.id = id;
        }
    }

    /**
     * Views of one built item. label is null in the horizontal layout, so every use checks it
     * first.
     */
    static class MenuItemViews {
        public final View label;
        public final FloatingActionButton button;
        public final View itemRoot;

        public MenuItemViews(View label, FloatingActionButton button, View itemRoot) {
            this.label = label;
            this.button = button;
            this.itemRoot = itemRoot;
        }
    }

    /**
     * Receives the id given to addItem for the item that was tapped.
     */
    public interface OnMenuItemSelectedListener {
        void onItemSelected(int itemResId);
    }

    private final FloatingActionButton mainButton;
    private final RelativeLayout container;
    /**
     * Rebuilt by each build call. Index 0 is the toggle item made from menuItems[0], and the rest
     * follow addItem order.
     */
    private final List<MenuItemViews> menuItemViews = new ArrayList<>();
    private List<MenuItem2> menuItems = new ArrayList<>();
    /**
     * When set, a true result blocks revealMenu.
     */
    private Function0<Boolean> openGuard;

    /**
     * Looked up by R.id.reveal_target in the container's parent at build time. collapse and
     * revealMenu need it, so build must run before either.
     */
    private View revealTarget;
    /**
     * Icon shown on the toggle while the menu is collapsed and at the start of the forward
     * rotation.
     */
    private int collapsedIconRes = -1;
    /**
     * -1 keeps the margin of a fresh LayoutParams, which is 0. Any other value replaces it in
     * pixels.
     */
    private int rightMarginOverride = -1;
    private int bottomMarginOverride = -1;
    /**
     * staggerDelay is computed once from the initial value, 200 / 4 = 50 ms, and setAnimDuration
     * recomputes it.
     */
    private long animDuration = 200, staggerDelay = animDuration / 4;
    private static final Interpolator FAST_OUT_SLOW_IN_INTERPOLATOR = new FastOutSlowInInterpolator();
    private static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    /**
     * Item i takes ITEM_IDS[i], so at most 10 items fit before an
     * ArrayIndexOutOfBoundsException.
     */
    private final static int[] ITEM_IDS = new int[]{
            R.id.id1, R.id.id2, R.id.id3, R.id.id4, R.id.id5,
            R.id.id6, R.id.id7, R.id.id8, R.id.id9, R.id.id0
    };
    private OnMenuItemSelectedListener itemClickListener;
    /**
     * Set by hide and cleared by show. While it is set, collapse leaves the main button gone.
     */
    private boolean hidden = false;
    private boolean open = false;

    private boolean useHorizontalLayout = false;
    /**
     * Overlay inside the first item's container. It is rotated in place of the first button's own
     * image, which is cleared during a rotation.
     */
    private ImageView toggleIcon;
    /**
     * Current rotation animator, also replaced from RotateBackListener. It is cancelled before a
     * new rotation starts so two rotations never run on the icon at once.
     */
    private ViewPropertyAnimator iconAnimator;

    public ExpandableFabMenu(FloatingActionButton mainButton, RelativeLayout container) {
        this.mainButton = mainButton;
        this.container = container;
    }

    // Accessors used by the icon rotation listeners in this package
    static long getAnimDuration(ExpandableFabMenu menu) {
        return menu.animDuration;
    }

    static ViewPropertyAnimator getIconAnimator(ExpandableFabMenu menu) {
        return menu.iconAnimator;
    }

    static RelativeLayout getContainer(ExpandableFabMenu menu) {
        return menu.container;
    }

    static ImageView getToggleIcon(ExpandableFabMenu menu) {
        return menu.toggleIcon;
    }

    static int getCollapsedIconRes(ExpandableFabMenu menu) {
        return menu.collapsedIconRes;
    }

    static void setIconAnimator(ExpandableFabMenu menu, ViewPropertyAnimator iconAnimator) {
        menu.iconAnimator = iconAnimator;
    }

    static Interpolator getLinearInterpolator() {
        return LINEAR_INTERPOLATOR;
    }

    /**
     * Open animation for the items. The first item only rotates its icon and fades its label in.
     * Each later item is reset to a tiny, transparent, slightly offset state and animated back,
     * each start delay one staggerDelay after the previous one (0, 50, 100 ms with the defaults).
     */
    private void animateItemsIn() {

        // The main button stays gone while the menu is open. collapse shows it again unless the
        // menu is hidden.
        mainButton.setVisibility(View.GONE);

        long startDelay = 0;
        // Initial animation set up for the menu items. Only the bottom most menu item is visible for now.
        MenuItemViews toggleButtonViews = menuItemViews.get(0);
        rotateIconForward(toggleButtonViews);

        if (toggleButtonViews.label != null) {
            View label = toggleButtonViews.label;
            label.clearAnimation();
            label.animate()
                    .setStartDelay(0)
                    .alpha(1)
                    .setDuration(animDuration)
                    .setInterpolator(FAST_OUT_SLOW_IN_INTERPOLATOR)
                    .setListener(null)
                    .start();
        }

        // Animate each menu item
        for (int index = 1; index < menuItemViews.size(); index++) {
            MenuItemViews menuItemViews = this.menuItemViews.get(index);
            // Stops any running collapse fade on the item so the alpha reset below is not
            // overwritten by it.
            menuItemViews.itemRoot.clearAnimation();
            menuItemViews.itemRoot.animate().cancel();
            menuItemViews.button.clearAnimation();
            if (menuItemViews.label != null) menuItemViews.label.clearAnimation();
            // collapse faded itemRoot to 0. Restoring it here lets the button's own alpha
            // animation be the visible fade.
            menuItemViews.itemRoot.setAlpha(1);
            menuItemViews.button.setScaleX(0.1F);
            menuItemViews.button.setScaleY(0.1F);
            menuItemViews.button.setAlpha(0);

            if (useHorizontalLayout) {
                // level translation by 1/3 of the widget size and recover
                menuItemViews.itemRoot.setTranslationX(menuItemViews.button.getHeight() / 3);
                menuItemViews.itemRoot.animate()
                        .setStartDelay(startDelay)
                        .translationX(0)
                        .setDuration(animDuration)
                        .setInterpolator(FAST_OUT_SLOW_IN_INTERPOLATOR)
                        .start();
            } else {
                // level translation by 1/3 of the widget size and recover
                menuItemViews.itemRoot.setTranslationY(menuItemViews.button.getHeight() / 3);
                ViewCompat.animate(menuItemViews.itemRoot).setStartDelay(startDelay).translationY(0)
                        .setDuration(animDuration)
                        .setInterpolator(FAST_OUT_SLOW_IN_INTERPOLATOR)
                        .start();
            }

            menuItemViews.itemRoot.animate()
                    .setStartDelay(startDelay)
                    .translationY(0)
                    .setDuration(animDuration)
                    .setInterpolator(FAST_OUT_SLOW_IN_INTERPOLATOR)
                    .start();

            // Scale-in the button
            menuItemViews.button.animate()
                    .setStartDelay(startDelay)
                    .scaleX(1)
                    .scaleY(1)
                    .alpha(1)
                    .setDuration(animDuration)
                    .setInterpolator(FAST_OUT_SLOW_IN_INTERPOLATOR)
                    .setListener(null)
                    .start();


            if (menuItemViews.label != null) {
                menuItemViews.label.animate()
                        .setStartDelay(startDelay)
                        .alpha(1)
                        .setDuration(animDuration)
                        .setInterpolator(FAST_OUT_SLOW_IN_INTERPOLATOR)
                        .setListener(null)
                        .start();
            }

            // Next menu item starts after the stagger delay
            startDelay += staggerDelay;
        }

    }

    /**
     * First half of the close rotation. The overlay is reset to upright with the first item's icon
     * and turned -45 degrees in animDuration / 2. RotateBackListener then swaps in the collapsed
     * icon and turns another -45, and CollapseEndListener hides the container, so the whole close
     * takes about animDuration.
     */
    private void rotateIconBack(final MenuItemViews toggleButtonViews) {
        toggleButtonViews.button.setImageDrawable(null);
        toggleIcon.setVisibility(View.VISIBLE);
        toggleIcon.clearAnimation();
        if (iconAnimator != null) {
            iconAnimator.cancel();
            iconAnimator = null;
        }
        // Resetting to 0 makes the back rotation start upright however far a cancelled forward
        // rotation had gone.
        toggleIcon.setRotation(0f);
        final MenuItem2 menuItem = menuItems.get(0);
        toggleIcon.setImageResource(menuItem.iconResId);
        iconAnimator = toggleIcon.animate()
                .rotationBy(-45)
                .setInterpolator(LINEAR_INTERPOLATOR)
                .setDuration(animDuration / 2)
                .setListener(new RotateBackListener(this, toggleButtonViews));
        iconAnimator.start();

    }

    /**
     * Open rotation: the overlay starts at -90 degrees with the collapsed icon and turns +45 in
     * animDuration / 2. At the midpoint it switches to the first item's icon and turns another +45
     * to 0, then the overlay is hidden and that icon is put on the first button itself. With 200
     * ms each half takes 100 ms.
     */
    private void rotateIconForward(final MenuItemViews toggleButtonViews) {
        toggleButtonViews.button.setImageDrawable(null);
        toggleIcon.setVisibility(View.VISIBLE);
        toggleIcon.setImageResource(collapsedIconRes);
        if (iconAnimator != null) {
            iconAnimator.cancel();
            iconAnimator = null;
        }
        toggleIcon.setRotation(-90f);
        iconAnimator = toggleIcon.animate()
                .rotationBy(45)
                .setInterpolator(LINEAR_INTERPOLATOR)
                .setDuration(animDuration / 2)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        final MenuItem2 menuItem = menuItems.get(0);
                        toggleIcon.setImageResource(menuItem.iconResId);
                        iconAnimator = toggleIcon.animate()
                                .rotationBy(45)
                                .setInterpolator(LINEAR_INTERPOLATOR)
                                .setDuration(animDuration / 2)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        // At rotation 0 the overlay and the button show the same
                                        // icon, so handing it over to the button is not visible.
                                        toggleIcon.setVisibility(View.GONE);
                                        final MenuItem2 menuItem = menuItems.get(0);
                                        toggleButtonViews.button.setImageResource(menuItem.iconResId);
                                    }
                                });
                        iconAnimator.start();

                    }
                });

        iconAnimator.start();
    }


    /**
     * Rebuilds the menu from scratch: the first item is pinned to the parent's bottom-right
     * corner, and each later item is placed LEFT_OF the previous one with matching top and bottom.
     * Item titles are not used in this layout.
     */
    private ExpandableFabMenu buildHorizontalMenu() {

        menuItemViews.clear();
        useHorizontalLayout = true;
        container.removeAllViews();
        Context mContext = container.getContext();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View parent = (View) container.getParent();

        revealTarget = parent.findViewById(R.id.reveal_target);

        View myLayout;
        // Inflated without a parent, so layout params have to be set explicitly before addView.
        myLayout = (ViewGroup) inflater.inflate(R.layout.expanded_item_horizontal, null);
        FloatingActionButton fab = myLayout.findViewById(R.id.expanded_menu_item);
        MenuItemViews mainItemViews = new MenuItemViews(null, fab, myLayout);
        menuItemViews.add(mainItemViews);
        // Size of the toggle button area in pixels
        final int sizeDip = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72, myLayout.getResources().getDisplayMetrics());

        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(sizeDip, sizeDip);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        myLayout.setLayoutParams(layoutParams);

        RelativeLayout toggleButton = myLayout.findViewById(R.id.expanded_menu_item_container);
        RelativeLayout.LayoutParams cvLayoutParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cvLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The toggle icon is centred inside its container so its rotation turns about the button's
        // centre.
        toggleIcon = toggleButton.findViewById(R.id.toggle_icon);
        toggleIcon.setLayoutParams(cvLayoutParams);

        // Throws if addItem was never called, so at least one item must be added before build.
        final MenuItem2 menuItem = menuItems.get(0);


        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        int left = params.leftMargin;
        int top = params.topMargin;
        // Example: after setRightMargin(16) the first item gets a 16 px right margin, while the
        // default -1 keeps the new params' 0.
        int right = rightMarginOverride == -1 ? params.rightMargin : rightMarginOverride;
        int bottom = bottomMarginOverride == -1 ? params.bottomMargin : bottomMarginOverride;

        params.setMargins(left, top, right, bottom);

        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        myLayout.setLayoutParams(params);
        // Later items position themselves with rules that reference this id, so it must be set
        // before the loop.
        myLayout.setId(ITEM_IDS[0]);

        container.addView(myLayout);

        // The first item's button also acts as item 0: it reports that item's id, then closes the
        // menu. Its image is set by rotateIconForward and CollapseEndListener rather than here.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemSelected(menuItem.id);
                }
                collapse();
            }
        });

        // Holds the id of the item placed last, so each new item chains onto the one before it.
        int initialId = myLayout.getId();
        for (int i = 1; i < menuItems.size(); i++) {
            final MenuItem2 secondaryMenuItem = menuItems.get(i);
            myLayout = inflater.inflate(R.layout.expanded_item_horizontal_2, null);

            myLayout.setId(ITEM_IDS[i]);
            params =
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // Together these rules place the new item directly left of the previous one with the
            // same vertical span, forming a row that grows leftwards.
            params.addRule(RelativeLayout.LEFT_OF, initialId);
            params.addRule(RelativeLayout.ALIGN_TOP, initialId);
            params.addRule(RelativeLayout.ALIGN_BOTTOM, initialId);

            myLayout.setLayoutParams(params);
            container.addView(myLayout);

            fab = myLayout.findViewById(R.id.expanded_menu_item);
            MenuItemViews otherItemViews = new MenuItemViews(null, fab, myLayout);
            menuItemViews.add(otherItemViews);
            fab.setImageResource(secondaryMenuItem.iconResId);

            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemSelected(secondaryMenuItem.id);
                    }
                    collapse();
                }
            });
            initialId = myLayout.getId();
        }

        // Installed on every build, replacing any earlier listener on the main button.
        mainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                revealMenu();
            }
        });

        // Taps on the container outside any item close the menu.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collapse();
            }
        });
        // Every build ends collapsed. This starts the back rotation, and once that finishes the
        // container is hidden.
        collapse();
        return this;
    }

    /**
     * Vertical variant of the build: the first item sits at the bottom-right in a row 72 dp tall,
     * and each later item is 56 dp tall, placed ABOVE the previous one and right-aligned with it,
     * so the stack grows upwards. Every item here has a title label.
     */
    private ExpandableFabMenu buildVerticalMenu() {
        menuItemViews.clear();
        useHorizontalLayout = false;
        container.removeAllViews();
        Context mContext = container.getContext();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View parent = (View) container.getParent();

        revealTarget = parent.findViewById(R.id.reveal_target);

        ViewGroup myLayout;
        myLayout = (ViewGroup) inflater.inflate(R.layout.expanded_item, null);
        FloatingActionButton fab = myLayout.findViewById(R.id.expanded_menu_item);
        TextView label = myLayout.findViewById(R.id.expanded_menu_item_label);

        MenuItemViews mainItemViews = new MenuItemViews(label, fab, myLayout);
        menuItemViews.add(mainItemViews);

        // Sizes of the toggle button area and of the secondary items in pixels
        final int sizeDip = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72, myLayout.getResources().getDisplayMetrics());
        final int fabSizeDip = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, myLayout.getResources().getDisplayMetrics());

        RelativeLayout toggleButton = myLayout.findViewById(R.id.expanded_menu_item_container);
        toggleIcon = toggleButton.findViewById(R.id.toggle_icon);

        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(sizeDip, sizeDip);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The 72 dp toggle area is anchored at the bottom-right of its row.
        toggleButton.setLayoutParams(layoutParams);

        final MenuItem2 menuItem = menuItems.get(0);
        label.setText(menuItem.title);

        // The row height equals the toggle area, so the first label lines up with the toggle
        // button.
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, sizeDip);

        int left = params.leftMargin;
        int top = params.topMargin;
        int right = rightMarginOverride == -1 ? params.rightMargin : rightMarginOverride;
        int bottom = bottomMarginOverride == -1 ? params.bottomMargin : bottomMarginOverride;

        params.setMargins(left, top, right, bottom);


        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        myLayout.setLayoutParams(params);
        myLayout.setId(ITEM_IDS[0]);

        container.addView(myLayout);

        // This local shares the field's name, which is why the field is reached through
        // ExpandableFabMenu.this. The same listener is put on the button and the label, so tapping
        // the title acts like tapping the button.
        View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ExpandableFabMenu.this.itemClickListener != null) {
                    ExpandableFabMenu.this.itemClickListener.onItemSelected(menuItem.id);
                }
                collapse();
            }
        };
        fab.setOnClickListener(itemClickListener);
        label.setOnClickListener(itemClickListener);

        int initialId = myLayout.getId();
        for (int i = 1; i < menuItems.size(); i++) {
            final MenuItem2 secondaryMenuItem = menuItems.get(i);
            myLayout = (ViewGroup) inflater.inflate(R.layout.expanded_item_small, null);

            myLayout.setId(ITEM_IDS[i]);

            params =
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, fabSizeDip);

            // ALIGN_RIGHT keeps every button's right edge in one column, and ABOVE stacks each
            // item on top of the one before it.
            params.addRule(RelativeLayout.ALIGN_RIGHT, initialId);
            params.addRule(RelativeLayout.ABOVE, initialId);

            myLayout.setLayoutParams(params);

            container.addView(myLayout);

            fab = myLayout.findViewById(R.id.expanded_menu_item);

            label = myLayout.findViewById(R.id.expanded_menu_item_label);

            MenuItemViews otherItemViews = new MenuItemViews(label, fab, myLayout);
            menuItemViews.add(otherItemViews);
            fab.setImageResource(secondaryMenuItem.iconResId);
            label.setText(secondaryMenuItem.title);
            View.OnClickListener itemClickListener2 = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ExpandableFabMenu.this.itemClickListener != null) {
                        ExpandableFabMenu.this.itemClickListener.onItemSelected(secondaryMenuItem.id);
                    }
                    collapse();
                }
            };
            fab.setOnClickListener(itemClickListener2);
            label.setOnClickListener(itemClickListener2);

            initialId = myLayout.getId();
        }

        mainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                revealMenu();
            }
        });

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collapse();
            }
        });
        collapse();
        return this;
    }

    /**
     * Opens the menu. The reveal is centred on the main button, growing from half the button's
     * width to the distance between the global origin and the button's centre. Example: a 168 px
     * wide button centred at (1000, 1800) grows from 84 to (int) sqrt(1000² + 1800²) = 2059.
     */
    public void revealMenu() {
        if (openGuard != null) {
            Boolean vetoOpen = openGuard.invoke();
            // A true result from the guard means the menu must not open, and open stays unchanged.
            if (vetoOpen) {
                return;
            }
        }
        open = true;
        container.setVisibility(View.VISIBLE);

        Rect r = new Rect();
        mainButton.getGlobalVisibleRect(r);
        int radius = r.width() / 2;
        revealTarget.clearAnimation();

        int finalRadius = (int) Math.sqrt((r.centerX()) * (r.centerX()) + (r.centerY()) * (r.centerY()));
        Animator anim =
                ViewAnimationUtils.createCircularReveal(revealTarget, r.centerX(), r.centerY(), radius, finalRadius);
        // The reveal runs twice as long as the item animations, 400 ms with the default 200.
        anim.setDuration(animDuration * 2);
        anim.setInterpolator(FAST_OUT_SLOW_IN_INTERPOLATOR);
        anim.start();

        animateItemsIn();

        revealTarget.setVisibility(View.VISIBLE);
    }

    /**
     * Order matters: the first item added becomes the toggle item. Items added after build appear
     * only after build is called again.
     */
    public ExpandableFabMenu addItem(int iconResId, int title, int id) {
        menuItems.add(new MenuItem2(iconResId, title, id));
        return this;
    }

    public ExpandableFabMenu build(boolean horizontal) {
        if (horizontal) {
            buildHorizontalMenu();
        } else {
            buildVerticalMenu();
        }
        return this;
    }

    /**
     * Repeated calls do nothing. hidden is set before collapse so that collapse keeps the main
     * button gone.
     */
    public void hide() {
        if (hidden) return;
        hidden = true;
        mainButton.setVisibility(View.GONE);
        collapse();
    }

    /**
     * Does not check whether the menu is open: every call restarts the back rotation, and the
     * container is hidden only when that two-step rotation ends. Requires a prior build because it
     * uses revealTarget and menuItemViews.get(0).
     */
    public void collapse() {
        open = false;
        if (!hidden)
            mainButton.setVisibility(View.VISIBLE);
        revealTarget.clearAnimation();
        revealTarget.setVisibility(View.GONE);

        MenuItemViews toggleButtonViews = menuItemViews.get(0);

        if (toggleButtonViews.label != null) {
            View toggleButtonLabel = toggleButtonViews.label;
            toggleButtonLabel.animate()
                    .setStartDelay(0)
                    .alpha(0.0F)
                    .setDuration(animDuration)
                    .setInterpolator(FAST_OUT_SLOW_IN_INTERPOLATOR)
                    .setListener(null)
                    .start();
        }
        rotateIconBack(toggleButtonViews);

        // Only alpha is animated here. The scale, offset and alpha of each button are reset the
        // next time animateItemsIn runs.
        for (int index = 1; index < menuItemViews.size(); index++) {
            MenuItemViews itemViews = menuItemViews.get(index);
            if (useHorizontalLayout) {
                itemViews.itemRoot.animate()
                        .alpha(0)
                        .setDuration(animDuration)
                        .setStartDelay(0)
                        .setInterpolator(FAST_OUT_SLOW_IN_INTERPOLATOR)
                        .start();
            } else {
                itemViews.itemRoot.animate()
                        .alpha(0)
                        .setDuration(animDuration)
                        .setStartDelay(0)
                        .setInterpolator(FAST_OUT_SLOW_IN_INTERPOLATOR)
                        .start();
            }


            // fade out the menu item label
            if (itemViews.label != null) {
                ViewCompat.animate(itemViews.label)
                        .alpha(0)
                        .setDuration(animDuration)
                        .setStartDelay(0)
                        .setInterpolator(FAST_OUT_SLOW_IN_INTERPOLATOR)
                        .setListener(null)
                        .start();
            }

        }
    }

    public boolean isOpen() {
        return open;
    }

    public boolean isVisible() {
        return !hidden;
    }

    /**
     * Example: 300 ms gives a stagger of 75 ms. Each icon rotation half takes 150 ms and the
     * reveal takes 600 ms.
     */
    public ExpandableFabMenu setAnimDuration(long animDuration) {
        this.animDuration = animDuration;
        staggerDelay = animDuration / 4;
        return this;
    }

    public ExpandableFabMenu setCollapsedIconRes(int collapsedIconRes) {
        this.collapsedIconRes = collapsedIconRes;
        return this;
    }

    public ExpandableFabMenu setBottomMargin(int bottomMargin) {
        bottomMarginOverride = bottomMargin;
        return this;
    }

    public ExpandableFabMenu setRightMargin(int rightMargin) {
        rightMarginOverride = rightMargin;
        return this;
    }

    public void setItemClickListener(OnMenuItemSelectedListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The guard is consulted on every revealMenu call; null disables it.
     */
    public void setOpenGuard(Function0<Boolean> openGuard) {
        this.openGuard = openGuard;
    }

    /**
     * Does nothing unless hide was called before. hidden is cleared before collapse so that
     * collapse also keeps the main button visible.
     */
    public void show() {
        if (!hidden) return;
        hidden = false;
        mainButton.setVisibility(View.VISIBLE);
        collapse();
    }
}
