/*
 * Runs a QR code encode and decode benchmark as a full-screen activity and reports one averaged
 * score. onCreate builds one ScanTask per QRCodeTest constant and links them so that each task's
 * onPostExecute starts the next, so only one runs at a time. Each task generates random printable
 * payloads, encodes them to QR bit matrices, renders bitmaps, decodes them back and times both
 * halves, while its callbacks drive one of six progress slots on screen. Payloads are checked
 * against a list shared through the activity so no two are alike. Results flow into
 * onScanFinished, which accumulates weighted scores and reports after the last task, while onPause
 * reports a failure status and cancels the running task if the activity was not already finishing.
 */
package com.module.benchmark.platform.ux;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import app.core.BaseActivity;
import com.google.zxing.BinaryBitmap;
import app.core.DebugLog;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.RGBLuminanceSource;
import core.Logger;
import com.google.zxing.common.BitMatrix;
import app.core.QrCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.Result;
import app.core.ResultReporter;
import app.core.ScanReportBinding;
import app.core.TimerKt;

/**
 * ScanTask reaches this activity only through a weak reference and the static post and try helpers
 * below, which forward to the instance methods.
 */
public class ActivityQRCodeTest extends BaseActivity<ScanReportBinding> {
    public static final String TAG = ActivityQRCodeTest.class.getSimpleName();
    public static final Class<?> activityClass = ActivityQRCodeTest.class;

    /**
     * Sum of each finished test's weighted score; after the last test it is replaced by the
     * weighted mean.
     */
    public double totalRawScore;
    /**
     * Sum of the weights of finished tests, used as the divisor for totalRawScore.
     */
    public float totalScoreWeight;
    /**
     * Every payload accepted so far across all tasks; nothing shown removes entries, so each new
     * candidate is compared against all earlier ones, and the list is read and extended from the
     * task's worker thread.
     */
    public List<byte[]> contents;

    /**
     * Tasks in QRCodeTest order; a task's position here is also the screen slot it updates.
     */
    public List<ScanTask> tasks;

    /**
     * Must run before createTasks, which appends to tasks and needs the list to exist; it also
     * zeroes the score totals for a new run.
     */
    public final void initFields(@Nullable Bundle savedInstanceState) {
        totalRawScore = 0.0;
        totalScoreWeight = 0f;
        contents = new LinkedList<>();

        tasks = new ArrayList<>();
    }

    @NonNull
    public static Intent createIntent(@NonNull Context context) {
        return new Intent(context, activityClass);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with stopTimer using the same arguments in onDestroy.
        TimerKt.startTimer(22, 1, "");

        initFields(savedInstanceState);
        // Tasks are built and linked before the head is started, since the chain relies on every
        // nextTask being set first.
        createTasks();
        startTasks();
    }

    @Override
    public void onResume() {
        DebugLog.discardTagged(TAG, "onResume()");
        super.onResume();
        onResumeHook();
    }

    @Override
    public void onPause() {
        DebugLog.discardTagged(TAG, "onPause()");
        DebugLog.formatInfo(TAG, "isFinishing() = %s", isFinishing());

        // Runs before super.onPause so that leaving the screen mid-run reports a failure and stops
        // the running task.
        finishTest();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        releaseResources();
        TimerKt.stopTimer(22, 1, "");
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Default Back Button Action is disabled
        return;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Consume all touch events while the test runs
        return true;
    }

    public final void onResumeHook() {

    }

    /**
     * If the activity is not already finishing, reports status 1 with zero scores and finishes.
     * After a normal completion onScanFinished has already called finish(), so isFinishing() is
     * true here and no second report goes out. Running tasks are cancelled in either case.
     */
    public final void finishTest() {
        if (false == isFinishing()) {
            ResultReporter.report(this, getPackageName(), ".ux_qr_code", 1, 0d,0d);
            finish(); // Close Activity after dispatched Result.
        }
        cancelTasks();
    }

    public final void releaseResources() {

    }

