/*
 * Lets the user choose between a personal and a company invoice and, for the latter, type a title.
 * The InvoiceInfo arrives as the serializable extra "invoiceTitle", and onCreate marks one of the
 * two options from it. The title field is shown only when the invoice is neither "no invoice" nor
 * personal. Listener classes hold the activity and call its static helpers. saveInvoice sends the
 * info back under "invoice" with RESULT_OK and closes the page.
 */
package com.pritavel.pet.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pritavel.pet.R;
import com.pritavel.pet.dialog.MessageDialog;
import com.pritavel.pet.uiwidget.CommentEditText;
import com.pritavel.pet.utils.CommonUtils;
import com.pritavel.pet.viewholder.CheckoutProductHolder;

public class InvoiceInputActivity extends BaseActivity {

    TextView personalOptionText;
    TextView companyOptionText;
    CommentEditText invoiceTitleEdit;
    CheckoutProductHolder.InvoiceInfo invoiceInfo;

    /**
     * Shows a message dialog whose positive button has no listener attached.
     */
    static void showMaxInputTips(InvoiceInputActivity activity) {
        MessageDialog dialog = new MessageDialog(activity, R.string.invoice_max_input_tips);
        dialog.setPositiveButton(activity.getString(R.string.I_get_it), null);
        dialog.show();
    }

    // Returns the chosen invoice; a typed title is required when the input is shown for type 2
    static void saveInvoice(InvoiceInputActivity activity) {
        // The title is cleared first, so results for anything other than a visible type-2 field
        // carry a null title.
        activity.invoiceInfo.title = null;
        if (activity.invoiceTitleEdit.getVisibility() == View.VISIBLE && activity.invoiceInfo.type == 2) {
            // Surrounding spaces are trimmed before the emptiness check, so "  abc  " is stored as
            // "abc".
            String title = activity.invoiceTitleEdit.getText().toString().trim();
            if (TextUtils.isEmpty(title)) {
                CommonUtils.showToast(R.string.invoice_input_tips);
                // An empty title returns without setting a result, so the page stays open.
                return;
            }
            activity.invoiceInfo.title = title;
        }
        // The result goes into the same intent that started this activity.
        activity.setResult(Activity.RESULT_OK, activity.getIntent().putExtra("invoice", activity.invoiceInfo));
        activity.finish();
    }

    @Override
    public final void initHeader() {
        super.initHeader();
        // The header is null-checked before its buttons are set up.
        if (header != null) {
            header.getRightButton().setText(getString(R.string.save));
            header.getTitleTextView().setText(getString(R.string.invoice_title3));
            header.getRightButton().setOnClickListener(new InvoiceSubmitClickListener(InvoiceInputActivity.this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invotice);
        initHeader();
        personalOptionText = (TextView) findViewById(R.id.updateSex);
        companyOptionText = (TextView) findViewById(R.id.updateSex_nan);
        companyOptionText.setOnClickListener(new InvoiceCompanyClickListener(
                this));
        personalOptionText.setOnClickListener(new InvoicePersonalClickListener(
                this));
        invoiceTitleEdit = (CommentEditText) findViewById(R.id.updateNickName);
        invoiceTitleEdit.setFontNum(20);
        invoiceTitleEdit.setEditBackListener(new InvoiceEditBackListener(this));
        // The extra must be present: a missing value leaves invoiceInfo null, and the next line
        // then throws.
        invoiceInfo = (CheckoutProductHolder.InvoiceInfo) getIntent().getSerializableExtra("invoiceTitle");
        // Three states: no invoice selects neither option, personal selects the first, and
        // anything else selects the second, shows the field and fills in the stored title.
        if (invoiceInfo.isNoInvoice()) {
            invoiceTitleEdit.setVisibility(View.GONE);
            personalOptionText.setSelected(false);
            companyOptionText.setSelected(false);
        } else if (invoiceInfo.isPersonalInvoice()) {
            invoiceTitleEdit.setVisibility(View.GONE);
            personalOptionText.setSelected(true);
            companyOptionText.setSelected(false);
        } else {
            invoiceTitleEdit.setVisibility(View.VISIBLE);
            personalOptionText.setSelected(false);
            companyOptionText.setSelected(true);
            invoiceTitleEdit.setText(invoiceInfo.title);
        }
    }
}
