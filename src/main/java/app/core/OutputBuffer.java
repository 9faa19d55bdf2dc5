/*
 * Holds a mutable pair of a MediaCodec output buffer index and its BufferInfo with value
 * semantics, so equality, hashing and the text form all depend on both fields. The constructor,
 * setInfo and the instance copy check info against null through kotlin.jvm.internal.Intrinsics
 * before storing it. The setters and the public fields let either value change after construction,
 * and component1 and component2 return the fields in declaration order. Both copy methods build a
 * new instance and leave the source as it is.
 */
package app.core;

import android.media.MediaCodec;

import kotlin.jvm.internal.Intrinsics;

public final class OutputBuffer {
    public int outputBufferId;
    @NonNull2
    public MediaCodec.BufferInfo info;

    public OutputBuffer(int outputBufferId, @NonNull2 MediaCodec.BufferInfo info) {
        Intrinsics.checkNotNullParameter(info, "info");
        this.outputBufferId = outputBufferId;
        this.info = info;
    }

    public final int getOutputBufferId() {
        return this.outputBufferId;
    }

    @NonNull2
    public final MediaCodec.BufferInfo getInfo() {
        return this.info;
    }


    public final void setInfo(@NonNull2 MediaCodec.BufferInfo info) {
        Intrinsics.checkNotNullParameter(info, "<set-?>");
        this.info = info;
    }

    // Bit 1 of mask keeps outputBufferId, bit 2 keeps info
    public static OutputBuffer copy(OutputBuffer source, int outputBufferId, MediaCodec.BufferInfo info, int mask, Object unused) {
        // Example: mask 1 keeps the source's id with the passed info, mask 3 clones the source,
        // and mask 0 uses both arguments; the last parameter is never read. A null info that is
        // not replaced by the source's is rejected by the check in the instance copy.
        if ((mask & 1) != 0) {
            outputBufferId = source.outputBufferId;
        }

        if ((mask & 2) != 0) {
            info = source.info;
        }

        return source.copy(outputBufferId, info);
    }

    public final int component1() {
        return this.outputBufferId;
    }

    @NonNull2
    public final MediaCodec.BufferInfo component2() {
        return this.info;
    }

    @NonNull2
    public final OutputBuffer copy(int outputBufferId, @NonNull2 MediaCodec.BufferInfo info) {
        Intrinsics.checkNotNullParameter(info, "info");
        return new OutputBuffer(outputBufferId, info);
    }


    public final void setOutputBufferId(int outputBufferId){
        this.outputBufferId = outputBufferId;
    }

    @Override
    public boolean equals(@Nullable3 Object other) {

        if (this == other) {
            return true;
        } else if (!(other instanceof OutputBuffer)) {
            return false;
        } else {
            OutputBuffer that = (OutputBuffer)other;
            if (this.outputBufferId != that.outputBufferId) {
                return false;
            } else if (!Intrinsics.areEqual(this.info, that.info)) {
                return false;
            } else {
                return true;
            }
        }
    }


    @Override
    public int hashCode() {
        // The result is 31 * id + info hash, so id 2 contributes 62. Changing either public field
        // after the object is placed in a hash-based collection changes this value.
        return Integer.hashCode(this.outputBufferId) * 31 + this.info.hashCode();
    }

    @Override
    @NonNull2
    public String toString() {
        return "OutputBuffer(outputBufferId=" + this.outputBufferId + ", info=" + this.info + ")";
    }
}
