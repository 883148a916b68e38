/*
 * Runs one of five background jobs as a coroutine body: hashing a string, writing a file, running
 * a two-argument function while holding a permit, writing a zip archive from entry specs, or
 * extracting a zip archive into a directory. invoke builds a fresh copy through create and runs
 * invokeSuspend on it, which dispatches on caseIndex over the four captured values. Both zip jobs
 * share the module's activeJobs set: finding their promise id in it stops the job, and the id is
 * removed in a finally block whenever the job ends. Both zip jobs report progress through
 * ZipToolsModule emit helpers as bytes move.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import expo.modules.crypto.CryptoModule;
import expo.modules.filesystem.FileSystemFile;
import expo.modules.filesystem.WriteOptions;
import expo.modules.kotlin.types.Either;
import expo.modules.ziptools.ZipEntrySpec;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

/** Suspend lambda that runs one of several background tasks, selected by {@link #caseIndex}. */
public final class BackgroundFileTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 hashes a string, 1 writes a file, 2 runs a function under a permit, 3 writes a zip
     * archive, and any other value extracts one.
     */
    public final int caseIndex;

    /**
     * In the zip cases arg0 holds the archive path (the zip to write, or the zip to read) and arg1
     * the promise id; in cases 0 to 2 they hold the first and second call arguments.
     */
    public final Object arg0;
    public final Object arg1;
    /**
     * Holds the entry list for case 3, the destination URI string for extraction, and the last
     * call argument (options, WriteOptions or Permit) otherwise.
     */
    public final Object options;
    /**
     * The object the job runs against: a module for cases 0, 1, 3 and 4, or the function to call
     * for case 2.
     */
    public final Object receiver;

    /**
     * promiseId is stored in arg1 and output in arg0, the reverse of parameter order; create
     * passes (arg1, arg0) back in that order so the fields keep their roles.
     */
    public BackgroundFileTask(ZipToolsModule module, String promiseId,
                              String output, Object entries, Continuation completion, int caseIndex) {
        super(2, completion);
        this.caseIndex = caseIndex;
        receiver = module; arg1 = promiseId; arg0 = output; options = entries;
    }

    public BackgroundFileTask(Object functionReference, Object arg0, Object arg1, Object arg2, Continuation completion, int caseIndex) {
        super(2, completion);
        this.caseIndex = caseIndex;
        receiver = functionReference;
        this.arg0 = arg0;
        this.arg1 = arg1;
        options = arg2;
    }

    /**
     * Builds a new instance carrying the same four values and case, so each run starts from
     * unchanged captured state.
     */
    @Override
    public final Continuation create(Object companion, Continuation completion) {
        Object local;
        Object holder;
        Object owner;

        owner = options;
        local = arg1;
        holder = arg0;
        switch (caseIndex) {
            case 0:
                // Cases 0 to 2 use the general constructor, which keeps arg0 and arg1 in place.
                return new BackgroundFileTask((CryptoModule) receiver, (DigestAlgorithm) holder, (String) local, (expo.modules.crypto.a) owner, completion, 0);
            case 1:
                return new BackgroundFileTask((FileSystemModule) receiver, (FileSystemFile) holder, (Either) local, (WriteOptions) owner, completion, 1);
            case 2:
                return new BackgroundFileTask((Function2) receiver, (Item) holder, (Item) local, (Permit) owner, completion, 2);
            case 3:
                // For the zip cases local (arg1, the promise id) goes into the promiseId slot and
                // holder (arg0, the path) into the output slot, undoing the swap made by the zip
                // constructor.
                return new BackgroundFileTask((ZipToolsModule) receiver, (String) local, (String) holder, (List) owner, completion, 3);
            default:
                return new BackgroundFileTask((ZipToolsModule) receiver, (String) local, (String) holder, (String) owner, completion, 4);
        }
    }

    /**
     * A fresh task is created and run at once with Unit as its resume value.
     */
    @Override
    public final Object invoke(Object companion, Object completion) {
        CoroutineScope scope = (CoroutineScope) companion;
        Continuation continuation = (Continuation) completion;
        return ((BackgroundFileTask) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Any Throwable, checked or not, leaves through sneakyThrow, so stream IOExceptions reach
        // the caller unchanged without being declared.
        try {
            switch (caseIndex) {
                case 0:
                    // Each case first checks the resumed result so a failure passed in is thrown
                    // before any work starts.
                    ResultKt.throwOnFailure(result);
                    return ((CryptoModule)
                            receiver).digestString(
                            (DigestAlgorithm) arg0, (String) arg1, (expo.modules.crypto.a) options);

                case 1:
                    ResultKt.throwOnFailure(result);
                    // The write itself happens in FileSystemModule.writeFile; this case only
                    // returns Unit once it finishes.
                    FileSystemModule.writeFile((FileSystemModule) receiver, (FileSystemFile) arg0, (Either) arg1, (WriteOptions) options);
                    return Unit.INSTANCE;

                case 2: {
                    Permit permit;
                    // The permit is taken from options and released in finally, so it is handed
                    // back exactly once per run even when the function throws.
                    permit = (Permit) options;
                    ResultKt.throwOnFailure(result);
                    try {
                        ((Function2) receiver).invoke((Item) arg0, (Item) arg1);
                    } finally {
                        permit.release();
                    }
                    return Unit.INSTANCE;
                }

                case 3: {
                    ResultKt.throwOnFailure(result);
                    ZipToolsModule module = (ZipToolsModule) receiver;
                    String promiseId = (String) arg1;
                    String zipPath = (String) arg0;
                    List entries = (List) options;

                    // Shared with other jobs; a promise id present here means this job must stop,
                    // and the finally below removes the id whatever the outcome.
                    ConcurrentHashMap.KeySetView activeJobs = module.activeJobs;
                    // Sum of declared entry sizes, used as the progress total; for sizes 100 and
                    // 250 the total is 350. Text entries count here but their bytes never add to
                    // written.
                    long totalBytes = 0L;
                    Iterator sizeIterator = ((Iterable) entries).iterator();

                    while (sizeIterator.hasNext()) {
                        ZipEntrySpec it = (ZipEntrySpec) sizeIterator.next();
                        totalBytes += (long) it.getSize();
                    }

                    // Mutable counters shared with emitEntriesProgress: written counts source
                    // bytes copied, emitted is state owned by the emit helper.
                    Ref.LongRef written = new Ref.LongRef();
                    Ref.LongRef emitted = new Ref.LongRef();

                    try {
                        // Checked before the output is opened, so a job already marked for
                        // stopping creates no file; the finally still clears the id.
                        if (activeJobs.contains(promiseId)) throw new InstallException(12);
                        OutputStream os = module.openOutputStream(zipPath);

                        try {
                            // The zip stream writes through a 64 KiB buffer over the opened
                            // output.
                            ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(os, 65536));

                            try {
                                byte[] buffer = new byte[65536];
                                Iterator entryIterator = ((Iterable) entries).iterator();
                                // Zero-based position of the entry being written, passed to every
                                // progress emit.
                                int index = 0;

                                while (entryIterator.hasNext()) {
                                    Object next = entryIterator.next();
                                    int nextIndex = index + 1;
                                    if (index < 0) {
                                        CollectionsKt.throwIndexOverflow();
                                        throw null;
                                    }
                                    ZipEntrySpec spec = (ZipEntrySpec) next;
                                    // Checked before each entry so a stop request takes effect
                                    // between entries as well as inside copies.
                                    if (activeJobs.contains(promiseId)) throw new InstallException(12);

                                    ZipEntry zipEntry = new ZipEntry(spec.getName());
                                    // modifiedAt is taken as epoch milliseconds and truncated to
                                    // long; 1.5e12 becomes 1500000000000.
                                    Number modifiedAt = spec.getModifiedAt();
                                    if (modifiedAt != null)
                                        zipEntry.setTime((long) modifiedAt.doubleValue());
                                    // Level -1 is Deflater's default compression and 0 stores the
                                    // entry with no compression; the level applies to the entry
                                    // opened next.
                                    zos.setLevel(spec.getCompress() ? Deflater.DEFAULT_COMPRESSION : Deflater.NO_COMPRESSION);
                                    zos.putNextEntry(zipEntry);
                                    String text = spec.getText();
                                    String sourceUri = spec.getSourceUri();
                                    // Text wins over a source URI when both are set; text is
                                    // written as UTF-8 in one call with no progress emit.
                                    if (text != null) {
                                        byte[] bytes = text.getBytes(Charsets.UTF_8);
                                        bytes.getClass();
                                        zos.write(bytes);
                                    } else if (sourceUri != null) {
                                        // The source is copied in 64 KiB chunks, reusing one
                                        // buffer for every entry.
                                        InputStream in = module.openInputStream(sourceUri);
                                        try {
                                            int read;
                                            while ((read = in.read(buffer)) >= 0) {
                                                zos.write(buffer, 0, read);
                                                // Counted after the write so progress never reports
                                                // bytes not yet handed to the zip stream.
                                                written.element += (long) read;
                                                if (activeJobs.contains(promiseId)) throw new InstallException(12);
                                                // Emits after every chunk with isLast false, while
                                                // index still points at the current entry.
                                                ZipToolsModule.emitEntriesProgress(emitted, module, promiseId, entries, written, totalBytes, index, false);
                                            }
                                        } catch (Throwable t2) {
                                            // On failure the source stream and the error go to
                                            // CloseableKt.closeFinally before the error is
                                            // rethrown; on success the stream is closed below.
                                            try {
                                                throw t2;
                                            } catch (Throwable t) {
                                                CloseableKt.closeFinally(in, t2);
                                                throw t;
                                            }
                                        }
                                        in.close();
                                    } else {
                                        // An entry with neither text nor source fails the whole
                                        // job, leaving a partly written archive behind.
                                        throw new InstallException("Entry " + spec.getName()
                                                + " has neither a source nor text", null);
                                    }
                                    zos.closeEntry();
                                    // Computed before index advances: with 3 entries, the third
                                    // has index 2 equal to size minus 1, so isLast is true and
                                    // index then becomes 3.
                                    boolean isLast = index == entries.size() - 1;
                                    index = nextIndex;
                                    // Emits once per finished entry with the advanced index, so
                                    // the final emit reports every entry done.
                                    ZipToolsModule.emitEntriesProgress(emitted, module, promiseId, entries, written, totalBytes, index, isLast);
                                }
                            } catch (Throwable zipError) {
                                try {
                                    throw zipError;
                                } catch (Throwable t) {
                                    CloseableKt.closeFinally(zos, zipError);
                                    throw t;
                                }
                            }
                            // Closing the zip stream writes the central directory; the output is
                            // closed after it, in reverse order of opening.
                            zos.close();
                        } catch (Throwable outputError) {
                            try {
                                throw outputError;
                            } catch (Throwable t) {
                                CloseableKt.closeFinally(os, outputError);
                                throw t;
                            }
                        }
                        os.close();
                        return Unit.INSTANCE;
                    } finally {
                        activeJobs.remove(promiseId);
                    }
                }

                default: {
                    ResultKt.throwOnFailure(result);

                    // In this case options holds the destination directory URI and arg0 the
                    // archive to read.
                    ZipToolsModule importer = (ZipToolsModule) receiver;
                    String promiseId = (String) arg1;
                    String archivePath = (String) arg0;
                    String pathTarget = (String) options;

                    ConcurrentHashMap.KeySetView activeJobs = importer.activeJobs;

                    Uri destUri = Uri.parse(pathTarget);
                    destUri.getClass();
                    // The destination must resolve to a local directory; it is created when
                    // missing and the job fails if it cannot be.
                    File dest = ZipToolsModule.fileFromUri(destUri);
                    if (!dest.isDirectory() && !dest.mkdirs())
                        throw new InstallException(Intrinsics.stringPlus("Cannot create ", pathTarget), null);
                    // The trailing separator keeps a sibling such as /data/xy from matching the
                    // prefix /data/x/ in the check below.
                    String canonicalDest = dest.getCanonicalPath() + File.separator;

                    // Archive size for progress: file length, descriptor length or the provider's size column; -1 if unknown.
                    long totalBytes = -1L;
                    Uri uri = Uri.parse(archivePath);
                    sizeLookup:
                    if (Intrinsics.areEqual(uri.getScheme(), "file")) {
                        totalBytes = ZipToolsModule.fileFromUri(uri).length();
                    } else {
                        try {
                            AssetFileDescriptor fd = importer.requireContentResolver().openAssetFileDescriptor(uri, "r");
                            if (fd != null) {
                                long fdLength = -1L;
                                try {
                                    // A descriptor length below zero means unknown, so the lookup
                                    // falls through to the size column query.
                                    if (fd.getLength() >= 0L) fdLength = fd.getLength();
                                } catch (Throwable fdError) {
                                    try {
                                        throw fdError;
                                    } catch (Throwable t) {
                                        CloseableKt.closeFinally(fd, fdError);
                                        throw t;
                                    }
                                }
                                fd.close();
                                if (fdLength >= 0L) {
                                    totalBytes = fdLength;
                                    // A known descriptor length skips the cursor query entirely.
                                    break sizeLookup;
                                }
                            }
                        } catch (Exception ignored) {
                        }
                        try {
                            // Asks the provider for its size column; a missing row, a null value
                            // or any exception leaves totalBytes at -1.
                            Cursor c = importer.requireContentResolver().query(uri, new String[]{OpenableColumns.SIZE}, null, null, null);
                            if (c != null) {
                                boolean hasSize = false;
                                long cursorSize = -1L;
                                try {
                                    if (c.moveToFirst() && !c.isNull(0)) {
                                        cursorSize = c.getLong(0);
                                        hasSize = true;
                                    }
                                } catch (Throwable cursorError) {
                                    try {
                                        throw cursorError;
                                    } catch (Throwable t) {
                                        CloseableKt.closeFinally(c, cursorError);
                                        throw t;
                                    }
                                }
                                c.close();
                                if (hasSize) totalBytes = cursorSize;
                            }
                        } catch (Exception ignored) {
                        }
                    }

                    // entryEmitted counts extracted files and bytesEmitted is state for
                    // emitBytesProgress; both survive the loop.
                    Ref.IntRef entryEmitted = new Ref.IntRef();
                    Ref.LongRef bytesEmitted = new Ref.LongRef();
                    try {
                        try {
                            InputStream inp = importer.openInputStream(archivePath);
                            long bytesWritten = 0L;
                            try {
                                // ByteProgress wraps the raw archive stream underneath the 64 KiB
                                // buffer and is passed to every emit along with totalBytes, the
                                // archive size.
                                ByteProgress progress = new ByteProgress(inp);
                                ZipInputStream zis = new ZipInputStream(new BufferedInputStream(progress, 65536));
                                try {
                                    byte[] buffer = new byte[65536];

                                    while (true) {
                                        // Stop requests are checked before each entry is read and
                                        // after each written chunk.
                                        if (activeJobs.contains(promiseId)) throw new InstallException(12);
                                        ZipEntry ze = zis.getNextEntry();
                                        if (ze == null) break;

                                        String entryName = ze.getName();
                                        entryName.getClass();
                                        String rel = StringsKt.removeSuffix(entryName, "/");
                                        // Entries whose normalized name isSafeEntryPath rejects
                                        // fail the job before anything is written for them.
                                        if (!ZipToolsModule.isSafeEntryPath(rel)) {
                                            throw new InstallException(Objects.requireNonNull(ze.getName()), 15);
                                        }
                                        File target = new File(dest, rel);
                                        String canonicalPath = target.getCanonicalPath();
                                        canonicalPath.getClass();
                                        // Second guard on the resolved path: if dest is /data/x
                                        // and an entry resolves to /data/y, /data/y does not start
                                        // with /data/x/ and the job fails.
                                        if (!StringsKt.startsWith(canonicalPath, canonicalDest, false)) {
                                            throw new InstallException(Objects.requireNonNull(ze.getName()), 15);
                                        }
                                        // Directory entries only create the folder; they are not
                                        // counted in entryEmitted and emit no progress.
                                        if (ze.isDirectory()) {
                                            target.mkdirs();
                                            continue;
                                        }
                                        // Parents are created because entries may arrive without
                                        // their directory entries first.
                                        File parent = target.getParentFile();
                                        if (parent != null) parent.mkdirs();

                                        FileOutputStream fos = new FileOutputStream(target);
                                        try {
                                            int n;
                                            // Copies the current entry until the zip stream
                                            // reports its end with a negative read.
                                            while ((n = zis.read(buffer)) >= 0) {
                                                fos.write(buffer, 0, n);
                                                // bytesWritten counts extracted bytes, which becomes
                                                // the bytes value of the result.
                                                bytesWritten += (long) n;
                                                if (activeJobs.contains(promiseId)) throw new InstallException(12);
                                                ZipToolsModule.emitBytesProgress(bytesEmitted, importer, promiseId, entryEmitted, progress, totalBytes, false);
                                            }
                                        } catch (Throwable th) {
                                            try {
                                                throw th;
                                            } catch (Throwable t) {
                                                CloseableKt.closeFinally(fos, th);
                                                throw t;
                                            }
                                        }
                                        fos.close();

                                        // A time of zero or less means no usable timestamp, so the
                                        // file keeps its write time.
                                        if (ze.getTime() > 0L)
                                            target.setLastModified(ze.getTime());
                                        // Counted only after the file is fully written and closed.
                                        entryEmitted.element++;
                                        ZipToolsModule.emitBytesProgress(bytesEmitted, importer, promiseId, entryEmitted, progress, totalBytes, false);
                                    }
                                } catch (Throwable zipError) {
                                    try {
                                        throw zipError;
                                    } catch (Throwable t) {
                                        CloseableKt.closeFinally(zis, zipError);
                                        throw t;
                                    }
                                }
                                zis.close();
                                // Final emit with true after the stream is closed and every entry
                                // done; errors thrown earlier skip it.
                                ZipToolsModule.emitBytesProgress(bytesEmitted, importer, promiseId, entryEmitted, progress, totalBytes, true);
                            } catch (Throwable inputError) {
                                try {
                                    throw inputError;
                                } catch (Throwable t) {
                                    CloseableKt.closeFinally(inp, inputError);
                                    throw t;
                                }
                            }
                            inp.close();
                            // Result map: entries is the count of files written, bytes the
                            // extracted byte total as a double.
                            Pair[] pairs = new Pair[2];
                            pairs[0] = new Pair<>("entries", entryEmitted.element);
                            pairs[1] = new Pair<>("bytes", (double) bytesWritten);
                            return MapsKt.mapOf(pairs);
                        } catch (ZipException e) {
                            throw new InstallException(e.getMessage(), 13);
                        } catch (EOFException e) {
                            throw new InstallException(e.getMessage(), 13);
                        }
                    } finally {
                        // Runs on success, failure or stop, so a finished promise id never stays
                        // in activeJobs.
                        activeJobs.remove(promiseId);
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
