/*
 * Reads the whole WAV file into memory, skips a fixed 44-byte header and widens each little-endian
 * 16-bit sample into an int. The samples go to a jump3r Lame instance in one encode call, followed
 * by a flush into the same output array. init wires the encoder modules together and configures
 * them, using the sample rate read from the header. The bytes are then written to mp3Path. An
 * IOException is printed and ends the run, and in that case no mp3 is written if the error came
 * before the output stream opened.
 */
package com.pritavel.pet.nativelib;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import de.sciss.jump3r.mp3.BitStream;
import de.sciss.jump3r.mp3.GainAnalysis;
import de.sciss.jump3r.mp3.ID3Tag;
import de.sciss.jump3r.mp3.Lame;
import de.sciss.jump3r.mp3.LameGlobalFlags;
import de.sciss.jump3r.mp3.MPEGMode;
import de.sciss.jump3r.mp3.Presets;
import de.sciss.jump3r.mp3.Quantize;
import de.sciss.jump3r.mp3.QuantizePVT;
import de.sciss.jump3r.mp3.Reservoir;
import de.sciss.jump3r.mp3.Takehiro;
import de.sciss.jump3r.mp3.VBRTag;
import de.sciss.jump3r.mp3.Version;
import de.sciss.jump3r.mpg.Common;
import de.sciss.jump3r.mpg.Interface;
import de.sciss.jump3r.mpg.MPGLib;

/**
 * Encodes a chosen take (the 16-bit mono PCM WAV that the recorder and the voice effects write) into
 * the mp3 at Settings.recordingMp3Path, which is played on the publish page and uploaded. It drives
 * jump3r's encoder core (de.sciss.jump3r.mp3), which needs nothing from javax.sound.
 */
public final class Mp3Encoder {
    public static void encode(String wavPath, String mp3Path) {
        try {
            RandomAccessFile in = new RandomAccessFile(wavPath, "r");
            byte[] wav;
            try {
                // The whole file is loaded at once, so its length must fit in an int.
                wav = new byte[(int) in.length()];
                in.readFully(wav);
            } finally {
                in.close();
            }
            ByteBuffer data = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
            // The header is taken to be exactly 44 bytes. For example, 44 + 2 × 8000 bytes gives
            // 8000 samples, and a file shorter than 44 bytes gives 0.
            int[] samples = new int[Math.max(0, (wav.length - 44) / 2)];
            for (int i = 0; i < samples.length; i++) {
                // lame_encode_buffer_int expects samples over the full 32-bit range, so the 16-bit
                // value is moved into the top half; sample 1000 becomes 65,536,000.
                samples[i] = data.getShort(44 + 2 * i) << 16;
            }
            Lame lame = new Lame();
            // In the canonical WAV header, offset 24 holds the sample rate as a little-endian int.
            LameGlobalFlags flags = init(lame, data.getInt(24));
            // This is LAME's worst-case output size of 1.25 × samples + 7200 bytes; 16000 samples
            // reserve 27200 bytes.
            byte[] mp3 = new byte[samples.length * 5 / 4 + 7200];
            // The return value is the number of mp3 bytes written from offset 0.
            int size = lame.lame_encode_buffer_int(flags, samples, samples, samples.length, mp3, 0, mp3.length);
            // Flush appends the encoder's remaining frames just after the encoded data, in the
            // space still free.
            size += lame.lame_encode_flush(flags, mp3, size, mp3.length - size);
            lame.lame_close(flags);
            FileOutputStream out = new FileOutputStream(mp3Path);
            try {
                out.write(mp3, 0, size);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Joins the encoder's modules and sets it up for mono at 32 kbit/s, middle quality. */
    private static LameGlobalFlags init(Lame lame, int sampleRate) {
        GainAnalysis gain = new GainAnalysis();
        BitStream bits = new BitStream();
        Presets presets = new Presets();
        QuantizePVT quantizePVT = new QuantizePVT();
        Quantize quantize = new Quantize();
        VBRTag vbrTag = new VBRTag();
        Version version = new Version();
        ID3Tag id3 = new ID3Tag();
        Reservoir reservoir = new Reservoir();
        Takehiro takehiro = new Takehiro();
        MPGLib mpg = new MPGLib();
        Interface mpgInterface = new Interface();
        Common common = new Common();
        // Each module is given the other modules it calls. This wiring happens here by hand,
        // before lame_init runs.
        lame.setModules(gain, bits, presets, quantizePVT, quantize, vbrTag, version, id3, mpg);
        bits.setModules(gain, mpg, version, vbrTag);
        id3.setModules(bits, version);
        presets.setModules(lame);
        quantize.setModules(bits, reservoir, quantizePVT, takehiro);
        quantizePVT.setModules(takehiro, reservoir, lame.enc.psy);
        reservoir.setModules(bits);
        takehiro.setModules(quantizePVT);
        vbrTag.setModules(lame, bits, version);
        mpg.setModules(mpgInterface, common);
        mpgInterface.setModules(vbrTag, common);
        // lame_init returns default flags, which the next lines change for a mono 32 kbit/s stream
        // at quality 5.
        LameGlobalFlags flags = lame.lame_init();
        flags.num_channels = 1;
        flags.in_samplerate = sampleRate;
        flags.mode = MPEGMode.MONO;
        flags.brate = 32;
        flags.quality = 5;
        id3.id3tag_init(flags);
        // Automatic tag writing is turned off after id3tag_init, so the encoder does not add an
        // ID3 tag on its own.
        flags.write_id3tag_automatic = false;
        // lame_init_params reads the flag fields, so it has to come after all of them are set.
        lame.lame_init_params(flags);
        return flags;
    }
}
