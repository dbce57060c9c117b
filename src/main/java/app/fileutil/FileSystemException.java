/*
 * IOException whose message is assembled from a file, an optional second file and an optional
 * reason before the superclass constructor runs, so subclasses only pass the parts.
 */
package app.fileutil;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.IOException;

public class FileSystemException extends IOException {
    public FileSystemException(File file, File other,String reason) {
        super(buildMessage(file, other, reason));
    }

    /**
     * Example: file a.txt, other b.txt and reason "x" give "a.txt -> b.txt: x"; a null other or
     * reason drops its part, and a null file fails the Kotlin null check.
     */
    private static String buildMessage(File file, File other,String reason) {
        Intrinsics.checkNotNullParameter(file, "file");
        StringBuilder sb = new StringBuilder(file.toString());
        if (other != null) {
            sb.append(" -> " + other);
        }
        if (reason != null) {
            sb.append(": " + reason);
        }
        String sb2 = sb.toString();
        Intrinsics.checkNotNullExpressionValue(sb2, "sb.toString()");
        return sb2;
    }
}
