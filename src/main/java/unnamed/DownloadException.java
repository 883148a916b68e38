/*
 * An error of the update download and install jobs. The number picks its code: 26 the user aborted
 * the install, 27 the download was stopped, 28 the size or SHA-256 does not match, 29 a network or
 * file error.
 */
package unnamed;

import expo.modules.kotlin.exception.CodedException;

public final class DownloadException extends CodedException {
    public DownloadException(int i) {
        this(null, i);
    }

    public DownloadException(String str, int i) {
        super(code(i), str != null ? str : message(i), null);
    }

    private static String code(int i) {
        switch (i) {
            case 26:
                return "ERR_INSTALL_ABORTED";
            case 27:
                return "ERR_DOWNLOAD_CANCELLED";
            case 28:
                return "ERR_DOWNLOAD_MISMATCH";
            default:
                return "ERR_DOWNLOAD_NETWORK";
        }
    }

    private static String message(int i) {
        switch (i) {
            case 26:
                return "The install was aborted";
            case 27:
                return "The download was stopped";
            default:
                return "The download failed";
        }
    }
}
