package app.core;

import kotlin.jvm.functions.Function2;

import kotlin.SinceKotlin;
import org.jetbrains.annotations.NotNull;


import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;

/**
 * Configures the visitor for file tree traversal.
 */
@SinceKotlin(version = "1.7")
@ExperimentalApi
public interface FileVisitorBuilder {
    /**
     * Sets the handler that receives a path and an I/O error.
     *
     * @param onFailure the handler
     */
    void setOnFailure(
            @NotNull Function2<? super Path, ? super IOException, ? extends FileVisitResult> onFailure);

    /**
     * Sets the function invoked prior to visiting a directory.
     *
     * @param onPreVisitDirectory the handler
     */
    void setOnPreVisitDirectory(
            @NotNull Function2<? super Path, ? super BasicFileAttributes, ? extends FileVisitResult> onPreVisitDirectory);

    /**
     * Sets the function to invoke when a file is visited.
     *
     * @param onVisitFile the handler
     */
    void setOnVisitFile(
            @NotNull Function2<? super Path, ? super BasicFileAttributes, ? extends FileVisitResult> onVisitFile);

    /**
     * Sets the function to invoke when a visit fails.
     *
     * @param onVisitFailed the handler
     */
    void setOnVisitFailed(
            @NotNull Function2<? super Path, ? super IOException, ? extends FileVisitResult> onVisitFailed);
}
