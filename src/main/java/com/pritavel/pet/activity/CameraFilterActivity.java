/*
 * Lets the user filter a captured picture, place static and animated pasters over it, attach a
 * voice recording, and then flatten everything into one image for publishing. A tap on a paster in
 * the list goes to onPasteItemClick. Picture pasters become views in pasteLayout and animated ones
 * become views in pasteGifLayout. Text pasters first open a text input page, whose result comes
 * back through onActivityResult. onNextClick needs audio before it asks the filter panel for the
 * filtered bitmap. saveMergedImage draws only pasteLayout's pasters into a base bitmap, while
 * animated pasters are passed on as positions from getPasteGifPoints.
 */
package com.pritavel.pet.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pritavel.commons.utils.DisplayUtils;
import com.pritavel.commons.utils.ResourceUtils;
import com.pritavel.pet.R;
import com.pritavel.pet.adapter.CameraFilterAdapter;
import com.pritavel.pet.adapter.PasteTypeAdapter;
import com.pritavel.pet.api.PublishApi;
import com.pritavel.pet.dialog.AlertDialogs;
import com.pritavel.pet.dialog.MessageDialog;
import com.pritavel.pet.dto.GroupEndorseTextDto;
import com.pritavel.pet.dto.PasterListDto;
import com.pritavel.pet.filter.FilterPanel;
import com.pritavel.pet.filter.ImageFilterPanel;
import com.pritavel.pet.image.BitmapUtils;
import com.pritavel.pet.image.ImageLoader;
import com.pritavel.pet.model.MYAudio;
import com.pritavel.pet.model.MYGifPoint;
import com.pritavel.pet.model.MYPaste;
import com.pritavel.pet.uiwidget.CameraFilterView;
import com.pritavel.pet.uiwidget.MYHorizontalScrollView;
import com.pritavel.pet.uiwidget.XGPasterView;
import com.pritavel.pet.utils.CommonUtils;
import com.pritavel.pet.utils.FileUtil;
import com.pritavel.pet.utils.PageNavigator;
import com.pritavel.pet.viewholder.AudioPlayerHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyUtils;

/**
 * 滤镜
 */
@SwipeBackActivity.DisableSwipeBack
public class CameraFilterActivity extends BaseActivity {
    private RecyclerView pasterList;
    private MYHorizontalScrollView pasterTypeScroll;
    private ImageView originalImage;
    /**
     * pasteLayout holds static pasters that get merged into the saved image; pasteGifLayout holds
     * animated pasters that are passed on only as positions.
     */
    ViewGroup pasteLayout, pasteGifLayout;
    /**
     * The text paster cell waiting for input; it is set when a text paster is tapped and read in
     * onActivityResult to load its image and mark it selected.
     */
    CameraFilterView textPaste;
    CameraFilterAdapter pasterAdapter;
    PasteTypeAdapter pasterTypeAdapter;
    FilterPanel filterPresenter;
    /**
     * Stays null until a recording is attached; onNextClick uses null to choose between continuing
     * and prompting to record, and saveMergedImage sends its length or 0.
     */
    MYAudio audio;
    AudioPlayerHolder playerHolder;
    View startRecordButton;
    ScrollView contentScrollView;
    /**
     * Server-supplied wording for the record prompt; when it has a title, onNextClick uses all
     * four of its strings in place of the built-in ones.
     */
    GroupEndorseTextDto.GroupEndorseText groupEndorseText;
    HashMap<String, ArrayList<MYPaste>> pasteMap = new HashMap<String, ArrayList<MYPaste>>();
    
    /**
     * Collects each animated paster's position relative to pasteGifLayout, in child order, and
     * returns an empty list if the layout was never found. Every child is cast to XGPasterView, so
     * any other view type there throws ClassCastException.
     */
    private ArrayList<MYGifPoint> getPasteGifPoints() {
        ArrayList<MYGifPoint> points = new ArrayList<MYGifPoint>();
        if (pasteGifLayout == null) {
            return points;
        }
        for (int i = 0; i < pasteGifLayout.getChildCount(); i ++) {
            XGPasterView pasterView = (XGPasterView) pasteGifLayout.getChildAt(i);
            MYGifPoint point = pasterView.getDXDY(pasteGifLayout);
            points.add(point);
        }
        return points;
    }
    
