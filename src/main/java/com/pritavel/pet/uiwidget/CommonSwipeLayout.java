/*
 * Wraps a swipe layout whose surface and bottom panels come from an inflated layout: callers put
 * their row content in with addSurfaceView and may swap the bottom panel with addBottomView. A
 * default delete text in the bottom panel passes taps to a BaseSwipeListener. Swiping starts
 * disabled, so a caller must enable it before the bottom panel can be pulled out.
 */
package com.pritavel.pet.uiwidget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.pritavel.pet.R;

public class CommonSwipeLayout extends SwipeLayout implements View.OnClickListener {

    private Context mContext;

    private ViewGroup mBottomView;

    private ViewGroup mSurfaceView;

    private View mSurfaceContentView;



    private TextView mDeleteView;

    private BaseSwipeListener mListener;

    public CommonSwipeLayout(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    private void initView() {
        setId(R.id.tag_swipe_id);
        //初始化布局文件
        LayoutInflater.from(mContext).inflate(R.layout.public_swipelayout, this);
        mBottomView = (ViewGroup) findViewById(R.id.bottom_wrapper);
        mSurfaceView = (ViewGroup) findViewById(R.id.surface);
        // The bottom panel is pulled out beside the surface from the right edge, but only after a
        // caller calls setSwipeEnabled(true).
        setShowMode(ShowMode.PullOut);
        setDragEdge(DragEdge.Right);
        setClickable(false);
        setLongClickable(false);
        setSwipeEnabled(false);
        mDeleteView = (TextView) mBottomView.findViewById(R.id.delete_swipelayout_textView);
        mDeleteView.setOnClickListener(this);
    }

    /**
     * 滑动出来显示的内容
     *
     * @param view
     */
    public void addBottomView(View view) {
        // Existing children are cleared so the panel holds only the given view. This also removes
        // the default delete text, after which onDeleteClick is no longer reached through it.
        if (mBottomView.getChildCount() > 0) {
            mBottomView.removeAllViews();
        }
        mBottomView.addView(view);
    }

    /**
     * 原始布局
     *
     * @param view
     */
    public void addSurfaceView(View view) {
        if (mSurfaceView.getChildCount() > 0) {
            mSurfaceView.removeAllViews();
        }
        // The view is kept so getSurfaceContentView returns the caller's content rather than the
        // surface wrapper.
        mSurfaceContentView = view;
        mSurfaceView.addView(mSurfaceContentView);
    }

    public View getSurfaceContentView() {
        return mSurfaceContentView;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete_swipelayout_textView:
                if (mListener != null) {
                    mListener.onDeleteClick();
                }
                break;
            default:
                break;
        }
    }

    public void setSwipeListener(BaseSwipeListener listener) {
        this.mListener = listener;
    }

    public interface BaseSwipeListener {

        void onDeleteClick();
    }
}
