/*
 * An error of the install and archive jobs. The number picks its code: 0 the install failed,
 * 1 the APK is refused, 12 the job was stopped, 13 the archive is corrupt, 15 an entry path is
 * unsafe. Without a number the code comes from the class name.
 */
package unnamed;

import expo.modules.kotlin.exception.CodedException;

public final class InstallException extends CodedException {
    public InstallException(int i) {
        this(null, i);
    }

    public InstallException(String str, int i) {
        super(code(i), message(str, i), null);
    }

    public InstallException(String str, Throwable th) {
        super(str, th);
    }

    private static String code(int i) {
        switch (i) {
            case 1:
                return "ERR_INVALID_APK";
            case 12:
                return "ERR_JOB_CANCELLED";
            case 13:
                return "ERR_CORRUPT_ARCHIVE";
            case 15:
                return "ERR_UNSAFE_ENTRY_PATH";
            default:
                return "ERR_INSTALL";
        }
    }

    private static String message(String str, int i) {
        switch (i) {
            case 12:
                return "The job was stopped";
            case 15:
                return "Unsafe entry path: " + str;
            default:
                return str;
        }
    }
}
