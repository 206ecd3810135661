package com.pritavel.pet.nativelib;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.sound.sampled.AudioFormat;

import de.sciss.jump3r.lowlevel.LameEncoder;

/**
 * Encodes a chosen take (the 16-bit mono PCM WAV that the recorder and the voice effects write) into
 * the mp3 at Settings.recordingMp3Path, which is played on the publish page and uploaded.
 */
public final class Mp3Encoder {
    public static void encode(String wavPath, String mp3Path) {
        try {
            RandomAccessFile in = new RandomAccessFile(wavPath, "r");
            byte[] wav = new byte[(int) in.length()];
            in.readFully(wav);
            in.close();
            int rate = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN).getInt(24);
            LameEncoder encoder = new LameEncoder(new AudioFormat(rate, 16, 1, true, false), 32,
                    LameEncoder.CHANNEL_MODE_MONO, LameEncoder.QUALITY_MIDDLE, false);
            byte[] buffer = new byte[encoder.getMP3BufferSize()];
            ByteArrayOutputStream mp3 = new ByteArrayOutputStream();
            for (int offset = 44; offset < wav.length; offset += encoder.getPCMBufferSize()) {
                mp3.write(buffer, 0, encoder.encodeBuffer(wav, offset, Math.min(encoder.getPCMBufferSize(), wav.length - offset), buffer));
            }
            mp3.write(buffer, 0, encoder.encodeFinish(buffer));
            encoder.close();
            FileOutputStream out = new FileOutputStream(mp3Path);
            out.write(mp3.toByteArray());
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
