/*
 * When the invoice title edit reports through OnFontOver that input is over its limit, shows the
 * max-input tips from the activity and returns false.
 */
package com.pritavel.pet.activity;

import com.pritavel.pet.uiwidget.CommentEditText;

final class InvoiceEditBackListener extends CommentEditText.SimpleEditBackListener {
    final InvoiceInputActivity activity;

    InvoiceEditBackListener(InvoiceInputActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean OnFontOver() {
        InvoiceInputActivity.showMaxInputTips(this.activity);
        return false;
    }
}
