/*
 * Each constant carries its MediaFormat MIME string, so typeName can go straight to MediaCodec or
 * MediaFormat calls that take a type.
 */
package com.android.module.graphics.video.model

import android.media.MediaFormat

/**
 * The video formats of the video tests, by their MediaCodec MIME type.
 */
enum class VideoTypes(val typeName: String) {
    H264(MediaFormat.MIMETYPE_VIDEO_AVC),
    H265(MediaFormat.MIMETYPE_VIDEO_HEVC),
    VP9(MediaFormat.MIMETYPE_VIDEO_VP9),
    AV1(MediaFormat.MIMETYPE_VIDEO_AV1),
}
