/*
 * Shows a post card with a picture, text, labels, the publisher's avatar and name, and a praise
 * count, and routes taps on it. bind keeps data in view tags: the root gets the subject's id, and
 * the avatar and name each get the whole subject. onClick reads those tags back to open the
 * publisher's personal space or the detail page, and passes praise taps to the praise widget. A
 * null subject hides the card but keeps its layout space.
 */
package com.pritavel.pet.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pritavel.pet.R;
import com.pritavel.pet.image.ImageLoader;
import com.pritavel.pet.model.MYSubject;
import com.pritavel.pet.uiwidget.MYLableView;
import com.pritavel.pet.uiwidget.MYPraiseTV;
import com.pritavel.pet.uiwidget.SocialView;
import com.pritavel.pet.utils.PageNavigator;

public final class InvitationViewHolder implements View.OnClickListener {

    private View rootView;
    private SimpleDraweeView pic;
    private SocialView content;
    private TextView publisherName;
    private SimpleDraweeView publisherAvatar;
    private MYPraiseTV praiseView;
    private MYLableView labelView;

    public InvitationViewHolder(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.item_invitation, null);
        pic = (SimpleDraweeView) rootView.findViewById(R.id.invitation_pic);
        content = (SocialView) rootView.findViewById(R.id.invitation_content);
        labelView = (MYLableView) rootView.findViewById(R.id.initation_lable);
        publisherAvatar = (SimpleDraweeView) rootView.findViewById(R.id.invitation_publisher_avatar);
        publisherName = (TextView) rootView.findViewById(R.id.invitation_publisher_name);
        praiseView = (MYPraiseTV) rootView.findViewById(R.id.heart_like_count);

        publisherAvatar.setOnClickListener(this);
        publisherName.setOnClickListener(this);
        labelView.setOnClickListener(this);
        // The root, avatar, name and label views share this one listener, and onClick tells them
        // apart by view id.
        rootView.setOnClickListener(this);
    }

    public final View getView() {
        return rootView;
    }

    public final void bind(MYSubject info) {
        if (info == null) {
            rootView.setVisibility(View.INVISIBLE);
        } else {
            rootView.setVisibility(View.VISIBLE);
            // The root's tag is the id String, and the default branch of onClick opens the detail
            // page only when the tag is a String.
            rootView.setTag(info.getId());
            ImageLoader.load(info.getImageUrl(),pic);

            content.setText(info.getContentDesc());
            if (info.group_labels != null) {
                labelView.setMYLables(info.group_labels);
                labelView.setVisibility(View.VISIBLE);
            } else {
                labelView.setVisibility(View.INVISIBLE);
            }
            publisherAvatar.setTag(info);
            ImageLoader.load(info.user_info.getIcon(),publisherAvatar);
            publisherName.setTag(info);
            publisherName.setText(info.user_info.getNickName());
            // The praise listener is attached on every bind; the heart_like_count case of onClick
            // asks the widget itself to do the praise.
            praiseView.setMYSubject(info, true);
            praiseView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.invitation_publisher_avatar:
                if(v.getTag()!=null){
                    MYSubject info = (MYSubject) v.getTag();
                    PageNavigator.openPersonalSpace(v.getContext(),info.user_info.getId(),info.user_info.nickname);
                }
                break;
            case R.id.invitation_publisher_name:
                if(v.getTag()!=null){
                    MYSubject info = (MYSubject) v.getTag();
                    PageNavigator.openPersonalSpace(v.getContext(),info.user_info.getId(),info.user_info.nickname);
                }
                break;
            case R.id.heart_like_count:
                ((MYPraiseTV)v).doPraise();
                break;
            default:
                // The root view and any other view with an unmatched id land here; a missing or
                // non-String tag does nothing.
                if(v.getTag() instanceof String){
                    PageNavigator.openPawDetail(v.getContext(),(String) v.getTag());
                }
                break;
        }
    }
}
