/*
 * Base class for music playback: every control method has an empty body, so calling one on this
 * class itself does nothing; the only state is the public listener stored by
 * setOnPlayCompleteListener.
 */
package com.pritavel.pet.uiwidget;

/*
 * 音乐播放接口
 */
public class OnPlayMusicInterface {
    public OnPlayCompletionListener listener = null;

    public void play() {
    }

    public void play(String address) {
    }

    public void stop() {
    }

    public void pause() {
    }

    public void close() {
    }

    public void setOnPlayCompleteListener(OnPlayCompletionListener listener) {
        this.listener = listener;
    }

    public static interface OnPlayCompletionListener {
        public void onPlayPrepare();

        public void onPlayStart();

        public void onPlayComplete();

        public void onPlayStop();

        public void onPlayPause();

        public void onPlayFail();

        public void onPlayError();
    }


}
