/*
 * Throws CancelException when a non-null cancel interface reports cancellation; a null argument is
 * ignored.
 */
package net.cysalor;

import java.io.IOException;

import ru.pelraro.cloud.net.base.CancelInterface;
import ru.pelraro.cloud.net.exceptions.CancelException;

public class CancelChecker {
    public static void throwIfCancelled(CancelInterface cancelInterface) throws IOException {
        if (cancelInterface != null && cancelInterface.isCancelled()) {
            throw new CancelException();
        }
    }
}
