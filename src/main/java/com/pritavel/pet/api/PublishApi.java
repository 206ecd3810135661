/*
 * Holds PublishParams, a plain mutable bundle that gathers a post's type, text and media pieces;
 * the class defines no request methods.
 */
package com.pritavel.pet.api;

import com.pritavel.pet.model.MYAudio;
import com.pritavel.pet.model.MYGifPoint;
import com.pritavel.pet.model.MYLabel;
import com.pritavel.pet.model.MYPublishImage;

import java.util.ArrayList;

public final class PublishApi extends ApiBase {

    public static final class PublishParams {
        public int type;
        public MYPublishImage image;
        public MYAudio audio;
        public ArrayList<MYLabel> labels;
        public String text;
        public ArrayList<MYGifPoint> gifPoints;
    }
}
