/*
 * A vertical list item that shows one GetPetsTypeInfoDto.PetClass as an icon, a name and a split
 * bar. When the row is tapped, it returns that class as the hosting activity's result and closes
 * the activity. Every constructor runs initView, so the child views exist before OnFreschData
 * binds data. The bound class is kept in mData, which onClick reads, so a tap before any bind does
 * nothing.
 */
package com.pritavel.pet.uiwidget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pritavel.pet.R;
import com.pritavel.pet.activity.BaseActivity;
import com.pritavel.pet.activity.ModifyUserInfoActivity;
import com.pritavel.pet.dto.GetPetsTypeInfoDto;
import com.pritavel.pet.image.ImageLoader;

public class MYPetClassItem extends LinearLayout implements View.OnClickListener{

    private SimpleDraweeView mIcon;
    private GetPetsTypeInfoDto.PetClass mData;
    private TextView mPetName;
    private SplitBar mbar;

    public MYPetClassItem(Context context) {
        super(context);
        initView();
    }

    public MYPetClassItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @TargetApi(11)
    public MYPetClassItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(21)
    public MYPetClassItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();

    }

    /**
     * Inflates straight into this layout and then looks up the children. The click listener goes
     * on the inner row view rather than on this view. The icon is made non-clickable so touches on
     * it are not consumed by the icon itself.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_pet_class_item, this);
        setOrientation(LinearLayout.VERTICAL);
        mIcon = (SimpleDraweeView) findViewById(R.id.petclassIcon);
        mIcon.setClickable(false);
        mPetName = (TextView) findViewById(R.id.petname);
        findViewById(R.id.petclasslayout).setOnClickListener(this);
        mbar = (SplitBar) findViewById(R.id.splitbar);
    }


    /**
     * Stores the class for onClick, then loads the picture only when pic is non-null; without one,
     * the icon keeps whatever image it showed before. The split bar is visible only when isfloor
     * is true and is removed from layout otherwise.
     */
    public void OnFreschData(GetPetsTypeInfoDto.PetClass data,boolean isfloor){
        mData = data;
        if(data.pic != null){
            ImageLoader.load(data.pic.getUrl(), mIcon);
        }
        mPetName.setText(data.name);
        mbar.setVisibility(isfloor ? View.VISIBLE : View.GONE);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.petclasslayout:
                // The chosen class travels under the "pet" extra. The context is cast to
                // BaseActivity, so this item has to sit directly in such an activity.
                if (mData != null){
                    Intent data = new Intent(getContext(), ModifyUserInfoActivity.class);
                    data.putExtra("pet", mData);
                    ((BaseActivity) getContext()).setResult(Activity.RESULT_OK, data);
                    ((BaseActivity) getContext()).finish();
                }
                break;
        }
    }
}
