/*
 * Handles taps in the image picker's folder list by writing straight into ImagePickerPresenter's
 * package-visible fields. It marks the tapped row selected, hides the list, swaps the grid's
 * images and scrolls the grid back to the top.
 */
package com.pritavel.pet.viewholder;

import android.view.View;
import android.widget.AdapterView;

import com.pritavel.pet.model.Folder;

final class FolderItemClickListener implements AdapterView.OnItemClickListener {
    final ImagePickerPresenter outer;

    FolderItemClickListener(ImagePickerPresenter imagePickerPresenter) {
        outer = imagePickerPresenter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        outer.folderAdapter.setSelectedIndex(position);
        outer.folderList.setVisibility(View.GONE);
        // Row 0 clears the title and currentFolder and shows the full images list; any other row
        // shows only that folder's images and uses its name as the title.
        if (position == 0) {
            outer.titleView.setText("");
            outer.currentFolder = null;
            outer.gridAdapter.setImages(outer.images);
        } else {
            Folder folder = (Folder) parent.getAdapter().getItem(position);
            if (folder != null) {

                outer.currentFolder = folder;
                outer.titleView.setText(outer.currentFolder.name);
                outer.gridAdapter.setImages(outer.currentFolder.images);
            }

        }

        outer.recyclerView.scrollToPosition(0);
    }
}
