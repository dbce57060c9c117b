/*
 * Exception for a copy whose target already exists; the parent class formats source, target and
 * reason into its message.
 */
package app.fileutil;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class FileAlreadyExistsException extends FileSystemException {
    public FileAlreadyExistsException(File source, File target, String message) {
        super(source, target, message);
        Intrinsics.checkNotNullParameter(source, "file");
    }
}
