/*
 * Builds a form row from an inflated layout that holds a label, an auto-complete input, a clear
 * button, a show/hide toggle, an arrow view, an edit icon and a second clear icon, and offers
 * setters for their text, style and visibility. setTextWatcher attaches the text and focus
 * listeners, and its two flags decide when the clear button and the toggle appear. onClick either
 * empties the input or switches it between masked and plain text. isHidden is the only state
 * carried from one click to the next.
 */
package com.pritavel.pet.uiwidget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.pritavel.commons.utils.DisplayUtils;
import com.pritavel.pet.R;
import com.pritavel.pet.utils.SearchInputFilter;

public class MYDeleteEditText extends TableRow implements View.OnClickListener{

	private TextView label_name;
	Button btn_clear,btn_ishide;
	private ImageView mEditButton;
	/** 清除按钮 */
	private ImageView mNewClearButton;

	EmailAutoCompleteTextView et_context;
	private View mJianTou;

	/**
	 * False means the text is shown. onClick flips it after each toggle click, so the first click
	 * masks the input.
	 */
	private boolean isHidden= false;


	boolean isFocus= false;

	public MYDeleteEditText(Context context) {
		super(context);
		initView(context);
	}

	public MYDeleteEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context){

		// With attachToRoot true, inflate adds the layout's views under this row and returns the
		// row itself, so root and this search the same tree in the lookups below.
		View root= LayoutInflater.from(context).inflate(getLayoutId(), this,true);


		root.setBackgroundColor(context.getResources().getColor(R.color.white));
		label_name= (TextView) root.findViewById(R.id.label_name);
		et_context= (EmailAutoCompleteTextView) root.findViewById(R.id.et_context);

		btn_clear= (Button) root.findViewById(R.id.button_clear);
		mJianTou = root.findViewById(R.id.button_jiantou);
		btn_clear.setOnClickListener(this);

		btn_ishide= (Button) root.findViewById(R.id.button_ishide);
		btn_ishide.setOnClickListener(this);

		// Anchors the suggestion dropdown to the view with this row's id as it stands when the
		// constructor runs. A row created in code still has View.NO_ID at that point.
		et_context.setDropDownAnchor(getId());

		// 获取搜索编辑框后面的按钮
		mEditButton = (ImageView) findViewById(R.id.button_edit);

		mNewClearButton = (ImageView) findViewById(R.id.newClear);
		mNewClearButton.setOnClickListener(this);

		// 设置编辑框过滤器
		et_context.setFilters(new InputFilter[]{new SearchInputFilter()});
	}

	public Button getBtn_clear(){
		return btn_clear;
	}
	public Button getBtn_Hide(){
		return btn_ishide;
	}

	public EditText getEditText(){
		return et_context;
	}
	/**
	 * 设置label显示的文本
	 * @param id
	 */
	public void setLabelName(int id){
		label_name.setText(id);
	}

	public void setShowBtnHide(){
		btn_ishide.setVisibility(View.VISIBLE);
	}
	public String getContent(){
		// Trimmed, so input made only of spaces reads as an empty string.
		return et_context.getText().toString().trim();
	}

	public void setEditTextContent(String content){
		et_context.setText(content);
	}

	public void setHideText(int id){
		et_context.setHint(id);
	}
	public void setHideText(int id,int textsize){
		// textsize is taken in dp because the span's dip flag is true. For example, 14 gives a
		// 14dp hint whatever size the input text has. The span covers the whole hint, and
		// SpannedString keeps it as an unmodifiable copy.
		SpannableString edit_hint = new SpannableString(this.getResources().getString(id));
		edit_hint.setSpan(new AbsoluteSizeSpan(textsize,true), 0, edit_hint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		et_context.setHint(new SpannedString(edit_hint));
	}

	public void setShowJianTou(boolean isShow){
		if (isShow) {
			mJianTou.setVisibility(VISIBLE);
		}
		else {
			mJianTou.setVisibility(GONE);
		}
	}

	/**
	 * lableTextSize  label字体的大小
	 * EditTextSize  EditText字体的大小
	 * lableTextColor   label字体的颜色
	 * EditTextColor   EditText 字体的颜色
	 */
	public void setTextviewStyle(int lableTextSize,int lableTextColor,int EditTextSize,int EditTextColor){
		// Sizes are in dp, and both colors are color resource ids resolved here, not ARGB values.
		label_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP,lableTextSize);
		label_name.setTextColor(getResources().getColor(lableTextColor));

		et_context.setTextSize(TypedValue.COMPLEX_UNIT_DIP, EditTextSize);
		et_context.setTextColor(getResources().getColor(EditTextColor));
	}

	public void setEditFocusable(Boolean isFocusable){
		et_context.setFocusable(isFocusable);
	}

	//设置是否展开弹窗
	public void setAutoComplete(boolean isAuto){
		if (isAuto) {
			et_context.setisAuto(true);
		}
		else{
			et_context.setisAuto(false);
		}

	}
	/**
	 * 设置 label 的图片
	 * @param img
	 */
	public void setLabeImage(int img){
		label_name.setCompoundDrawablesWithIntrinsicBounds(img, 0, 0, 0);
	}

	public void setLabelMaring(int left,int top,int right,int bottom){

		// The label gets new wrap_content LinearLayout params, so any width, weight or gravity set
		// in its earlier params is dropped.
		LinearLayout.LayoutParams  params= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(left, top, right, bottom);
		label_name.setLayoutParams(params);
	}
	/**
	 * 设置label 的宽度
	 * @param width pix
	 */
	public void setLabeNameWidth(int width){
		label_name.setWidth(width);
		label_name.refreshDrawableState();
	}

	/**
	 * @param isClear true:输入时 显示清除按钮   false:不显示清除按钮
	 * @param isHide true:显示隐藏按钮   false:不显示隐藏按钮
	 */
	public void setTextWatcher( final boolean isClear, final boolean isHide ){

		// Each call adds one more TextWatcher to the input, while the focus listener below
		// replaces the previous one. Calling this twice therefore runs both watchers.
		et_context.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// The before-change and on-change callbacks only keep the toggle in step with
				// isHide. The clear button is decided in afterTextChanged.
				if (isHide) {
					btn_ishide.setVisibility(View.VISIBLE);
				}
				else{
					btn_ishide.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
				if (isHide) {
					btn_ishide.setVisibility(View.VISIBLE);
				}
				else{
					btn_ishide.setVisibility(View.GONE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

				// The last isHide block overrides what the earlier blocks did to the toggle, so it
				// ends visible exactly when isHide is set. The clear button shows for non-empty
				// text when isClear is set, hides for empty text, and stays as it was for
				// non-empty text when isClear is false. For example, isClear=true, isHide=false
				// and typing "a" leaves clear visible and the toggle gone.
				if ( et_context.getText().toString()!=null && !et_context.getText().toString().equals("") ) {
					if (isClear) {
						btn_clear.setVisibility(View.VISIBLE);
						btn_ishide.setVisibility(View.GONE);
					}

					if (isHide && isClear) {
						btn_ishide.setVisibility(View.VISIBLE);
						btn_clear.setVisibility(View.VISIBLE);
					}

				}else {
					btn_clear.setVisibility(View.GONE);
				}
				if (isHide) {
					btn_ishide.setVisibility(View.VISIBLE);
				}
				else {
					btn_ishide.setVisibility(View.GONE);
				}

			}
		});

		et_context.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// With focus and some text: isClear alone shows clear and hides the toggle, and
				// isHide alone shows the toggle and hides clear. Both flags show both buttons, and
				// neither flag leaves them as they were.
				if ( hasFocus && et_context.getText().toString()!=null && !et_context.getText().toString().equals("")) {
					isFocus = true;
					if(isClear){
						btn_clear.setVisibility(View.VISIBLE);
						btn_ishide.setVisibility(View.GONE);
					}

					if (isHide) {
						btn_ishide.setVisibility(View.VISIBLE);
						btn_clear.setVisibility(View.GONE);
					}

					if (isHide && isClear) {
						btn_ishide.setVisibility(View.VISIBLE);
						btn_clear.setVisibility(View.VISIBLE);
					}

				}else {

					// On losing focus or with empty text, clear is hidden and the toggle follows
					// isHide.
					btn_clear.setVisibility(View.GONE);

					if (isHide) {
						btn_ishide.setVisibility(View.VISIBLE);
					}
					else {
						btn_ishide.setVisibility(View.GONE);
					}
					isFocus = false;
				}

			}
		});
	}

	protected int getLayoutId(){
		return R.layout.delete_editext;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// No break here: button_clear falls through, so both clear buttons empty the input.
			// This also triggers any TextWatcher added by setTextWatcher.
			case R.id.button_clear:

			case R.id.newClear:
				// 清空编辑框
				et_context.setText("");
				break;
			case R.id.button_ishide:
				// True means the text is masked now, so this branch unmasks it with the
				// visible-password variation.
				if(isHidden){
					//设置EditText文本为可见的
					et_context.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					//点击再次隐藏
					btn_ishide.setBackgroundResource(R.drawable.pwd_show_icon);
				}else{
					//设置EditText文本为隐藏的
					et_context.setTransformationMethod(PasswordTransformationMethod.getInstance());
					et_context.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD);
					//点击再次显示
					btn_ishide.setBackgroundResource(R.drawable.pwd_hide_icon);
				}
				// Flipped after the branch, so the next click takes the other path.
				isHidden = !isHidden;
				et_context.postInvalidate();
				//切换后将EditText光标置于末尾
				CharSequence charSequence = et_context.getText();
				if( charSequence instanceof Spannable ){
					Spannable spanText = (Spannable)charSequence;
					// Puts the caret after the last character. The Spannable check skips this when
					// the text is not one.
					Selection.setSelection( spanText, charSequence.length() );
				}
				break;

			default:
				break;
		}

	}


	/** 显示搜索编辑框按钮 */
	public void showEditButton() {
		mEditButton.setVisibility(View.VISIBLE);
	}

	/** 隐藏搜索编辑框按钮 */
	public void hideEditButton() {
		mEditButton.setVisibility(View.GONE);
	}

	public ImageView getEditButton() {
		return mEditButton;
	}


	/** 显示清除按钮 */
	public void showNewClearButton() {
		mNewClearButton.setVisibility(View.VISIBLE);
	}

	/** 隐藏清除按钮 */
	public void hideNewClearButton() {
		mNewClearButton.setVisibility(View.GONE);
	}

	public ImageView getNewClearButton() {
		return mNewClearButton;
	}

	public TextView getLabeName() {
		return label_name;
	}

	public View getJianTou() {
		return mJianTou;
	}

}
