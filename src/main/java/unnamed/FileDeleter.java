/*
 * Deletes a file or a folder with everything in it (Kotlin's deleteRecursively), and says whether
 * it is gone.
 */
package unnamed;

import java.io.File;

import kotlin.io.FilesKt;

public final class FileDeleter {
    public static boolean delete(File file) {
        return FilesKt.deleteRecursively(file);
    }
}
