// Stand-in for the BubbleSeekBar library's seek bar: a SeekBar over 0..100 that snaps to sections of
// 20 and reports each stop to its listener.
package com.xw.repo;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.SeekBar;

public class BubbleSeekBar extends SeekBar {

    /** Receives each stop the bar lands on. */
    public interface k {
        void a(BubbleSeekBar bar, int progress, float progressFloat, boolean fromUser);
    }

    /** Lets the app change the section label texts. */
    public interface CustomSectionTextArray {
        SparseArray<String> onCustomize(int sectionCount, SparseArray<String> array);
    }

    /**
     * Range and sections are fixed here, whereas the library takes its minimum, maximum and
     * section count from XML attributes or its config builder and draws its own view instead of
     * extending SeekBar.
     */
    private static final int MAX = 100;
    private static final int SECTION = 20;
    private static final int SECTION_COUNT = MAX / SECTION;

    private k listener;
    private SparseArray<String> sectionTexts;
    /** Last stop reported for a user change. */
    private int lastStop;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(MAX);
        super.setProgress(0);
        lastStop = 0;
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    onUserProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private static int nearestStop(int progress) {
        int clamped = Math.max(0, Math.min(MAX, progress));
        return Math.round(clamped / (float) SECTION) * SECTION;
    }

    private void onUserProgress(int progress) {
        // Always snaps to the nearest stop, whereas the library snaps only when it is set to
        // auto-adjust to section marks.
        int stop = nearestStop(progress);
        if (progress != stop) {
            super.setProgress(stop);
        }
        if (stop != lastStop) {
            lastStop = stop;
            if (listener != null) {
                listener.a(this, stop, stop, true);
            }
        }
    }

    /** Moves to the stop nearest the given progress and reports it as a non-user change. */
    @Override
    public synchronized void setProgress(int progress) {
        int stop = nearestStop(progress);
        super.setProgress(stop);
        lastStop = stop;
        if (listener != null) {
            listener.a(this, stop, stop, false);
        }
    }

    public void setOnProgressChangedListener(k onProgressChangedListener) {
        listener = onProgressChangedListener;
    }

    /** Builds the default section texts (0, 20, ... 100) and lets the app customise them. */
    public void setCustomSectionTextArray(CustomSectionTextArray customSectionTextArray) {
        SparseArray<String> texts = new SparseArray<>();
        for (int n = 0; n <= SECTION_COUNT; n++) {
            texts.put(n, String.valueOf(n * SECTION));
        }
        // The texts are kept but never drawn, whereas the library can show them as section labels.
        sectionTexts = customSectionTextArray != null
                ? customSectionTextArray.onCustomize(SECTION_COUNT, texts) : texts;
    }
}
