#!/bin/bash
# Makes the clips that the video tests open from the assets (src/main/assets), with Debian's
# ffmpeg (apt-get install ffmpeg): two seconds of colour bars, 1920x1080 at 30 fps, H.264 and
# H.265 in MP4. The committed clips were made with this script.
set -e
out=${1:-src/main/assets}
for codec in h264:libx264 h265:libx265; do
  name=${codec%%:*}; enc=${codec#*:}
  extra=(); [ "$name" = h265 ] && extra=(-tag:v hvc1 -x265-params log-level=error)
  ffmpeg -hide_banner -loglevel error -y -f lavfi -i "smptebars=size=1920x1080:rate=30:duration=2" \
    -c:v "$enc" -preset veryslow -crf 35 -g 30 -pix_fmt yuv420p "${extra[@]}" -movflags +faststart -an \
    "$out/video_decode_${name}_1080p.mp4"
done
