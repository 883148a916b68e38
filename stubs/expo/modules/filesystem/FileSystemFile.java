/*
 * Stand-in for expo-file-system's FileSystemFile: a file given by a file:// URI.
 */
package expo.modules.filesystem;

import android.net.Uri;

import java.io.File;

public class FileSystemFile {
    private final File javaFile;

    public FileSystemFile(Uri uri) {
        javaFile = new File(uri.getPath());
    }

    public File getJavaFile() {
        return javaFile;
    }
}
