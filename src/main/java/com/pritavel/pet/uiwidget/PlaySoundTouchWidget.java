/*
 * Previews one voice effect and marks itself selected while that preview is wanted. startPlay
 * calls PlayerManager.setCurrentPlayer with "stop", registers this view as a listener, and then
 * either plays the original at once or runs applyEffect on a background thread and plays the
 * result on the UI thread. The selected flag is the state both paths share: onReceive clears it
 * and stops the player on "stop", and the posted play runs only while it is still set.
 */
package com.pritavel.pet.uiwidget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pritavel.commons.utils.BackgroundExecutor;
import com.pritavel.pet.nativelib.Settings;
import com.pritavel.pet.utils.PlayerManager;
import com.pritavel.pet.utils.TimeUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Preview of one voice effect. startPlay writes the original 16-bit mono WAV recording through
 * the effect into Settings.recordingVoicePath (effect 0 plays the original) and plays it.
 * Effects 1-4 shift pitch and speed together by resampling; effect 5 adds an echo.
 */
public class PlaySoundTouchWidget extends TextView implements PlayerManager.OnPlayStateListener {
    /**
     * Resampling step for each effect index. A step of 1.4 reads every 1.4th input sample, so the
     * output is shorter and higher; 0.75 makes it longer and lower. Entries 0 and 5 are never read
     * by the resampler. Any index outside 0 to 5 throws on this lookup, and applyEffect turns that
     * into false.
     */
    private static final float[] RATES = {1f, 1.4f, 0.75f, 1.8f, 0.6f, 1f};
    private int effectType;
    private final Player player = new Player();

    public PlaySoundTouchWidget(Context context) {
        super(context);
    }

    public PlaySoundTouchWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Used at the next startPlay; 0 to 5 choose the effect.
     */
    public void setEfffctType(int effectType) {
        this.effectType = effectType;
    }

    public void setTime(int lengthSec) {
        setText(TimeUtils.formatVoiceDuration(lengthSec));
    }

    public void startPlay() {
        PlayerManager.setCurrentPlayer("stop", null);
        PlayerManager.addListener(this);
        setSelected(true);
        if (effectType == 0) {
            player.play(Settings.recordingOriginPath);
            return;
        }
        // applyEffect reads and writes whole files, so it runs off the UI thread. post brings the
        // result back to the UI thread, where the view and player are used.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final boolean ok = applyEffect(Settings.recordingOriginPath, Settings.recordingVoicePath, effectType);
                post(new Runnable() {
                    @Override
                    public void run() {
                        // If "stop" arrived while the effect was being written, the view is no
                        // longer selected and nothing plays. A failed effect also plays nothing.
                        if (ok && isSelected()) {
                            player.play(Settings.recordingVoicePath);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onReceive(String playId, Bundle extra) {
        // Any other event id is ignored. Clearing the selection here also stops a pending effect
        // result from being played.
        if ("stop".equals(playId)) {
            setSelected(false);
            player.stop();
        }
    }

    private static boolean applyEffect(String src, String dst, int effect) {
        try {
            File in = new File(src);
            // The whole recording is read into memory.
            byte[] data = new byte[(int) in.length()];
            FileInputStream fin = new FileInputStream(in);
            try {
                int off = 0;
                // A single read can return fewer bytes than asked for, so the loop goes on until
                // the buffer is full or read returns 0 or -1.
                for (int n; off < data.length && (n = fin.read(data, off, data.length - off)) > 0; ) {
                    off += n;
                }
            } finally {
                fin.close();
            }
            ByteBuffer wav = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            // In a canonical little-endian WAV header, bytes 24 to 27 hold the sample rate and the
            // samples start at byte 44. The code relies on that layout with no extra chunks.
            int rate = wav.getInt(24);
            // Example: a 16,044-byte file gives (16044 - 44) / 2 = 8000 samples, which is one
            // second at 8000 Hz mono.
            int count = (data.length - 44) / 2;
            short[] samples = new short[count];
            for (int i = 0; i < count; i++) {
                samples[i] = wav.getShort(44 + i * 2);
            }
            short[] out;
            if (effect == 5) {
                out = new short[count];
                // The echo lags by a quarter second: 11025 samples at 44100 Hz.
                int delay = rate / 4;
                for (int i = 0; i < count; i++) {
                    // Each sample adds half of the output one delay earlier, so every repeat is
                    // half as loud as the one before. The clamp keeps sums in 16-bit range instead
                    // of letting them wrap: 30000 plus half of 20000 gives 40000, which becomes
                    // 32767.
                    int v = samples[i] + (i >= delay ? out[i - delay] / 2 : 0);
                    out[i] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, v));
                }
            } else {
                float step = RATES[effect];
                // Example: 8000 samples with step 1.4 give 5714 output samples, and output 3 reads
                // input (int) 4.2 = 4. The min keeps the last read inside the input.
                out = new short[(int) (count / step)];
                for (int i = 0; i < out.length; i++) {
                    out[i] = samples[Math.min(count - 1, (int) (i * step))];
                }
            }
            ByteBuffer b = ByteBuffer.allocate(44 + out.length * 2).order(ByteOrder.LITTLE_ENDIAN);
            b.put(data, 0, 44);
            // The original header is copied whole. Then the RIFF size at byte 4 (36 plus the data
            // bytes) and the data size at byte 40 are rewritten for the new length, while rate and
            // format stay as they were.
            b.putInt(4, 36 + out.length * 2).putInt(40, out.length * 2);
            b.position(44);
            for (short s : out) {
                b.putShort(s);
            }
            FileOutputStream fout = new FileOutputStream(dst);
            try {
                fout.write(b.array());
            } finally {
                fout.close();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }
}
