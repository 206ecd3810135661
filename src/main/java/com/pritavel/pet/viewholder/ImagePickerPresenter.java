/*
 * Loads every image from the device's external MediaStore, attaches thumbnail paths, groups the
 * images into folders by parent directory, and drives the picker's grid and folder list. Callers
 * run init first, because setupViews reads the activity and title view that init stores.
 * setupViews then builds both adapters and starts LoadImagesTask. That task runs loadImages off
 * the main thread to fill images and folders, then calls onLoadFinished on the main thread to hand
 * them to the adapters. The folder list listeners and the task read and write the package-visible
 * fields directly.
 */
package com.pritavel.pet.viewholder;

import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pritavel.commons.utils.DisplayUtils;
import com.pritavel.pet.activity.CameraActivity;
import com.pritavel.pet.adapter.FolderAdapter;
import com.pritavel.pet.adapter.ImageGridAdapter;
import com.pritavel.pet.model.Folder;
import com.pritavel.pet.model.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ImagePickerPresenter implements ImageItemHolder.ImageItemListener {
    /**
     * Columns that loadImages reads by index: path, display name, date added and id.
     * queryThumbnails also reads its path column through index 0.
     */
    private final String[] projection          = new String[] {  
        MediaStore.Images.Media.DATA,  
        MediaStore.Images.Media.DISPLAY_NAME,  
        MediaStore.Images.Media.DATE_ADDED,
        MediaStore.Images.Media._ID, };
    
    /**
     * Set once buildFolders has grouped the images, so later calls do not add every image a second
     * time.
     */
    private boolean        scanned             = false;

    private boolean         initilized          = false;

    private int             pickMode            = 0;

    private boolean         dirty               = false;

    private CameraActivity  activity;
    

    private GridLayoutManager   layoutManager;
    
    ImageGridAdapter            gridAdapter;

    FolderAdapter               folderAdapter;
    
     ListView               folderList;
     RecyclerView        recyclerView;

     /**
      * Folder whose images the grid shows, or null while the full list is shown.
      */
     Folder                              currentFolder;

    /**
     * Filled only by buildFolders; each entry's images are the images found in one parent
     * directory.
     */
    private ArrayList<Folder>           folders             = new ArrayList<Folder>();
    
     List<Image>                            images              = new ArrayList<Image>();

    private Callback        callback;

     TextView                      titleView;

    /**
     * Receives picks that pass the checks in onImageSelected, and the onReady notification
     * forwarded from the grid adapter.
     */
    public interface Callback {

        public void onImageSelected(Image image);

        public void onReady();

    }
    
    /**
     * Copies the thumbnail path onto the first loaded image that equals the thumbnail record by
     * Image.equals; the record carries only an id and a thumb path.
     */
    private void mergeThumb(Image image) {
        for(Image i : images) {
            if(i.equals(image)) {
                i.mThumb = image.mThumb;
                break;
            }
        }
    }

    /**
     * Walks images in their loaded order, newest added first, and puts each image whose file and
     * parent directory exist into the Folder for that directory. Folder lookup uses contains and
     * indexOf, so matching depends on Folder.equals. A new folder takes the current image as its
     * cover, which makes the cover the newest image in that directory; later images for an
     * existing folder are only appended.
     */
    private void buildFolders() {

        if (images != null && !scanned) {
            for (Image img : images) {
                File parent = new File(img.path);

                if (parent.exists()) {
                    File parentFile = parent.getParentFile(); //返回抽象路径名父路径名的File，如果此路径名没指定父目录，那么就返回null
                    if (parentFile.exists()) {
                        Folder folder = new Folder();

                        folder.name = parentFile.getName();
                        folder.path = parentFile.getAbsolutePath();
                        folder.cover = img;

                        if (!folders.contains(folder)) {
                            List<Image> imageList = new ArrayList<Image>();
                            imageList.add(img);

                            folder.images = imageList;
                            folders.add(folder);
                        } else {
                            Folder f = folders.get(folders.indexOf(folder));
                            f.images.add(img);
                        }
                    }

                }

            }
            scanned = true;
        }

    }

    /**
     * Reads every thumbnail row and keeps those whose file exists on disk, returning records with
     * only id and thumbnail path set. Any exception while reading is swallowed, and the list
     * gathered so far is returned.
     */
    private ArrayList<Image> queryThumbnails(){
        ArrayList<Image> thumbNail = new ArrayList<Image>();
        Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,  
                new String[] { MediaStore.Images.Thumbnails.DATA,  
                MediaStore.Images.Thumbnails.IMAGE_ID }, null, null, null);  
        if (cursor != null) {  
            try {  
                thumbNail.clear();
                if (cursor.getCount() > 0) {  
                    cursor.moveToFirst();  
                    
                    do {  
                        int imageId = cursor  
                                .getInt(cursor  
                                        .getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID));  
                        String path = cursor.getString(cursor  
                                .getColumnIndex(projection[0]));  
  
                        Image thumb = new Image();
                        thumb.id = String.valueOf(imageId);
                        if(path!=null &&new File(path).exists()) {
                            thumb.mThumb = path;
                            thumbNail.add(thumb);
                        }
                        
                    } while (cursor.moveToNext());  
                }  
                cursor.close();  
            } catch (Exception e) {  
            }  
        }
        return thumbNail;
    }

    @Override
    public final void onReady() {
        if (callback != null) {
            callback.onReady();
        }
    }


    /**
     * Requires init first. Sets up a three-column grid and a hidden folder list padded at the
     * bottom by an eighth of the screen height. It disables the title until loading ends, shows
     * the activity's loading indicator and starts the background load.
     */
    public final void setupViews(ListView folderContainer, RecyclerView recyclerView) {
        initilized = true;
        
        this.folderList = folderContainer;
        this.recyclerView = recyclerView;
        gridAdapter = new ImageGridAdapter(activity);
        // The grid reports picks and readiness back through this presenter's ImageItemListener
        // methods.
        gridAdapter.itemListener = this;
        titleView.setText("");
        titleView.setEnabled(false);

        layoutManager = new GridLayoutManager(activity, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridDividerDecoration(activity));
        recyclerView.setAdapter(gridAdapter);

        folderAdapter = new FolderAdapter(activity);

        folderList.setPadding(0, 0, 0, DisplayUtils.getScreenHeight() / 8);

        folderList.setAdapter(folderAdapter);
        folderList.setVisibility(View.GONE);
        folderList.setOnTouchListener(new FolderTouchListener(this));
        folderList.setOnItemClickListener(new FolderItemClickListener(this));
        activity.showDefaultLoading();
        new LoadImagesTask(this).execute("all");

    }

    public final void init(CameraActivity activity ,TextView titleView, Callback callback) {
        this.titleView = titleView;
        this.activity = activity;
        this.callback= callback;
    }


    @Override
    public final void onImageSelected(Image image) {
        // Picks are forwarded only in pick mode 0 and only for a non-null image.
        if (image != null && pickMode == 0) {

            if (callback != null) {
                callback.onImageSelected(image);
            }
        }
    }

    /**
     * Returns true only if the list was visible and is now hidden.
     */
    public final boolean hideFolderList() {
        if (folderList.getVisibility() == View.VISIBLE) {
            folderList.setVisibility(View.GONE);
            titleView.setSelected(false);
            return true;
        }
        return false;
    }

    /**
     * Does nothing when the folder adapter reports no rows; otherwise it flips the list's
     * visibility together with the title's selected state.
     */
    public final void toggleFolderList() {
        if (folderAdapter.isEmpty()) {
            return;
        }
        if (folderList.getVisibility() == View.VISIBLE) {
            folderList.setVisibility(View.GONE);
            titleView.setSelected(false);
        } else {

            folderList.setVisibility(View.VISIBLE);
            titleView.setSelected(true);
        }

        // Scrolls the list to the row before the selected one: selected index 3 gives
        // setSelection(2), while index 0 stays 0.
        int selectedIndex = folderAdapter.getSelectedIndex();

        if (selectedIndex != 0) {
            selectedIndex--;
        }

        folderList.setSelection(selectedIndex);
    }


    /**
     * Runs on the main thread after loadImages; it hands the gathered folders and images to the
     * adapters, re-enables the title and dismisses the loading indicator.
     */
    public final void onLoadFinished() {

        folderAdapter.setFolders(folders);
        gridAdapter.setImages(images);
        titleView.setEnabled(true);

        activity.dismissLoading();

    }


    /**
     * Runs on the LoadImagesTask worker thread. It replaces images with one entry per MediaStore
     * row, newest DATE_ADDED first, and swallows any read exception. Only when something was
     * loaded does it merge thumbnails and build folders.
     */
    public final void loadImages() {
        Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,  
                projection, null, null, projection[2]+" DESC"); 
        
        if (cursor != null) {
            try{
                images.clear();
                if (cursor.getCount() > 0) {  
                    cursor.moveToFirst();  
                      
                    do {  
                        String path = cursor.getString(cursor  
                                .getColumnIndex(projection[0]));  
                        String name = cursor.getString(cursor  
                                .getColumnIndex(projection[1]));  
                        long date = cursor.getLong(cursor  
                                .getColumnIndex(projection[2]));
                        int id = cursor.getInt(cursor.getColumnIndex(projection[3]));
                        Image img = new Image(path,name,date);
                        img.id = String.valueOf(id);
                        images.add(img);
                    } while (cursor.moveToNext());  
                }  
                cursor.close();
            }catch(Exception e) {
            }
        }
        if (!images.isEmpty()) {
            ArrayList<Image> thumbNails = queryThumbnails();
            for(Image image:thumbNails) {
                mergeThumb(image);
            }
            buildFolders();
        }
    }
}
