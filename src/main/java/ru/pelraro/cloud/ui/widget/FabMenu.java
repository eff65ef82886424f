package ru.pelraro.cloud.ui.widget;

import kotlin.jvm.functions.Function0;

/**
 * The main screen's create/upload button with its expanding menu (an ExpandableFabMenu).
 */
public class FabMenu {

    /** Gets the action id of the picked item (see FloatingMenuFactory). */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final ExpandableFabMenu menu;

    public FabMenu(ExpandableFabMenu menu) {
        this.menu = menu;
    }

    public boolean isOpened() {
        return menu.isOpen();
    }

    public boolean isShown() {
        return menu.isVisible();
    }

    public void close() {
        menu.collapse();
    }

    public void hide() {
        menu.hide();
    }

    public void show() {
        menu.show();
    }

    /** Asked before the menu opens; false keeps it closed (e.g. when the quota is used up). */
    public void setOverQuotaChecker(Function0<Boolean> checker) {
        menu.setOpenGuard(checker);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        menu.setItemClickListener(listener::onItemClick);
    }
}
