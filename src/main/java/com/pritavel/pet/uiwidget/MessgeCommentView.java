/*
 * A list row for either a comment message or a praise/collect message. initView inflates the
 * layout and caches the views. setData fills them from a NewsInfo and chooses what goes in the
 * lower subject block by checking news_type. onClick handles two targets: the row opens
 * action_url, and the avatar opens the sender's personal space. Both paths mark the item read and
 * clear the selected state of the read background. Clicks do nothing until setData has supplied
 * non-null data.
 */
package com.pritavel.pet.uiwidget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritavel.pet.R;
import com.pritavel.pet.api.MessageApi;
import com.pritavel.pet.image.ImageLoader;
import com.pritavel.pet.model.MYSubject;
import com.pritavel.pet.model.NewsCommentContent;
import com.pritavel.pet.model.NewsInfo;
import com.pritavel.pet.utils.PageNavigator;

public class MessgeCommentView extends LinearLayout implements View.OnClickListener {

	//== data
	private NewsInfo mNewsInfo;
	
	//== view
	private SplitBar mTopBar;
	private RatioImageView mUserHeadImage;
	private SocialView mName;
	private TextView mTime;
	private SocialView mContent;
	
	private RatioImageView mImage;
	private SocialView mAtName;
	private SocialView mAtContent;
	
	/**
	 * Background view whose selected state is cleared when the item is opened. This class never
	 * sets it to selected.
	 */
	private View mBack;
	
	public MessgeCommentView(Context context) {
        super(context);
        initView();
    }

    public MessgeCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public MessgeCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MessgeCommentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }
	
	private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_msg_list_comment, this);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(R.drawable.bg_msg_read_color_wg_selector);

        mBack = findViewById(R.id.readBack);
        
        mTopBar = (SplitBar) findViewById(R.id.topBar);
        
        mUserHeadImage = (RatioImageView) findViewById(R.id.userHeadImage);
        mName = (SocialView) findViewById(R.id.replayName);
        mTime = (TextView) findViewById(R.id.replayTime);
        mContent = (SocialView) findViewById(R.id.replayContent);
        
        mImage = (RatioImageView) findViewById(R.id.subjectImage); 
        mAtName = (SocialView) findViewById(R.id.atname);
        mAtContent = (SocialView) findViewById(R.id.subjectDescrition);     
        setClickable(true);
        setOnClickListener(this);
        // The avatar has its own listener, so taps on it go to the personal-space branch in
        // onClick instead of only the row branch.
        mUserHeadImage.setOnClickListener(this);;
    }
	
	@Override
	public void onClick(View v) {
		// The checks are plain identity comparisons against this row and the avatar view.
		if (v == this) {
			if (mNewsInfo != null) {
				mBack.setSelected(false);
				// This writes to the NewsInfo instance passed to setData, so any other holder of
				// that same object sees is_read as 1.
				mNewsInfo.is_read = 1;
				PageNavigator.openUrl(getContext(), mNewsInfo.action_url);
			}
		}
		if (v == mUserHeadImage) {
			if (mNewsInfo!=null&&mNewsInfo.user_info!=null) {
				mBack.setSelected(false);
				mNewsInfo.is_read = 1;
				PageNavigator.openPersonalSpace(getContext(), mNewsInfo.user_info.id, mNewsInfo.user_info.nickname);
				
			}
		}
	}
	
	/**
	 * A null argument clears the stored data but leaves the views showing whatever was last bound.
	 */
	public void setData(NewsInfo data){
		mNewsInfo = data;
		if (mNewsInfo!=null) {
			mContent.setText(mNewsInfo.title);
			mTime.setText(mNewsInfo.created);
			// An empty nickname is used when user_info is null, so the span below then covers the
			// range 0 to 0.
			String nickname = mNewsInfo.user_info==null?"":mNewsInfo.user_info.getNickName();
			mName.setText(nickname);
			mName.setNickNameSpan(0, nickname.length(),mNewsInfo.user_info);
			if (mNewsInfo.user_info != null) {
				ImageLoader.load(mNewsInfo.user_info.getIcon(), mUserHeadImage);
			}
			
			// The subject views are looked up again by the same ids as in initView. Their texts
			// are then cleared so that a reused row does not keep the previous message's @name or
			// description.
			mImage = (RatioImageView) findViewById(R.id.subjectImage); 
	        mAtName = (SocialView) findViewById(R.id.atname);
	        mAtContent = (SocialView) findViewById(R.id.subjectDescrition); 
	        mAtName.setText("");
	        mAtContent.setText("");
			// Comment messages replace the plain title with "title nickname: content". For
			// example, title "replied", commenter "cat" and content "nice" give "replied cat:
			// nice".
			if (mNewsInfo.news_type==MessageApi.MessageListType.comment) {
				if (mNewsInfo.resource_content!=null&&mNewsInfo.resource_content.comment!=null) {
					NewsCommentContent content = mNewsInfo.resource_content.comment;
					if (content.comment_user!=null) {
						String sourceNickName = content.comment_user.getNickName();
						mContent.setText(mNewsInfo.title.concat(" ").concat(sourceNickName).concat(": ").concat(mNewsInfo.content));
					}
					// The subject block shows the @name of the subject's author, the subject
					// description and the subject image.
					if (content.group_subject!=null) {
						if (content.group_subject.user_info!=null) {
							mAtName.setText("@".concat(content.group_subject.user_info.getNickName()));
						}
						mAtContent.setText(content.group_subject.getContentDesc());
						ImageLoader.load(content.group_subject.getImageUrl(), mImage);
					}
				}
			}
			// 赞 收藏
			if (mNewsInfo.news_type==MessageApi.MessageListType.praisesOrCollect) {
				// Praise/collect messages fill the same subject views from a MYSubject. This
				// branch reads user_info.nickname directly rather than calling getNickName.
				if (mNewsInfo.resource_content!=null&&mNewsInfo.resource_content.praisesOrCollect!=null) {
					MYSubject content = mNewsInfo.resource_content.praisesOrCollect;
					if (content.user_info!=null) {
						mAtName.setText("@".concat(content.user_info.nickname));
					}
					mAtContent.setText(content.getContentDesc());
					ImageLoader.load(content.getImageUrl(), mImage);
				}
			}
		}
	}

	/**
	 * Passes the mode to the SplitBar at the top of the row.
	 */
	public void setTopBarLine(SplitBar.SplitBarMode mode) {
		mTopBar.setShowMode(mode);
	}
}
