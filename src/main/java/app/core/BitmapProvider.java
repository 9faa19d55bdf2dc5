/*
 * Produces a fresh code image on each call. createBitmap stores the code through
 * BenchmarkSettings.saveTestCode before rendering it, so the stored value and the picture always
 * agree and any earlier code is replaced. The bitmap is 360 by 120 pixels, with text 72 pixels
 * high centered both ways.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.security.SecureRandom;
import java.util.Locale;

/**
 * The test code image of the hidden test details screen: a fresh six-digit code, stored with
 * BenchmarkSettings.saveTestCode, drawn as dark digits on white. The user writes the code into
 * settings.xml as TestCode (SettingsParser reads it back).
 */
public final class BitmapProvider {
    private static final int CODE_LENGTH = 6;
    private static final int WIDTH = 360;
    private static final int HEIGHT = 120;

    private static final SecureRandom random = new SecureRandom();

    private BitmapProvider() {
    }

    /**
     * Each call makes and stores a new code, so the image always shows the code now expected.
     */
    public static Bitmap createBitmap(Context context) {
        // nextInt(1000000) gives 0 to 999999 and the format pads with zeros, so 42 becomes
        // "000042" and every code has exactly six digits.
        String code = String.format(Locale.US, "%0" + CODE_LENGTH + "d", random.nextInt(1000000));
        BenchmarkSettings.saveTestCode(context, code);

        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(HEIGHT * 0.6f);
        paint.setTextAlign(Paint.Align.CENTER);
        // The baseline is placed so the digits sit in the vertical middle.
        float baseline = HEIGHT / 2f - (paint.descent() + paint.ascent()) / 2f;
        // Center alignment makes the x coordinate the middle of the text, here 180.
        canvas.drawText(code, WIDTH / 2f, baseline, paint);
        return bitmap;
    }
}
