/*
 * Orders files by bare name only, case-sensitively, ignoring parent directories.
 */
package com.android.module.common.hardware

import java.io.File

class FileNameComparator : Comparator<File> {
    override fun compare(f1: File, f2: File): Int {
        return compareValues(f1.getName(), f2.getName())
    }
}
