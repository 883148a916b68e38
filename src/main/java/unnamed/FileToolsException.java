/*
 * A FileTools error with its message (code ERR_FILE_TOOLS).
 */
package unnamed;

import expo.modules.kotlin.exception.CodedException;

public final class FileToolsException extends CodedException {
    public FileToolsException(String message, Throwable cause) {
        super(message, cause);
    }
}
