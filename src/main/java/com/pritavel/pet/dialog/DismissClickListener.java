/*
 * Dialog button listener that dismisses the dialog whose button was pressed, whichever button it
 * was.
 */
package com.pritavel.pet.dialog;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener
{
    @Override
    public final void onClick(final DialogInterface dialog, final int which)
    {
        dialog.dismiss();
    }
}
