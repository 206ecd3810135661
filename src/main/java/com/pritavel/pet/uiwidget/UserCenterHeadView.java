/*
 * Builds the header block of a user-center screen. It inflates one layout, switches between a
 * logged-in panel and a logged-out panel, fills in profile text and counters, and sends taps to
 * other pages through PageNavigator. Callers drive it from outside: updateStatus picks the panel
 * and reloads the session user through updateUserInfo. requestAdBanner and requestRecommendProduct
 * start network loads whose callbacks show or hide the banner, the product strip and their split
 * bars. The cached mUser, which only updateUserInfo sets, gates most tap actions.
 */
package com.pritavel.pet.uiwidget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritavel.commons.utils.ResourceUtils;
import com.pritavel.pet.R;
import com.pritavel.pet.adapter.BaseListAdapter;
import com.pritavel.pet.activity.BaseActivity;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.api.CouponApi;
import com.pritavel.pet.api.OrderListApi;
import com.pritavel.pet.api.UserApi;
import com.pritavel.pet.api.UserSessionApi;
import com.pritavel.pet.dto.RecommendProduct;
import com.pritavel.pet.image.ImageLoader;
import com.pritavel.pet.model.MYAddress;
import com.pritavel.pet.model.MYBannerData;
import com.pritavel.pet.model.MYSaleItemInfo;
import com.pritavel.pet.model.MYUser;
import com.pritavel.pet.uiwidget.banner.CommonAdBannerView;
import com.pritavel.pet.uiwidget.banner.MYBannerView;
import com.pritavel.pet.utils.CommonUtils;
import com.pritavel.pet.utils.PageNavigator;

import java.util.ArrayList;

/**
 * The view is the click listener for every tappable child, so a single onClick dispatches on the
 * tapped view's id.
 */
public class UserCenterHeadView extends LinearLayout implements View.OnClickListener {
	private TextView mMessage;
	private TextView mTotalScoreTextview;
	private TextView mScoreExchange;
	private TextView mScoreExchangeBtn;

	private TextView mNickName;
	private TextView mPetName;
	private TextView mPetType;

	private View mFollowLayout;
	private TextView mFollowText;
	private View mFollowMeLayout;
	private TextView mFollowMeText;
	private View mSubjectLayout;
	private TextView mSubjectText;
	private View mCollectLayout;
	private TextView mCollectText;
	private View mLoginLayout;
	private View mNoLoginLayout;
	private RatioImageView mheadImage;
	private Button mLoginButton;
	private Button mRegisterButton;
	private TextView mGoToAddress;

	private TextView mGoToOrder;

	private TextView mGoToCoupon;

	private TextView mGoToCart;

	/**
	 * Holds the user last passed to updateUserInfo. It stays null until that call, or whenever the
	 * session has no user, and onClick checks it before most navigation.
	 */
	private MYUser mUser;

	private CommonAdBannerView bannerview;
	/**
	 * Hidden in initView and shown only once a recommend response brings a non-empty product list.
	 */
	MYHorizontalScrollView recommendProductLayout;
	/**
	 * The product list from the latest successful recommend response; each response replaces the
	 * reference rather than merging into it.
	 */
	public ArrayList<MYSaleItemInfo> mProducts;
	ProductScrollViewAdapter mAdapter;

