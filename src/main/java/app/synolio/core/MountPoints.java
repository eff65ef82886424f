/*
 * Empty interface; NoOpMountPoints, with a private constructor, exposes one shared INSTANCE.
 */
package app.synolio.core;

public interface MountPoints {
    final class NoOpMountPoints implements MountPoints {
        public static final MountPoints.NoOpMountPoints INSTANCE = new MountPoints.NoOpMountPoints();

        private NoOpMountPoints() {}
    }
}
