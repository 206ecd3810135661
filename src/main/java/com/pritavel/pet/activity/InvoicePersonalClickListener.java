package com.pritavel.pet.activity;

import android.view.View;

final class InvoicePersonalClickListener implements View.OnClickListener {
    final InvoiceInputActivity activity;

    InvoicePersonalClickListener(InvoiceInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Tapping the selected option clears it back to type 0. Selecting it deselects
        // companyOptionText, hides the title edit and sets type 1.
        if (v.isSelected()) {
            v.setSelected(false);
            this.activity.invoiceTitleEdit.setVisibility(View.GONE);
            this.activity.invoiceInfo.type = 0;
            return;
        }
        v.setSelected(true);
        this.activity.companyOptionText.setSelected(false);
        this.activity.invoiceTitleEdit.setVisibility(View.GONE);
        this.activity.invoiceInfo.type = 1;
    }
}
