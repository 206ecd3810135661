/*
 * Full-screen tag input: the user types up to 20 characters and submits with the search icon or
 * the editor action, or backs out. submitTag hides the keyboard and returns the text as the "tag"
 * extra with RESULT_OK, while back returns RESULT_CANCELED. Text, click, back and editor events go
 * to separate listener classes, each given this activity.
 */
package com.pritavel.pet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import com.pritavel.commons.widget.MiaEditText;
import com.pritavel.pet.R;
import com.pritavel.pet.utils.KeyboardUtils;

@SwipeBackActivity.DisableSwipeBack
public class InputMethodActivity extends BaseActivity {
    private MiaEditText searchInput;
    private View tagLayout;
    View searchIcon;
    String searchTag;
    /**
     * Passed to the LengthFilter in onCreate, capping input at 20 characters.
     */
    private final int maxLength = 20;

    void submitTag(String tag) {
        KeyboardUtils.hideSoftInput(getApplicationContext(), this.getCurrentFocus());
        if (TextUtils.isEmpty(tag)) {
            finish();
        }
        // The launching intent is reused as the result, so the caller's own extras come back
        // alongside "tag".
        Intent intent = getIntent();
        intent.putExtra("tag", tag);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        KeyboardUtils.hideSoftInput(getApplicationContext(), this.getCurrentFocus());
        // A cancel sends no tag.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inputmethod);

        this.searchInput = (MiaEditText) findViewById(R.id.search_input);
        this.searchInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });

        this.tagLayout = this.findViewById(R.id.taglayout);

        this.searchIcon = this.findViewById(R.id.imageView1);
        // The icon starts disabled; nothing in onCreate enables it.
        this.searchIcon.setEnabled(false);

        this.searchInput.addTextChangedListener(new InputMethodTextWatcher(this));
        this.tagLayout.setOnClickListener(new InputMethodBackClickListener(this));
        this.searchIcon.setOnClickListener(new InputMethodSubmitClickListener(this));
        this.searchInput.setOnBackPressListener(new InputMethodBackListener(this));
        this.searchInput.setOnEditorActionListener(new InputMethodEditorActionListener(this));

    }

}
