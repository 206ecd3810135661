/*
 * Emoji-aware text view whose text is always stored as a Spannable, so nickname spans can be
 * attached after the text is set. setCommentContentAReplayB and setCommentContentReplayA build a
 * comment line from string resources and then mark the nickname ranges with click spans that open
 * the user's personal space. onTouchEvent finds the span under the finger on down and keeps it in
 * mPressedSpan. It cancels the span when the finger leaves it and clicks it on up.
 * invalidateClickSpan redraws the press state in between.
 */
package com.pritavel.pet.uiwidget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.rockerhieu.emojicon.EmojiconTextView;
import com.pritavel.pet.R;
import com.pritavel.pet.model.MYComment;
import com.pritavel.pet.model.MYUser;
import com.pritavel.pet.utils.PageNavigator;

public class SocialView extends EmojiconTextView {
    Context mContext;

    public SocialView(Context context) {
        super(context);
        init(context);
    }

    public SocialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SocialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Turns view coordinates into layout coordinates by removing padding and adding scroll, then
     * maps them to a line and a character offset. For example, a touch at x=50 with 10 px left
     * padding and no scroll is checked at layout x=40. Returns the first ClickableSpan covering
     * that offset, or null. Any exception, for example when no layout exists yet, also gives null.
     */
    private ClickableSpan getPressedSpan(TextView textView, Spannable spannable, MotionEvent event) {
        ClickableSpan clickSpan = null;
        try {
            int x = (int) event.getX();
            int y = (int) event.getY();
            x -= textView.getTotalPaddingLeft();
            y -= textView.getTotalPaddingTop();
            x += textView.getScrollX();
            y += textView.getScrollY();

            Layout layout = textView.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            // An offset equal to the text length means the touch lies past the last character, so
            // no span is looked up there.
            if (off < textView.getText().length()) {

                ClickableSpan[] link = spannable.getSpans(off, off, ClickableSpan.class);

                if (link.length > 0) {
                    clickSpan = link[0];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return clickSpan;
    }

    private ClickableSpan mPressedSpan;//我们自己的时间点击对象

    private void init(Context context) {
        this.mContext = context;
        // The emoji size follows the current text size, so emoji line up with the text. Text size
        // changes made later do not update it.
        setUseSystemDefault(false);
        setEmojiconSize((int) this.getTextSize());
    }

    /**
     * Only MiYaClickSpan carries a pressed flag. Other span types just get a redraw.
     */
    private void invalidateClickSpan(boolean isPress, TextView view) {
        if (mPressedSpan instanceof MiYaClickSpan) {
            MiYaClickSpan miYaClickSpan = (MiYaClickSpan) mPressedSpan;
            miYaClickSpan.isPressed = isPress;
        }
        view.invalidate();
    }

    /**
     * The second argument is forwarded to setSpan, which treats it as a length counted from start.
     * A null user adds no span.
     */
    private void setPinkNickNameSpan(int start, int end, final MYUser user) {
        if (user != null) {
            MiYaClickSpan miYaClickSpan = new MiYaClickSpan();
            miYaClickSpan.setClickSpanListener(new MiYaClickSpan.OnClickSpanListener() {
                @Override
                public void onClickSpan(View v) {
                    if (mContext != null && user != null) {
                        PageNavigator.openPersonalSpace(mContext, user.getId(), user.nickname);
                    }
                }
            });

            setSpan(start, end, miYaClickSpan);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The cast is guarded because the text is Spanned, but a Spanned that is not Spannable
        // would throw, and that case is treated as unhandled.
        Spannable spanText;
        CharSequence text = getText();
        if (text instanceof Spanned) {
            try {
                spanText = (Spannable) getText();
            } catch (ClassCastException e) {
                e.printStackTrace();
                return false;
            }

            int action = event.getAction();
            boolean isHandle = false;

            // The view returns true only on a down that hits a span, so it keeps receiving the
            // rest of that gesture. Every other event also goes to the superclass.
            if (action == MotionEvent.ACTION_DOWN) {


                mPressedSpan = getPressedSpan(this, spanText, event);
                if (mPressedSpan != null) {
                    Selection.setSelection(spanText, spanText.getSpanStart(mPressedSpan),
                            spanText.getSpanEnd(mPressedSpan));
                    invalidateClickSpan(true, this);
                    isHandle = true;
                }
            } else if (action == MotionEvent.ACTION_MOVE) {
                ClickableSpan touchedSpan = getPressedSpan(this, spanText, event);
                // Leaving the pressed span mid-gesture cancels it, so a later up fires no click.
                if (mPressedSpan != null && touchedSpan != mPressedSpan) {
                    invalidateClickSpan(false, this);
                    mPressedSpan = null;
                    Selection.removeSelection(spanText);
                }


            } else {
                // Up fires the click. Cancel and any other action only clear the press state and
                // the selection.
                if (mPressedSpan != null) {
                    if (action == MotionEvent.ACTION_UP) {
                        mPressedSpan.onClick(this);
                    }
                    invalidateClickSpan(false, this);

                }
                mPressedSpan = null;
                Selection.removeSelection(spanText);

            }

            if (isHandle) {
                return true;
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * setText already forces SPANNABLE, so the buffer type here only restates that.
     */
    public void setClickText(String text) {
        setText(text, BufferType.SPANNABLE);

    }

    /***
     * 使标记成的span的颜色时粉红色
     */
    public void setCommentContentAReplayB(MYComment comment) {
        if (comment.comment_user != null) {
            String nameA = comment.comment_user.nickname;
            String nameB = comment.reply_user == null ? "" : comment.reply_user.nickname;
            // With no reply user, nameB is empty and the single-name format is used. If
            // comment_user is null, nothing is changed.
            String content_origin = nameB != null && nameB.length() > 0 ? getResources().getString(R.string.commentreplayformat, nameA, nameB, comment.comment) : getResources().getString(R.string.commentformat, nameA, comment.comment);
            setClickText(content_origin);
            setPinkNickNameSpan(0, nameA.length(), comment.comment_user);
            if (nameB != null && nameB.length() > 0) {
                String string = nameA + " " + getResources().getString(R.string.commentReplay) + " ";
                // The second span starts after nameA, a space, the reply word and a space. For
                // example, "Tom" plus a 5-character reply word gives 3+1+5+1 = 10. This relies on
                // the format resource laying out the text in that order.
                setPinkNickNameSpan(string.length(), nameB.length(), comment.reply_user);
            }
        }
    }

    /***
     * 使标记成的span的颜色时粉红色
     */
    public void setCommentContentReplayA(MYComment comment) {
        if (comment == null) {
            return;
        }
        String nameB = comment.reply_user == null ? "" : comment.reply_user.nickname;
        // Without a reply user the raw comment text is shown and no span is added.
        String content_origin = nameB != null && nameB.length() > 0 ? getResources().getString(R.string.commentreplayformat2,  nameB, comment.comment) : comment.comment;
        setClickText(content_origin);
        if (nameB != null && nameB.length() > 0) {
            String string = getResources().getString(R.string.commentReplay) + " ";
            // The span start is the reply word length plus one space, so it relies on the format
            // putting the reply word first.
            setPinkNickNameSpan(string.length(), nameB.length(), comment.reply_user);
        }
    }

    /**
     * Same as the pink nickname span, except the click span is given color_3 as its click color.
     */
    public void setNickNameSpan(int start, int end, final MYUser user) {
        if (user != null) {
            MiYaClickSpan miYaClickSpan = new MiYaClickSpan();
            miYaClickSpan.setClickResColor(R.color.color_3);
            miYaClickSpan.setClickSpanListener(new MiYaClickSpan.OnClickSpanListener() {
                @Override
                public void onClickSpan(View v) {
                    if (mContext != null && user != null) {
                        PageNavigator.openPersonalSpace(mContext, user.getId(), user.nickname);
                    }
                }
            });
            setSpan(start, end, miYaClickSpan);
        }
    }


    public void setSpan(int startIndex, int length, Object span) {
        int strLength = String.valueOf(getText()).length();
        // The range is applied only when it fits inside the text. For example, with length 10,
        // start 8 and length 3 the end would be 11, so nothing is set. The cast relies on setText
        // always storing a Spannable.
        if (strLength > startIndex && strLength >= startIndex + length) {
            Spannable spanable = (Spannable) getText();
            spanable.setSpan(span, startIndex, startIndex + length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null becomes an empty string and the requested type is ignored, so getText() is always
        // Spannable for the casts in setSpan and onTouchEvent.
        if (null == text)
            text = "";
        super.setText(text, BufferType.SPANNABLE);
    }
}
