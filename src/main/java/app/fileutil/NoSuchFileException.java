/*
 * Exception for a missing copy source, with a fixed reason and no second file in its message.
 */
package app.fileutil;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class NoSuchFileException extends FileSystemException {
    public NoSuchFileException(File file) {
        super(file, null, "The source file doesn't exist.");
        Intrinsics.checkNotNullParameter(file, "file");
    }
}
