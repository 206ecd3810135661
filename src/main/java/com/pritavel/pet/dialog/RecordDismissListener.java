/*
 * Stops whatever PlayerManager is playing when the record dialog is dismissed. It does this by
 * setting the current player with the "stop" key and no player; the stored dialog is never read.
 */
package com.pritavel.pet.dialog;

import android.content.DialogInterface;

import com.pritavel.pet.utils.PlayerManager;

final class RecordDismissListener implements DialogInterface.OnDismissListener
{
    final RecordDialog dialog;

    RecordDismissListener(final RecordDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(final DialogInterface dialog)
    {
        PlayerManager.setCurrentPlayer("stop", null);
    }
}
