/*
 * Maps numeric performance test IDs to their fixed name strings, filled once in the constructor
 * and read through getNameForUid. Two ranges are held: 1 to 44 with BID_ names and 100 to 122 with
 * SID_ names, 67 entries in all. Unknown IDs give an empty string rather than null.
 */
package app.core;

import android.util.SparseArray;

import androidx.annotation.NonNull;

public final class PerformanceIdNames {
    /**
     * SparseArray keeps int keys unboxed and sorted, so lookups are binary searches.
     */
    @NonNull
    public final SparseArray<String> idNames = new SparseArray();

    public PerformanceIdNames() {
        // Clearing first means the mapping holds exactly the entries appended below.
        this.idNames.clear();
        // The SID_ keys go in first; the lower BID_ keys that follow are still placed in sorted
        // position, since append falls back to put when a key is not larger than the last one.
        this.idNames.append(100, "SID_CPU_MATH");
        this.idNames.append(101, "SID_CPU_COMMON");
        this.idNames.append(102, "SID_CPU_MULTI");
        this.idNames.append(103, "SID_RAM_BAND_WIDTH");
        this.idNames.append(104, "SID_RAM_LATENCY");
        this.idNames.append(105, "SID_ROM_APP_IO");
        this.idNames.append(106, "SID_ROM_SEQUENCE_READ");
        this.idNames.append(107, "SID_ROM_SEQUENCE_WRITE");
        this.idNames.append(108, "SID_ROM_RANDOM_ACCESS");
        this.idNames.append(109, "SID_UX_USE_EXPERIENCE");
        this.idNames.append(110, "SID_UX_SEC");
        this.idNames.append(111, "SID_UX_DATA");
        this.idNames.append(112, "SID_UX_DOCUMENT");
        this.idNames.append(113, "SID_UX_IMG_DECODE");
        this.idNames.append(114, "SID_UX_IMG_PROCESS");
        this.idNames.append(115, "SID_UX_VIDEO_CTS");
        this.idNames.append(116, "SID_UX_VIDEO_DECODE");
        this.idNames.append(117, "SID_UX_VIDEO_EDIT");
        this.idNames.append(118, "SID_3D_MAROONED");
        this.idNames.append(119, "SID_3D_COASTLINE");
        this.idNames.append(120, "SID_3D_REFINERY");
        this.idNames.append(121, "SID_3D_COASTLINE2");
        this.idNames.append(122, "SID_3D_SEASONS");
        this.idNames.append(1, "BID_FFT");
        this.idNames.append(2, "BID_GEMM_SingleThread");
        this.idNames.append(3, "BID_EncryptionDecryption");
        this.idNames.append(4, "BID_MAP");
        this.idNames.append(5, "BID_HASH");
        this.idNames.append(6, "BID_2D_Physics");
        this.idNames.append(8, "BID_MultiThread");
        this.idNames.append(9, "BID_MultiTask");
        this.idNames.append(10, "BID_GEMM_MultiThread");
        // Key 7 comes after 10 here; append handles this the same way, so the final order is by
        // key, not by insertion.
        this.idNames.append(7, "BID_OpenMP");
        this.idNames.append(11, "BID_RAM_BandWidth");
        this.idNames.append(12, "BID_RAM_Latency");
        this.idNames.append(13, "BID_Database");
        this.idNames.append(14, "BID_RAM_Size");
        this.idNames.append(15, "BID_ROM_Size");
        this.idNames.append(16, "BID_ROM_SequenceRead");
        this.idNames.append(17, "BID_ROM_SequenceWrite");
        this.idNames.append(18, "BID_ROM_RandomRead");
        this.idNames.append(19, "BID_ROM_RandomWrite");
        this.idNames.append(20, "BID_UI_Lag");
        this.idNames.append(21, "BID_WebView");
        this.idNames.append(22, "BID_QRCode");
        this.idNames.append(23, "BID_UX_Hash");
        this.idNames.append(24, "BID_Secure");
        this.idNames.append(25, "BID_XML");
        this.idNames.append(26, "BID_Json");
        this.idNames.append(27, "BID_PDF");
        this.idNames.append(28, "BID_Word");
        this.idNames.append(29, "BID_Excel");
        this.idNames.append(30, "BID_IMG_Decode");
        this.idNames.append(31, "BID_HEIF_Decode");
        this.idNames.append(32, "BID_PNG_Decode");
        this.idNames.append(33, "BID_WEBP_Decode");
        this.idNames.append(34, "BID_IMG_Fisheye");
        this.idNames.append(35, "BID_IMG_Blur");
        this.idNames.append(36, "BID_Video_CTS");
        this.idNames.append(37, "BID_Video_h264_Decode");
        this.idNames.append(38, "BID_Video_H265_Decode");
        this.idNames.append(39, "BID_Video_H264_Edit");
        this.idNames.append(40, "BID_3D_Marooned");
        this.idNames.append(41, "BID_3D_Coastline");
        this.idNames.append(42, "BID_3D_Refinery");
        this.idNames.append(43, "BID_3D_Coastline2");
        this.idNames.append(44, "BID_3D_Seasons");
    }

    @NonNull
    public final String getNameForUid(int n) {
        // The "" default makes any absent key, such as 0 or 50, return an empty string; for
        // example 7 gives "BID_OpenMP" and 118 gives "SID_3D_MAROONED".
        Object object = this.idNames.get(n, "");
        // With a non-null default and non-null stored names this check does not throw; its message
        // names the lookup expression.
        java.util.Objects.requireNonNull(object, "nameArray.get(uid, \"\")");
        return (String) object;
    }
}
