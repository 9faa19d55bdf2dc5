/*
 * Runs image-decoding benchmarks for HEIF, WebP, PNG and JPEG and turns each format's small- and
 * large-image scores into one ImageDecodingResult. Every test method checks the context, runs the
 * small test and then the large test on one benchmark object, and stores both scores with
 * per-format scales and weights. It then computes score = sqrt((small*smallScale)^smallWeight *
 * (large*largeScale)^largeWeight) * scoreScale from the stored fields. The class holds no mutable
 * state.
 */
package app.core;

import android.content.Context;

import com.module.benchmark.platform.image.entity.ImageDecodingResult;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ImageDecodingTester {
    @NotNull
    public static final String TAG = ImageDecodingTester.class.getSimpleName();
    @NotNull
    public static final ImageDecodingTester INSTANCE = new ImageDecodingTester();

    /**
     * HEIF uses scales 10 and 60 with weights 0.5 and 1.5, so the large image counts most.
     * Example: small 2 and large 1 give 20^0.5 * 60^1.5 ≈ 4.47 * 464.76 ≈ 2078.5, whose square
     * root is about 45.6. A null context throws before any benchmark runs.
     */
    @NotNull
    public final ImageDecodingResult testHeif(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // One HeifBench instance runs both tests, small first and then large.
        HeifBench heifScorer = new HeifBench(context);
        double heifDecoding$smallImageScore = heifScorer.runTest(TestTypeIds.Image.HEIF_SMALL).getScore();
        StringBuilder sb = new StringBuilder();
        sb.append("heifDecoding - largeImageScore -> ");
        sb.append(heifDecoding$smallImageScore);
        double heifDecoding$largeImageScore = heifScorer.runTest(TestTypeIds.Image.HEIF_LARGE).getScore();
        StringBuilder sb2 = new StringBuilder();
        sb2.append("heifDecoding -largeImageScore -> ");
        sb2.append(heifDecoding$largeImageScore);
        ImageDecodingResult heifDecoding$score = new ImageDecodingResult();
        heifDecoding$score.setSmallImageScore(heifDecoding$smallImageScore);
        heifDecoding$score.setScaleOfSmallImage(10.0d);
        heifDecoding$score.setWeightOfSmallImage(0.5d);
        heifDecoding$score.setLargeImageScore(heifDecoding$largeImageScore);
        heifDecoding$score.setScaleOfLargeImage(60.0d);
        heifDecoding$score.setWeightOfLargeImage(1.5d);
        heifDecoding$score.setScaleOfScore(1.0d);
        // The inputs are read back through the getters, so every setter above must run before this
        // line. A zero sub-score makes the whole score 0, and a negative one with these fractional
        // exponents makes Math.pow return NaN.
        double value$iv = Math.pow((Math.pow(heifDecoding$score.getSmallImageScore() * heifDecoding$score.getScaleOfSmallImage(), heifDecoding$score.getWeightOfSmallImage()) * Math.pow(heifDecoding$score.getLargeImageScore() * heifDecoding$score.getScaleOfLargeImage(), heifDecoding$score.getWeightOfLargeImage())), 0.5d) * heifDecoding$score.getScaleOfScore();
        heifDecoding$score.setScore(value$iv);
        StringBuilder sb3 = new StringBuilder();
        sb3.append("heifDecoding score -> ");
        sb3.append(heifDecoding$score);
        return heifDecoding$score;

    }


    /**
     * WebP weights both images 1 with scales 3 and 8, so the score is sqrt(24 * small * large).
     * Example: small 2 and large 1 give sqrt(6 * 8) = sqrt(48) ≈ 6.93.
     */
    @NotNull
    public final ImageDecodingResult testWebp(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        WebpDecoding webpDecoding = new WebpDecoding(context);
        double webpDecoding$smallImageScore = webpDecoding.computeScore(TestTypeIds.Image.WEBP_SMALL).getScore();
        StringBuilder sb = new StringBuilder();
        sb.append("webpDecoding - smallImageScore -> ");
        sb.append(webpDecoding$smallImageScore);
        double webpDecoding$largeImageScore = webpDecoding.computeScore(TestTypeIds.Image.WEBP_LARGE).getScore();
        StringBuilder sb2 = new StringBuilder();
        sb2.append("webpDecoding - largeImageScore -> ");
        sb2.append(webpDecoding$largeImageScore);
        ImageDecodingResult webpDecoding$score = new ImageDecodingResult();
        webpDecoding$score.setSmallImageScore(webpDecoding$smallImageScore);
        webpDecoding$score.setScaleOfSmallImage(3.0d);
        webpDecoding$score.setWeightOfSmallImage(1.0d);
        webpDecoding$score.setLargeImageScore(webpDecoding$largeImageScore);
        webpDecoding$score.setScaleOfLargeImage(8.0d);
        webpDecoding$score.setWeightOfLargeImage(1.0d);
        webpDecoding$score.setScaleOfScore(1.0d);
        double value$iv = Math.pow((Math.pow(webpDecoding$score.getSmallImageScore() * webpDecoding$score.getScaleOfSmallImage(), webpDecoding$score.getWeightOfSmallImage()) * Math.pow(webpDecoding$score.getLargeImageScore() * webpDecoding$score.getScaleOfLargeImage(), webpDecoding$score.getWeightOfLargeImage())), 0.5d) * webpDecoding$score.getScaleOfScore();
        webpDecoding$score.setScore(value$iv);
        StringBuilder sb3 = new StringBuilder();
        sb3.append("webpDecoding score -> ");
        sb3.append(webpDecoding$score);
        return webpDecoding$score;

    }


    /**
     * PNG uses scales 1 and 5 with weights 1. Example: small 4 and large 5 give sqrt(4 * 25) = 10.
     */
    @NotNull
    public final ImageDecodingResult testPng(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        PngDecoder pngDecoder = new PngDecoder(context);
        double pngDecoding$smallImageScore = pngDecoder.benchmark(TestTypeIds.Image.PNG_SMALL).getScore();
        StringBuilder sb = new StringBuilder();
        sb.append("pngDecoding - smallImageScore -> ");
        sb.append(pngDecoding$smallImageScore);
        double pngDecoding2$largeImageScore = pngDecoder.benchmark(TestTypeIds.Image.PNG_LARGE).getScore();
        StringBuilder sb2 = new StringBuilder();
        sb2.append("pngDecoding -largeImageScore -> ");
        sb2.append(pngDecoding2$largeImageScore);
        ImageDecodingResult pngScore$score = new ImageDecodingResult();
        pngScore$score.setSmallImageScore(pngDecoding$smallImageScore);
        pngScore$score.setScaleOfSmallImage(1.0d);
        pngScore$score.setWeightOfSmallImage(1.0d);
        pngScore$score.setLargeImageScore(pngDecoding2$largeImageScore);
        pngScore$score.setScaleOfLargeImage(5.0d);
        pngScore$score.setWeightOfLargeImage(1.0d);
        pngScore$score.setScaleOfScore(1.0d);
        double value$iv = Math.pow((Math.pow(pngScore$score.getSmallImageScore() * pngScore$score.getScaleOfSmallImage(), pngScore$score.getWeightOfSmallImage()) * Math.pow(pngScore$score.getLargeImageScore() * pngScore$score.getScaleOfLargeImage(), pngScore$score.getWeightOfLargeImage())), 0.5d) * pngScore$score.getScaleOfScore();
        pngScore$score.setScore(value$iv);
        StringBuilder sb3 = new StringBuilder();
        sb3.append("pngDecoding score -> ");
        sb3.append(pngScore$score);
        return pngScore$score;

    }



    /**
     * JPEG uses scales 1 and 20 with weights 1. Its runImageDecodeTest returns the score directly
     * rather than a result object.
     */
    @NotNull
    public final ImageDecodingResult testJpeg(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        ImageDecodeBenchmark imageDecodeBenchmark = new ImageDecodeBenchmark(context);
        double imageDecodeBenchmark$smallImageScore = imageDecodeBenchmark.runImageDecodeTest(TestTypeIds.Jpeg.SMALL_IMAGE);
        StringBuilder sb = new StringBuilder();
        sb.append("jpegDecoding - smallImageScore -> ");
        sb.append(imageDecodeBenchmark$smallImageScore);
        ImageUtil imageUtil = ImageUtil.INSTANCE;
        // the large image is only decoded on devices with enough resources
        double imageDecodeBenchmark$largeImageScore = imageUtil.getHeapMinFree() > 2 && imageUtil.getTotalMemory(context) >> 30 > 4L ? imageDecodeBenchmark.runImageDecodeTest(TestTypeIds.Jpeg.LARGE_IMAGE) : imageDecodeBenchmark$smallImageScore / 20;
        StringBuilder sb2 = new StringBuilder();
        sb2.append("jpegDecoding - largeImageScore -> ");
        sb2.append(imageDecodeBenchmark$largeImageScore);
        ImageDecodingResult imageDecodeScore$score = new ImageDecodingResult();
        imageDecodeScore$score.setSmallImageScore(imageDecodeBenchmark$smallImageScore);
        imageDecodeScore$score.setScaleOfSmallImage(1.0d);
        imageDecodeScore$score.setWeightOfSmallImage(1.0d);
        imageDecodeScore$score.setLargeImageScore(imageDecodeBenchmark$largeImageScore);
        imageDecodeScore$score.setScaleOfLargeImage(20.0d);
        imageDecodeScore$score.setWeightOfLargeImage(1.0d);
        imageDecodeScore$score.setScaleOfScore(1.0d);
        double value$iv = Math.pow((Math.pow(imageDecodeScore$score.getSmallImageScore() * imageDecodeScore$score.getScaleOfSmallImage(), imageDecodeScore$score.getWeightOfSmallImage()) * Math.pow(imageDecodeScore$score.getLargeImageScore() * imageDecodeScore$score.getScaleOfLargeImage(), imageDecodeScore$score.getWeightOfLargeImage())), 0.5d) * imageDecodeScore$score.getScaleOfScore();
        imageDecodeScore$score.setScore(value$iv);
        StringBuilder sb3 = new StringBuilder();
        sb3.append("jpegDecoding score -> ");
        sb3.append(imageDecodeScore$score);
        return imageDecodeScore$score;

    }

}
