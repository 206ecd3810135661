/*
 * Builds one comment row. bind loads the author's avatar at 34 dp, shows the nickname as a span
 * carrying the user, and shows the relative creation time and the comment text. It also wires the
 * avatar to the author's page. activity and comment are package-visible so that
 * CommentUserClickListener can read them when the avatar is tapped.
 */
package com.pritavel.pet.viewholder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pritavel.commons.utils.DisplayUtils;
import com.pritavel.pet.R;
import com.pritavel.pet.image.ImageLoader;
import com.pritavel.pet.model.MYComment;
import com.pritavel.pet.uiwidget.RatioFrescoImageView;
import com.pritavel.pet.uiwidget.SocialView;
import com.pritavel.pet.utils.TimeUtils;

public final class CommentViewHolder
{

    /**
     * Avatar request size in pixels, computed once in the constructor from 34 dp and used for both
     * width and height.
     */
    private int avatarSize = 0;
    private View rootView;
    private RatioFrescoImageView avatarImage;
    private SocialView nicknameView, contentView;
    private TextView timeView;

    Activity activity;

    MYComment comment;

    @SuppressLint("InflateParams")
    public CommentViewHolder(Activity activity)
    {
        this.activity = activity;
        LayoutInflater inflater = activity.getLayoutInflater();
        rootView = inflater.inflate(R.layout.miyagroup_comment_listitem, null);
        avatarImage = (RatioFrescoImageView) rootView.findViewById(R.id.userHeadImage);
        nicknameView = (SocialView) rootView.findViewById(R.id.replayName);
        contentView = (SocialView) rootView.findViewById(R.id.replayContent);
        contentView.setClickable(false);
        contentView.setBackgroundResource(R.color.white);
        timeView = (TextView) rootView.findViewById(R.id.replayTime);

        avatarSize = DisplayUtils.dp2px(34);
    }

    public View getView()
    {
        return rootView;
    }

    public void bind(MYComment comment)
    {
        this.comment = comment;
        // bind needs comment and comment_user to be non-null, because the avatar load reads both
        // before any check.
        ImageLoader.loadResized(this.comment.comment_user.getIcon(), avatarImage, avatarSize, avatarSize);

        if (this.comment.comment_user.nickname != null && this.comment.comment_user != null)
        {
            String nicknameString = this.comment.comment_user.nickname;
            nicknameView.setClickText(nicknameString);
            nicknameView.setNickNameSpan(0, nicknameString.length(), this.comment.comment_user);
        }
        // When created is null the time view keeps whatever text it had before.
        if (this.comment.created != null)
        {
            timeView.setText(TimeUtils.formatTimeAgo(this.comment.created));
        }
        contentView.setCommentContentReplayA(this.comment);
        contentView.setBackgroundResource(R.drawable.bg_text_color_wg_selector);
        // A new listener is attached on each bind. It reads holder.comment at click time, so it
        // always follows the most recently bound comment.
        avatarImage.setOnClickListener(new CommentUserClickListener(this));

        // These calls run last, so both text views end with transparent backgrounds, replacing the
        // selector set on contentView just above.
        nicknameView.setBackgroundResource(R.color.transparent);
        contentView.setBackgroundResource(R.color.transparent);
    }

}
