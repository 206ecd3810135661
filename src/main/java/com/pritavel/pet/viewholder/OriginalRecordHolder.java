/*
 * Records raw microphone audio into a WAV file on a background thread while the UI thread toggles
 * it and shows a running clock. The first tap sets the volatile recording flag, then starts the
 * Recorder thread and a once-a-second tick. The second tap clears the flag and joins the thread so
 * that the file is complete. Only then does it show the effect panel and report the file and its
 * length to the listener. The recording and failed flags carry state between the two threads;
 * reset and reload bring the panel back to its starting look.
 */
package com.pritavel.pet.viewholder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.view.View;
import android.widget.TextView;

import com.pritavel.pet.R;
import com.pritavel.pet.nativelib.Settings;
import com.pritavel.pet.utils.TimeUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Recording panel: a tap on R.id.startRecord starts recording the microphone into
 * Settings.recordingOriginPath (16 kHz mono 16-bit WAV), the next tap stops it; then the effect
 * panel (R.id.voicelayout) replaces the record panel and the listener gets the path and the length
 * in seconds.
 */
public final class OriginalRecordHolder implements View.OnClickListener, Runnable {
    /**
     * Sample rate in Hz, used both to open the AudioRecord and in the WAV header's rate fields.
     */
    private static final int RATE = 16000;

    public interface OnRecordFinishedListener {
        void onRecordFinished(String path, int length);
    }

    private View recordLayout, voiceLayout, playLayout, recordButton;
    private TextView timeText;
    private OnRecordFinishedListener listener;
    /**
     * Volatile because the UI thread clears it while the Recorder loop reads it on its own thread.
     */
    private volatile boolean recording;
    private Thread thread;
    private long startTime;
    /**
     * Set by the Recorder when writing fails and read on the UI thread after join, so a failed
     * take is dropped instead of reported.
     */
    private volatile boolean failed;

    public OriginalRecordHolder(View root) {
        recordLayout = root.findViewById(R.id.recordLayout);
        voiceLayout = root.findViewById(R.id.voicelayout);
        playLayout = root.findViewById(R.id.playLayout);
        recordButton = root.findViewById(R.id.startRecord);
        timeText = (TextView) root.findViewById(R.id.recordTime);
        recordButton.setOnClickListener(this);
    }

    public final void setListener(OnRecordFinishedListener listener) {
        this.listener = listener;
    }

    /** Stops a running recording and drops the recorded file. */
    public final void reset() {
        stopRecording();
        // Runs after stopRecording has joined the recorder thread, so the Recorder no longer holds
        // the file open.
        new File(Settings.recordingOriginPath).delete();
        recordButton.setSelected(false);
        timeText.setText(TimeUtils.formatDuration(0));
    }

    /** Shows the record panel again for a new take. */
    public final void reload() {
        recordLayout.setVisibility(View.VISIBLE);
        voiceLayout.setVisibility(View.GONE);
        // Null when the layout has no R.id.playLayout.
        if (playLayout != null) {
            playLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (!recording) {
            recording = true;
            failed = false;
            startTime = System.currentTimeMillis();
            recordButton.setSelected(true);
            thread = new Thread(new Recorder());
            thread.start();
            // Starts the clock; run() schedules itself again while recording stays true.
            recordButton.postDelayed(this, 1000);
            return;
        }
        // Whole seconds, truncated: a take of 2.9 s reports 2.
        int length = (int) ((System.currentTimeMillis() - startTime) / 1000);
        // After this the header is written and the file closed, so the listener gets a complete
        // WAV.
        stopRecording();
        if (failed) {
            reset();
            return;
        }
        recordButton.setSelected(false);
        recordLayout.setVisibility(View.GONE);
        voiceLayout.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onRecordFinished(Settings.recordingOriginPath, length);
        }
    }

    /** Ticks the shown recording time once a second. */
    @Override
    public void run() {
        if (recording) {
            timeText.setText(TimeUtils.formatDuration((int) ((System.currentTimeMillis() - startTime) / 1000)));
            recordButton.postDelayed(this, 1000);
        }
    }

    private void stopRecording() {
        recording = false;
        // Drops a tick that is already queued so the clock stops at once.
        recordButton.removeCallbacks(this);
        if (thread != null) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the thread reference is dropped either way.
                Thread.currentThread().interrupt();
            }
            thread = null;
        }
    }

    private final class Recorder implements Runnable {
        @Override
        public void run() {
            // At least 4096 bytes. getMinBufferSize returns a negative error code for an
            // unsupported format, and Math.max replaces that too.
            int bufSize = Math.max(AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT), 4096);
            AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufSize);
            RandomAccessFile out = null;
            try {
                out = new RandomAccessFile(Settings.recordingOriginPath, "rw");
                // Truncates any earlier take, then reserves 44 zero bytes for the header, which is
                // filled in once the data length is known.
                out.setLength(0);
                out.write(new byte[44]);
                byte[] buf = new byte[bufSize];
                int total = 0;
                // If the recorder did not initialize, nothing is read and the file gets a header
                // with a data length of zero.
                if (record.getState() == AudioRecord.STATE_INITIALIZED) {
                    record.startRecording();
                    // Ends only when the UI thread clears recording; reads that return zero or
                    // less are skipped.
                    while (recording) {
                        int n = record.read(buf, 0, buf.length);
                        if (n > 0) {
                            out.write(buf, 0, n);
                            total += n;
                        }
                    }
                    record.stop();
                }
                // Goes back to the start to overwrite the placeholder with the real header.
                out.seek(0);
                out.write(wavHeader(total));
            } catch (IOException e) {
                failed = true;
                e.printStackTrace();
            } finally {
                // Runs in every case, so the microphone is freed even after an I/O error.
                record.release();
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Builds the 44-byte PCM header in little-endian order: RIFF size 36 + data length, format 1
     * (PCM), one channel, byte rate RATE*2 = 32000, block align 2 and 16 bits per sample. For one
     * second of audio, dataLen is 32000 and the RIFF size is 32036.
     */
    private static byte[] wavHeader(int dataLen) {
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + dataLen).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(RATE).putInt(RATE * 2)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(dataLen);
        return b.array();
    }
}
