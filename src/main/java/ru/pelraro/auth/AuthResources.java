package ru.pelraro.auth;

import ru.pelraro.cloud.R;

/** Resource ids of the app, by the names its code uses. */
public final class AuthResources {
    private AuthResources() {
    }

    public static final class LayoutRes {
        private LayoutRes() {
        }

        public static final int accountManagerPicker = R.layout.accountManagerPicker;
        public static final int accountItem = R.layout.accountItem;
    }

    public static final class IdRes {
        private IdRes() {
        }

        public static final int logo = R.id.logo;
        public static final int accountsList = R.id.accountsList;
        public static final int accountName = R.id.account_name;
    }

    public static final class DrawableRes {
        private DrawableRes() {
        }

        public static final int logo = R.drawable.logo;
        public static final int itemBackgroundLast = R.drawable.itemBackgroundLast;
        public static final int itemBackground = R.drawable.itemBackground;
    }
}
