/*
 * Holds integer constants grouped by kind in nested classes, each with a private constructor, so
 * no class here can be instantiated.
 */
package ru.pelraro.synolio.runtime;

public final class RuntimeResources {
    private RuntimeResources() {
    }

    public static final class Ids {
        public static final int synolioFrameworkMountPoint = 2131429312;

        private Ids() {
        }
    }

    public static final class attr {
        public static final int applySystemInsets = 2130968676;
        public static final int mountPointName = 2130970019;

        private attr() {
        }
    }

    public static final class layout {
        public static final int synolio_framework_activity_synolio = 2131624446;

        private layout() {
        }
    }

    public static final class style {
        public static final int Synolio_PickerOverlay_Dark = 2132148842;
        public static final int Synolio_PickerOverlay_Light = 2132148843;
        public static final int Synolio_Picker_Dark_DatePicker = 2132148840;
        public static final int Synolio_Picker_Dark_TimePicker = 2132148841;

        private style() {
        }
    }

    public static final class styleable {
        /**
         * These indices point into the MountPointView array below: index 0 holds the same value as
         * attr.applySystemInsets and index 1 the same as attr.mountPointName, so the array order
         * must match these constants.
         */
        public static final int MountPointView_applySystemInsets = 0;
        public static final int MountPointView_mountPointName = 1;
        public static final int[] MountPointView = new int[]{2130968676, 2130970019};

        private styleable() {
        }
    }
}
