/*
 * A show-style view that lays its MYContext items out as one horizontal row of 250 by 250 pixel
 * images. initShowLayout, overridden from MYFindShowStyleBasicView, receives the data and builds a
 * RecyclerView with a horizontal LinearLayoutManager and an adapter over that list. It then adds
 * the RecyclerView as a child. Each cell is a SimpleDraweeView created in code with a placeholder,
 * and binding loads the item's url into it.
 */
package com.pritavel.pet.uiwidget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pritavel.pet.image.ImageLoader;
import com.pritavel.pet.image.PlaceholderHelper;
import com.pritavel.pet.model.MYContext;

import java.util.ArrayList;

public class MYShowHorizonalScrollView extends MYFindShowStyleBasicView {

    public MYShowHorizonalScrollView(Context context) {
        super(context);
    }

    public MYShowHorizonalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MYShowHorizonalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initShowLayout(ArrayList<MYContext> showData) {
        RecyclerView showRecyclerView = new RecyclerView(getContext());
        // The height is 250 raw pixels, not dp, matching the cell size, so the row's on-screen
        // height changes with screen density.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 250);
        showRecyclerView.setLayoutParams(lp);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The adapter keeps the caller's list itself, so later edits to that list appear only once
        // the adapter is notified.
        ShowDataAdapter adapter = new ShowDataAdapter(showData);
        showRecyclerView.setLayoutManager(manager);
        showRecyclerView.setAdapter(adapter);
        // Each call adds another RecyclerView; nothing here removes a previous one.
        addView(showRecyclerView);
    }


    private class ShowDataAdapter extends RecyclerView.Adapter<ShowDataViewHolder> {
        private ArrayList<MYContext> showDataList;

        public ShowDataAdapter(
                ArrayList<MYContext> showData) {
            super();
            showDataList = showData;
        }

        @Override
        public int getItemCount() {
            // An empty list gives a row with zero cells.
            return showDataList.size();
        }

        @Override
        public void onBindViewHolder(ShowDataViewHolder holder,
                                     int position) {
            holder.setData(showDataList.get(position));
        }

        @Override
        public ShowDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Cells are built in code, not inflated. Each gets 250 by 250 pixel params and a
            // placeholder before any image is loaded into it.
            SimpleDraweeView img = new SimpleDraweeView(parent.getContext());
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(250, 250);
            img.setLayoutParams(lp);
            PlaceholderHelper.applyPlaceholder(img);
            return new ShowDataViewHolder(img);
        }
    }


    class ShowDataViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView showPicView;

        public ShowDataViewHolder(View itemView) {
            super(itemView);
            showPicView = (SimpleDraweeView) itemView;
            showPicView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /**
                     * TODO 点击事件还没做
                     */
                }
            });
        }

        /**
         * Rebinding a recycled cell replaces its image with the new item's url.
         */
        public void setData(MYContext myContext) {
            ImageLoader.load(myContext.url, showPicView);
        }
    }
}
