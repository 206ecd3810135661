/*
 * Search suggestion panel built from one inflated layout holding two flow layouts: setHotWords
 * fills one with chips from hot-word models and setRecentWords fills the other from plain strings.
 * Each chip carries its own WordItemClickListener holding its text, which forwards a tap to the
 * registered WordClickListener. The delete icon clears the stored recent searches and empties the
 * recent layout. The caller adds getView() to its own hierarchy, and taps that arrive while no
 * listener is set are dropped.
 */
package com.pritavel.pet.viewholder;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritavel.commons.utils.DisplayUtils;
import com.pritavel.commons.widget.FlowLayout;
import com.pritavel.pet.R;
import com.pritavel.pet.cache.SearchWordPrefs;
import com.pritavel.pet.model.MYhotWordInfo;

import java.util.ArrayList;

/**
 * 搜索热词展示视图
 */
public final class HotWordViewHolder implements View.OnClickListener {
    private FlowLayout hotSearchLayout;
    private FlowLayout recentSearchLayout;
    /**
     * Last list passed to setHotWords, including null; hasNoHotWords reads only this field.
     */
    private ArrayList<MYhotWordInfo> hotWords;
    /**
     * May be null; chip taps are then ignored.
     */
    private WordClickListener clickListener;
    private Context context;
    private View rootView;

    /**
     * 热词点击回调接口
     */
    public interface WordClickListener {
        void onWordClick(String str);
    }

    /**
     * 每个热词的点击监听器
     */
    private final class WordItemClickListener implements View.OnClickListener {
        /**
         * Text captured when the chip is built, so the callback gets that chip's word even after
         * the lists are replaced.
         */
        private String word;

        public WordItemClickListener(String word) {
            this.word = word;
        }

        @Override
        public final void onClick(View view) {

            if (HotWordViewHolder.this.clickListener != null) {
                HotWordViewHolder.this.clickListener.onWordClick(this.word);
            }
        }
    }

    public HotWordViewHolder(Context context) {
        this.context = context;
        // Inflated with a null parent, so no parent layout params are applied; the caller attaches
        // getView() itself.
        this.rootView = LayoutInflater.from(this.context).inflate(R.layout.layout_hot_word_show, null);
        ((ImageView) this.rootView.findViewById(R.id.recently_search_delete)).setOnClickListener(this);
        this.recentSearchLayout = (FlowLayout) this.rootView.findViewById(R.id.recently_search_layout);
        this.hotSearchLayout = (FlowLayout) this.rootView.findViewById(R.id.hot_search_layout);
    }

    public final View getView() {
        return this.rootView;
    }

    public final void setClickListener(WordClickListener listener) {

        this.clickListener = listener;
    }

    public final void setHotWords(ArrayList<MYhotWordInfo> words) {

        // The field is assigned before the null check, so a null list marks the holder as having
        // no hot words while leaving the previous chips on screen.
        this.hotWords = words;
        if (this.hotWords != null) {
            // Existing chips are removed first so repeated calls replace rather than append.
            this.hotSearchLayout.removeAllViews();
            int i = 0;
            while (i < words.size()) {
                TextView hotItem = new TextView(this.context);
                hotItem.setText(words.get(i).name);
                hotItem.setBackgroundResource(R.drawable.bg_round_corner_gray_border);
                hotItem.setTextColor(this.context.getResources().getColor(R.color.color_9));
                // The chips get 15dp horizontal and 10dp vertical padding.
                hotItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                hotItem.setGravity(Gravity.CENTER);
                hotItem.setPadding(DisplayUtils.dp2px(15f), DisplayUtils.dp2px(10f),
                        DisplayUtils.dp2px(15f), DisplayUtils.dp2px(10f));
                // The listener receives the model's name, the same text shown on the chip.
                hotItem.setOnClickListener(new WordItemClickListener(words.get(i).name));
                this.hotSearchLayout.addView(hotItem, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                i++;
            }
        }
    }

    public final void setRecentWords(ArrayList<String> words) {
        // A null list leaves the current recent chips untouched, while an empty list clears them.
        if (words != null) {
            this.recentSearchLayout.removeAllViews();
            for (int i = 0; i < words.size(); i++) {
                TextView hotItem = new TextView(this.context);
                hotItem.setText(words.get(i));
                hotItem.setBackgroundResource(R.drawable.bg_round_corner_gray_border);
                hotItem.setTextColor(this.context.getResources().getColor(R.color.color_9));
                hotItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                hotItem.setGravity(Gravity.CENTER);
                hotItem.setPadding(DisplayUtils.dp2px(15f), DisplayUtils.dp2px(10f),
                        DisplayUtils.dp2px(15f), DisplayUtils.dp2px(10f));
                hotItem.setOnClickListener(new WordItemClickListener(words.get(i)));
                this.recentSearchLayout.addView(hotItem, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    /**
     * True only when the last setHotWords call passed null or none was made; an empty list counts
     * as having hot words.
     */
    public final boolean hasNoHotWords() {
        return this.hotWords == null;
    }

    @Override
    public final void onClick(View view) {

        switch (view.getId()) {
            case R.id.recently_search_delete:

                // Both the stored recent searches and their chips are removed; the hot-word chips
                // stay.
                SearchWordPrefs.clearSearchWords();
                this.recentSearchLayout.removeAllViews();
            default:

        }
    }
}