    /**
     * Compares two arrays position by position over the shorter length and returns the fraction of
     * equal bytes; null counts as empty. Example: sample {1,2,3} and body {1,9,3,4} give 2 matches
     * over 3, about 0.667. If the shorter array is empty the division is 0/0f, which the finally
     * block turns into 0.
     */
    public static float similarity(byte[] sample, byte[] body) {
        sample = (null == sample) ? new byte[0] : sample;
        body = (null == body) ? new byte[0] : body;

        // Obtain Longer Array of Sample and Body
        if (sample.length > body.length) {
            // After the swap sample is the shorter array, so indexing body with sample's indices
            // stays in range.
            byte[] _Temp = body;
            body = sample;
            sample = _Temp;
        }

        // Counter of Identical Bytes
        int _Counter = 0;
        for (int _Index = 0; _Index < sample.length; _Index++) {
            if (body[_Index] == sample[_Index]) {
                _Counter ++;
            }
        }

        // Result, relative to the shorter array
        float _Similarity = 0.0f;
        try {
            _Similarity = _Counter / (float) sample.length;
        } catch (Exception _Exception) {
            // do nothing
        } finally {
            // Float division by zero does not throw; it yields NaN for 0/0, which is reset to 0
            // here.
            if (Float.isInfinite(_Similarity) || Float.isNaN(_Similarity)) {
                _Similarity = 0.0f;
            }
        }

        return _Similarity;
    }

    /**
     * Accepts content only if it is at most 5% similar to every stored entry. Example: against a
     * stored 64-byte entry, 3 positional matches give 0.047 and pass, while 4 give 0.0625 and
     * reject. Because comparison uses the shorter length, a longer candidate is judged only on its
     * leading bytes against a shorter entry. Stores content and returns true when accepted.
     */
    public final boolean addUniqueContent(byte[] content) {
        for(byte[] _AddedContent : contents) {
            if (similarity(_AddedContent, content) > 0.05)
                return false;
        }

        contents.add(content);

        return true;
    }

    /**
     * Clears each screen slot and builds one task per constant, linking each to its successor
     * through setNext so the chain follows enum order; the last task keeps a null next, which
     * onPostExecute uses to detect the end.
     */
    public final void createTasks() {
        final QRCodeTest[] _Tests = QRCodeTest.values();

        for (int _Index = 0; _Index < _Tests.length; _Index++) {
            resetItem(_Index);
            ScanTask _Task = new ScanTask(_Index, _Tests[_Index], this);
            if (_Index > 0) {
                tasks.get(_Index - 1).setNext(_Task);
            }
            tasks.add(_Task);
        }
    }

