/*
 * Stops PlayerManager's current playback when the publish dialog closes, by setting the current
 * player with the "stop" key and no player; the stored dialog is never read.
 */
package com.pritavel.pet.dialog;

import android.content.DialogInterface;

import com.pritavel.pet.utils.PlayerManager;

final class RecordPublishDismissListener implements DialogInterface.OnDismissListener
{
    final RecordPublishDialog dialog;

    RecordPublishDismissListener(final RecordPublishDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(final DialogInterface dialog)
    {
        PlayerManager.setCurrentPlayer("stop", null);
    }
}
