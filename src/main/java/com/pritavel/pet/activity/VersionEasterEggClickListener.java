/*
 * Counts rapid taps on VersionUpdateActivity, keeping the count and the last tap time on the
 * activity, and after three taps toasts the channel from ChannelUtil.
 */
package com.pritavel.pet.activity;

import android.view.View;

import com.pritavel.pet.utils.ChannelUtil;
import com.pritavel.pet.utils.CommonUtils;

final class VersionEasterEggClickListener implements View.OnClickListener {
    final VersionUpdateActivity activity;

    VersionEasterEggClickListener(VersionUpdateActivity activity) {
        this.activity = activity;
    }

    // Three taps, each within 4 seconds of the last, show the channel name
    @Override
    public final void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - this.activity.checkedAt > 4000) {
            this.activity.attempts = 1;
        } else {
            this.activity.attempts++;
        }
        this.activity.checkedAt = now;
        if (this.activity.attempts >= 3) {
            // Reset to 0, so another three taps are needed. Example: after a first tap counted 1,
            // taps 2 s and 3 s later make 2 and 3 and toast. A gap over 4 s restarts the count at
            // 1.
            this.activity.attempts = 0;
            CommonUtils.showToast(ChannelUtil.getChannel(this.activity));
        }
    }
}