    static void onPasteItemClick(CameraFilterActivity activity, View view) {
        MYPaste item = (MYPaste) view.getTag();
        // limit on the number of pastes
        if (activity.pasteLayout.getChildCount() + activity.pasteGifLayout.getChildCount() - 1 >= 10) {
            AlertDialogs.showAlert(activity, null, activity.getString(R.string.paste_load_maxnum));
        } else if (ImageLoader.getCachedFile(Uri.parse(item.getUrl())) != null) {
            // A picture paster's bitmap loads asynchronously through a callback that receives the
            // item, while the list cell is marked selected at once, before the bitmap arrives.
            if (item.isPic()) {
                ImageLoader.loadBitmapAsync(item.getUrl(), new CameraFilterBitmapCallback(activity, item));
                CameraFilterView filterView = (CameraFilterView) view;
                if (!filterView.isSelected()) {
                    filterView.setSelected();
                    item.isSelected = true;
                }
            }
            if (item.isGif()) {
                // An animated paster is decoded synchronously; if decoding yields null no view is
                // added, yet the cell is still marked selected below.
                Bitmap gifBitmap = BitmapUtils.loadGif(item.getUrl());
                if (gifBitmap != null) {
                    XGPasterView pasterView = new XGPasterView(activity);
                    // The order argument is the current layer size plus one, the same scheme
                    // addPaster uses for static pasters.
                    pasterView.setPaster(gifBitmap, DisplayUtils.getScreenWidth(), DisplayUtils.getScreenWidth(), 10,
                            activity.pasteGifLayout.getChildCount() + 1, .4f);
                    pasterView.setTag(item);
                    pasterView.setOnlyScaled(true);
                    pasterView.setOnRemoveListener(new CameraFilterPasterRemoveListener(activity, pasterView));
                    pasterView.setOnContentClickListener(new CameraFilterPasteViewListener(activity, pasterView));
                    pasterView.setOnTipListener(new CameraFilterTipListener(activity));
                    activity.pasteGifLayout.addView(pasterView);
                }
                CameraFilterView filterView = (CameraFilterView) view;
                if (!filterView.isSelected()) {
                    filterView.setSelected();
                    item.isSelected = true;
                }
            }
            // A text paster adds nothing yet: the cell is kept in textPaste and the input page
            // opens, and the rest happens in onActivityResult.
            if (item.isText()) {
                activity.textPaste = (CameraFilterView) view;
                PageNavigator.openInputMethod(activity);
            }
        } else {
            CommonUtils.showToast(R.string.paste_loading_fail);
        }
    }
    
