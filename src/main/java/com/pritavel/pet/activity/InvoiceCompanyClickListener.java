package com.pritavel.pet.activity;

import android.view.View;

final class InvoiceCompanyClickListener implements View.OnClickListener {
    final InvoiceInputActivity activity;

    InvoiceCompanyClickListener(InvoiceInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Tapping the selected option clears it back to type 0. Selecting it deselects
        // personalOptionText, shows the title edit and sets type 2.
        if (v.isSelected()) {
            v.setSelected(false);
            this.activity.invoiceTitleEdit.setVisibility(View.GONE);
            this.activity.invoiceInfo.type = 0;
            return;
        }
        v.setSelected(true);
        this.activity.personalOptionText.setSelected(false);
        this.activity.invoiceTitleEdit.setVisibility(View.VISIBLE);
        this.activity.invoiceInfo.type = 2;
    }
}
