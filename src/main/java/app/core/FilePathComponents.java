/*
 * Holds a file path split into a root File and an ordered list of segment Files, with value-style
 * equality, hashing, copying and string form. subPath joins a slice of the segments with the
 * platform separator into a new File, and the root is never part of that result. copy$default
 * fills the copy arguments that a bit mask marks as omitted from the existing instance, then goes
 * through copy and the constructor.
 */
package app.core;

import androidx.annotation.Nullable;
import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class FilePathComponents {
    @NotNull
    public final File root;
    @NotNull
    public final List<File> segments;

    @NotNull
    public final File getRoot() {
        return root;
    }

    @NotNull
    public final List<File> getSegments() {
        return segments;
    }

    public FilePathComponents(@NotNull File root, @NotNull List<? extends File> segments) {
        this.root = root;
        // The list reference is stored as given, not copied, so later changes to the caller's list
        // show through getSegments, equals and hashCode.
        this.segments = (List<File>) segments;
    }

    @NotNull
    public final String getRootPath() {
        String path = this.root.getPath();
        return path;
    }

    public final int getSegmentCount() {
        return this.segments.size();
    }

    public final boolean hasRootPath() {
        CharSequence charSequence = this.root.getPath();
        // True only when the root's path string has at least one character.
        return charSequence.length() > 0;
    }

    @NotNull
    public final File subPath(int beginIndex, int endIndex) {
        // The range is half-open: with segments a, b, c, subPath(1, 3) joins b and c into "b/c"
        // where the separator is '/'. begin == end gives an empty path, and a negative begin,
        // begin > end or end past the segment count throws.
        if (beginIndex >= 0 && beginIndex <= endIndex && endIndex <= this.getSegmentCount()) {
            List<File> list = this.segments.subList(beginIndex, endIndex);
            String str = File.separator;
            // The limit of -1 means nothing is truncated, and a null transform joins each File's
            // toString form.
            return new File(CollectionsKt.joinToString(list, str, "", "", -1, "...", null));
        } else {
            throw new IllegalArgumentException();
        }
    }

    @NotNull
    public final File component1() {
        return this.root;
    }

    @NotNull
    public final List<File> component2() {
        return this.segments;
    }

    @NotNull
    public final FilePathComponents copy(@NotNull File root, @NotNull List<? extends File> segments) {
        return new FilePathComponents(root, segments);
    }

    /**
     * Bit 0 of mask keeps the current root and bit 1 keeps the current segments; for example, mask
     * 2 copies with the given root and the existing segments. The marker argument is not read.
     */
    public static FilePathComponents copy$default(FilePathComponents components, File root, List segments, int mask, Object marker) {
        if ((mask & 1) != 0) {
            root = components.root;
        }

        if ((mask & 2) != 0) {
            segments = components.segments;
        }

        return components.copy(root, segments);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof FilePathComponents)) {
            return false;
        } else {
            FilePathComponents components = (FilePathComponents) other;
            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.root, components.root)) {
                return false;
            } else {
                return kotlin.jvm.internal.Intrinsics.areEqual(this.segments, components.segments);
            }
        }
    }

    @Override
    public int hashCode() {
        // Combines the two field hashes as root * 31 + segments, matching the fields compared in
        // equals.
        return this.root.hashCode() * 31 + this.segments.hashCode();
    }

    @Override
    @NotNull
    public String toString() {
        return "FilePathComponents(root=" + this.root + ", segments=" + this.segments + ')';
    }
}
