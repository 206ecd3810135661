package com.pritavel.pet.nativelib;

import android.os.Environment;

import java.io.File;

/**
 * Fixed paths of the voice recording: the original take, its voice-changed version and the mp3
 * that is uploaded.
 */
public final class Settings {
    private static final String RECORD_DIR = Environment.getExternalStorageDirectory() + "/pet/record/";
    public static final String recordingOriginPath = RECORD_DIR + "origin.wav";
    public static final String recordingVoicePath = RECORD_DIR + "voice.wav";
    public static final String recordingMp3Path = RECORD_DIR + "voice.mp3";

    static {
        new File(RECORD_DIR).mkdirs();
    }
}
