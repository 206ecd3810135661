/*
 * A themed dialog with a title header, an optional message, an optional list and up to two
 * buttons, configured by chaining setters after construction and before show(). The constructor
 * inflates alert_dialog and routes button and list clicks back into this class. There, onClick and
 * onItemClick forward to the stored DialogInterface listeners and decide whether to dismiss. Each
 * content setter also resets the header padding, so the last setter called decides it. A seek bar
 * section can be revealed in place of the header and read through its getters.
 */
package com.pritavel.pet.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pritavel.pet.R;

public final class MessageDialog extends Dialog implements View.OnClickListener,
AdapterView.OnItemClickListener {

    private TextView titleText;
    private String title;
    private TextView messageText;
    private ListView listView;
    private Button positiveButton;
    private Button negativeButton;
    /**
     * Stored by setPositiveButton. When it is null, a positive click just dismisses.
     */
    private DialogInterface.OnClickListener positiveListener;
    /**
     * Stored by setNegativeAction. It is called before the unconditional dismiss on negative
     * clicks.
     */
    private DialogInterface.OnClickListener negativeListener;
    private View headerView;
    private View buttonsView;
    private View blueLine;
    /**
     * Set only by setItemsWithGravity. setAdapter bypasses it by putting its own item listener on
     * the list.
     */
    private DialogInterface.OnClickListener itemClickListener;
    private LinearLayout contentContainer;
    private SeekBar seekBar;
    private TextView seekBarText;

    public MessageDialog(Context context, int titleId) {
        this(context, context.getString(titleId));
    }

    public MessageDialog(Context context, String title) {
        super(context, R.style.xg_dialog);
        this.title = title;

        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.alert_dialog);
        setCanceledOnTouchOutside(true);

        titleText = (TextView) findViewById(R.id.text_dialog_title);
        blueLine = findViewById(R.id.view_dialog_blue_line);
        listView = (ListView) findViewById(R.id.listview_dialog);
        messageText = (TextView) findViewById(R.id.text_dialog_message);
        headerView = findViewById(R.id.view_dialog_header);
        buttonsView = findViewById(R.id.view_dialog_buttons);
        positiveButton = (Button) findViewById(R.id.button_dialog_positive);
        negativeButton = (Button) findViewById(R.id.button_dialog_negative);
        contentContainer = (LinearLayout) findViewById(R.id.content_container);
        seekBar = (SeekBar) findViewById(R.id.mSeekBar);
        seekBarText = (TextView) findViewById(R.id.mSeekBarText);

        listView.setOnItemClickListener(this);
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);

        titleText.setText(this.title);
    }

    /**
     * Converts dp to pixels with the display density, adding 0.5 so the int cast rounds to
     * nearest. For example, 15 dp at density 1.5 gives 22.5 + 0.5 = 23 px, and 20 dp at density 2
     * gives 40.5, truncated to 40.
     */
    private int dpToPx(float dp) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        int px = (int) (dp * scale + 0.5f);
        return px;
    }

    /**
     * Applies the same dp-converted padding on all four sides of the header view only, overwriting
     * whatever an earlier setter applied.
     */
    private void setContentPadding(int left, int top, int right, int bottom) {
        left = dpToPx(left);
        top = dpToPx(top);
        right = dpToPx(right);
        bottom = dpToPx(bottom);
        headerView.setPadding(left, top, right, bottom);
    }

    /**
     * Makes the window 40 dp narrower than the screen. For example, 1080 px at density 3 gives
     * 1080 − 120 = 960 px. Only the list variants call it.
     */
    private void adjustWidth() {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.width = metrics.widthPixels - dpToPx(40);
        getWindow().setAttributes(attrs);
    }

    /**
     * 隐藏正按钮
     */
    public final MessageDialog hidePositiveButton() {
        // Only the button is hidden. The button bar keeps its visibility, so a negative button
        // stays shown.
        positiveButton.setVisibility(View.GONE);
        return this;
    }

    /**
     * 设置任何提示信息。
     */
    public final MessageDialog setMessageResId(int messageId) {
        // Resolves the resource and delegates, so the 20 dp header padding of setMessage applies
        // too.
        return this.setMessage(getContext().getResources().getString(messageId));
    }

    /**
     * 设置负按钮，点击时将取消对话框。
     */
    public final MessageDialog setNegativeButtonResId(int negativeId, DialogInterface.OnClickListener lis) {
        // Delegates to setNegativeButton, which also hides the positive button.
        return setNegativeButton(getContext().getString(negativeId), lis);
    }

    /**
     * 设置任何提示信息。
     */
    public final MessageDialog setMessage(CharSequence message) {
        // Message dialogs use 20 dp padding, while list dialogs use 15 dp.
        setContentPadding(20, 20, 20, 20);
        messageText.setVisibility(View.VISIBLE);
        messageText.setText(message);
        return this;
    }

    /**
     * 设置标题为正按钮的标题。
     */
    public final MessageDialog setPositiveButton(CharSequence title,
                                                 DialogInterface.OnClickListener listener) {
        buttonsView.setVisibility(View.VISIBLE);
        positiveButton.setText(title);
        positiveButton.setVisibility(View.VISIBLE);
        // A non-null listener here means the dialog no longer dismisses itself on positive clicks;
        // see onClick.
        positiveListener = listener;
        return this;
    }

    /**
     * 设置列表对话框。当点击对话条目时，将调用指定的监听程序。
     */
    public final MessageDialog setItems(CharSequence[] items,
                                        DialogInterface.OnClickListener listener) {
        return setItemsWithGravity(items, listener, false);
    }

    public final MessageDialog setItemsWithGravity(CharSequence[] items,
                                        DialogInterface.OnClickListener listener, boolean center) {
        // The listener receives the clicked position, and onItemClick then dismisses.
        itemClickListener = listener;
        adjustWidth();
        setContentPadding(15, 15, 15, 15);
        blueLine.setVisibility(View.VISIBLE);
        listView.setVisibility(View.VISIBLE);
        TextItemAdapter adapter = new TextItemAdapter(getContext(), items, center);
        listView.setAdapter(adapter);
        return this;
    }

    public final void setAdapter(ListAdapter adapter, AdapterView.OnItemClickListener listener) {
        // Replaces this dialog as the list's item listener. From then on, onItemClick here is not
        // called and item clicks do not dismiss automatically.
        listView.setOnItemClickListener(listener);
        adjustWidth();
        setContentPadding(15, 15, 15, 15);
        blueLine.setVisibility(View.VISIBLE);
        listView.setVisibility(View.VISIBLE);
        listView.setAdapter(adapter);
    }

    /**
     * 设置标题为负按钮。点击按钮时，对话框会被关闭。
     */
    public final MessageDialog setNegativeAction(CharSequence title,
                                                 DialogInterface.OnClickListener listener) {
        // Unlike setNegativeButton, this leaves the positive button as it is, which is how
        // showConfirm gets two buttons.
        buttonsView.setVisibility(View.VISIBLE);
        negativeButton.setText(title);
        negativeButton.setVisibility(View.VISIBLE);
        negativeListener = listener;
        return this;
    }

    /**
     * 显示进度条
     */
    public final void showSeekBar() {
        // The seek bar takes the header's place: the header is hidden while the line, the bar and
        // the content container are shown.
        headerView.setVisibility(View.GONE);
        blueLine.setVisibility(View.VISIBLE);
        seekBar.setVisibility(View.VISIBLE);
        contentContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 设置蓝色线条的颜色
     */
    public final void setBlueLineColor(int color) {
        // Takes a color resource id, not a color value, and resolves it through the resources.
        blueLine.setBackgroundColor(getContext().getResources().getColor(color));
    }

    /**
     * 获取进度条对象
     */
    public final SeekBar getSeekBar() {
        return seekBar;
    }

    /**
     * 设置标题为负按钮。点击按钮时，对话框会被关闭。
     */
    public final MessageDialog setNegativeButton(CharSequence title,
                                                 DialogInterface.OnClickListener listener) {
        // Single-button mode: after setting the negative button, it hides the positive one and
        // switches the negative button to the white selector. Calling setPositiveButton afterwards
        // shows the positive button again.
        setNegativeAction(title, listener);
        positiveButton.setVisibility(View.GONE);
        negativeButton.setBackgroundResource(R.drawable.btn_white_dialog_selector);
        return this;
    }

    /**
     * 获取进度条的内容
     */
    public final TextView getSeekBarText() {
        return seekBarText;
    }

    /**
     * 隐藏标题
     */
    public final void hideHeader() {
        headerView.setVisibility(View.GONE);
        blueLine.setVisibility(View.GONE);
    }

    @Override
    public final void onClick(View view) {
        // Dispatch is by view id, so only the two dialog buttons are handled here.
        switch (view.getId()) {
            case R.id.button_dialog_positive: {
                // With a listener, the dialog stays open and the listener decides whether to
                // dismiss. Without one, a positive click just closes it.
                if (positiveListener != null) {
                    positiveListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
                } else {
                    this.dismiss();
                }
                break;
            }
            case R.id.button_dialog_negative: {
                if (negativeListener != null) {
                    negativeListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
                }
                // Negative clicks always dismiss, after the listener (if any) has run.
                this.dismiss();
                break;
            }
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                  long arg3) {
        if (itemClickListener != null) {
            // arg2 is the clicked position and is passed as the "which" argument.
            itemClickListener.onClick(this, arg2);
        }
        // Dismisses after every item click, with or without a listener.
        this.dismiss();
    }

    private final static class TextItemAdapter extends BaseAdapter {

        private Context context;
        private CharSequence[] items;
        private boolean center;

        public TextItemAdapter(Context context, CharSequence[] items, boolean th) {
            this.context = context;
            this.items = items;
            this.center = th;
        }

        @Override
        public final int getCount() {
            // A null item array shows an empty list.
            return items == null ? 0 : items.length;
        }

        @Override
        public final Object getItem(int position) {
            // Returns the position as the item, not the text.
            return position;
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            // Gravity is applied only when inflating. Recycled views already carry it because
            // center is fixed per adapter. The item layout's root must be a TextView, since it is
            // cast directly.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.alert_dialog_item,
                        null);
                if (center) {
                    TextView view = (TextView) convertView;
                    view.setGravity(Gravity.CENTER);
                }
            }

            ((TextView) convertView).setText(items[position]);
            return convertView;
        }

    }

}
