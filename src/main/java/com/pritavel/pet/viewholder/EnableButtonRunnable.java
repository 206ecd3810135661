/*
 * Sets the captureButton of the given Camera2ViewControler back to enabled each time it runs.
 */
package com.pritavel.pet.viewholder;

final class EnableButtonRunnable implements Runnable {
    final Camera2ViewControler owner;

    EnableButtonRunnable(Camera2ViewControler owner) {
        this.owner = owner;
    }

    public final void run() {
        this.owner.captureButton.setEnabled(true);
    }
}
