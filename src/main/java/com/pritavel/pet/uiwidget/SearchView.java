/*
 * A search box with two areas, a top bar and an edit area, chosen by setMode. In click and edit
 * modes, setMode makes a tap on the top bar switch to the edit area, and it wires the input's
 * character filter, text watcher, clear button and keyboard action. In start mode, a tap on the
 * top bar instead opens the search page with the header text. Each text change stores the trimmed
 * input in mSearchContent and reports it through onData; the keyboard action hands it to onSearch.
 * initView only looks views up, so nothing responds until setMode is called.
 */
package com.pritavel.pet.uiwidget;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritavel.commons.widget.MiaEditText;
import com.pritavel.pet.R;
import com.pritavel.pet.utils.CommonUtils;
import com.pritavel.pet.utils.KeyboardUtils;
import com.pritavel.pet.utils.PageNavigator;
import com.pritavel.pet.utils.SearchInputFilter;

public class SearchView extends FrameLayout {

    /**
     * click shows the top bar with tap-to-edit, edit shows the edit area directly, and start shows
     * the top bar that navigates away.
     */
    public enum Mode {
        click, edit, start
    }

    MiaEditText mSearchEditText;
    OnSearchListener mOnSearchListener;

    View mTopEdit, mBottomEdit;
    /**
     * Trimmed input text, kept current by the text watcher; it starts empty, so a search before
     * any typing falls back to the hint.
     */
    String mSearchContent = "";
    View search_edit_del;

    public SearchView(Context context) {
        super(context);
        initView();
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(21)
    public SearchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.searchview, this);

        search_edit_del = findViewById(R.id.search_edit_del);
        mSearchEditText = (MiaEditText) findViewById(R.id.search_input);
        mTopEdit = findViewById(R.id.category_search_title);
        mBottomEdit = findViewById(R.id.category_search_lay);

    }

    /**
     * Empty content shows a toast and refocuses the input instead of calling onSearch; either way
     * it returns true, so the editor action counts as handled.
     */
    final boolean search() {
        if (TextUtils.isEmpty(mSearchContent)) {
            CommonUtils.showToast("搜索内容为空");
            mSearchEditText.requestFocus();
        } else {
            if (mOnSearchListener != null) {
                mOnSearchListener.onSearch(mSearchContent);
            }
        }

        return true;
    }

    private void setEditModeListener() {
        // 取消搜索框的时候
        search_edit_del.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // setText fires afterTextChanged, which already empties mSearchContent, so onData
                // below receives the empty string.
                mSearchEditText.setText("");

                search_edit_del.setVisibility(View.GONE);
                KeyboardUtils.showSoftInput(getContext(), mSearchEditText);
                if (mOnSearchListener != null) {
                    mOnSearchListener.onData(mSearchContent);
                }
            }
        });

        // 限制输入的字符
        mSearchEditText.setFilters(new InputFilter[] {
            new SearchInputFilter()
        });

        // 在输入的时候
        mSearchEditText.addTextChangedListener(new MiaEditText.TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes input of only spaces count as empty: the clear button hides and a
                // search falls back to the hint.
                mSearchContent = s.toString().trim();
                // Both branches report the current content to onData; they differ only in the
                // clear button's visibility.
                if (TextUtils.isEmpty(mSearchContent)) {
                    search_edit_del.setVisibility(GONE);
                    if (mOnSearchListener != null) {
                        mOnSearchListener.onData(mSearchContent);
                    }
                } else {
                    search_edit_del.setVisibility(VISIBLE);
                    if (mOnSearchListener != null) {
                        mOnSearchListener.onData(mSearchContent);
                    }
                }
            }
        });

        // 搜索的时候
        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The event is null when the keyboard's action button fires rather than an Enter
                // key; a key press sends down and up events, and only the up triggers a search, so
                // one press searches once.
                if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
                    if (TextUtils.isEmpty(mSearchContent)) {
                        // With nothing typed, the hint becomes the query; the top bar's click
                        // handler clears the hint, so after that switch an empty box reaches the
                        // toast.
                        mSearchContent = mSearchEditText.getHint().toString();
                    }
                    return search();
                }
                return false;
            }
        });
    }

    private void setListener() {
        mTopEdit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves from the top bar to the edit area and clears both text and hint.
                mTopEdit.setVisibility(View.GONE);
                mBottomEdit.setVisibility(View.VISIBLE);
                mBottomEdit.requestFocus();
                mSearchEditText.setText("");
                mSearchEditText.setHint("");
                KeyboardUtils.showSoftInput(getContext(), mSearchEditText);
            }
        });
    }

    public View getBottomEdit() {
        return mBottomEdit;
    }

    public EditText getSearchEditTextView() {
        return mSearchEditText;
    }

    public ImageView getSearchIcon() {
        return (ImageView) findViewById(R.id.mia_search_view_icon);
    }

    public View getTopEdit() {
        return mTopEdit;
    }

    public void setMode(Mode mode) {

        // start shares the top bar's visibility with click; only the listener set below differs.
        mTopEdit.setVisibility(mode == Mode.click || mode == Mode.start ? View.VISIBLE : View.GONE);
        mBottomEdit.setVisibility(mode == Mode.edit ? View.VISIBLE : View.GONE);

        // start 模式下点击跳转到搜索页面
        if (mode == Mode.start) {
            mTopEdit.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageNavigator.openPetSearch(getContext(),
                                                ((TextView) mTopEdit
                                                                .findViewById(R.id.seach_head_text))
                                                                .getText()
                                                                .toString(),
                                                true);
                }
            });
        } else {
            // Runs on every non-start call, so switching from start to click replaces the top
            // bar's navigation listener with the edit-switch one.
            setListener();
            setEditModeListener();
        }
    }

    public void setOnSearchListener(OnSearchListener l) {
        this.mOnSearchListener = l;
    }

    /**
     * onData gets the trimmed text on each change and on clear; onSearch gets a non-empty query
     * from the keyboard action.
     */
    public interface OnSearchListener {
        void onData(String data);

        void onSearch(String value);

    }

}
