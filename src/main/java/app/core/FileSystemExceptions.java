/*
 * Builds a java.nio FileSystemException from a file, another file and a reason.
 */
package app.core;

import java.nio.file.FileSystemException;

public final class FileSystemExceptions {
    public static FileSystemException newFileSystemException(String str, String str2, String str3) {
        return new FileSystemException(str, str2, str3);
    }
}
