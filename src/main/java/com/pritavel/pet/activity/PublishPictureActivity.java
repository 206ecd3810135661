/*
 * Lets the user publish a picture post. onCreate reads the picture path, point tags and audio
 * length from the launching intent, wires the views and requests the label list. Pressing next
 * disables the button and calls uploadPicture, which uploads the image unless publishImage is
 * already set. It then moves on to publish, which queues an audio upload when there is audio and
 * the audio field is still null, and otherwise calls submitSubject, which posts text, labels,
 * image, audio and points. Chosen labels live both as isSelected flags in labelMap and in the tag
 * adapter's list, which the add-tag button and onEventAddTag keep in step.
 */
package com.pritavel.pet.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pritavel.commons.widget.FlowLayout;
import com.pritavel.pet.R;
import com.pritavel.pet.adapter.LabelAdapter;
import com.pritavel.pet.api.PublishApi;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.api.UpLoadPhotoApi;
import com.pritavel.pet.dialog.AlertDialogs;
import com.pritavel.pet.dialog.TagSelectDialog;
import com.pritavel.pet.dto.LabelListDto;
import com.pritavel.pet.dto.MYPublishSubjectDto;
import com.pritavel.pet.model.MYAudio;
import com.pritavel.pet.model.MYGifPoint;
import com.pritavel.pet.model.MYLabel;
import com.pritavel.pet.model.MYPublishImage;
import com.pritavel.pet.model.MYSubject;
import com.pritavel.pet.nativelib.Settings;
import com.pritavel.pet.service.AnalyticsTracker;
import com.pritavel.pet.uiwidget.CommentEditText;
import com.pritavel.pet.uiwidget.MYSubjectAudioImageWidget;
import com.pritavel.pet.utils.CommonUtils;
import com.pritavel.pet.utils.KeyboardUtils;
import com.pritavel.pet.utils.PageNavigator;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

