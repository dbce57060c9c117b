/*
 * Copies one file to a new path, or for a directory source creates the target directory, refusing
 * when the source is missing or the target already exists. A file copy streams through an
 * 8192-byte buffer. Every failure on that path is caught, recorded and rethrown unchanged, but
 * only after both streams have been closed.
 */
package app.fileutil;

import kotlin.io.CloseableKt;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    public static final void copyFile(File source, File target) throws IOException {
        Intrinsics.checkNotNullParameter(source, "<this>");
        Intrinsics.checkNotNullParameter(target, "target");
        // Both existence checks run before anything touches the disk, so a rejected call leaves
        // the file system unchanged.
        if (!source.exists()) {
            throw new NoSuchFileException(source);
        }
        if (target.exists()) {
            throw new FileAlreadyExistsException(source, target, "The destination file already exists.");
        }
        // A directory source copies none of its contents; only the target directory is made, and
        // mkdirs returning false becomes a FileSystemException.
        if (!source.isDirectory()) {

            // Missing parent directories are created first; the mkdirs result is ignored, so a
            // failure there surfaces when the output stream is opened.
            File parent = target.getParentFile();
            if(parent != null){
                parent.mkdirs();
            }
            FileInputStream fileInputStream = new FileInputStream(source);
            Throwable failure;
            // Each failure path stores its throwable in failure and breaks out of copy, while
            // success returns inside the block, so the code after it runs only on failure.
            copy: {
                FileOutputStream fileOutputStream;
                try {
                    fileOutputStream = new FileOutputStream(target);
                } catch (Throwable th) {
                    failure = th;
                    break copy;
                }
                try {
                    byte[] buffer = new byte[8192];
                    while (true) {
                        // read returns -1 at end of stream, which is the only exit from the loop;
                        // each chunk writes exactly the read count, so a short last chunk is not
                        // padded.
                        int read = fileInputStream.read(buffer);
                        if (read < 0) {
                            break;
                        }
                        fileOutputStream.write(buffer, 0, read);
                    }
                } catch (Throwable th) {
                    try {
                        // closeFinally closes the output and attaches any close error to th as
                        // suppressed; th is then rethrown and caught again to become failure.
                        CloseableKt.closeFinally(fileOutputStream, th);
                        throw th;
                    } catch (Throwable th2) {
                        failure = th2;
                        break copy;
                    }
                }
                try {
                    CloseableKt.closeFinally(fileOutputStream, null);
                } catch (Throwable th) {
                    failure = th;
                    break copy;
                }
                CloseableKt.closeFinally(fileInputStream, null);
                return;
            }
            // Close the input stream, then rethrow whatever failed while copying
            try {
                // rethrow throws failure itself, so IOExceptions and unchecked errors leave
                // unwrapped, and the finally closes the input with failure as the primary error.
                throw rethrow(failure);
            } finally {
                CloseableKt.closeFinally(fileInputStream, failure);
            }
        } else if (!target.mkdirs()) {
            throw new FileSystemException(source, target, "Failed to create target directory.");
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
