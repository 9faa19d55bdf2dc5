/*
 * Benchmarks Android PDF creation and rendering and combines the two rates into one score. runTest
 * calls measureCreate first. That pass prepares bitmaps and random page texts, then repeatedly
 * builds a multi-page document through drawPage and drawWrappedText and writes it to one file in
 * the app's files directory. measureRead then repeatedly opens that same file with PdfRenderer, so
 * it depends on the create pass having left the file in place. Both loops leave their first run
 * untimed and stop once the timed total reaches the limit; the pages-per-second rates go into a
 * PdfTestResult and the file is deleted.
 */
package app.core;

import com.android.module.app.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.text.TextPaint;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.random.Random;
import kotlin.ranges.CharRange;

public final class PdfTest {
    
    public static final int DEFAULT_PAGES = 30;
    
    public static final int DEFAULT_SECONDS = 5;
    
    public static final int PAGE_WIDTH = 1080;
    
    public static final int PAGE_HEIGHT = 720;
    
    /**
     * Shared instance; the class holds only static constants, so all working data lives in the
     * locals of each call.
     */
    public static final PdfTest INSTANCE = new PdfTest();
    
    public static final String TAG;
    
    public static final String FILE_NAME;
    
    static {
        TAG = PdfTest.class.getSimpleName();
        // Resolves to "PdfTest_test.pdf"; measureCreate, measureRead and runTest all build the
        // same path from it under the files directory, which is how the read pass finds the create
        // pass's output.
        FILE_NAME = TAG + "_test.pdf";
    }
    
