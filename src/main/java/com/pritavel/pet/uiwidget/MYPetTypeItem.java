/*
 * A vertical list item that shows one GetPetsTypeInfoDto.PetClass as a RatioImageView icon and a
 * name. When the row is tapped, it returns that class as the hosting activity's result and
 * finishes the activity. All constructors run initView before any binding. OnFreschData stores the
 * class in mData, and onClick reads it, so a tap before any bind is ignored.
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

import com.pritavel.pet.R;
import com.pritavel.pet.activity.BaseActivity;
import com.pritavel.pet.activity.ModifyUserInfoActivity;
import com.pritavel.pet.dto.GetPetsTypeInfoDto;
import com.pritavel.pet.image.ImageLoader;

public class MYPetTypeItem extends LinearLayout implements View.OnClickListener{

    private RatioImageView mIcon;
    private GetPetsTypeInfoDto.PetClass mData;
    private TextView mPetName;

    public MYPetTypeItem(Context context) {
        super(context);
        initView();
    }

    public MYPetTypeItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @TargetApi(11)
    public MYPetTypeItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(21)
    public MYPetTypeItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();

    }

    /**
     * The listener sits on the inner row view. The icon is set non-clickable so it does not take
     * the tap itself.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_pet_type_item, this);
        setOrientation(LinearLayout.VERTICAL);
        mIcon = (RatioImageView) findViewById(R.id.petclassIcon);
        mIcon.setClickable(false);
        mPetName = (TextView) findViewById(R.id.petname);
        findViewById(R.id.petclasslayout).setOnClickListener(this);
    }


    /**
     * Stores the class for onClick and loads its picture only when pic is non-null, so a class
     * without one leaves the icon's previous image in place.
     */
    public void OnFreschData(GetPetsTypeInfoDto.PetClass data,boolean isfloor){
        mData = data;
        if(data.pic != null){
            ImageLoader.load(data.pic.getUrl(), mIcon);
        }
        mPetName.setText(data.name);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.petclasslayout:
                // The result extra key here is "pets", not "pet", so the receiving activity has to
                // read this key. The context is cast to BaseActivity, which the host must be.
                if (mData != null){
                    Intent data = new Intent(getContext(), ModifyUserInfoActivity.class);
                    data.putExtra("pets", mData);
                    ((BaseActivity) getContext()).setResult(Activity.RESULT_OK, data);
                    ((BaseActivity) getContext()).finish();
                }
                break;
        }
    }
}