    /**
     * Builds a text paster by inflating a layout, sizing its background and text box from the
     * item's fields at half their value in dp, rendering it off screen to a bitmap and passing
     * that to addPaster. For example, an image 300 wide is sized to dp2px(150) pixels.
     */
    static void addTextPaste(CameraFilterActivity activity, MYPaste item, String text, Bitmap background) {
        View pasteView = LayoutInflater.from(activity).inflate(R.layout.layout_text_paste, null);
        ImageView imageView = (ImageView) pasteView.findViewById(R.id.image);
        imageView.setImageBitmap(background);
        imageView.getLayoutParams().width = DisplayUtils.dp2px(item.image.getWidth() / 2);
        imageView.getLayoutParams().height = DisplayUtils.dp2px(item.image.getHeight() / 2);
        imageView.requestLayout();
        TextView textView = (TextView) pasteView.findViewById(R.id.text);
        textView.setText(text);
        // Allowed lines are the text box height in pixels divided by one 30sp line, with integer
        // division; input_height 200 at a density of 2 gives 200 px over 60 px, so 3 lines.
        textView.setMaxLines(DisplayUtils.dp2px(item.input_height / 2)
                / DisplayUtils.sp2px(30.0f));
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) textView.getLayoutParams();
        layoutParams.width = DisplayUtils.dp2px(item.input_width / 2);
        layoutParams.height = DisplayUtils.dp2px(item.input_height / 2);
        layoutParams.topMargin = DisplayUtils.dp2px(item.input_point_y / 2);
        layoutParams.leftMargin = DisplayUtils.dp2px(item.input_point_x / 2);
        textView.requestLayout();
        CalligraphyUtils.applyFontToTextView(activity, textView, CalligraphyConfig.get().getFontPath());
        int width = DisplayUtils.dp2px(item.image.getWidth() / 2);
        int height = DisplayUtils.dp2px(item.image.getHeight() / 2);
        // render the inflated layout off screen into a bitmap
        pasteView.layout(0, 0, width, height);
        // Exact measure specs force the root to the image size, and the second layout call places
        // the children at the measured size before drawing.
        pasteView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        pasteView.layout(0, 0, pasteView.getMeasuredWidth(), pasteView.getMeasuredHeight());
        int measuredWidth = pasteView.getMeasuredWidth();
        int measuredHeight = pasteView.getMeasuredHeight();
        Bitmap pasteBitmap;
        // A zero measured size would make createBitmap throw, so null is handed to addPaster
        // instead.
        if (measuredWidth > 0 && measuredHeight > 0) {
            pasteBitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888);
            pasteView.draw(new Canvas(pasteBitmap));
        } else {
            pasteBitmap = null;
        }
        activity.addPaster(pasteBitmap, item);
    }
    
    /**
     * Scans the animated layer for a child whose tag equals the item, skipping untagged children;
     * isPasteAdded below does the same for the static layer.
     */
    static boolean isGifPasteAdded(CameraFilterActivity activity, MYPaste item) {
        boolean added = false;
        for (int i = 0; i < activity.pasteGifLayout.getChildCount(); i ++) {
            MYPaste tag = (MYPaste) activity.pasteGifLayout.getChildAt(i).getTag();
            if (tag != null && tag.equals(item)) {
                added = true;
                break;
            }
        }
        return added;
    }
    
    static boolean isPasteAdded(CameraFilterActivity activity, MYPaste item) {
        boolean added = false;
        for (int i = 0; i < activity.pasteLayout.getChildCount(); i ++) {
            MYPaste tag = (MYPaste) activity.pasteLayout.getChildAt(i).getTag();
            if (tag != null && tag.equals(item)) {
                added = true;
                break;
            }
        }
        return added;
    }
    
    /**
     * With audio attached, the filtered bitmap is requested from the filter panel. Without it, a
     * prompt to record is shown that can't be dismissed by back.
     */
    static void onNextClick(CameraFilterActivity activity) {
        if (activity.audio != null) {
            activity.filterPresenter.requestFilteredBitmap(new BitmapForwardCallback(activity));
        } else {
            String title = ResourceUtils.getString(R.string.alert_title);
            String message = ResourceUtils.getString(R.string.record_dialog_mesage);
            String confirm = ResourceUtils.getString(R.string.record_dialog_ok);
            String cancel = ResourceUtils.getString(R.string.record_dialog_cancel);
            // Server wording is used only when it has a title; then confirm, content and cancel
            // replace the defaults too, even where they are null.
            if (activity.groupEndorseText != null && activity.groupEndorseText.title != null) {
                title = activity.groupEndorseText.title;
                confirm = activity.groupEndorseText.confirm;
                message = activity.groupEndorseText.content;
                cancel = activity.groupEndorseText.cancel;
            }
            // Cancel only closes the prompt, so the user can record first.
            MessageDialog dialog = new MessageDialog(activity, title).setMessage(message)
                    .setPositiveButton(confirm, new SaveDialogClickListener(activity))
                    .setNegativeAction(cancel, null);
            dialog.setCancelable(false);
            dialog.show();
        }
    }
    
    /**
     * Copies the base bitmap and every static paster into a new ARGB_8888 image, writes it to a
     * compressed file and opens the publish page. A null bitmap, or any exception while drawing or
     * writing, ends in a merge-failure toast.
     */
    public final void saveMergedImage(Bitmap bitmap) {
        if (bitmap == null) {
            CommonUtils.showToast(R.string.paste_merge_fail);
            return;
        }
        try {
            Bitmap photo = Bitmap.createBitmap((int) bitmap.getWidth(), (int) bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(photo);
            Paint paint = new Paint();
            canvas.drawBitmap(bitmap, 0, 0, paint);
            for (int i = 0; i < pasteLayout.getChildCount(); i ++) {
                XGPasterView pasterView = (XGPasterView) pasteLayout.getChildAt(i);
                // Each paster's matrix is computed against the base bitmap, so its on-screen
                // placement maps onto the bitmap's own pixel size.
                canvas.drawBitmap(pasterView.getPasterBitmap(), pasterView.getPasterMatrix(bitmap), paint);
            }
            File file = FileUtil.createImageFile();
            // If no image file can be created, the method ends with no toast and no navigation.
            if (file != null) {
                String path = file.getAbsolutePath();
                // The compression target is 300 * 1024 = 307200 bytes.
                byte[] bytes = BitmapUtils.compressToLimit(photo, 300 * 1024);
                FileOutputStream out = new FileOutputStream(file);
                try {
                    out.write(bytes);
                } finally {
                    out.close();
                }
                if (photo != null) {
                    photo.recycle();
                }
                // The publish page gets the file path, the recording length (or 0 with no audio)
                // and the animated paster positions, which are not drawn into the file.
                PageNavigator.openPublishPicture(this, path, audio != null ? audio.length : 0, getPasteGifPoints());
            }
        } catch (Exception e) {
            
            CommonUtils.showToast(R.string.paste_merge_fail);
        } 
    }
    
    /**
     * Wraps a bitmap in a new removable paster view on the static layer, tagged with its item so
     * that isPasteAdded can find it.
     */
    public final void addPaster(Bitmap paster, MYPaste item) {
        XGPasterView pasterView = new XGPasterView(this);
        
        pasterView.setPaster(paster, DisplayUtils.getScreenWidth(), DisplayUtils.getScreenWidth(), 10, pasteLayout.getChildCount() + 1, .4f);
        pasterView.setTag(item);
        pasterView.setOnRemoveListener(new PasterRemoveListener(this, pasterView));
        pasterView.setOnContentClickListener(new PasterClickListener(this, pasterView));
        pasterView.setOnTipListener(new PasterTipListener(this));
        pasteLayout.addView(pasterView);
    }
    
    @Override
    public final void initHeader() {
        super.initHeader();
        header.getRightButton().setText(R.string.next_up);
        header.getTitleTextView().setText(R.string.camera_filter_title);
        header.getRightButton().setOnClickListener(new CameraFilterClickListener2(this));
    }
    
    @Override
    protected final boolean allowsRapidTouch() {
        return true;
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handled only for a successful return from the text input page while a text paster is
        // pending; the typed text arrives as the "tag" extra and goes to the loader callback with
        // the item.
        if (requestCode == PageNavigator.requestInputMethod && resultCode == RESULT_OK && textPaste != null) {
            MYPaste item = (MYPaste) textPaste.getTag();
            String tag = data.getStringExtra("tag");
            ImageLoader.loadBitmapAsync(item.getUrl(), new CameraFilterSaveCallback(this, item, tag));
            if (!textPaste.isSelected()) {
                textPaste.setSelected();
                item.isSelected = true;
            }
        }
    }
    
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camerafilter);
        contentScrollView = (ScrollView) findViewById(R.id.content);
        pasteLayout = (ViewGroup) findViewById(R.id.pasteLayout);
        pasteGifLayout = (ViewGroup) findViewById(R.id.pasteGifLayout);
        pasterAdapter = new CameraFilterAdapter(this);
        pasterAdapter.clickListener = new CameraFilterClickListener(this);
        pasterList = ((RecyclerView) findViewById(R.id.paster_linearLayout));
        pasterList.setLayoutManager(new FixedHeightLayoutManager(this, this));
        pasterList.setAdapter(pasterAdapter);
        pasterTypeScroll = (MYHorizontalScrollView) findViewById(R.id.paster_type_linearLayout);
        // The picture to edit arrives as the "PicturePath" extra, the same key
        // CameraPictureActivity puts on its result.
        String picturePath = getIntent().getStringExtra("PicturePath");
        originalImage = (ImageView) findViewById(R.id.original_image);
        // The preview is forced square at the screen width, the same size handed to each paster
        // view.
        originalImage.getLayoutParams().width = DisplayUtils.getScreenWidth();
        originalImage.getLayoutParams().height = DisplayUtils.getScreenWidth();
        originalImage.requestLayout();
        initHeader();
        startRecordButton = findViewById(R.id.startRecord);
        View playLayout = findViewById(R.id.playLayout);
        // Until audio is recorded, only the record button shows and the player layout stays
        // hidden.
        startRecordButton.setVisibility(View.VISIBLE);
        playLayout.setVisibility(View.GONE);
        playLayout.setBackgroundResource(R.color.bg_page);
        playerHolder = new AudioPlayerHolder(playLayout);
        playerHolder.showReload();
        playerHolder.setCallback(new ReloadPromptCallback(this, playLayout));
        startRecordButton.setOnClickListener(new AudioPickClickListener(this, playLayout));
        pasterTypeAdapter = new PasteTypeAdapter(this, pasterTypeScroll.getContainer());
        filterPresenter = new ImageFilterPanel(picturePath, originalImage, this);
        
        MYHorizontalScrollView filterLinearLayout = (MYHorizontalScrollView) findViewById(R.id.filter_linearLayout);
        filterPresenter.container = filterLinearLayout.getContainer();
        // The panel starts on the "original" filter before its filter items are loaded into the
        // scroll container.
        filterPresenter.onFilterChanged("original");
        filterPresenter.loadItems();
        pasterTypeAdapter.setOnSelectListener(new CameraFilterSelectListener(this));
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Both requests run asynchronously; the paste list request sends an empty parameter map.
        PublishApi.enqueue("http://api.shop.example/paste/lists/", PasterListDto.class, new PasterListCallback(this), params);
        PublishApi.enqueue("http://api.shop.example/group/endorse_text/", GroupEndorseTextDto.class, new EndorseTextCallback(this));
    }

}