@SwipeBackActivity.DisableSwipeBack
public class PublishPictureActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Label groups keyed by group name, each label carrying its own isSelected flag; this is the
     * map handed to the tag dialog and read back by onEventAddTag.
     */
    HashMap<String, ArrayList<MYLabel>> labelMap = new HashMap<String, ArrayList<MYLabel>>();
    String picturePath;
    /**
     * When non-null, uploadPicture skips the image upload and goes straight to publish.
     */
    MYPublishImage publishImage;
    /**
     * When non-null, publish submits without uploading audio.
     */
    MYAudio audio;
    Button nextButton;
    TextView spokesman;
    LabelAdapter tagAdapter;
    View customTagLayout;
    /**
     * From the intent extra, 0 when absent; zero means there is no audio, so publish submits at
     * once.
     */
    int audioLength;

    private ArrayList<MYGifPoint> tags;

    private MYSubjectAudioImageWidget subjectWidget;
    private CommentEditText descriptionEdit;
    private FlowLayout tagFlowLayout;
    private View addTagButton;

    /**
     * Decides whether audio must go up first. A zero audioLength or an existing audio object leads
     * straight to submitSubject; otherwise the picture file is checked and the audio upload is
     * queued with a callback holding this activity. It expects the loading view to be showing,
     * because the failure branch dismisses it.
     */
    final void publish() {
        if (audioLength == 0) {
            submitSubject();
            return;
        }
        if (audio != null) {
            submitSubject();
            return;
        }
        // The picture file is rechecked even though this upload is for audio; if the file is gone,
        // the publish is aborted the same way as in uploadPicture.
        File file = new File(picturePath);
        if (!file.exists()) {
            dismissLoading();
            CommonUtils.showToast(R.string.publish_fail);
            nextButton.setClickable(true);
            return;
        }
        // the recorded audio has to be uploaded before the subject can be submitted
        UpLoadPhotoApi.enqueue(new AudioUploadCallback(this));
    }

    /**
     * Removal is left to LabelDeleteDialogListener, which receives this activity and the position
     * to delete.
     */
    void showDeleteLabelDialog(final int position) {
        AlertDialogs.showConfirm(this, getString(R.string.label_delete_title),
                getString(R.string.label_delete_tip), false, new LabelDeleteDialogListener(this, position));
    }

    void openSubject(MYSubject subject) {
        // The analytics event is logged before leaving for the home page with this subject.
        AnalyticsTracker.trackEvent("PublishTASayClickEvent", null);
        PageNavigator.openHomeWithSubject(this, subject);
    }

    /**
     * Start of the publish chain, reached after the next button has been made unclickable. It
     * shows the publishing loading view first, so each later branch has to dismiss it.
     */
    void uploadPicture() {
        showLoading(getString(R.string.publish_now), false);
        if (new File(picturePath).exists()) {
            if (publishImage != null) {
                publish();
            } else {
                // The image is uploaded under the img_app_group type; the callback receives this
                // activity so it can continue the chain.
                UpLoadPhotoApi.uploadImageOfType(picturePath, new ImageUploadCallback(this),
                        UpLoadPhotoApi.UploadPicType.img_app_group);
            }
        } else {
            dismissLoading();
            CommonUtils.showToast(R.string.publish_fail);
            nextButton.setClickable(true);
        }
    }

    /**
     * Only the map is sent, not params itself; each field is copied into the map under the
     * server's key. Example: with spokesman selected and the text "  hi ", the map gets text "hi"
     * and endorse_status 1.
     */
    final void submitSubject() {
        PublishApi.PublishParams params = new PublishApi.PublishParams();
        params.image = publishImage;
        params.gifPoints = tags;
        params.text = descriptionEdit.getText().toString().trim();
        params.type = spokesman.isSelected() ? 1 : 0;
        params.labels = tagAdapter.getData();
        params.audio = audio;
        ApiCallback listener = new PublishSubjectCallback(this);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("text", params.text);
        map.put("endorse_status", params.type);
        map.put("labels", params.labels);
        map.put("image", params.image);
        map.put("audio", params.audio);
        map.put("points", params.gifPoints);
        PublishApi.enqueue("http://api.app.example/group/issue/", MYPublishSubjectDto.class, listener, map);
    }

    final void hideKeyboard() {
        KeyboardUtils.hideSoftInput(this, getCurrentFocus());
    }

    // Rebuilds the chosen tags from the labels marked as selected.
    private void onEventAddTag() {
        // An empty map leaves the current tags as they are rather than clearing them.
        if (!labelMap.isEmpty()) {
            Set<String> categorySet = labelMap.keySet();
            String[] groupArray = categorySet.toArray(new String[categorySet.size()]);
            // The list is cleared first so that labels deselected in the dialog drop out. The
            // order follows HashMap key iteration, which is unspecified, so groups can appear in
            // any order in the tag row.
            tagAdapter.getData().clear();
            for (String group : groupArray) {
                for (MYLabel mLabel : labelMap.get(group)) {
                    if (mLabel.isSelected) {
                        tagAdapter.getData().add(mLabel);
                    }
                }
            }
            tagAdapter.notifyDataSetChangedOptimalStrategy();
        }
    }

    @Override
    public final void initHeader() {
        super.initHeader();
        if (header != null) {
            header.getRightButton().setVisibility(View.GONE);
            header.getTitleTextView().setText(R.string.publish_add_tag_btn_tip);
            header.getLeftButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // The soft keyboard is hidden before finishing.
                    hideKeyboard();
                    PublishPictureActivity.this.finish();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Only the add-tag button is handled here; any other view passed in is ignored.
        if (v == addTagButton) {
            hideKeyboard();
            // At most six tags: with six or more already chosen, an alert is shown and the dialog
            // does not open.
            if (tagAdapter.getData().size() >= 6) {
                AlertDialogs.showAlert(PublishPictureActivity.this, this
                        .getString(R.string.label_add_fail_title), this
                        .getString(R.string.label_add_more_nums));
                return;
            } else {
                // With no labels loaded, the click does nothing beyond hiding the keyboard.
                if (!labelMap.isEmpty()) {
                    if (!labelMap.isEmpty()) {
                        Set<String> categorySet = labelMap.keySet();
                        String[] groupArray = categorySet
                                .toArray(new String[categorySet.size()]);
                        ArrayList<MYLabel> data = tagAdapter.getData();
                        // Resyncs each label's flag with the adapter list before the dialog opens:
                        // a flagged label missing from the list is unflagged, and a listed label
                        // is flagged. Membership is tested with ArrayList.contains, so it rests on
                        // MYLabel.equals.
                        for (String group : groupArray) {
                            for (MYLabel mLabel : labelMap.get(group)) {
                                if (mLabel.isSelected && !data.contains(mLabel)) {
                                    mLabel.isSelected = false;
                                }
                                if (!mLabel.isSelected && data.contains(mLabel)) {
                                    mLabel.isSelected = true;
                                }
                            }
                        }
                    }
                    // The dialog gets this activity through setTag, along with the whole label
                    // map.
                    TagSelectDialog dialog = new TagSelectDialog(
                            PublishPictureActivity.this);
                    dialog.setTag(PublishPictureActivity.this);
                    dialog.setTagGroups(labelMap);
                    dialog.show();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publishpicture);
        // PicturePath may be missing, which the next button catches with TextUtils.isEmpty. The
        // tags extra is cast unchecked to a point list, and audioLength defaults to 0.
        picturePath = getIntent().getStringExtra("PicturePath");
        tags = (ArrayList<MYGifPoint>) getIntent().getSerializableExtra("tags");
        audioLength = getIntent().getIntExtra("audioLength", 0);
        // Touching the root hides the keyboard; returning false lets the touch continue to other
        // handlers.
        findViewById(R.id.chatRoot).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                return false;
            }
        });
        customTagLayout = findViewById(R.id.customTagLayout);
        addTagButton = findViewById(R.id.addTagBtn);
        addTagButton.setOnClickListener(this);
        tagFlowLayout = (com.pritavel.commons.widget.FlowLayout) findViewById(R.id.tagNoSelected);
        subjectWidget = (MYSubjectAudioImageWidget) findViewById(R.id.subject_audio_image);
        descriptionEdit = (CommentEditText) findViewById(R.id.description_edittext);
        nextButton = (Button) this.findViewById(R.id.nextStep);
        spokesman = (TextView) this.findViewById(R.id.spokesman);
        initHeader();
        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                hideKeyboard();
                if (TextUtils.isEmpty(picturePath))
                    CommonUtils.showToast(R.string.publish_fail);
                else {
                    // Made unclickable before uploading so repeat taps cannot start a second
                    // chain; the failure branches make it clickable again.
                    nextButton.setClickable(false);
                    uploadPicture();
                }
            }

        });
        tagAdapter = new LabelAdapter(PublishPictureActivity.this, tagFlowLayout,
                R.layout.layout_recommend_tag_no_select);
        tagAdapter.setOnItemSelectListener(new PublishImageItemListener(this));

        descriptionEdit.setMaxLines(Integer.MAX_VALUE);
        descriptionEdit.setFontNum(80);
        descriptionEdit.setEditBackListener(new CommentEditText.OnEditBackListener() {
            @Override
            public void onBackEdit() {
                hideKeyboard();
            }
        });
        spokesman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spokesman.setSelected(!spokesman.isSelected());
            }

        });

        // Starts selected, so the post type defaults to 1.
        spokesman.setSelected(true);
        subjectWidget.updateLocalData(tags, picturePath);
        // This local audio object, built from the recording path and the intent length, only
        // drives the play button; the audio field is left unchanged.
        MYAudio audio = new MYAudio(Settings.recordingMp3Path, audioLength);
        subjectWidget.showPlayBtn(audio);
        customTagLayout.setVisibility(View.GONE);
        // Requests the label list with empty params; LabelListCallback receives this activity.
        PublishApi.enqueue("http://api.app.example/labels/lists/", LabelListDto.class,
                new LabelListCallback(this), new HashMap<String, Object>());
    }
}