	/**
	 * All four constructors hand their arguments to LinearLayout and then call initView, so every
	 * inflation path gets the same child wiring.
	 */
	@TargetApi(11)
	public UserCenterHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	public UserCenterHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	@TargetApi(21)
	public UserCenterHeadView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initView();
	}

	public UserCenterHeadView(Context context) {
		super(context);
		initView();
	}

	/**
	 * Inflates the layout with this view as the attached root, so the children become part of this
	 * view and the later findViewById calls can find them. The casts assume each id maps to the
	 * cast widget type; a mismatch throws ClassCastException during construction.
	 */
	private void initView() {
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundResource(R.color.white);
		setGravity(Gravity.CENTER);
		LayoutInflater.from(getContext()).inflate(R.layout.layout_usercenter_headview, this);

		mNoLoginLayout = findViewById(R.id.usercenter_headview_nologin);
		mLoginLayout = findViewById(R.id.usercenter_headview_login);
		mheadImage = (RatioImageView) findViewById(R.id.headImage);
		mLoginButton = (Button) findViewById(R.id.mLogin);
		mRegisterButton = (Button) findViewById(R.id.mResgister);
		mMessage = (TextView) findViewById(R.id.hello);

		mLoginButton.setOnClickListener(this);
		mRegisterButton.setOnClickListener(this);

		mTotalScoreTextview = (TextView) findViewById(R.id.total_score_textview);
		mScoreExchange = (TextView) findViewById(R.id.score_exchange_textview);
		mScoreExchangeBtn = (TextView) findViewById(R.id.scorebtn);

		mNickName = (TextView) findViewById(R.id.nickname);
		mPetName = (TextView) findViewById(R.id.petname);
		mPetType = (TextView) findViewById(R.id.pettype);

		mFollowLayout = findViewById(R.id.followTextViewLayout);
		mFollowText = (TextView) findViewById(R.id.followTextView);
		mFollowMeLayout = findViewById(R.id.followmeTextViewLayout);
		mFollowMeText = (TextView) findViewById(R.id.followmeTextView);
		mSubjectLayout = findViewById(R.id.subjectTextViewLayout);
		mSubjectText = (TextView) findViewById(R.id.subjectTextView);
		mCollectLayout = findViewById(R.id.collectTextViewLayout);
		mCollectText = (TextView) findViewById(R.id.collectTextView);

		mGoToCart = (TextView) findViewById(R.id.goto_cart);
		mGoToCoupon = (TextView) findViewById(R.id.goto_coupon);
		mGoToAddress = (TextView) findViewById(R.id.goto_address);
		mGoToOrder = (TextView) findViewById(R.id.goto_order);

		recommendProductLayout = (MYHorizontalScrollView) findViewById(R.id.recommendProductLayout);
		// The adapter is created only after the scroll view lookup because it draws its item views
		// into that scroll view's container, not into a ListView.
		mAdapter = new ProductScrollViewAdapter(getContext(), recommendProductLayout.getContainer());

		mFollowLayout.setOnClickListener(this);
		mFollowMeLayout.setOnClickListener(this);
		mSubjectLayout.setOnClickListener(this);
		mCollectLayout.setOnClickListener(this);

		mGoToCart.setOnClickListener(this);
		mGoToCoupon.setOnClickListener(this);
		mGoToAddress.setOnClickListener(this);
		mGoToOrder.setOnClickListener(this);

		mheadImage.setOnClickListener(this);
		mTotalScoreTextview.setOnClickListener(this);
		mScoreExchange.setOnClickListener(this);
		mScoreExchangeBtn.setOnClickListener(this);

		recommendProductLayout.setVisibility(GONE);

		bannerview = (CommonAdBannerView) findViewById(R.id.bannerview);
		bannerview.setBannerType(MYBannerData.BannerType.me);
		// Passes the banner a 750 by 230 ratio, so its height comes to about 0.31 of its width.
		bannerview.setBannerRatio(750, 230);

	}

	@Override
	public void onClick(View v) {
		// Cart, login and register are handled before the login check so that logged-out users can
		// reach them. Each branch returns so that control never reaches the switch. The register
		// branch casts the context to BaseActivity, so this view must live in a BaseActivity.
		if (v.getId() == R.id.goto_cart) {
			PageNavigator.openCart(getContext());
			return;
		} else if (v.getId() == R.id.mLogin) {
			PageNavigator.openLoginFresh(getContext());
			return;
		} else if (v.getId() == R.id.mResgister) {
			PageNavigator.openLogin((BaseActivity) getContext());
			return;
		}

		// The remaining actions require a logged-in user
		if (!UserSessionApi.isLoggedIn()) {
			PageNavigator.openLoginFresh(getContext());
			return;
		}

		// Most cases also require a cached user. For example, a logged-in session whose mUser is
		// still null ignores a tap on goto_order, while collectTextViewLayout opens without
		// reading mUser.
		switch (v.getId()) {
		case R.id.goto_order:
			if (mUser != null) {
				PageNavigator.openOrderList(getContext(), OrderListApi.OrderListTypeStatus.all);
			}
			break;

		case R.id.goto_coupon:
			if (mUser != null) {
				PageNavigator.openCouponList(getContext(), CouponApi.CouponType.unused);
			}
			break;

		case R.id.goto_address:
			if (mUser != null) {
				// Casting null to MYAddress picks the matching openAddressList overload at compile
				// time; this call also requires the context to be an Activity.
				PageNavigator.openAddressList((Activity) getContext(), (MYAddress) null);
			}
			break;
		case R.id.followTextViewLayout:
			PageNavigator.openFollowing(getContext(), mUser.id);
			break;

		case R.id.followmeTextViewLayout:
			PageNavigator.openFans(getContext(), mUser.id);
			break;

		case R.id.subjectTextViewLayout:
			if (mUser != null) {
				PageNavigator.openSubjectByUser(getContext(), mUser.nickname, mUser.id);
			}
			break;
		case R.id.collectTextViewLayout:
			PageNavigator.openMySubjects(getContext());
			break;

		case R.id.headImage:
			if (mUser != null) {
				PageNavigator.openPersonalSpace(getContext(), mUser.id, mUser.nickname);
			}
			break;

		case R.id.total_score_textview:
			if (mUser != null) {
				PageNavigator.openScoreList(getContext());
			}
			break;

		// The exchange label and the exchange button fall through to one shared action.
		case R.id.score_exchange_textview:
		case R.id.scorebtn:
			if (mUser != null) {
				PageNavigator.openScoreExchange(getContext());
			}
			break;
		default:
			break;
		}
	}

	public void requestAdBanner() {
		// The refresh callback shows the banner split bar with the banner's reported visibility,
		// so the divider appears only when the banner does.
		bannerview.refresh(new MYBannerView.OnBannerRefreshListener() {
			@Override
			public void onRefresh(boolean visibled) {
				findViewById(R.id.bannersplitbar).setVisibility(visibled ? VISIBLE : GONE);
			}
		});
	}

	public void requestRecommendProduct() {
		UserApi.enqueue("http://api.shop.example/sale_item/getRecommendItem", RecommendProduct.class, new ApiCallback<RecommendProduct>() {
			@Override
			public void onRequestSuccessEx(RecommendProduct data) {
				super.onRequestSuccessEx(data);
				// A null response or null content returns early and leaves the strip and its split
				// bar as they were.
				if (data == null || data.content == null) {
					return;
				}
				mProducts = data.content.productInfos;

				// An empty list hides both the strip and its split bar. A non-empty list shows
				// them, hands the list to the adapter and asks the adapter to redraw.
				if (mProducts.isEmpty()) {
					recommendProductLayout.setVisibility(GONE);
					findViewById(R.id.productsplitbar).setVisibility(GONE);
				} else {
					recommendProductLayout.setVisibility(VISIBLE);
					mAdapter.addHomeData(mProducts);
					mAdapter.notifyDataSetChangedOptimalStrategy();
					findViewById(R.id.productsplitbar).setVisibility(VISIBLE);

				}
			}

			@Override
			protected boolean needShowError() {
				return false;
			}
		});
	}

	/**
	 * The two panels get opposite visibility, so only one of them shows. The user data is then
	 * reloaded from the session whatever isLogin is.
	 */
	public void updateStatus(boolean isLogin) {
		CommonUtils.setVisible(mLoginLayout, isLogin);
		CommonUtils.setVisible(mNoLoginLayout, !isLogin);

		updateUserInfo(UserSessionApi.getUser());
	}

	/**
	 * A null user only clears mUser; the text views and the head image keep whatever they last
	 * showed.
	 */
	public void updateUserInfo(MYUser user) {
		mUser = user;
		if (mUser != null) {
			String totalScoreStr = ResourceUtils.getString(R.string.pet_login_info_format_total_score, mUser.getScore());
			String frozenScoreStr = ResourceUtils.getString(R.string.pet_login_info_format_total_lockscore, mUser.getLockScore());
			// With a lock score of 30, the label reads the formatted total-score text, a space,
			// then the formatted lock-score text; with a lock score of 0, only the total-score
			// text is shown.
			if (mUser.getLockScore().intValue() > 0) {
				mTotalScoreTextview.setText(totalScoreStr.concat(" ").concat(frozenScoreStr));
			} else {
				mTotalScoreTextview.setText(totalScoreStr);
			}

			String masterName = mUser.getNickName();
			mNickName.setText(ResourceUtils.getString(R.string.pet_login_info_format_master_name, masterName));

			String petName = mUser.getPetNickName();
			mPetName.setText(ResourceUtils.getString(R.string.pet_login_info_format_pet_name, petName));

			String petType = mUser.getPetType();
			mPetType.setText(ResourceUtils.getString(R.string.pet_login_info_format_pet_type_name, petType));

			// The counters show the user's follow, fan, subject and collect values in the matching
			// boxes.
			mFollowText.setText(mUser == null ? "0" : mUser.getFollow());
			mFollowMeText.setText(mUser == null ? "0" : mUser.getFans());
			mSubjectText.setText(mUser == null ? "0" : mUser.getSubject());
			mCollectText.setText(mUser == null ? "0" : mUser.getCollect());

			String userheadUrl = mUser == null ? "" : mUser.getIcon();
			// The user's icon URL goes to ImageLoader, which loads it into the head image.
			ImageLoader.load(userheadUrl, mheadImage);
		}
	}

	/**
	 * Feeds sale items to RecommendProductView rows inside the horizontal scroll container.
	 */
	class ProductScrollViewAdapter extends BaseListAdapter<MYSaleItemInfo> {
		public ProductScrollViewAdapter(Context context, ViewGroup listView) {
			super(context, listView);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled view is reused when one is given, otherwise a new RecommendProductView is
			// built. setData then runs for every position, so a reused view always shows its
			// current item rather than a stale one.
			if (convertView == null) {
				convertView = new RecommendProductView(getContext());
			}
			((RecommendProductView) convertView).setData((MYSaleItemInfo) getItem(position));
			return convertView;
		}
	}
}
