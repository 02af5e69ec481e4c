/*
 * Collects a complaint against a user or group (a type, free text, a contact email and attached
 * images) and sends it as a `SystemComplainApi` request. On submit, each selected image is
 * prepared on an IO thread and handed to the shared `UploadManager`. The registered
 * `uploadListener` counts results and gathers URLs, and submits the complaint once every image has
 * reported and none is pending. `selectedMedia`, `mediaByName`, `uploadedCount` and `uploadedUrls`
 * together hold the upload progress; they are reset whenever the selection changes, so a retry
 * only re-sends files that never succeeded.
 */
package com.lorbedor.base.activity.complain;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.utils.UiModeUtil;
import com.lorbedor.base.R;
import com.lorbedor.base.databinding.FragmentSystemComplainBinding;
import com.lorbedor.base.fragment.BaseFragment;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.api.SystemComplainApi;
import com.lorbedor.base.oss.SimpleUploadListener;
import com.lorbedor.base.oss.UploadListener;
import com.lorbedor.base.oss.UploadManager;
import com.lorbedor.base.oss.core.UploadResult;
import com.lorbedor.imsdk.cache.file.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppConfig;
import unnamed.GenericTypeHolder;
import unnamed.HttpCallback;
import unnamed.HttpRequestHelper;
import unnamed.ListPopupCallback;
import unnamed.MediaFileUtil;
import unnamed.ToastHelper;
import unnamed.XPopupBuilder;

public class SystemComplainFragment extends BaseFragment<FragmentSystemComplainBinding> {

    /**
     * Read from the "id" argument; in `submitComplaint` it is sent as a group id when `targetType`
     * is "1", as a user id when "0", and not at all for any other type.
     */
    public String targetId;
    public String targetType;
    /**
     * The picker result replaces this list as a whole, while deletion removes items from it in
     * place.
     */
    public List<LocalMedia> selectedMedia = new ArrayList<>();
    public ComplainPictureAdapter pictureAdapter;
    public String[] complaintTypes;
    public int contentGroup;
    /**
     * Keyed by the media file's name, which is also the filename the upload callbacks report;
     * entries leave only on a successful upload, so a non-empty map means some uploads failed or
     * are still pending. Two files with the same name share one entry.
     */
    public Map<String, LocalMedia> mediaByName = new HashMap<>();
    /**
     * Counts upload callbacks, failures included, since the last reset; it is compared with
     * `selectedMedia.size()` to tell when a round is over.
     */
    public int uploadedCount = 0;
    /**
     * URLs in the order uploads finished, not the order the images were picked.
     */
    public List<String> uploadedUrls = new ArrayList<>();
    public UploadListener uploadListener = new SimpleUploadListener() {
        @Override
        public void onFail(String filename, Exception e) {
            // Events that arrive while the fragment is not visible are dropped without being
            // counted.
            if (!isVisible()) return;
            super.onFail(filename, e);
            // The failed file stays in `mediaByName`, so the next submit retries it.
            uploadedCount++;
            // Example with three images: if the third callback is this failure, the count reaches
            // 3 here and the error is shown.
            if (uploadedCount >= selectedMedia.size()) {
                ToastHelper.showResMessage(R.string.complaint_fail);
                dismissDialog();
            }
        }

        @Override
        public void onSuccess(String filename, UploadResult uploadResult) {
            if (!isVisible()) return;
            // A null result ends the round with an error and is not counted.
            if (uploadResult == null) {
                dismissDialog();
                ToastHelper.showMessage(getString(R.string.business_code_99999));
                return;
            }
            uploadedCount++;
            uploadedUrls.add(uploadResult.getUrl());
            mediaByName.remove(filename);
            // With three images, two successes and one earlier failure, the count reaches 3 but
            // the failed entry is still in the map, so the else branch reports failure instead of
            // submitting.
            if (uploadedCount >= selectedMedia.size() && mediaByName.isEmpty()) {
                submitComplaint();
            } else if (uploadedCount >= selectedMedia.size()) {
                ToastHelper.showResMessage(R.string.complaint_fail);
                dismissDialog();
            }
        }
    };

    /**
     * The "id" and "type" keys must match the ones `initView` reads back.
     */
    public static SystemComplainFragment newInstance(String targetId, String targetType) {
        Bundle args = new Bundle();
        args.putString("id", targetId);
        args.putString("type", targetType);

        SystemComplainFragment fragment = new SystemComplainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_system_complain;
    }

