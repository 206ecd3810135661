/*
 * Shows a quantity stepper with decrease and increase buttons and a tappable number that opens a
 * pick list, keeping the amount between a minimum and a maximum capped at 99. In normal mode it
 * changes mAmount itself, reports the new value to the NumCallback and redraws through
 * refreshView. With ignoreStock(true) it leaves mAmount alone and passes the requested change to
 * the BuyAmountClickListener, or calls the BuyAmountZeroListener when the change is zero or no
 * click listener is set. Increases and the pick list only show a toast until a stock limit is
 * marked by setMaxAmount or setmStockSeted.
 */
package com.pritavel.pet.uiwidget;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritavel.pet.R;
import com.pritavel.pet.dialog.MessageDialog;
import com.pritavel.pet.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class BuyAmountView extends LinearLayout implements View.OnClickListener {

    private static final int DEFAULT_MIN = 1;
    private static final int DEFAULT_MAX = 99;
    /**
     * Lower bound for the amount and first entry of the pick list; setMinAmount refuses values
     * above mMax.
     */
    int mMin = DEFAULT_MIN;
    private int mMax = DEFAULT_MAX;
    private int mAmount = DEFAULT_MIN;
    private View mDecrease;
    private View mIncrease;
    private TextView mText;
    private BuyAmountClickListener mBuyAmountClickListener;
    private BuyAmountZeroListener mBuyAmountZeroListener;
    /**
     * Set by setMaxAmount or setmStockSeted and cleared by reset; without it, and outside
     * ignore-stock mode, increasing or editing only shows a toast.
     */
    private boolean mStockSeted;
    private boolean mIgnoreStock;
    /**
     * Chooses which toast a blocked increase shows: date not selected when true, no stock
     * otherwise.
     */
    private boolean dateTips = false;
    /**
     * When true, refreshView leaves decrease enabled even when the amount equals the minimum.
     */
    private boolean mDeleteMode = false;
    private NumCallback callback;

    public BuyAmountView(Context context) {
        this(context, null);
    }

    public BuyAmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
        setBackgroundResource(R.drawable.bg_buy_amount);

        inflate(getContext(), R.layout.buy_amount_view, this);
        mIncrease = findViewById(R.id.buy_amount_increase);
        mDecrease = findViewById(R.id.buy_amount_decrease);
        mText = (TextView) findViewById(R.id.buy_amount_text);

        mIncrease.setOnClickListener(this);
        mDecrease.setOnClickListener(this);
        mText.setOnClickListener(this);
        // Brings the text and buttons in line with the default amount of 1 before any setter runs.
        refreshView();
    }

    public int getAmount() {
        return mAmount;
    }

    public View getDecreaseView() {
        return mDecrease;
    }

    public TextView getmText() {
        return mText;
    }

    public void ignoreStock(boolean ignore) {
        mIgnoreStock = ignore;
    }

    public void setmText(TextView mText) {
        this.mText = mText;
    }

    public boolean ismStockSeted() {
        return mStockSeted;
    }

    public void setmStockSeted(boolean mStockSeted) {
        this.mStockSeted = mStockSeted;
    }

    public void setBuyAmountListener(BuyAmountClickListener listener) {
        mBuyAmountClickListener = listener;
    }

    public void setBuyAmountZeroListener(BuyAmountZeroListener listener) {
        mBuyAmountZeroListener = listener;
    }

    public void setDeleteMode(boolean deleteMode) {
        mDeleteMode = deleteMode;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buy_amount_decrease:
                // In ignore-stock mode a decrease always reports -1, even at the minimum, and
                // mAmount stays unchanged.
                if (mIgnoreStock) {
                    invokeBuyAmountListener(-1);
                } else if (mAmount > mMin) {
                    mAmount--;
                    if (callback != null) {
                        callback.setAmount(mAmount);
                    }
                    refreshView();
                }
                break;
            case R.id.buy_amount_increase:
                // Outside ignore-stock mode, increasing is refused until a stock limit has been
                // marked.
                if (!mIgnoreStock && !mStockSeted) {
                    if (this.dateTips) {
                        CommonUtils.showToast(R.string.product_detail_date_not_select);
                    } else {
                        CommonUtils.showToast(R.string.no_stock);
                    }
                } else {
                    if (mIgnoreStock) {
                        invokeBuyAmountListener(1);
                    } else if (mAmount < mMax) {
                        mAmount++;
                        if (callback != null) {
                            callback.setAmount(mAmount);
                        }
                        refreshView();
                    }
                }
                break;
            case R.id.buy_amount_text:
                onEditAmount();
                break;
            default:
                break;
        }
    }

    public void refreshView() {
        if (mDeleteMode) {
            mDecrease.setEnabled(mAmount >= mMin);
        } else {
            mDecrease.setEnabled(mAmount > mMin);
        }
        mIncrease.setEnabled(mAmount < mMax);
        mText.setText(String.valueOf(mAmount));
    }

    public void reset() {
        mIgnoreStock = false;
        mStockSeted = false;
    }

    public void setAmount(int amount) {
        // Zero or negative values are never stored; in ignore-stock mode with a click listener
        // they report +1 instead, so setAmount(0) calls onBuyAmountClicked(1).
        if (amount <= 0) {
            if (mIgnoreStock && mBuyAmountClickListener != null) {
                mBuyAmountClickListener.onBuyAmountClicked(1);
            }
        } else {
            mAmount = amount;
            refreshView();
        }
    }

    public void setCallback(NumCallback callback) {
        this.callback = callback;
    }

    public void setDateTips(boolean flag) {
        this.dateTips = flag;
    }

    /**
     * Passing true restores the bound-based enabling, using the strict amount-above-minimum test
     * for decrease whatever the delete mode; passing false disables both buttons and the text.
     */
    public void setEnableStatus(boolean flag) {
        if (flag) {
            mDecrease.setEnabled(mAmount > mMin);
            mIncrease.setEnabled(mAmount < mMax);
        } else {
            mIncrease.setEnabled(flag);
            mDecrease.setEnabled(flag);
        }
        mText.setEnabled(flag);
    }

    public void setMaxAmount(int maxAmount) {
        // A maximum below mMin is ignored. Larger values are capped, so setMaxAmount(150) gives
        // 99, and the amount is pulled down, so amount 10 with setMaxAmount(5) becomes 5.
        if (maxAmount < mMin) {
            return;
        }
        mMax = maxAmount > DEFAULT_MAX ? DEFAULT_MAX : maxAmount;
        mStockSeted = true;
        if (mAmount > mMax) {
            mAmount = mMax;
        }
        refreshView();
    }

    public void setMinAmount(int minAmount) {
        // Throws IllegalStateException when the new minimum exceeds the maximum; otherwise an
        // amount below it is raised to it.
        if (minAmount > mMax) {
            throw new IllegalStateException("您指定的最小数量" + minAmount + "大于最大数量");
        }
        mMin = minAmount;
        if (mAmount < mMin) {
            mAmount = mMin;
        }
        refreshView();
    }

    /**
     * In ignore-stock mode the picked value becomes a difference: amount 3, pick 5 reports +2;
     * picking the current value reports 0 and reaches the zero listener.
     */
    final void editAmountDone(int amount) {
        if (mIgnoreStock) {
            invokeBuyAmountListener(amount - mAmount);
        } else {
            mAmount = amount;
            if (callback != null) {
                callback.setAmount(mAmount);
            }
            refreshView();
        }
    }

    private void invokeBuyAmountListener(int amount) {
        // Both buttons stay disabled after the report until refreshView or setEnableStatus runs
        // again.
        if (mBuyAmountClickListener != null && amount != 0) {
            mIncrease.setEnabled(false);
            mDecrease.setEnabled(false);
            mBuyAmountClickListener.onBuyAmountClicked(amount);
        } else if (mBuyAmountZeroListener != null) {
            mBuyAmountZeroListener.onBuyAmountZero();
        }
    }

    private void onEditAmount() {
        if (mIgnoreStock || mStockSeted) {
            List<String> amountList = new ArrayList<String>();
            // Builds the labels mMin through mMax inclusive, so a tapped index maps back as mMin +
            // which: with min 1 and max 5, index 2 gives 3.
            for (int i = mMin; i <= mMax; i++) {
                amountList.add(String.valueOf(i));
            }
            String[] amounts = new String[amountList.size()];
            amountList.toArray(amounts);
            MessageDialog amountDialog = new MessageDialog(getContext(), R.string.product_detail_eidt_buy_amount);
            amountDialog.setItemsWithGravity(amounts, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    editAmountDone(mMin + which);
                }

            }, true);
            amountDialog.show();
        } else {
            CommonUtils.showToast(R.string.no_stock);
        }
    }

    public interface BuyAmountClickListener {
        void onBuyAmountClicked(int amount);
    }

    public interface BuyAmountZeroListener {
        void onBuyAmountZero();
    }

    public static interface NumCallback {
        void setAmount(int num);
    }
}
