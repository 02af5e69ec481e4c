/*
 * Draws a server-sent captcha string with a repeatable random look. setCaptchaText stores the text
 * and picks a new seed. onDraw reseeds the shared Random from that seed on every pass, so the
 * noise, colours, offsets and tilts stay the same on each redraw until the text changes. onMeasure
 * asks for 100 by 40 dp unless the parent fixes a size.
 */
package com.lorbedor.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * Shows a captcha text sent by the server: each character in its own colour, slightly turned
 * and shifted, over a few noise lines and dots, so it reads to people and not to text
 * recognition.
 */
public class CaptchaView extends View {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint noisePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private String captchaText = "";
    /**
     * Set from System.nanoTime at creation and on every setCaptchaText. onDraw hands it to random,
     * so it alone decides the layout of one captcha.
     */
    private long seed = System.nanoTime();

    public CaptchaView(Context context) {
        this(context, null);
    }

    public CaptchaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CaptchaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setFakeBoldText(true);
        noisePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        setBackgroundColor(0xFFF2F4F7);
    }

    public void setCaptchaText(String text) {
        // A null text becomes empty, and onDraw then draws only the noise.
        captchaText = text == null ? "" : text;
        seed = System.nanoTime();
        // The text is also the content description, so accessibility services read the captcha
        // aloud.
        setContentDescription(captchaText);
        invalidate();
    }

    public String getCaptchaText() {
        return captchaText;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        // With density 2 this asks for 200 by 80 px. resolveSize keeps an EXACTLY size as given
        // and caps the request at an AT_MOST limit.
        setMeasuredDimension(resolveSize((int) (100 * d), widthMeasureSpec), resolveSize((int) (40 * d), heightMeasureSpec));
    }

    private int randomColor() {
        // Each channel stays below 150, so every colour is dark against the light background set
        // in the constructor.
        return Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // nextInt(0) would throw, so a view that has no size yet draws nothing.
        if (w == 0 || h == 0) return;
        // The same text keeps the same look between redraws.
        random.setSeed(seed);
        for (int i = 0; i < 4; i++) {
            noisePaint.setColor(randomColor());
            canvas.drawLine(random.nextInt(w), random.nextInt(h), random.nextInt(w), random.nextInt(h), noisePaint);
        }
        for (int i = 0; i < 30; i++) {
            noisePaint.setColor(randomColor());
            // The dot radius is the stroke width, which is one dp.
            canvas.drawCircle(random.nextInt(w), random.nextInt(h), noisePaint.getStrokeWidth(), noisePaint);
        }
        int n = captchaText.length();
        if (n == 0) return;
        // Each character gets an equal slot of the width. With w 200, h 80 and four characters,
        // slot is 50 and the text size is min(56, 55) = 55.
        float slot = (float) w / n;
        textPaint.setTextSize(Math.min(h * 0.7f, slot * 1.1f));
        for (int i = 0; i < n; i++) {
            String ch = String.valueOf(captchaText.charAt(i));
            textPaint.setColor(randomColor());
            // This centres the glyph horizontally in its slot, using its measured width at the
            // current size.
            float x = slot * i + (slot - textPaint.measureText(ch)) / 2f;
            // ascent is negative, so this baseline puts the glyph's vertical middle at h/2. It
            // then shifts the glyph by up to 10% of h up or down, which is ±8 px for h 80.
            float y = h / 2f - (textPaint.descent() + textPaint.ascent()) / 2f + (random.nextFloat() - 0.5f) * h * 0.2f;
            // save and restore keep each character's rotation from carrying over to the next one.
            canvas.save();
            // The tilt is up to ±15 degrees, turned around the point (x + slot/2, h/2).
            canvas.rotate((random.nextFloat() - 0.5f) * 30f, x + slot / 2f, h / 2f);
            canvas.drawText(ch, x, y, textPaint);
            canvas.restore();
        }
    }
}
