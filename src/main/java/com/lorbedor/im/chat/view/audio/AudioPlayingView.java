/*
 * Draws a voice message as a row of rounded bars whose heights come from a WaveformItem list, with
 * the played share in one colour and the rest in another. createWaveform makes a repeatable list
 * from a list position. applyWaveform binds a list and records its position, and updateWaveform
 * accepts only lists for that recorded position. startPlaying runs a repeating animator that
 * scales the bar at the progress front, and stopPlaying or detaching from the window cancels it
 * and resets the scale.
 */
package com.lorbedor.im.chat.view.audio;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Waveform of a voice message: a row of bars, the played share drawn in the active colour.
 * Bars are made per list position, so one message keeps the same shape while the list scrolls.
 * While playing, the bars next to the progress front pulse gently.
 */
public class AudioPlayingView extends View {

    private static final int BAR_COUNT = 24;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private List<WaveformItem> waveform = Collections.emptyList();
    /**
     * Stays -1 until applyWaveform runs, so updateWaveform ignores every update before the first
     * bind.
     */
    private int boundPosition = -1;
    /** Played share in percent, 0..100. */
    private int progress;
    private int activeColor = Color.parseColor("#FF4791FF");
    private int idleColor = Color.parseColor("#FFB0B8C4");
    /**
     * Non-null from startPlaying until stopPlaying; onDraw checks it to decide whether to scale
     * the front bar.
     */
    private ValueAnimator pulse;
    private float pulseScale = 1f;

    public AudioPlayingView(Context context) {
        this(context, null);
    }

    public AudioPlayingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioPlayingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds the bar heights for a list position. The same position always gives the same bars.
     */
    public List<WaveformItem> createWaveform(int position) {
        // Seeding from the position makes the sequence repeat: position 0 always seeds 7, and
        // position 2 seeds 69.
        Random random = new Random(position * 31L + 7L);
        List<WaveformItem> list = new ArrayList<>(BAR_COUNT);
        for (int i = 0; i < BAR_COUNT; i++) {
            // Levels fall in 0.25..1, so even the lowest bar fills a quarter of the height.
            list.add(new WaveformItem(0.25f + random.nextFloat() * 0.75f));
        }
        return list;
    }

    /**
     * Shows the bars made for a position at once.
     */
    public void applyWaveform(int position, List<WaveformItem> list) {
        boundPosition = position;
        waveform = list == null ? Collections.<WaveformItem>emptyList() : list;
        invalidate();
    }

    /**
     * Replaces the bars only when they belong to the position this view currently shows, so a
     * late update for a recycled row is ignored.
     */
    public void updateWaveform(int position, List<WaveformItem> list) {
        if (position == boundPosition) {
            applyWaveform(position, list);
        }
    }

    public void setProgress(int progress) {
        // Clamped, so for example 130 draws as 100 and -5 draws as 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setColors(int activeColor, int idleColor) {
        this.activeColor = activeColor;
        this.idleColor = idleColor;
        invalidate();
    }

    public void startPlaying() {
        // A second call while running keeps the existing animator instead of adding another one
        // with its own listener.
        if (pulse != null && pulse.isRunning()) {
            return;
        }
        pulse = ValueAnimator.ofFloat(0.8f, 1f);
        pulse.setDuration(400L);
        // REVERSE with INFINITE repeats swings the scale 0.8 → 1 → 0.8 every 800ms until
        // cancelled.
        pulse.setRepeatMode(ValueAnimator.REVERSE);
        pulse.setRepeatCount(ValueAnimator.INFINITE);
        pulse.addUpdateListener(animation -> {
            pulseScale = (float) animation.getAnimatedValue();
            invalidate();
        });
        pulse.start();
    }

    public void stopPlaying() {
        if (pulse != null) {
            pulse.cancel();
            pulse = null;
        }
        pulseScale = 1f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopPlaying();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = waveform.size();
        // Draws nothing before a waveform is bound or before the view has a width; the check also
        // avoids dividing by a zero count.
        if (count == 0 || getWidth() == 0) {
            return;
        }
        // Each bar gets an equal slot and fills its middle half: a 240px view with 24 bars has
        // 10px slots and 5px bars, each starting 2.5px into its slot.
        float slot = (float) getWidth() / count;
        float barWidth = slot * 0.5f;
        float height = getHeight();
        // Number of bars in the active colour: 24 bars at 50% gives 12, so bars 0..11 are active
        // and bar 12 is the pulsing front; at 100% the front index equals count and no bar pulses.
        int playedBars = Math.round(count * progress / 100f);
        for (int i = 0; i < count; i++) {
            float level = waveform.get(i).getLevel();
            // Only the bar at the progress front pulses.
            if (pulse != null && i == playedBars) {
                level *= pulseScale;
            }
            // At least 2px tall so a bar never vanishes, and centred vertically in the view.
            float barHeight = Math.max(2f, height * level);
            float left = i * slot + (slot - barWidth) / 2f;
            float top = (height - barHeight) / 2f;
            bar.set(left, top, left + barWidth, top + barHeight);
            paint.setColor(i < playedBars ? activeColor : idleColor);
            canvas.drawRoundRect(bar, barWidth / 2f, barWidth / 2f, paint);
        }
    }

    /**
     * One bar: its height as a share of the view height, 0..1.
     */
    public static class WaveformItem {
        private final float level;

        public WaveformItem(float level) {
            this.level = level;
        }

        public float getLevel() {
            return level;
        }
    }
}
