/*
 * Drawee controller listener paired with ImageLoader.loadResized. When the final image is set with
 * a positive width, and the view's URL tag still equals the URL this listener was made for, it
 * sets the view's success flag to true.
 */
package com.pritavel.pet.image;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.pritavel.pet.R;

public final class TagCheckingListener extends ControllerListenerBase {
    private String uri;
    private SimpleDraweeView view;

    public TagCheckingListener(String url, SimpleDraweeView simpleDraweeView) {
        this.uri = url;
        this.view = simpleDraweeView;
    }

    @Override
    public final void onFinalImageSet(String id, Object o, Animatable animatable) {
        ImageInfo info = (ImageInfo) o;
        super.onFinalImageSet(id, info, animatable);
        String tag = (String) this.view.getTag(R.id.tag_fresco_uri);
        if (this.uri != null && tag != null && info != null && info.getWidth() > 0) {
            // A view that was reused for a newer URL carries a different tag, so a late result for
            // the old URL does not mark the newer load as done.
            if (tag.equals(this.uri)) {
                this.view.setTag(R.id.tag_fresco_flag, true);
            }

        }
    }
}