    /**
     * Returns a copy of the bitmap turned by the given degrees and squeezed into a square of about
     * 232 pixels, so every sticker has the same footprint whatever its angle.
     */
    public final Bitmap rotateAndScale(Bitmap bitmap, float degrees) {
        Bitmap scaledBitmap;
        try {
            Matrix rotateMatrix = new Matrix();
            // Rotating about the centre through createBitmap yields a bitmap sized to the rotated
            // bounds, e.g. a 200x200 input at 45 degrees becomes about 283x283.
            rotateMatrix.postRotate(degrees, bitmap.getWidth() / 2.0F, bitmap.getHeight() / 2.0F);
            Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotateMatrix, false);
            Matrix scaleMatrix = new Matrix();
            // Dividing by the rotated size undoes that growth, e.g. 232.26 / 283 gives a factor of
            // about 0.82 on each axis.
            scaleMatrix.postScale(232.25807F / rotatedBitmap.getWidth(), 232.25807F / rotatedBitmap.getHeight());
            scaledBitmap = Bitmap.createBitmap(rotatedBitmap, 0, 0, rotatedBitmap.getWidth(), rotatedBitmap.getHeight(), scaleMatrix, false);
            // Only the intermediate bitmap is recycled; the input stays alive because
            // measureCreate passes the same sticker in for each angle.
            if (!rotatedBitmap.isRecycled()) {
                rotatedBitmap.recycle();
            }
        } catch (Exception e) {
            // On any failure the unrotated input is handed back at its original size.
            scaledBitmap = bitmap;
        }
        return scaledBitmap;
    }
    
    /**
     * Picks nine random letters and concatenates every subset of them into one text.
     */
    public final String generatePageContent() {
        // Each letter a to z appears twice among the 52 entries, so a random index still gives
        // every letter the same chance.
        List<Character> letters = CollectionsKt.plus(new CharRange('a', 'z'), new CharRange('a', 'z'));
        ArrayList<Integer> indices = new ArrayList<>(9);
        for (int i = 0; i < 9; i++) {
            indices.add(Integer.valueOf(Random.Default.nextInt(0, letters.size())));
        }
        Collection<Character> picked = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(indices, 10));
        for (Integer index : indices) {
            picked.add(letters.get(index.intValue()));
        }
        char[] chars = CollectionsKt.joinToString(picked, "", "", "", -1, "...", null).toCharArray();
        int length = chars.length;
        StringBuffer stringBuffer = new StringBuffer();
        // With 9 letters there are 512 masks and each letter is in 256 of them, so the text is 9 *
        // 256 = 2304 characters; mask 0 adds nothing, and letters inside a subset keep their pick
        // order.
        int subsetCount = 1 << length;
        for (int mask = 0; mask < subsetCount; mask++) {
            for (int bit = 0; bit < length; bit++) {
                if ((1 << bit & mask) != 0) {
                    stringBuffer.append(chars[bit]);
                }
            }
        }
        return stringBuffer.toString();
    }
    
    /**
     * Returns pages written per second, averaged over the timed runs, or 0 when the timed total
     * does not pass the limit.
     */
    public final double measureCreate(Context context, int pages, int seconds) {
        try {
            // Nanoseconds; for 5 seconds this is 5,000,000,000, and the trailing L makes the last
            // multiplication long.
            long durationLimit = seconds * 1000 * 1000 * 1000L;
            ArrayList<Bitmap> bitmaps = new ArrayList<>();
            ArrayList<String> pageContents = new ArrayList<>();
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.pdf_test_sticker);
            // The background must be at index 0: drawPage paints index 0 full page and reads index
            // 1's width to place text.
            bitmaps.add(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.pdf_test_background),
                    PAGE_WIDTH, PAGE_HEIGHT, false));
            int rotation = 0;
            // Adds 12 stickers turned 5, 10, ... 60 degrees at indices 1 to 12, which drawPage
            // lays out as three rows of four.
            while (rotation < 12) {
                rotation++;
                bitmaps.add(rotateAndScale(bitmap, rotation * 5.0F));
            }
            // Texts are made before timing so generation cost is excluded; drawPage looks them up
            // by page number, so there must be at least pages entries.
            for (int i = 0; i < pages; i++) {
                pageContents.add(generatePageContent());
            }
            long elapsed = 0L;
            int runs = 0;
            while (elapsed < durationLimit) {
                File file = new File(context.getFilesDir().getAbsolutePath() + File.separator + FILE_NAME);
                // Removing the previous run's file makes each pass write a fresh document.
                if (file.exists()) {
                    file.delete();
                }
                // The timed span covers building all pages, writing the file and closing both
                // document and stream.
                long start = System.nanoTime();
                PdfDocument document = new PdfDocument();
                for (int pageNum = 0; pageNum < pages; pageNum++) {
                    drawPage(document, pageNum, bitmaps, pageContents);
                }
                FileOutputStream outputStream = new FileOutputStream(file);
                document.writeTo(outputStream);
                document.close();
                outputStream.close();
                long end = System.nanoTime();
                // the first run is a warm-up and is not timed
                if (runs > 0) {
                    elapsed += end - start;
                }
                runs++;
            }
            for (Bitmap item : bitmaps) {
                item.recycle();
            }
            bitmaps.clear();
            pageContents.clear();
            double score;
            // Example: 41 runs of 30 pages with 5.1 s timed gives 40 * 30 / 5.1, about 235 pages
            // per second.
            if (elapsed > durationLimit) {
                score = (runs - 1) * pages / (elapsed / 1000.0 / 1000.0 / 1000.0);
            } else {
                score = 0.0;
            }
            StringBuilder builder = new StringBuilder().append("testCreate duration : ").append(elapsed).append("  count : ");
            runs--;
            builder.append(runs);
            new StringBuilder().append("testCreate score : ").append(score);
            return score;
        } catch (IOException e) {
            // Rethrows the IOException unchanged though the method declares no checked exceptions.
            throw sneakyThrow(e);
        }
    }
    
    /**
     * Adds one page to the document: a semi-transparent background, twelve stickers, two fixed
     * lines of text and the page's wrapped random text; the page is started and finished here, so
     * calls must not overlap on one document.
     */
    public final void drawPage(PdfDocument document, int pageNum, ArrayList<Bitmap> bitmaps, ArrayList<String> pageContents) {
        Paint backgroundPaint = new Paint();
        // Alpha 100 out of 255 paints the background faded under everything drawn after it.
        backgroundPaint.setAlpha(100);
        Paint iconPaint = new Paint();
        TextPaint textPaint = new TextPaint();
        PdfDocument.Page page = document.startPage(new PdfDocument.PageInfo.Builder(PAGE_WIDTH, PAGE_HEIGHT, pageNum).create());
        Canvas canvas = page.getCanvas();
        int size = bitmaps.size();
        // Index 0 fills the page from the origin; 1 to 4, 5 to 8 and 9 to 12 form rows 0, 1 and 2,
        // each column offset by the bitmap width plus 5.
        for (int i = 0; i < size; i++) {
            Bitmap bitmap = bitmaps.get(i);
            if (i > 8) {
                // Row 2 sits at 36 * 1.1 = 39.6 plus two bitmap heights; the first column starts
                // at 1080 / 20 = 54.
                canvas.drawBitmap(bitmap, PAGE_WIDTH / 20.0F + (bitmap.getWidth() + 5) * (i - 9),
                        PAGE_HEIGHT / 20.0F * 1.1F + bitmap.getHeight() * 2, iconPaint);
            } else if (i > 4) {
                canvas.drawBitmap(bitmap, PAGE_WIDTH / 20.0F + (bitmap.getWidth() + 5) * (i - 5),
                        PAGE_HEIGHT / 20.0F * 1.1F + bitmap.getHeight(), iconPaint);
            } else if (i > 0) {
                canvas.drawBitmap(bitmap, PAGE_WIDTH / 20.0F + (bitmap.getWidth() + 5) * (i - 1), PAGE_HEIGHT / 20.0F,
                        iconPaint);
            } else {
                canvas.drawBitmap(bitmap, 0.0F, 0.0F, backgroundPaint);
            }
        }
        textPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textPaint.setColor(Color.RED);
        textPaint.setTextSize(24.0F);
        textPaint.setTextAlign(Paint.Align.CENTER);
        float pageWidth = PAGE_WIDTH;
        float pageHeight = PAGE_HEIGHT;
        // Centred horizontally at 540 with its baseline at 720 / 30 = 24.
        canvas.drawText("Are you ok ?", pageWidth / 2.0F, pageHeight / 30.0F, textPaint);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        textPaint.setTextSize(20.0F);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.LEFT);
        float iconWidth = bitmaps.get(1).getWidth();
        float margin = pageWidth / 20.0F;
        float textTop = pageHeight / 12.0F;
        // Placed right of the first sticker column; baseline 20 + 60 + 10 = 90, and the next
        // line's is 60 + 30 * 2 = 120.
        canvas.drawText("Hello , how are you ?", iconWidth + margin + 10.0F, textPaint.getTextSize() + textTop + 10.0F, textPaint);
        canvas.drawText("yes, I am fine.", bitmaps.get(1).getWidth() + margin + 10.0F,
                textTop + (textPaint.getTextSize() + 10.0F) * 2, textPaint);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(15.0F);
        // The text size is already 15 when the start is computed, so the first baseline is 120 +
        // 15 + 10 = 145.
        drawWrappedText(canvas, textPaint, pageContents.get(pageNum), pageWidth, margin,
                pageHeight / 6.0F + textPaint.getTextSize() + 10.0F);
        document.finishPage(page);
    }
    
    /**
     * Returns pages rendered per second from the file measureCreate left behind, or 0 when the
     * timed total does not pass the limit.
     */
    public final double measureRead(Context context, int pages, int seconds) {
        try {
            long durationLimit = seconds * 1000 * 1000 * 1000L;
            long elapsed = 0L;
            int runs = 0;
            int pageCount = 0;
            while (elapsed < durationLimit) {
                ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(new File(context.getFilesDir()
                        .getAbsolutePath() + File.separator + FILE_NAME), ParcelFileDescriptor.MODE_READ_ONLY);
                ArrayList<Bitmap> bitmaps = new ArrayList<>();
                // One ARGB_8888 bitmap the size of a page receives every rendered page in turn.
                Bitmap bitmap = Bitmap.createBitmap(PAGE_WIDTH, PAGE_HEIGHT, Bitmap.Config.ARGB_8888);
                // Opening the descriptor and allocating the bitmap happen before this point, so
                // only renderer work is timed.
                long start = System.nanoTime();
                PdfRenderer renderer = new PdfRenderer(descriptor);
                pageCount = renderer.getPageCount();
                for (int index = 0; index < pageCount; index++) {
                    PdfRenderer.Page page = renderer.openPage(index);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    page.close();
                    bitmaps.add(bitmap);
                }
                renderer.close();
                long end = System.nanoTime();
                descriptor.close();
                // the first run is a warm-up and is not timed
                if (runs > 0) {
                    elapsed += end - start;
                }
                runs++;
                for (Bitmap item : bitmaps) {
                    item.recycle();
                }
                bitmaps.clear();
                // A page count other than the expected one ends the loop; after the first run this
                // leaves nothing timed and the score becomes 0.
                if (pageCount != pages) {
                    break;
                }
            }
            double score;
            if (elapsed > durationLimit) {
                // Uses the page count read from the file, which equals pages whenever more than
                // one run took place.
                score = (runs - 1) * pageCount / (elapsed / 1000.0 / 1000.0 / 1000.0);
            } else {
                score = 0.0;
            }
            new StringBuilder().append("testRead duration : ").append(elapsed).append("  count : ").append(runs - 1);
            new StringBuilder().append("testRead score : ").append(score);
            return score;
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }
    
    /**
     * Copies the stream to the file in 4 KB chunks; errors are printed rather than thrown, so a
     * partial file can remain.
     */
    public final void copyStreamToFile(InputStream inputStream, File file) {
        OutputStream outputStream = null;
        try {
            outputStream = new BufferedOutputStream(new FileOutputStream(file));
            byte[] buffer = new byte[4096];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                // The input stream is closed as well, so the caller gives up ownership of it.
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Draws the text as successive lines, recursing once per line until nothing is left.
     */
    public final void drawWrappedText(Canvas canvas, TextPaint paint, String text, float maxWidth, float x, float y) {
        // Usable width leaves x on both sides, e.g. 1080 - 2 * 54 = 972 pixels; breakText returns
        // how many characters fit.
        int breakIndex = paint.breakText(text, 0, text.length(), true, maxWidth - 2 * x, null);
        String line = text.substring(0, breakIndex);
        canvas.drawText(line, x, y, paint);
        String remaining = text.substring(breakIndex, text.length());
        if (remaining.length() > 0) {
            // Each next baseline is text size plus 10 lower, 25 pixels at size 15.
            drawWrappedText(canvas, paint, remaining, maxWidth, x, paint.getTextSize() + y + 10.0F);
        }
    }
    
    /**
     * Runs both measurements with 30 pages and 5 seconds each, in that order because reading needs
     * the created file.
     */
    public final PdfTestResult runTest(Context context) {
        double createScore = measureCreate(context, DEFAULT_PAGES, DEFAULT_SECONDS);
        double readScore = measureRead(context, DEFAULT_PAGES, DEFAULT_SECONDS);
        PdfTestResult result = new PdfTestResult();
        result.setCreateScore(createScore);
        result.setScaleOfCreate(1.0);
        result.setWeightOfCreate(0.5);
        result.setReadScore(readScore);
        result.setScaleOfRead(3.5);
        result.setWeightOfRead(1.5);
        // Example: create 200 and read 100 give sqrt(200^0.5 * 350^1.5), about 304; a zero in
        // either score makes the total 0.
        result.setScaleOfScore(1.0);
        // weighted geometric mean of the scaled create and read scores
        result.setScore(Math.pow(Math.pow(result.getCreateScore() * result.getScaleOfCreate(), result.getWeightOfCreate())
                * Math.pow(result.getReadScore() * result.getScaleOfRead(), result.getWeightOfRead()), 0.5) * result.getScaleOfScore());
        // The test file is removed only after both passes.
        File file = new File(context.getFilesDir().getAbsolutePath() + File.separator + FILE_NAME);
        if (file.exists()) {
            file.delete();
        }
        System.gc();
        new StringBuilder().append("pdfTestResult ").append(result);
        return result;
    }
    
    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At call sites T is inferred as RuntimeException, so the cast is unchecked and the
        // original exception leaves as is; the return type lets callers write throw.
        throw (T) thrown;
    }
    
    /**
     * Holds both rates, their scale factors and weights, and the combined score as a value object
     * with field-wise equality.
     */
    public static final class PdfTestResult {
        public double score;
        public double scaleOfScore;
        public double readScore;
        public double scaleOfRead;
        public double weightOfRead;
        public double createScore;
        public double scaleOfCreate;
        public double weightOfCreate;
        
        public PdfTestResult() {
            // Scores default to 0 and every scale and weight to 1.
            this(0.0, 1.0, 0.0, 1.0, 1.0, 0.0, 1.0, 1.0);
        }
        
        public PdfTestResult(double score, double scaleOfScore, double readScore, double scaleOfRead, double weightOfRead, double createScore, double scaleOfCreate, double weightOfCreate) {
            super();
            this.score = score;
            this.scaleOfScore = scaleOfScore;
            this.readScore = readScore;
            this.scaleOfRead = scaleOfRead;
            this.weightOfRead = weightOfRead;
            this.createScore = createScore;
            this.scaleOfCreate = scaleOfCreate;
            this.weightOfCreate = weightOfCreate;
        }
        
        public final double getScore() {
            return score;
        }
        
        public final void setScore(double value) {
            score = value;
        }
        
        public final double getScaleOfScore() {
            return scaleOfScore;
        }
        
        public final void setScaleOfScore(double value) {
            scaleOfScore = value;
        }
        
        public final double getReadScore() {
            return readScore;
        }
        
        public final void setReadScore(double value) {
            readScore = value;
        }
        
        public final double getScaleOfRead() {
            return scaleOfRead;
        }
        
        public final void setScaleOfRead(double value) {
            scaleOfRead = value;
        }
        
        public final double getWeightOfRead() {
            return weightOfRead;
        }
        
        public final void setWeightOfRead(double value) {
            weightOfRead = value;
        }
        
        public final double getCreateScore() {
            return createScore;
        }
        
        public final void setCreateScore(double value) {
            createScore = value;
        }
        
        public final double getScaleOfCreate() {
            return scaleOfCreate;
        }
        
        public final void setScaleOfCreate(double value) {
            scaleOfCreate = value;
        }
        
        public final double getWeightOfCreate() {
            return weightOfCreate;
        }
        
        public final void setWeightOfCreate(double value) {
            weightOfCreate = value;
        }
        
        public final double component1() {
            return score;
        }
        
        public final double component2() {
            return scaleOfScore;
        }
        
        public final double component3() {
            return readScore;
        }
        
        public final double component4() {
            return scaleOfRead;
        }
        
        public final double component5() {
            return weightOfRead;
        }
        
        public final double component6() {
            return createScore;
        }
        
        public final double component7() {
            return scaleOfCreate;
        }
        
        public final double component8() {
            return weightOfCreate;
        }
        
        /**
         * Builds a new result from the given values without changing this one.
         */
        public final PdfTestResult copy(double score, double scaleOfScore, double readScore, double scaleOfRead, double weightOfRead, double createScore, double scaleOfCreate, double weightOfCreate) {
            return new PdfTestResult(score, scaleOfScore, readScore, scaleOfRead, weightOfRead, createScore, scaleOfCreate, weightOfCreate);
        }
        
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof PdfTestResult)) {
                return false;
            }
            PdfTestResult result = (PdfTestResult) other;
            // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, matching
            // hashCode's use of Double.hashCode.
            if (Double.compare(score, result.score) != 0) {
                return false;
            }
            if (Double.compare(scaleOfScore, result.scaleOfScore) != 0) {
                return false;
            }
            if (Double.compare(readScore, result.readScore) != 0) {
                return false;
            }
            if (Double.compare(scaleOfRead, result.scaleOfRead) != 0) {
                return false;
            }
            if (Double.compare(weightOfRead, result.weightOfRead) != 0) {
                return false;
            }
            if (Double.compare(createScore, result.createScore) != 0) {
                return false;
            }
            if (Double.compare(scaleOfCreate, result.scaleOfCreate) != 0) {
                return false;
            }
            return Double.compare(weightOfCreate, result.weightOfCreate) == 0;
        }
        
        @Override
        public int hashCode() {
            // Folds the eight field hashes in declaration order with multiplier 31.
            return ((((((Double.hashCode(score) * 31 + Double.hashCode(scaleOfScore)) * 31 + Double.hashCode(readScore)) * 31
                    + Double.hashCode(scaleOfRead)) * 31 + Double.hashCode(weightOfRead)) * 31 + Double.hashCode(createScore)) * 31
                    + Double.hashCode(scaleOfCreate)) * 31 + Double.hashCode(weightOfCreate);
        }
        
        @Override
        public String toString() {
            return "PdfTestResult(score=" + score + ", scaleOfScore=" + scaleOfScore + ", readScore=" + readScore
                    + ", scaleOfRead=" + scaleOfRead + ", weightOfRead=" + weightOfRead + ", createScore=" + createScore
                    + ", scaleOfCreate=" + scaleOfCreate + ", weightOfCreate=" + weightOfCreate + ")";
        }
    }
}
