/*
 * Save button handler that passes the invoice form to InvoiceInputActivity.saveInvoice.
 */
package com.pritavel.pet.activity;

import android.view.View;

final class InvoiceSubmitClickListener implements View.OnClickListener {
    final InvoiceInputActivity activity;

    InvoiceSubmitClickListener(InvoiceInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        InvoiceInputActivity.saveInvoice(this.activity);
    }
}
