/*
 * Base for home-page module views. setData stores a sub-module, and only when it holds at least
 * one cell does it set the background colour and the top and bottom padding, then call the
 * subclass hook refreshView. Subclasses read cells through getCellData, show pictures with the
 * static image helpers, and open a cell's link with startActivityByIndex. Those helpers do nothing
 * when the module or the cell is missing.
 */
package com.pritavel.pet.uiwidget.banner;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pritavel.commons.utils.DisplayUtils;
import com.pritavel.pet.R;
import com.pritavel.pet.image.ImageLoader;
import com.pritavel.pet.model.MYHomeSubModule;
import com.pritavel.pet.model.MYHomeSubModuleCell;
import com.pritavel.pet.model.MYImage;
import com.pritavel.pet.uiwidget.RatioImageView;
import com.pritavel.pet.utils.PageNavigator;

public abstract class BannerModuleBaseView extends FrameLayout {
    /**
     * Top padding used when the module asks for top spacing. It is resolved once, when the class
     * loads, and shared by every instance.
     */
    protected static final int Spacing = DisplayUtils
            .getDimenPixelSize(R.dimen.outlet_home_module_inner_spacing);
    protected MYHomeSubModule mSubModule;
    private int mPaddingBottom;

    public BannerModuleBaseView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        mPaddingBottom = DisplayUtils
                .getDimenPixelSize(R.dimen.outlet_home_module_padding_vertical);
    }

    protected static void displayImage(MYImage image, SimpleDraweeView imageView) {
        if (imageView != null) {
            ImageLoader.load(image == null ? null : image.url, imageView);
        }
    }

    public static void displayRatioImage(MYImage image, RatioImageView imageView) {
        // A null image gives a 1:1 ratio; otherwise the view takes the image's own proportions, so
        // 750 by 300 gives 2.5:1.
        imageView.setRatio(image == null ? 1.0F : image.width, image == null ? 1.0F : image.height);
        displayImage(image, imageView);
    }

    private void refreshViewInternal() {
        setBackgroundColor(mSubModule.needChangeBgColor() ? DisplayUtils.getColor(R.color.app_color) : Color.WHITE);
        int top = mSubModule.showTopSpacing ? Spacing : 0;
        int bottom = mSubModule.showBottomSpacing ? mPaddingBottom : 0;
        // Left and right padding are kept; only top and bottom follow the module's spacing flags.
        setPadding(getPaddingLeft(), top, getPaddingRight(), bottom);
    }

    protected MYHomeSubModuleCell getCellData(int index) {
        return (mSubModule == null || mSubModule.cells == null || index >= mSubModule.cells.size()) ? null
                : mSubModule.cells.get(index);
    }

    protected void refreshView() {
        return;
    }

    public final void setData(MYHomeSubModule module) {
        mSubModule = module;
        // The module is stored even when it has no cells, but the view then keeps its previous
        // look and refreshView is not called.
        if (mSubModule == null || mSubModule.cells == null || mSubModule.cells.isEmpty()) {
            return;
        }
        refreshViewInternal();
        refreshView();
    }

    protected void startActivityByIndex(int index) {
        MYHomeSubModuleCell cellData = getCellData(index);
        if (cellData != null && !TextUtils.isEmpty(cellData.url)) {
            PageNavigator.openUrl(getContext(), cellData.url);
        }
    }

}
