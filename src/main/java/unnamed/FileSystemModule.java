/*
 * Writes a file for the file system jobs: the content is a string or a byte array; a string is
 * written as UTF-8, or decoded from Base64 when the options say "base64". The options may also
 * append to the file instead of replacing it.
 */
package unnamed;

import android.util.Base64;

import expo.modules.filesystem.FileSystemFile;
import expo.modules.filesystem.WriteOptions;
import expo.modules.kotlin.types.Either;

import java.io.FileOutputStream;
import java.io.IOException;

import kotlin.text.Charsets;

public final class FileSystemModule {
    public static void writeFile(FileSystemModule module, FileSystemFile file, Either content, WriteOptions options) throws IOException {
        Object value = content.getValue();
        byte[] bytes;
        if (value instanceof byte[]) {
            bytes = (byte[]) value;
        } else if (options != null && "base64".equals(options.encoding)) {
            bytes = Base64.decode((String) value, Base64.DEFAULT);
        } else {
            bytes = ((String) value).getBytes(Charsets.UTF_8);
        }
        FileOutputStream out = new FileOutputStream(file.getJavaFile(), options != null && options.append);
        try {
            out.write(bytes);
        } finally {
            out.close();
        }
    }
}