    @Override
    public void initView() {
        targetId = getArguments().getString("id");
        targetType = getArguments().getString("type");
        // Stays disabled until `updateSubmitState` sees at least one image and a valid email.
        binding.systemComplainSubmitBtn.setEnabled(false);
        complaintTypes = getResources().getStringArray(R.array.complaint_type);
        // Defaults to the first type (content group 1); `showPhotoCount(0)` also runs
        // `updateSubmitState`, which keeps the button disabled.
        setComplaintType(0);
        showPhotoCount(0);
        pictureAdapter = new ComplainPictureAdapter(selectedMedia);
        binding.systemComplainPhotoRv.setAdapter(pictureAdapter);
        // The counter only displays the length over 200; nothing in this class compares the text
        // against that number.
        binding.systemComplainContentNumTv.setText(String.format("%s/%s", 0, 200));
        binding.systemComplainContentEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateContentCount(s.length());
            }
        });
        // Every email edit re-evaluates whether submitting is allowed.
        binding.systemComplainEmailEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitState();
            }
        });
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        binding.systemComplainPhotoRv.setLayoutManager(gridLayoutManager);
        pictureAdapter.setOnActionClickListener(new ComplainPictureAdapter.OnActionClickListener() {
            @Override
            public void onAddClick() {
                MediaFileUtil.pickMedia(getActivity(), selectedMedia, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // A null or empty result leaves the current selection untouched.
                        if (result == null || result.isEmpty()) {
                            return;
                        }
                        selectedMedia = result;
                        // A new selection makes earlier uploads meaningless, so progress is
                        // cleared and the next submit uploads everything.
                        resetUploadState();
                        pictureAdapter.setData(selectedMedia);
                        showPhotoCount(result.size());
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }

            @Override
            public void onDeleteClick(int position) {
                selectedMedia.remove(position);
                // Removing an image also clears progress, so the remaining images are all uploaded
                // again.
                resetUploadState();
                showPhotoCount(selectedMedia.size());
                pictureAdapter.notifyDataSetChanged();
            }
        });
        // Registered here and unregistered in `onDestroy`; in between, callbacks for any upload
        // made through the shared manager reach this listener.
        UploadManager.getInstance().registerListener(uploadListener);
    }

    @Override
    public void initData() {
        setClickListener(binding.systemComplainTypeTv, this::onTypeClick);
        setClickListener(binding.systemComplainSubmitBtn, this::onSubmitClick);
    }

    /**
     * Indexes 0 to 5 map to groups 1 to 6, index 6 to group 8 and index 7 to group 7; a larger
     * index within the array keeps the previous group.
     */
    public final void setComplaintType(int index) {
        binding.systemComplainTypeTv.setText(complaintTypes[index]);
        switch (index) {
            case 0:
                contentGroup = 1;
                break;
            case 1:
                contentGroup = 2;
                break;
            case 2:
                contentGroup = 3;
                break;
            case 3:
                contentGroup = 4;
                break;
            case 4:
                contentGroup = 5;
                break;
            case 5:
                contentGroup = 6;
                break;
            case 6:
                contentGroup = 8;
                break;
            case 7:
                contentGroup = 7;
                break;
        }
    }

    /**
     * 更新提交按钮的状态
     */
    public final void updateSubmitState() {
        // Requires at least one image and a non-blank email that matches the email pattern.
        String email = binding.systemComplainEmailEdt.getText().toString();
        binding.systemComplainSubmitBtn.setEnabled(!selectedMedia.isEmpty()
                && !StringUtils.isSpace(email)
                && RegexUtils.isEmail(email));
    }

    /**
     * Joins the URLs with commas and no trailing separator, e.g. ["a","b"] gives "a,b"; an empty
     * list gives "".
     */
    public final String buildImagesString() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < uploadedUrls.size(); i++) {
            if (i == uploadedUrls.size() - 1) {
                builder.append(uploadedUrls.get(i));
            } else {
                builder.append(uploadedUrls.get(i)).append(",");
            }
        }
        return builder.toString();
    }

    public final void showTypePicker() {
        // A bottom list with an empty title whose theme follows the system dark mode; picking a
        // row sets the type by its position.
        new XPopupBuilder.Builder(getActivity())
                .hasShadowBg(true)
                .isDestroyOnDismiss(true)
                .isDarkTheme(UiModeUtil.isDarkMode(getActivity()))
                .asBottomList("", complaintTypes, new ListPopupCallback() {
                    @Override
                    public void onSelect(int position, String text) {
                        setComplaintType(position);
                    }
                })
                .show();
    }

    public final void submitComplaint() {
        SystemComplainApi complainApi = new SystemComplainApi();
        // The user uid and nickname come from the stored login info, which must be present when
        // this runs.
        complainApi.setUfbComment(binding.systemComplainContentEdt.getText().toString())
                .setUfbContentGroup(contentGroup)
                .setUfbImages(buildImagesString())
                .setUfbToType(targetType)
                .setUfbUserEmail(binding.systemComplainEmailEdt.getText().toString())
                .setUserUid(AppConfig.getInstance().getLoginInfo().getUserUID())
                .setNickname(AppConfig.getInstance().getLoginInfo().getNickname());
        if (targetType.equals("1")) {
            complainApi.setUfbToGroupId(targetId);
        } else if (targetType.equals("0")) {
            complainApi.setUfbToUserId(targetId);
        }
        HttpRequestHelper.request(this, complainApi, new HttpCallback<HttpData<String>>(new GenericTypeHolder<>()) {
            @Override
            public void onSucceed(HttpData<String> data) {
                // Success clears all progress and closes the hosting activity.
                uploadedCount = 0;
                mediaByName.clear();
                uploadedUrls.clear();
                dismissDialog();
                getActivity().finish();
            }

            @Override
            public void onFail(Exception e) {
                // Progress is kept on failure, so a later submit goes straight to the request
                // without uploading again.
                dismissDialog();
                ToastHelper.showResMessage(R.string.complaint_fail);
            }
        });
    }

    public final void updateContentCount(int count) {
        binding.systemComplainContentNumTv.setText(String.format("%s/%s", count, 200));
    }

    public final void showPhotoCount(int count) {
        binding.systemComplainPhotoNumTv.setText(getFormattedResString(R.string.picture_num_template, String.valueOf(count), String.valueOf(9)));
        updateSubmitState();
    }

    private void onSubmitClick(View view) {
        // Three cases: some files still pending, nothing uploaded yet, or everything uploaded.
        showLoading("");
        if (!mediaByName.isEmpty()) {
            // Counting starts from the URLs already collected: with three images, two URLs and one
            // pending file, one successful retry brings the count to 3 with an empty map and
            // triggers the submit.
            uploadedCount = uploadedUrls.size();
            uploadSelectedMedia();
        } else if (uploadedUrls.isEmpty()) {
            uploadSelectedMedia();
        } else {
            submitComplaint();
        }
    }

    public final void uploadSelectedMedia() {
        // An empty map means a fresh round over every selected image.
        if (mediaByName.isEmpty()) {
            for (LocalMedia media : selectedMedia) {
                File mediaFile = MediaFileUtil.getMediaFile(getActivity(), media);
                ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<File>() {

                    @Override
                    public File doInBackground() throws Throwable {
                        File outFile = FileUtil.prepareUploadFile(mediaFile);
                        return outFile;
                    }

                    @Override
                    public void onSuccess(File result) {
                        // The original file name, not the prepared file's path, is passed so that
                        // the callback filename matches the `mediaByName` key.
                        UploadManager.getInstance().upload(result.getPath(), 10, mediaFile.getName());
                        // The entry is added right after the upload is queued, on the task's
                        // completion callback.
                        mediaByName.put(mediaFile.getName(), media);
                    }
                });
            }
        } else {
            // Upload again only the files that are still pending
            for (String key : mediaByName.keySet()) {
                // Retries reuse the same keys, and entries stay until a success callback removes
                // them.
                LocalMedia localMedia = mediaByName.get(key);
                File mediaFile = MediaFileUtil.getMediaFile(getActivity(), localMedia);
                ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<File>() {

                    @Override
                    public File doInBackground() throws Throwable {
                        File outFile = FileUtil.prepareUploadFile(mediaFile);
                        return outFile;
                    }

                    @Override
                    public void onSuccess(File result) {
                        UploadManager.getInstance().upload(result.getPath(), 10, mediaFile.getName());
                    }
                });
            }
        }
    }

    private void onTypeClick(View view) {
        showTypePicker();
    }

    /**
     * Called whenever the selection changes, so stale URLs and pending entries are never mixed
     * with a new set of images.
     */
    private void resetUploadState() {
        uploadedCount = 0;
        mediaByName.clear();
        uploadedUrls.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, the shared manager would keep a reference to the listener after the
        // fragment is gone.
        UploadManager.getInstance().unregisterListener(uploadListener);
    }
}
