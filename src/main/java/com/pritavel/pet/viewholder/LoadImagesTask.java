/*
 * Runs ImagePickerPresenter.loadImages in the background, then onLoadFinished on the main thread,
 * and discards any exception that onLoadFinished throws; the execute argument is not read.
 */
package com.pritavel.pet.viewholder;

import android.os.AsyncTask;

final class LoadImagesTask extends AsyncTask<Object, Object, Object> {
    final ImagePickerPresenter outer;

    LoadImagesTask(ImagePickerPresenter imagePickerPresenter) {
        outer = imagePickerPresenter;
    }

    @Override
    protected Object doInBackground(Object... params) {
        outer.loadImages();
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        try {
            outer.onLoadFinished();
        } catch (Exception e) {

        }
    }
}
