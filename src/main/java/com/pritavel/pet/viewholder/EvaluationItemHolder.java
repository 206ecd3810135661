/*
 * Inflates and binds one product review row: avatar, reviewer name, comment text and a line with
 * the date and SKU description. bind acts only when both the comment and its user are present. It
 * wires the avatar and name to open the reviewer's personal space only when show_name is 1.
 * onClick then reads the comment stored by that bind.
 */
package com.pritavel.pet.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pritavel.pet.R;
import com.pritavel.pet.image.ImageLoader;
import com.pritavel.pet.model.MYSaleItemCommentInfo;
import com.pritavel.pet.uiwidget.SocialView;
import com.pritavel.pet.utils.PageNavigator;

public final class EvaluationItemHolder implements OnClickListener {
	private View rootView;
	private SimpleDraweeView avatarView;
	private TextView nameView;
	private SocialView contentView;
	private TextView infoView;
	private MYSaleItemCommentInfo comment;

	public EvaluationItemHolder(Context context) {
		rootView = LayoutInflater.from(context).inflate(R.layout.item_product_evaluation, null);
		avatarView = (SimpleDraweeView) rootView.findViewById(R.id.evaluation_avatar);
		nameView = (TextView) rootView.findViewById(R.id.evaluation_name);
		contentView = (SocialView) rootView.findViewById(R.id.evaluation_content);
		infoView = (TextView) rootView.findViewById(R.id.evaluation_information);
	}

	public View getView() {
		return rootView;
	}

	public void bind(MYSaleItemCommentInfo comment) {
		if(comment != null  && comment.comment_user !=null) {
			this.comment = comment;
			ImageLoader.load(comment.comment_user.getIcon(), avatarView);
			if(comment.show_name == 1) {
				// Listeners are set or cleared on every bind, so a reused row does not keep links
				// from an earlier review.
				avatarView.setOnClickListener(this);
				nameView.setOnClickListener(this);
			} else {
				avatarView.setOnClickListener(null);
				nameView.setOnClickListener(null);
			}
			nameView.setText(comment.comment_user.getNickName());
			// A null comment text is shown as empty rather than as the word null.
			contentView.setText(comment.comment == null ? "" : comment.comment);
			// Joins the creation time and SKU description with a single space.
			String evaluationInfo = comment.getCreated() + " " + comment.getSku_desc();
			infoView.setText(evaluationInfo);
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.evaluation_avatar:
		case R.id.evaluation_name:
			PageNavigator.openPersonalSpace(rootView.getContext(),
					comment.comment_user.getId(),
					comment.comment_user.nickname);
			break;
		default:
			break;
		}

	}
}
