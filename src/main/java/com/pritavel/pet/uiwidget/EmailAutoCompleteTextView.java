/*
 * Turns the name typed before an email's "@" into full-address suggestions. Each dropdown row
 * shows the typed name joined to one suffix, and whatever is typed from "@" on narrows the
 * suffixes through the adapter's filter. Picking a row replaces everything from "@" on with the
 * chosen suffix. Suggestions appear only after setisAuto(true); until then every filtering pass
 * closes the dropdown.
 */
package com.pritavel.pet.uiwidget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.pritavel.pet.R;

public class EmailAutoCompleteTextView extends AutoCompleteTextView {

    private static final String TAG = "EmailAutoCompleteTextView";

    private String[] emailSufixs = { "@sohu.com", "@sina.com", "@sina.cn", "@163.com", "@126.com", "@qq.com",
            "@hotmail.com", "@gmail.com", "@outlook.com" };

    private boolean isAUTO = false;

    public EmailAutoCompleteTextView(Context context) {
        super(context);
        init(context);
    }

    public EmailAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EmailAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // The adapter takes the suffix array here. A later setAdapterString sets a new adapter
        // built on the new suffixes.
        EmailAutoCompleteAdapter adapter = new EmailAutoCompleteAdapter(context, R.layout.auto_complete_item,
                emailSufixs);
        setAdapter(adapter);
        // A threshold of 1 lets a single typed character start filtering.
        setThreshold(1);
        setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus with text already present runs the filter again, so the dropdown
                // can return without another keystroke.
                if (hasFocus) {
                    final String text = getText().toString();
                    if (!"".equals(text)) {
                        performFiltering(text, 0);
                    }
                }
            }
        });
    }

    private class EmailAutoCompleteAdapter extends ArrayAdapter<String> {
        public EmailAutoCompleteAdapter(Context context, int resource, String[] objects) {
            super(context, resource, objects);
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.auto_complete_item, null);
            }
            TextView tv = (TextView) convertView.findViewById(R.id.tv);
            // getText here is the text field's content, not the adapter's, so each row shows the
            // part before the first "@" followed by this row's suffix. For example, typing "tom@x"
            // makes every row start with "tom".
            String text = getText().toString();
            int i = text.indexOf("@");
            text = i != -1 ? text.substring(0, i) : text;
            tv.setText(text + getItem(position));
            return convertView;
        }
    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        String filterText = text.toString();

        int i = filterText.indexOf("@");
        // With no "@", or with isAUTO off, nothing is suggested. Otherwise only the part from the
        // first "@" on is filtered, so "tom@s" filters on "@s" and the adapter's default filter
        // keeps the suffixes that start with it.
        if (!filterText.contains("@")||!isAUTO) {
            dismissDropDown();
        } else {
            if (i == -1) {
                if(filterText.matches("^[a-zA-Z0-9_]+$")) {
                    super.performFiltering("@", keyCode);
                }else{
                    dismissDropDown();
                }
            } else {
                filterText = filterText.substring(i);
                super.performFiltering(filterText, keyCode);

            }
        }
    }

    @Override
    protected void replaceText(CharSequence text) {
        // The selection passed in is the bare suffix, so the text before the first "@" is kept and
        // the suffix is appended. For example, "tom@s" becomes "tom" plus the chosen suffix.
        String newText = getText().toString();
        int i = newText.indexOf("@");
        newText = i != -1 ? newText.substring(0, i) : newText;
        super.replaceText(newText + text);
    }

    public void setAdapterString(String adapterStrings[]) {
        // A null or empty array is ignored, leaving the current suffixes and adapter in place.
        if (adapterStrings != null && adapterStrings.length > 0) {
            this.emailSufixs = adapterStrings;
            setAdapter(new EmailAutoCompleteAdapter(getContext(), R.layout.auto_complete_item, emailSufixs));
        }
    }
    public void setisAuto(boolean isAUTO){
        this.isAUTO=isAUTO;
    }
}
