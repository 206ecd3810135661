// Stand-in for android-gif-drawable's GifDrawable (native library): decodes only the first frame with BitmapFactory.
package pl.droidsonroids.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;

public class GifDrawable {
    private final Bitmap firstFrame;
    private int loopCount;

    public GifDrawable(File file) throws IOException {
        firstFrame = BitmapFactory.decodeFile(file.getPath());
        if (firstFrame == null) {
            throw new IOException("cannot decode " + file);
        }
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    /** Only frame 0 is decoded; any other index gives null. The frame is a copy, which outlives recycle. */
    public Bitmap seekToFrameAndGet(int frame) {
        return frame == 0 ? firstFrame.copy(firstFrame.getConfig(), false) : null;
    }

    /** Frees the decoded frame. */
    public void recycle() {
        firstFrame.recycle();
    }
}