    public final void startTasks() {
        // Only the head is started; the rest start from their predecessor's onPostExecute, so
        // tasks run one after another even though they use the thread pool.
        tasks.get(0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Only RUNNING tasks are cancelled. The later tasks are still pending, and because a cancelled
     * task gets onCancelled instead of onPostExecute, none of them is started.
     */
    public final void cancelTasks() {
        for (ScanTask _Task : tasks) {
            if (null != _Task) {
                if (_Task.getStatus() == AsyncTask.Status.RUNNING) {
                    _Task.cancel(true);
                }
            }
        }
    }

    /**
     * Called on the main thread from onPostExecute with the map that doInBackground built for this
     * test.
     */
    public final void onScanFinished(QRCodeTest test, SparseArray<Object> result, boolean hasNext ){
        Logger.log(TAG, "onAsyncTaskScanQRCodeFinished()...");
        Logger.log(TAG, "QRCodeContentStringLength = " + test.getContentStringLength() + ", Result = " + result);

        // The long and int casts match the boxed types doInBackground stored under these keys; a
        // different type there would make the unboxing throw.
        double _EncodeDuration = (long) result.get(ScanTask.KEY_ENCODE_TIME);
        int _EncodeCount = (int) result.get(ScanTask.KEY_ENCODE_COUNT);

        double _DecodeDuration = (long) result.get(ScanTask.KEY_DECODE_TIME);
        int _DecodeCount = (int) result.get(ScanTask.KEY_DECODE_COUNT);

        // Every call adds to the running score and weight. The last task's call then divides the
        // total by the weight and dispatches.

        double _EncodeRawScore = ((double) _EncodeCount / (_EncodeDuration / (double) test.getEncodeScoreTimeNano()));
        double _DecodeRawScore = ((double) _DecodeCount / (_DecodeDuration / (double) test.getDecodeScoreTimeNano()));

        double _Score = 0.0;

        Logger.log(TAG, "Encode Raw Score = " + _EncodeRawScore);
        Logger.log(TAG, "Decode Raw Score = " + _DecodeRawScore);
        _Score += _EncodeRawScore * test.getEncodeScoreScale();
        _Score += _DecodeRawScore * test.getDecodeScoreScale();

        // The weight scales the combined score here and is also summed into totalScoreWeight, so
        // the final division yields a weighted mean.
        _Score *= test.getTotalScoreWeight();

        totalRawScore += _Score;
        totalScoreWeight += test.getTotalScoreWeight();
        // hasNext is false only for the chain's last task, so the status 0 report with the final
        // score is sent once.
        if (!hasNext) {
            // With six tests of weight 1, all six are accumulated, so this divides by 6.
            totalRawScore /= totalScoreWeight;
            DebugLog.discardTagged(TAG, "mTotalRawScore = " + totalRawScore);
            ResultReporter.report(this, getPackageName(), ".ux_qr_code", 0, totalRawScore,0d);
            // This finish() makes isFinishing() true in the following onPause, so finishTest skips
            // its failure report.
            finish();
        }



    }

    /**
     * Indices 0 to 5 select one screen slot; the spinner is shown and the result card hidden while
     * that test runs. Other indices change nothing, and the call does nothing while getBinding()
     * returns null.
     */
    public final void showProgress(int index) {
        if (null != getBinding()) {
            if (index == 0) {
                getBinding().scanOne.setVisibility(View.VISIBLE);
                getBinding().cardOne.setVisibility(View.INVISIBLE);
            } else if (index == 1) {
                getBinding().scanTwo.setVisibility(View.VISIBLE);
                getBinding().cardTwo.setVisibility(View.INVISIBLE);
            } else if (index == 2) {
                getBinding().scanThree.setVisibility(View.VISIBLE);
                getBinding().cardThree.setVisibility(View.INVISIBLE);
            } else if (index == 3) {
                getBinding().scanFour.setVisibility(View.VISIBLE);
                getBinding().cardFour.setVisibility(View.INVISIBLE);
            } else if (index == 4) {
                getBinding().scanFive.setVisibility(View.VISIBLE);
                getBinding().cardFive.setVisibility(View.INVISIBLE);
            } else if (index == 5) {
                getBinding().scanSix.setVisibility(View.VISIBLE);
                getBinding().cardSix.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Hides the slot's spinner, fills its two text views and shows its card. Called from
     * onPostExecute, the first text is the task index and the second the payload length, so slot 0
     * shows 0 and 64.
     */
    public final void showResult(int index, CharSequence charSequence_nineteen, CharSequence charSequence_one) {
        if (null != getBinding()) {
            if (index == 0) {
                getBinding().scanOne.setVisibility(View.INVISIBLE);
                getBinding().textNineteen.setText(charSequence_nineteen);
                getBinding().textOne.setText(charSequence_one);
                getBinding().cardOne.setVisibility(View.VISIBLE);
            } else if (index == 1) {
                getBinding().scanTwo.setVisibility(View.INVISIBLE);
                getBinding().textTwenty.setText(charSequence_nineteen);
                getBinding().textTwo.setText(charSequence_one);
                getBinding().cardTwo.setVisibility(View.VISIBLE);
            } else if (index == 2) {
                getBinding().scanThree.setVisibility(View.INVISIBLE);
                getBinding().textTwentyOne.setText(charSequence_nineteen);
                getBinding().textThree.setText(charSequence_one);
                getBinding().cardThree.setVisibility(View.VISIBLE);
            } else if (index == 3) {
                getBinding().scanFour.setVisibility(View.INVISIBLE);
                getBinding().textTwentyTwo.setText(charSequence_nineteen);
                getBinding().textFour.setText(charSequence_one);
                getBinding().cardFour.setVisibility(View.VISIBLE);
            } else if (index == 4) {
                getBinding().scanFive.setVisibility(View.INVISIBLE);
                getBinding().textTwentyThree.setText(charSequence_nineteen);
                getBinding().textFive.setText(charSequence_one);
                getBinding().cardFive.setVisibility(View.VISIBLE);
            } else if (index == 5) {
                getBinding().scanSix.setVisibility(View.INVISIBLE);
                getBinding().textTwentyFour.setText(charSequence_nineteen);
                getBinding().textSix.setText(charSequence_one);
                getBinding().cardSix.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns a slot to its blank state, with spinner and card hidden and both texts cleared; used
     * while building tasks and when a task is cancelled.
     */
    public final void resetItem(int index) {
        if (null != getBinding()) {
            if (index == 0) {
                getBinding().scanOne.setVisibility(View.INVISIBLE);
                getBinding().cardOne.setVisibility(View.INVISIBLE);
                getBinding().textNineteen.setText("");
                getBinding().textOne.setText("");
            } else if (index == 1) {
                getBinding().scanTwo.setVisibility(View.INVISIBLE);
                getBinding().cardTwo.setVisibility(View.INVISIBLE);
                getBinding().textTwenty.setText("");
                getBinding().textTwo.setText("");
            } else if (index == 2) {
                getBinding().scanThree.setVisibility(View.INVISIBLE);
                getBinding().cardThree.setVisibility(View.INVISIBLE);
                getBinding().textTwentyOne.setText("");
                getBinding().textThree.setText("");
            } else if (index == 3) {
                getBinding().scanFour.setVisibility(View.INVISIBLE);
                getBinding().cardFour.setVisibility(View.INVISIBLE);
                getBinding().textTwentyTwo.setText("");
                getBinding().textFour.setText("");
            } else if (index == 4) {
                getBinding().scanFive.setVisibility(View.INVISIBLE);
                getBinding().cardFive.setVisibility(View.INVISIBLE);
                getBinding().textTwentyThree.setText("");
                getBinding().textFive.setText("");
            } else if (index == 5) {
                getBinding().scanSix.setVisibility(View.INVISIBLE);
                getBinding().cardSix.setVisibility(View.INVISIBLE);
                getBinding().textTwentyFour.setText("");
                getBinding().textSix.setText("");
            }
        }
    }

    /**
     * Slot 0 maps to imageTwo and slot 5 to imageSeven; image view names run one ahead of the slot
     * number.
     */
    public final void setPreviewBitmap(int index, Bitmap bitmap) {
        if (null != getBinding()) {
            if (index == 0) {
                getBinding().imageTwo.setImageBitmap(bitmap);
            } else if (index == 1) {
                getBinding().imageThree.setImageBitmap(bitmap);
            } else if (index == 2) {
                getBinding().imageFour.setImageBitmap(bitmap);
            } else if (index == 3) {
                getBinding().imageFive.setImageBitmap(bitmap);
            } else if (index == 4) {
                getBinding().imageSix.setImageBitmap(bitmap);
            } else if (index == 5) {
                getBinding().imageSeven.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Called from the task's worker thread, so the shared contents list is read and extended off
     * the main thread.
     */
    public static boolean tryAddContent(ActivityQRCodeTest activityQRCodeTest, byte[] content) {
        return activityQRCodeTest.addUniqueContent(content);
    }

    /**
     * The first text goes to the slot's first text view, textNineteen for slot 0, and the second
     * to the other one.
     */
    public static void postResult(ActivityQRCodeTest activityQRCodeTest, int index, CharSequence charSequence_one, CharSequence charSequence) {
        activityQRCodeTest.showResult(index, charSequence_one, charSequence);
    }

    public static void postCancelled(ActivityQRCodeTest activityQRCodeTest, int index) {
        activityQRCodeTest.resetItem(index);
    }

    public static void postScanFinished(ActivityQRCodeTest activityQRCodeTest, QRCodeTest test, SparseArray<Object> result, boolean hasNext) {
        activityQRCodeTest.onScanFinished(test, result, hasNext);
    }

    public static void postPreExecute(ActivityQRCodeTest activityQRCodeTest, int index) {
        activityQRCodeTest.showProgress(index);
    }

    public static void postPreview(ActivityQRCodeTest activityQRCodeTest, int index, Bitmap bitmap) {
        activityQRCodeTest.setPreviewBitmap(index, bitmap);
    }

    public static String getTestTag() {
        return TAG;
    }

    /**
     * Runs one QRCodeTest: doInBackground repeats timed encode and decode rounds on a worker
     * thread and returns counts and total nanoseconds under the KEY_ constants, while the
     * main-thread callbacks update this task's slot, pass the result to the activity and start the
     * next task. Each callback first checks that the weakly held activity is still there.
     */
    public static class ScanTask extends AsyncTask<Void, Bitmap, SparseArray<Object>> {
        /**
         * Keys into the SparseArray result; onScanFinished reads the same keys back.
         */
        public static final int KEY_ENCODE_TIME = 1;
        public static final int KEY_ENCODE_COUNT = 2;
        public static final int KEY_DECODE_TIME = 3;
        public static final int KEY_DECODE_COUNT = 4;

        public final int index;
        public final QRCodeTest test;
        /**
         * Set by createTasks; null marks the last task of the chain.
         */
        public ScanTask nextTask;

        public final QRCodeWriter encoder;
        public final Map<EncodeHintType,Object> encodeHints;

        public final QrCodeReader decoder;
        public final Map<DecodeHintType,Object> pureDecodeHints;
        public final Map<DecodeHintType,Object> decodeHints;

        public final WeakReference<ActivityQRCodeTest> activityRef;


        /**
         * Encoder hints fix the charset, the margin and error correction level H. Decoding uses
         * two hint maps: pureDecodeHints is a copy of decodeHints plus PURE_BARCODE, held in a
         * separate map so the fallback keeps only QR_CODE and TRY_HARDER.
         */
        public ScanTask(int index, QRCodeTest test, ActivityQRCodeTest activity) {
            this.index = index;
            this.test = test;
            this.activityRef = new WeakReference<>(activity);

            this.encoder = new QRCodeWriter();
            this.encodeHints = new HashMap<>(3);
            this.encodeHints.put(EncodeHintType.CHARACTER_SET, test.getContentStringCharset().name());
            this.encodeHints.put(EncodeHintType.MARGIN, test.getEncodeQRCodeMargin());
            this.encodeHints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

            this.decoder = new QrCodeReader();
            this.decodeHints = new HashMap<>(3);
            List<BarcodeFormat> barcodeFormats = new ArrayList<>(1);
            barcodeFormats.add(BarcodeFormat.QR_CODE);
            this.decodeHints.put(DecodeHintType.POSSIBLE_FORMATS, barcodeFormats);
            this.decodeHints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            this.pureDecodeHints = new HashMap<>(this.decodeHints);
            this.pureDecodeHints.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
        }

        /**
         * nextInt(94) gives 0 to 93, shifted by 33, so every byte is a printable ASCII code and a
         * fresh Random is made for each call.
         */
        public static byte[] randomBytes(int size) {
            byte[] _RetValue = new byte[size];

            Random _Random = new Random();
            for (int _Index = 0; _Index < size; _Index++) {
                _RetValue[_Index] = (byte)(_Random.nextInt(127-33) + 33);   // from 33 to 126
            }

            return _RetValue;
        }

        /**
         * Returns null for a null bitmap; otherwise copies all pixels row by row with a stride
         * equal to the width.
         */
        public static BinaryBitmap toBinaryBitmap(Bitmap bitmap) {
            if (null == bitmap)
                return null;

            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

            return createBinaryBitmap(width, height, pixels);
        }

        /**
         * Returns null unless pixels holds exactly width times height entries; a 512 by 512 code
         * needs 262144.
         */
        public static BinaryBitmap createBinaryBitmap(int width, int height, int[] pixels) {
            if (null == pixels || pixels.length != (width * height))
                return null;

            RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
            HybridBinarizer binarizer = new HybridBinarizer(source);
            return new BinaryBitmap(binarizer);
        }

        /**
         * Writes set bits as black and clear bits as white in row-major order at index y times
         * width plus x; with width 512, point (3, 2) lands at 1027.
         */
        public static int[] toPixels(@NonNull BitMatrix bitMatrix) {
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            int[] pixels = new int[width * height];

            for (int _Y = 0; _Y < height; _Y++) {
                for (int _X = 0; _X < width; _X++) {
                    if (bitMatrix.get(_X, _Y)) {
                        pixels[_Y * width + _X] = Color.BLACK;
                    } else {
                        pixels[_Y * width + _X] = Color.WHITE;
                    }
                }
            }

            return pixels;
        }

        /**
         * A decoding exception is logged and leaves the bitmap null, which toBinaryBitmap then
         * turns into a null result.
         */
        public static BinaryBitmap loadResourceBinary(Resources resources, int id) {
            Bitmap bitmap = null;
            try {
                bitmap = BitmapFactory.decodeResource(resources, id);
            } catch (Exception exception) {
                DebugLog.skipTaggedError(getTestTag(), "BitmapFactory.decodeResource(" + id + ") error...", exception);
            }
            return toBinaryBitmap(bitmap);
        }

        /**
         * Runs on the main thread with the single bitmap published after each successful encode
         * and shows it in this task's preview slot.
         */
        @Override
        public void onProgressUpdate(Bitmap... values) {
            if (null != activityRef.get()) {
                postPreview(activityRef.get(), index, values[0]);
            }
        }

        /**
         * Loops until both total encode time and total decode time reach the test's minimums, so
         * the faster half keeps repeating while the slower one catches up. Each round picks a
         * unique random payload, encodes it, publishes the bitmap, decodes it and compares the
         * text. Returns null at any cancellation check, otherwise the four totals.
         */
        @Override
        public SparseArray<Object> doInBackground(Void... args) {
            if (isCancelled())
                return null;

            long _EncodeTotalDuration = 0;
            long _DecodeTotalDuration = 0;
            int _EncodeCount = 0;
            int _DecodeCount = 0;
            while (_EncodeTotalDuration < test.getEncodeMinTestTimeNano() || _DecodeTotalDuration < test.getDecodeMinTestTimeNano()) {
                if (isCancelled())
                    return null;

                byte[] _ContentBytes = randomBytes(test.getContentStringLength());
                // Makes up to 50 tries to find a payload the shared list accepts, drawing new
                // bytes after each rejection. After 50 rejections the last drawn bytes are used
                // without being checked or stored. A collected activity cancels the task, which
                // the next check turns into a null return.
                for (int attempt = 0; attempt < 50; attempt++) {
                    if (null == activityRef.get()) {
                        cancel(true);
                        break;
                    }

                    if (tryAddContent(activityRef.get(), _ContentBytes)) {
                        break;
                    } else {
                        _ContentBytes = randomBytes(test.getContentStringLength());
                    }
                }

                if (isCancelled())
                    return null;

                // The encoder receives the same charset through encodeHints, so the decoded text
                // can be compared with this string.
                String _QRCodeContentString = new String(_ContentBytes, test.getContentStringCharset());

                BitMatrix _BitMatrix = null;
                // The timed region includes a failed encode, so failed rounds still count toward
                // the minimum time.
                long _EncodeStartTime = System.nanoTime();
                try {
                    _BitMatrix = encoder.encode(_QRCodeContentString,
                            BarcodeFormat.QR_CODE,
                            test.getEncodeQRCodeWidth(),
                            test.getEncodeQRCodeHeight(),
                            encodeHints);
                } catch (Exception _Exception) {
                    DebugLog.skipTaggedError(getTestTag(), " QRCode encode error...", _Exception);
                }
                _EncodeTotalDuration += (System.nanoTime() - _EncodeStartTime);

                if (null == _BitMatrix) {
                    DebugLog.discardTagged(getTestTag(), "_BitMatrix == null, continue");
                    // continue goes back to the loop test without counting, so this round only
                    // adds encode time.
                    continue;
                }

                int _BitMatrixWidth = _BitMatrix.getWidth();
                int _BitMatrixHeight = _BitMatrix.getHeight();
                int[] _BitMatrixPixels = toPixels(_BitMatrix);

                // Building the bitmap lies outside both timed regions, as does the later
                // conversion to a BinaryBitmap.
                Bitmap _Bitmap = Bitmap.createBitmap(_BitMatrixWidth, _BitMatrixHeight, Bitmap.Config.ARGB_8888);
                _Bitmap.setPixels(_BitMatrixPixels, 0, _BitMatrixWidth, 0, 0, _BitMatrixWidth, _BitMatrixHeight);

                _EncodeCount++;

                if (isCancelled())
                    return null;

                publishProgress(_Bitmap);

                BinaryBitmap _BinaryBitmap = toBinaryBitmap(_Bitmap);

                Result _DecodeResult = null;
                // The timed region covers the PURE_BARCODE attempt, the fallback attempt when that
                // throws, and the resets.
                long _DecodeStartTime = System.nanoTime();
                try {
                    _DecodeResult = decoder.decodeWithHints(_BinaryBitmap, pureDecodeHints);
                } catch (Exception _Exception) {
                    // let try non PURE_BARCODE mode.
                    DebugLog.discardTagged(getTestTag(), "trying non PURE_BARCODE mode...");
                    // reset is called between the two attempts and again in finally, so it runs
                    // after every round whatever the outcome.
                    decoder.reset();
                    try {
                        _DecodeResult = decoder.decodeWithHints(_BinaryBitmap, decodeHints);
                    } catch (Exception _Exception2) {
                        DebugLog.skipTaggedError(getTestTag(), "non PURE_BARCODE mode also failed...wtf", _Exception2);
                    }
                } finally {
                    decoder.reset();
                }
                _DecodeTotalDuration += (System.nanoTime() - _DecodeStartTime);

                if (null == _DecodeResult) {
                    DebugLog.discardTagged(getTestTag(), "_DecodeResult == null, continue");
                    // A failed decode leaves this round's encode counted but adds no decode.
                    continue;
                }

                if (false == _QRCodeContentString.equals(_DecodeResult.getText())) {
                    DebugLog.discardTagged(getTestTag(), "!_QRCodeContentString.equals(_DecodeResult.getText()), continue");
                    // On a mismatch the encode counted above is taken back, so neither count grows
                    // for this round while both times do.
                    _EncodeCount--;
                    continue;
                }

                _DecodeCount++;

                if (isCancelled())
                    return null;
            }

            // Capacity 1 is only a starting size; the array grows to hold all four keys.
            SparseArray<Object> _Result = new SparseArray<>(1);
            _Result.put(KEY_ENCODE_TIME, _EncodeTotalDuration);
            _Result.put(KEY_ENCODE_COUNT, _EncodeCount);
            _Result.put(KEY_DECODE_TIME, _DecodeTotalDuration);
            _Result.put(KEY_DECODE_COUNT, _DecodeCount);
            return _Result;
        }

        /**
         * Called on the main thread instead of onPostExecute once the task is cancelled, so the
         * next task is never started; the slot is reset to blank.
         */
        @Override
        public void onCancelled(SparseArray<Object> result) {
            if (null != activityRef.get()) {
                postCancelled(activityRef.get(), index);
            }
        }

        /**
         * Shows this slot's result, scores it, then starts the next task if there is one. Each
         * scoring call is wrapped so that an exception there, such as calling on a collected
         * activity, is logged and the chain still continues.
         */
        @Override
        public void onPostExecute(SparseArray<Object> result) {
            if (null != activityRef.get()) {
                postResult(activityRef.get(), index, String.valueOf(index), String.valueOf(test.getContentStringLength()));
            }

            boolean hasNext = (null != nextTask);
            if (hasNext) {
                try {
                    postScanFinished(activityRef.get(), test, result, true);
                } catch (Exception _Exception){
                    DebugLog.skipTaggedError(getTestTag(), "mActivityWeakReference.get().onAsyncTaskScanQRCodeFinished(mIndex, _ScanDuration) error...", _Exception);
                }
                nextTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                try {
                    postScanFinished(activityRef.get(), test, result, false);
                } catch (Exception _Exception){
                    DebugLog.skipTaggedError(getTestTag(), "mActivityWeakReference.get().onAsyncTaskScanQRCodeFinished(mIndex, _ScanDuration) error...", _Exception);
                }
            }
        }

        /**
         * Shows the slot's spinner on the main thread before the worker begins.
         */
        @Override
        public void onPreExecute() {
            if (null != activityRef.get()) {
                postPreExecute(activityRef.get(), index);
            }
        }

        public void setNext(ScanTask nextAsyncTask) {
            nextTask = nextAsyncTask;
        }
    }

    /**
     * Six payload sizes run in declaration order, each with unit score scales and weight; every
     * other setting comes from the defaults below.
     */
    public enum QRCodeTest {
        TEST_1(64, 1f, 1f, 1f),
        TEST_2(96, 1f, 1f, 1f),
        TEST_3(128, 1f, 1f, 1f),
        TEST_4(192, 1f, 1f, 1f),
        TEST_5(256, 1f, 1f, 1f),
        TEST_6(384, 1f, 1f, 1f);

        /**
         * A single-byte charset, so each random byte becomes exactly one character and the string
         * length equals the byte count.
         */
        private static final String DEFAULT_CONTENT_STRING_CHARSET_NAME = "ISO-8859-1";

        /**
         * The 0.5 s minimums bound how long each task loops; the 1 s score time makes the raw
         * score a per-second rate.
         */
        private static final long DEFAULT_ENCODE_MIN_TEST_TIME_NANO = 500000000L; // 0.5sec
        private static final long DEFAULT_DECODE_MIN_TEST_TIME_NANO = 500000000L; // 0.5sec
        private static final long DEFAULT_ENCODE_SCORE_TIME_NANO = 1000000000L; // 1sec
        private static final long DEFAULT_DECODE_SCORE_TIME_NANO = 1000000000L; // 1sec

        private static final int DEFAULT_ENCODE_QR_CODE_WIDTH = 512;
        private static final int DEFAULT_ENCODE_QR_CODE_HEIGHT = 512;
        /**
         * Margin 0 adds no quiet zone around the symbol in the encoded matrix.
         */
        private static final int DEFAULT_ENCODE_QR_CODE_MARGIN = 0;


        private int mContentStringLength;
        private Charset mContentStringCharset;

        private float mEncodeScoreScale;
        private float mDecodeScoreScale;
        private float mTotalScoreWeight;

        private int mEncodeQRCodeWidth;
        private int mEncodeQRCodeHeight;
        private int mEncodeQRCodeMargin;

        private long mEncodeMinTestTimeNano;
        private long mDecodeMinTestTimeNano;
        private long mEncodeScoreTimeNano;
        private long mDecodeScoreTimeNano;


        /**
         * Form used by all six constants; it delegates with the defaults.
         */
        QRCodeTest(int contentStringLength, float encodeScoreScale, float decodeScoreScale, float totalScoreWeight) {
            this(
                    contentStringLength,
                    encodeScoreScale,
                    decodeScoreScale,
                    totalScoreWeight,
                    DEFAULT_CONTENT_STRING_CHARSET_NAME,
                    DEFAULT_ENCODE_QR_CODE_WIDTH,
                    DEFAULT_ENCODE_QR_CODE_HEIGHT,
                    DEFAULT_ENCODE_QR_CODE_MARGIN,
                    DEFAULT_ENCODE_MIN_TEST_TIME_NANO,
                    DEFAULT_DECODE_MIN_TEST_TIME_NANO,
                    DEFAULT_ENCODE_SCORE_TIME_NANO,
                    DEFAULT_DECODE_SCORE_TIME_NANO
            );
        }

        QRCodeTest(
                int contentStringLength,
                float encodeScoreScale,
                float decodeScoreScale,
                float totalScoreWeight,

                String contentStringTextCharsetName,
                int encodeQRCodeWidth,
                int encodeQRCodeHeight,
                int encodeQRCodeMargin,

                long encodeMinTestTimeNano,
                long decodeMinTestTimeNano,
                long encodeScoreTimeNano,
                long decodeScoreTimeNano
        ) {
            setContentStringLength(contentStringLength);
            setEncodeScoreScale(encodeScoreScale);
            setDecodeScoreScale(decodeScoreScale);
            setTotalScoreWeight(totalScoreWeight);

            // Charset.forName runs when the enum class is initialised, so an unknown name would
            // fail that initialisation.
            setContentStringCharset(Charset.forName(contentStringTextCharsetName));
            setEncodeQRCodeWidth(encodeQRCodeWidth);
            setEncodeQRCodeHeight(encodeQRCodeHeight);
            setEncodeQRCodeMargin(encodeQRCodeMargin);

            setEncodeMinTestTimeNano(encodeMinTestTimeNano);
            setDecodeMinTestTimeNano(decodeMinTestTimeNano);
            setEncodeScoreTimeNano(encodeScoreTimeNano);
            setDecodeScoreTimeNano(decodeScoreTimeNano);

        }

        /*
        Getter & Setter
         */
        public Charset getContentStringCharset() {
            return mContentStringCharset;
        }

        private void setContentStringCharset(Charset contentStringCharset) {
            mContentStringCharset = contentStringCharset;
        }

        public int getContentStringLength() {
            return mContentStringLength;
        }

        private void setContentStringLength(int contentStringLength) {
            mContentStringLength = contentStringLength;
        }

        public long getDecodeMinTestTimeNano() {
            return mDecodeMinTestTimeNano;
        }

        private void setDecodeMinTestTimeNano(long decodeMinTestTimeNano) {
            mDecodeMinTestTimeNano = decodeMinTestTimeNano;
        }

        public float getDecodeScoreScale() {
            return mDecodeScoreScale;
        }

        private void setDecodeScoreScale(float decodeScoreScale) {
            mDecodeScoreScale = decodeScoreScale;
        }

        public long getDecodeScoreTimeNano() {
            return mDecodeScoreTimeNano;
        }

        private void setDecodeScoreTimeNano(long decodeScoreTimeNano) {
            mDecodeScoreTimeNano = decodeScoreTimeNano;
        }

        public long getEncodeMinTestTimeNano() {
            return mEncodeMinTestTimeNano;
        }

        private void setEncodeMinTestTimeNano(long encodeMinTestTimeNano) {
            mEncodeMinTestTimeNano = encodeMinTestTimeNano;
        }

        public int getEncodeQRCodeHeight() {
            return mEncodeQRCodeHeight;
        }

        private void setEncodeQRCodeHeight(int encodeQRCodeHeight) {
            mEncodeQRCodeHeight = encodeQRCodeHeight;
        }

        public int getEncodeQRCodeMargin() {
            return mEncodeQRCodeMargin;
        }

        private void setEncodeQRCodeMargin(int encodeQRCodeMargin) {
            mEncodeQRCodeMargin = encodeQRCodeMargin;
        }

        public int getEncodeQRCodeWidth() {
            return mEncodeQRCodeWidth;
        }

        private void setEncodeQRCodeWidth(int encodeQRCodeWidth) {
            mEncodeQRCodeWidth = encodeQRCodeWidth;
        }

        public float getEncodeScoreScale() {
            return mEncodeScoreScale;
        }

        private void setEncodeScoreScale(float encodeScoreScale) {
            mEncodeScoreScale = encodeScoreScale;
        }

        public long getEncodeScoreTimeNano() {
            return mEncodeScoreTimeNano;
        }

        private void setEncodeScoreTimeNano(long encodeScoreTimeNano) {
            mEncodeScoreTimeNano = encodeScoreTimeNano;
        }

        public float getTotalScoreWeight() {
            return mTotalScoreWeight;
        }

        private void setTotalScoreWeight(float totalScoreWeight) {
            mTotalScoreWeight = totalScoreWeight;
        }
    }

    /**
     * Inflates the layout binding with this activity's own layout inflater.
     */
    @Override
    @NonNull
    public ScanReportBinding inflateBinding() {
        return ScanReportBinding.inflate(getLayoutInflater());
    }
}
