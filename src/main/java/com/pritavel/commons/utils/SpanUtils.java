/*
 * Styles one range of a text and returns it as a SpannableString. A Builder picks the range by
 * regular expression or by start index, collects colour, size and strikethrough in a SpanStyle,
 * and build() turns these into spans. Colour and default size are resolved through ContextHolder
 * when set, so a Context must be held first.
 */
package com.pritavel.commons.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;

import com.pritavel.commons.ContextHolder;
import com.pritavel.pet.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SpanUtils {
    public static final class Builder {
        private CharSequence text;
        private int start;
        private int end;
        private String regex;
        /**
         * build() skips color and size at 0, strikethrough when false and span when null.
         */
        private SpanStyle spanStyle;

        private Builder(final CharSequence text, final int start, final int end) {
            super();
            this.text = text;
            this.start = start;
            this.end = end;
            spanStyle = new SpanStyle();
        }

        /**
         * Regex form: start and end stay 0, and build() styles only the first match.
         */
        public Builder(final CharSequence text, final String regex) {
            this.text = text;
            this.regex = regex;
            spanStyle = new SpanStyle();
        }

        /**
         * Index form: styles from index to the end, so "Hello" with index 2 gives 2 to 5; null
         * text gives an end of 0.
         */
        public Builder(final CharSequence text, final int index) {
            this(text, index, text == null ? 0 : text.length());
        }

        public final Builder setDefaultSize() {
            spanStyle.size = ContextHolder.getContext().getResources().getDimensionPixelSize(R.dimen.sp36);
            return this;
        }

        /**
         * The argument is in dp and is stored in pixels, because AbsoluteSizeSpan built from one
         * int measures pixels.
         */
        public final Builder setSize(final int dp) {
            spanStyle.size = DisplayUtils.dp2px(dp);
            return this;
        }

        public final Builder setStrikethrough() {
            spanStyle.strikethrough = true;
            return this;
        }

        /**
         * Takes a color resource id and stores the resolved value; a resolved value of 0 counts as
         * unset.
         */
        public final Builder setColor(final int color) {
            spanStyle.color = ContextHolder.getContext().getResources().getColor(color);
            return this;
        }

        public final SpannableString build() {
            SpannableString spanString = null;
            if (text != null) {
                // An existing SpannableString is styled in place, so the caller's object gains the
                // spans; other text is copied.
                if (text instanceof SpannableString) {
                    spanString = (SpannableString) text;
                } else {
                    spanString = new SpannableString(text);
                }

                int spanStart = 0;
                int spanEnd = 0;

                if (!TextUtils.isEmpty(regex)) {
                    final Matcher matcher = Pattern.compile(regex).matcher(text);
                    // With no match both bounds stay 0 and no span is added; "Price 100" with \d+
                    // gives 6 to 9.
                    if (matcher.find()) {
                        spanStart = matcher.start();
                        spanEnd = matcher.end();
                    }
                } else {
                    if (start != end && end > start) {
                        spanStart = start;
                        spanEnd = end;
                    }
                }
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge of the range
                // unstyled.
                if (spanStart != spanEnd && spanEnd > spanStart) {
                    if (spanStyle.color != 0)
                        spanString.setSpan(new ForegroundColorSpan(spanStyle.color), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (spanStyle.size > 0)
                        spanString.setSpan(new AbsoluteSizeSpan(spanStyle.size), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (spanStyle.strikethrough)
                        spanString.setSpan(new StrikethroughSpan(), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (spanStyle.style >= 0)
                        spanString.setSpan(new StyleSpan(spanStyle.style), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (spanStyle.span != null)
                        spanString.setSpan(spanStyle.span, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            return spanString;
        }

    }

    private static final class SpanStyle {
        int size;
        Object span;
        int color;
        int style;
        boolean strikethrough;
    }

}
