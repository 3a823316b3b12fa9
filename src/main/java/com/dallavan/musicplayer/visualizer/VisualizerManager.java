/*
 * Keeps one shared instance that owns at most one platform Visualizer at a time. enable() replaces
 * any earlier one and asks for FFT captures only. Each capture goes to whichever view was set
 * last, or is dropped when none is. release() frees the capture and may be called repeatedly.
 */
package com.dallavan.musicplayer.visualizer;

import android.media.audiofx.Visualizer;

/**
 * Owns the audio Visualizer that PlaybackService puts on the player's session and hands each
 * FFT capture to the visualizer view on screen, if one is set.
 */
public class VisualizerManager implements Visualizer.OnDataCaptureListener {
    private static VisualizerManager instance;
    private Visualizer visualizer;
    private VisualizerFullView visualizerView;

    public static VisualizerManager getInstance() {
        if (instance == null) {
            instance = new VisualizerManager();
        }
        return instance;
    }

    /**
     * A null view stops the feeding.
     */
    public void setVisualizerView(VisualizerFullView view) {
        visualizerView = view;
    }

    /**
     * Captures the given audio session from now on; a previous capture is released first. Needs
     * the RECORD_AUDIO permission.
     */
    public void enable(int audioSessionId) {
        // Releasing first means a second enable call never leaves the earlier Visualizer open.
        release();
        visualizer = new Visualizer(audioSessionId);
        // Captures at half the highest allowed rate; waveform false and FFT true, so only
        // onFftDataCapture receives data.
        visualizer.setDataCaptureListener(this, Visualizer.getMaxCaptureRate() / 2, false, true);
        visualizer.setEnabled(true);
    }

    public void release() {
        if (visualizer != null) {
            visualizer.release();
            visualizer = null;
        }
    }

    @Override
    public void onWaveFormDataCapture(Visualizer visualizer, byte[] waveform, int samplingRate) {
    }

    @Override
    public void onFftDataCapture(Visualizer visualizer, byte[] fft, int samplingRate) {
        if (visualizerView != null) {
            visualizerView.updateVisualizer(fft);
        }
    }
}
