/*
 * Composes and sends one group message (text, image, video or file) to a chosen set of contacts
 * and groups, tied to a label on the server. When the activity is opened with a previous record,
 * its members and label are restored and the record's label id is reused; otherwise a label is
 * created first and its returned id is used. Text is posted at once, while media goes through
 * UploadManager, and the shared uploadListener chains follow-up uploads and posts the message body
 * when the last upload succeeds. The fields mediaType, attachFile, videoFile, thumbnailFile,
 * thumbnailUrl, coverUrl and sendMessageApi hold the state shared between the pickers, the upload
 * callbacks and postMessage. A successful post stores the body locally, returns RESULT_OK and
 * finishes the activity.
 */
package com.lorbedor.im.chat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.gson.Gson;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lorbedor.im.chat.utils.PictureFileUtils;
import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.api.UserInfoApi;
import com.lorbedor.base.http.api.UserRoleAuthorityApi;
import com.lorbedor.base.oss.SimpleUploadListener;
import com.lorbedor.base.oss.UploadListener;
import com.lorbedor.base.oss.UploadManager;
import com.lorbedor.base.oss.core.UploadResult;
import com.lorbedor.im.chat.R;
import com.lorbedor.im.chat.adapter.GroupSendSelectMemberAdapter;
import com.lorbedor.im.chat.api.GroupSendCreateLabelApi;
import com.lorbedor.im.chat.api.GroupSendMessagesApi;
import com.lorbedor.im.chat.api.GroupSendSendMessageApi;
import com.lorbedor.im.chat.bean.ContactSelectVO;
import com.lorbedor.im.chat.databinding.ActivityGroupSendBinding;
import com.lorbedor.imsdk.cache.file.FileUtil;
import com.lorbedor.imsdk.contact.activity.ContactInviteNewActivity;
import com.lorbedor.imsdk.contact.db.ContactDaoManager;
import com.lorbedor.imsdk.contact.model.ContactEntity;
import com.lorbedor.imsdk.contact.model.GroupEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ListScrollManager;
import unnamed.HttpRequestHelper;
import unnamed.MediaUtils;
import unnamed.GenericTypeHolder;
import unnamed.MediaFileUtil;
import unnamed.AppConfig;
import unnamed.XPopupBuilder;
import unnamed.FileNameHelper;
import unnamed.FileSizeChecker;
import unnamed.GroupSendRecordStore;
import unnamed.ApiCallback;
import unnamed.LiveEventBus;
import unnamed.ListPopupCallback;
import unnamed.ToastHelper;
import unnamed.FileIconHelper;

/**
 * Screen that gathers recipients, picks a text or attachment message and drives the upload and
 * send sequence; all callbacks run against the same instance fields, so one send is in flight at a
 * time per activity.
 */
public class GroupSendActivity extends BaseActivity<ActivityGroupSendBinding> {

    /**
     * Kind of the current attachment as set by the pickers: 1 image, 2 video, 3 file, 0 after a
     * failed video cover; it selects both the preview layout and the upload chain.
     */
    public int mediaType;
    /**
     * Previous group-send record passed in the intent; null means a new send that must create a
     * label before posting.
     */
    public GroupSendMessagesApi.Result.RecordsBean record;
    /**
     * Attachment that is previewed and uploaded; for a video this holds the generated cover image,
     * not the video itself.
     */
    public File attachFile;
    /**
     * Thumbnail produced for a non-GIF image; its name plus thumbnailSuffix identifies its upload
     * in the listener.
     */
    public File thumbnailFile;
    public String thumbnailUrl;
    /**
     * Selected video file, uploaded only after its cover (attachFile) upload succeeds.
     */
    public File videoFile;
    public GroupSendSelectMemberAdapter memberAdapter;
    /**
     * Request built by sendWithLabelId and completed by postMessage, possibly after several upload
     * callbacks; its mtype is also saved with the local record.
     */
    public GroupSendSendMessageApi sendMessageApi;
    /**
     * URL of the uploaded video cover, kept until the video upload finishes and the body is built.
     */
    public String coverUrl;
    /**
     * Current user's uid, or an empty string when no user info is cached; used as the owner for
     * lookups, label creation and sending.
     */
    public String userUid;
    /**
     * Appended to the thumbnail's upload name so its success can be told apart from the original
     * image's success, since both arrive at the same listener.
     */
    public final String thumbnailSuffix = "-thumbnail";
    /**
     * Registered in a field initializer so the launcher exists before the activity starts, as
     * AndroidX requires; results go to onContactSelectResult.
     */
    public final ActivityResultLauncher<Intent> contactSelectLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onContactSelectResult);


    /**
     * Builds the launch intent; the record travels as a Serializable extra under "bean", and a
     * null record opens the screen for a new send.
     */
    public static Intent createIntent(Context context, GroupSendMessagesApi.Result.RecordsBean record) {
        Intent intent = new Intent(context, GroupSendActivity.class);
        intent.putExtra("bean", record);
        return intent;
    }

    @Override
    public void initView() {
        // Reads back the record stored by createIntent; absent extra gives null and the new-send
        // path.
        record = (GroupSendMessagesApi.Result.RecordsBean) getIntent().getSerializableExtra("bean");
        setTitle(getString(R.string.chat_group_send_title));
        UserInfoApi.UserInfo userInfo = AppConfig.getInstance().getUserInfo();
        userUid = userInfo == null ? "" : userInfo.getUserUid();
        updateInputLayout(true);
        // The adapter is told whether this is a new send (true when there is no record).
        memberAdapter = new GroupSendSelectMemberAdapter(record == null);
        mBinding.memberRv.setAdapter(memberAdapter);

        //注册上传监听
        UploadManager.getInstance().registerListener(uploadListener);
        // Restoring after the listener is registered and the adapter is attached, so restored
        // members can be shown right away.
        restoreRecord();
    }

    @Override
    public void onEvent() {
        // Switching the radio group rebuilds the input area; updateInputLayout re-shows any
        // attachment already chosen.
        mBinding.typeRg.setOnCheckedChangeListener((group, checkedId) -> updateInputLayout(checkedId == R.id.text_rb));
        memberAdapter.setOnItemClickListener((position, isEmpty) -> {
            // Only a tap on the last item, reported as empty, opens the contact picker; the
            // current selection is passed as JSON so the picker can preselect it.
            if (position == memberAdapter.getItemCount() - 1 && Boolean.TRUE.equals(isEmpty)) {
                contactSelectLauncher.launch(ContactInviteNewActivity.newIntent(this, new Gson().toJson(memberAdapter.getData())));
            }
        });
        click(mBinding.addAttachIv, this::onAddAttachClick);
        click(mBinding.attachReselect, this::onReselectClick);
        click(mBinding.sendTv, this::onSendClick);
        // Another screen can post a selection on the "groupSend" channel; the payload is handled
        // as a String of selected ids.
        LiveEventBus.get().channel("groupSend").observe(this, this::onGroupSelected);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //释放上传监听
        UploadManager.getInstance().unregisterListener(uploadListener);
    }

    /**
     * 选择联系人结果回调
     */
    private void onContactSelectResult(ActivityResult result) {
        // Cancelled or data-less results leave the current selection untouched.
        if (result.getResultCode() != Activity.RESULT_OK) {
            return;
        }
        Intent data = result.getData();
        if (data == null) {
            return;
        }
        String selectedIds = data.getStringExtra("selectedIds");
        List<ContactSelectVO.SimpleSelectedVO> simpleContactSelectList = new ArrayList<>();
        // An empty or missing "selectedIds" yields an empty list, which is then passed on as the
        // new selection.
        if (!TextUtils.isEmpty(selectedIds)) {
            simpleContactSelectList = ContactSelectVO.fullListConvert2SimpleList(selectedIds);
        }
      // Expands the simple id list into full entries for the current user and replaces the
      // adapter's selection.
      List<ContactSelectVO> selectList =  ContactSelectVO.simpleListConvert2FullList(userUid, simpleContactSelectList);
        memberAdapter.setSelectList(selectList);
    }

    private void onGroupSelected(Object object) {
        // Cast assumes the channel only carries strings; the handling below mirrors
        // onContactSelectResult.
        String selectedIds = (String) object;
        List<ContactSelectVO.SimpleSelectedVO> simpleContactSelectList = new ArrayList<>();
        if (!TextUtils.isEmpty(selectedIds)) {
            simpleContactSelectList = ContactSelectVO.fullListConvert2SimpleList(selectedIds);
        }
        List<ContactSelectVO> selectList = ContactSelectVO.simpleListConvert2FullList(userUid, simpleContactSelectList);
        memberAdapter.setSelectList(selectList);
    }

    /**
     * Second launcher, also registered at construction; it receives file paths from the file
     * selector.
     */
    public final ActivityResultLauncher<Intent> fileSelectLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onFileSelectResult);

    private void onFileSelectResult(ActivityResult result) {
        if (result.getResultCode() != Activity.RESULT_OK) {
            return;
        }
        Intent data = result.getData();
        if (data == null) {
            return;
        }
        List<String> pathList = data.getStringArrayListExtra("pathList");
        if (pathList != null) {
            // Each path overwrites attachFile, so with several paths only the last one is kept and
            // shown.
            for (String filePath : pathList) {
                attachFile = FileUtil.getFile(filePath);
                // Chosen files are always sent as plain files (type 3) with the file layout.
                mediaType = 3;
                showUploadLayout(false);
                showAttachInfo();
            }
        }
    }

    private void onAddAttachClick(View view) {
        openAttachMenu();
    }

    private void onReselectClick(View view) {
        openAttachMenu();
    }

    private void onSendClick(View view) {
        // Sending is silently skipped with no recipients, with blank or whitespace-only text in
        // text mode, or with no attachment in attachment mode.
        if (memberAdapter.getData().isEmpty() ||
                (mBinding.typeRg.getCheckedRadioButtonId() == mBinding.textRb.getId() && StringUtils.isTrimEmpty(mBinding.textEdt.getText().toString())) ||
                (mBinding.typeRg.getCheckedRadioButtonId() == mBinding.attachRb.getId() && attachFile == null)
        ) {
            return;
        }
        // An existing record reuses its label id; otherwise a label is created and sendWithLabelId
        // runs from its callback.
        if (record != null) {
            sendWithLabelId(String.valueOf(record.getLabelId()));
        } else {
            createLabel();
        }
    }

    public final void createLabel() {
        showLoadingDialog("");
        // Splits the selected entries into a pair: first holds user uids and second holds group
        // uids, sent as separate lists.
        Pair<ArrayList<String>, ArrayList<String>> pair = ContactSelectVO.fullListCovert2SplitList(memberAdapter.getData());
        GroupSendCreateLabelApi api = new GroupSendCreateLabelApi();
        api.setLabel(mBinding.labelEdt.getText().toString())
                .setUserUid(userUid)
                .setUserUidList(pair.first)
                .setGroupUidList(pair.second);
        HttpRequestHelper.request(this, api, new ApiCallback<HttpData<String>>(new GenericTypeHolder<>()) {
            @Override
            public void onSucceed(HttpData<String> result) {
                // Returned data is the new label id; a null id ends the flow with a failure toast.
                if (result.getData() != null) {
                    sendWithLabelId(result.getData());
                } else {
                    hideDialogForce();
                    ToastHelper.showText(getString(R.string.common_operate_fail));
                }
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // The loading dialog must be hidden here because no send step follows a failed
                // request.
                hideDialogForce();
            }
        });
    }

    public final void sendWithLabelId(String labelId) {
        showLoadingDialog("");
        // A fresh request is made for each send so label id and mtype from an earlier attempt
        // never carry over.
        sendMessageApi = new GroupSendSendMessageApi();
        sendMessageApi.setLabelId(labelId).setUserUid(userUid);
        // Text posts immediately; every other type only starts an upload here, and posting happens
        // in uploadListener.
        if (mBinding.typeRg.getCheckedRadioButtonId() == mBinding.textRb.getId()) {
            //文本消息
            JSONObject body = new JSONObject();
            try {
                body.put("content", mBinding.textEdt.getText().toString());
                body.put("ext", "Android");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Message type codes set here: 0 text, 1 image, 2 video, 5 file.
            sendMessageApi.setMtype(0);
            postMessage(body);
        } else {
            if (mediaType == 1) {
                //图片消息
                sendMessageApi.setMtype(1);
                String path = attachFile.getAbsolutePath();
                // A GIF is uploaded as-is under its own name, so the listener skips the thumbnail
                // step and uses the GIF URL as its own thumbnail.
                if (PictureMimeType.isUrlHasGif(path)) {
                    //为gif的时候
                    String name = attachFile.getName();
                    UploadManager.getInstance().upload(path, 4, name);
                } else {
                    // Other images get a thumbnail first; uploadThumbnail starts its upload and
                    // the listener uploads the original afterwards.
                    PictureFileUtils.generateThumbnail(this, attachFile, (src, dst) -> uploadThumbnail(4, src, dst));
                }
            } else if (mediaType == 2) {
                //视频消息
                sendMessageApi.setMtype(2);
                //先上传封面，封面上传成功后再上传视频
                UploadManager.getInstance().upload(attachFile.getPath(), 4, attachFile.getName());
            } else {
                //文件
                sendMessageApi.setMtype(5);
                // Files and any mediaType other than 1 or 2 take this branch, including videos too
                // large to send as video.
                UploadManager.getInstance().upload(attachFile.getPath(), 7, attachFile.getName());
            }
        }
    }

    /**
     * Rebuilds the member list of an earlier send from the local contact store; ids that match
     * neither a friend nor a group are dropped.
     */
    public final void restoreRecord() {
        if (record == null) {
            return;
        }
        List<ContactSelectVO> contactSelectList = new ArrayList<>();
        if (record.getUserUidList() != null ) {
            // The loop variable shadows the field, so the owner uid is read as this.userUid.
            for (String userUid : record.getUserUidList()) {
                try {
                    // Ids in the user list are tried as a friend first and then as a group; a
                    // failing lookup is logged and only that id is skipped.
                    ContactEntity friend = ContactDaoManager.getInstance().getFriend(this.userUid, userUid);
                    if (friend != null) {
                        contactSelectList.add(new ContactSelectVO(friend));
                    } else {
                        GroupEntity group = ContactDaoManager.getInstance().getGroup(this.userUid, userUid);
                        if (group != null) {
                            contactSelectList.add(new ContactSelectVO(group));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (record.getGroupUidList() != null) {
            // Ids in the group list use the reverse order: group first, then friend.
            for (String userUid : record.getGroupUidList()) {
                try {
                    GroupEntity group = ContactDaoManager.getInstance().getGroup(this.userUid, userUid);
                    if (group != null) {
                        contactSelectList.add(new ContactSelectVO(group));
                    } else {
                        ContactEntity friend = ContactDaoManager.getInstance().getFriend(this.userUid, userUid);
                        if (friend != null) {
                            contactSelectList.add(new ContactSelectVO(friend));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Replaces the adapter selection and fills in the stored label text.
        memberAdapter.setSelectList(contactSelectList);
        mBinding.labelEdt.setText(record.getLabel());
    }

    /**
     * 上传缩略图
     */
    private void uploadThumbnail(int dir, String fileName, String path) {
        // Only the generated thumbnail path is used; the upload name gets thumbnailSuffix so the
        // listener can recognise it.
        thumbnailFile = new File(path);
        String path_ = thumbnailFile.getPath();
        String name_ = thumbnailFile.getName() + thumbnailSuffix;
        UploadManager.getInstance().upload(path_, dir, name_);
    }

    /**
     * 上传结果监听
     */
    public UploadListener uploadListener = new SimpleUploadListener() {
        // Any failed upload only hides the dialog; the chain stops and the user may tap send
        // again.
        @Override
        public void onFail(String name, Exception e) {
           hideDialogForce();
        }

        @Override
        public void onSuccess(String name, UploadResult result) {
            // A null result is treated as a failure so no body is posted.
            if (result == null) {
                hideDialogForce();
                ToastHelper.show(R.string.common_operate_fail);
            } else {
                //upload success.
                JSONObject body = new JSONObject();
                if (mediaType == 1) {
                    // Step one for a non-GIF image: keep the thumbnail URL and start the original
                    // image upload, which returns here under attachFile's name.
                    if (thumbnailFile != null && name.equals(thumbnailFile.getName() + thumbnailSuffix)) {
                        thumbnailUrl = result.getUrl();
                        UploadManager.getInstance().upload(attachFile.getPath(), 4, attachFile.getName());
                    }
                    // Final image step, also reached directly for a GIF since it was uploaded
                    // under attachFile's name.
                    if (name.equals(attachFile.getName())) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        // inJustDecodeBounds reads only width and height from the file without
                        // decoding pixels.
                        BitmapFactory.decodeFile(attachFile.getPath(), options);
                        int imageWidth = options.outWidth;
                        int imageHeigh = options.outHeight;
                        try {
                            body.put("height", imageHeigh);
                            body.put("width", imageWidth);
                            body.put("name", result.getUrl());
                            // For a GIF the image URL doubles as iImg; otherwise the earlier
                            // thumbnail URL is used.
                            if (PictureMimeType.isUrlHasGif(result.getUrl())){
                                body.put("iImg", result.getUrl());
                            }else{
                                body.put("iImg", thumbnailUrl);
                            }

                            body.put("size", attachFile.length());
                            body.put("ext", "Android");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        postMessage(body);
                    }
                } else if (mediaType == 2) {
                    // Step one for a video: attachFile is the cover, so its success stores
                    // coverUrl and starts the video upload.
                    if (name.equals(attachFile.getName())) {
                        coverUrl = result.getUrl();
                        // The video is uploaded with dir 5, separate from the cover's dir 4.
                        UploadManager.getInstance().upload(videoFile.getPath(), 5, videoFile.getName());
                    }
                    if (name.equals(videoFile.getName())) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        // Cover dimensions come from the cover image (attachFile), not from the
                        // video file.
                        BitmapFactory.decodeFile(attachFile.getPath(), options);
                        int imageWidth = options.outWidth;
                        int imageHeigh = options.outHeight;
                        try {
                            body.put("cHeight", imageHeigh);
                            body.put("cWidth", imageWidth);
                            body.put("name", result.getUrl());
                            body.put("cImg", coverUrl);
                            body.put("length", MediaUtils.getVideoLength(videoFile.getPath()));
                            body.put("ext", "Android");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        postMessage(body);
                    }
                } else {
                    // File messages post after one upload; the displayed name is normalized and
                    // the type is derived from that name.
                    String name_ = FileNameHelper.normalize(FileUtil.getFileName(attachFile.getPath()));
                    try {
                        body.put("name", name_);
                        body.put("path", result.getUrl());
                        body.put("type", FileUtil.getFileType(name_));
                        body.put("size", attachFile.length());
                        body.put("ext", "Android");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    postMessage(body);
                }
            }
        }
    };

    /**
     * Sends the prepared request with the JSON body; on success the body and mtype are saved per
     * user before the activity returns RESULT_OK and closes.
     */
    public final void postMessage(JSONObject body) {
        sendMessageApi.setBody(body.toString());
        HttpRequestHelper.request(this, sendMessageApi, new ApiCallback<HttpData<String>>(new GenericTypeHolder<>()) {
            @Override
            public void onSucceed(HttpData<String> result) {
                hideDialogForce();
                ToastHelper.show(R.string.chat_group_send_success);
                GroupSendRecordStore.getInstance().saveRecord(userUid, body.toString(), sendMessageApi.getMtype());
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // On failure the activity stays open with its inputs, so the user can retry.
                hideDialogForce();
            }
        });
    }

    /**
     * Fills the file card from attachFile: icon and suffix from its name, and size formatted to
     * two decimals, e.g. 1536 bytes as about 1.50KB.
     */
    public final void showAttachInfo() {
        mBinding.fileIv.setImageResource(FileIconHelper.getIconRes(attachFile.getName()));
        mBinding.fileSuffixTv.setText(FileIconHelper.getSuffixText(attachFile.getName()));
        mBinding.fileNameTv.setText(attachFile.getName());
        mBinding.fileSizeTv.setText(ConvertUtils.byte2FitMemorySize(attachFile.length(), 2));
    }

    /**
     * Hides every attachment view first, then, in attachment mode, re-shows the layout that
     * matches mediaType; with mediaType 0 only the add button stays visible.
     */
    public final void updateInputLayout(boolean isText) {
        mBinding.textEdt.setVisibility(isText ? View.VISIBLE : View.GONE);
        mBinding.addAttachLl.setVisibility(isText ? View.GONE : View.VISIBLE);
        mBinding.attachReselect.setVisibility(View.GONE);
        mBinding.imageVideoLayout.setVisibility(View.GONE);
        mBinding.fileLayout.setVisibility(View.GONE);
        // Types 1 and 2 reload the preview from attachFile, which is set whenever mediaType is 1
        // or 2.
        if (!isText) {
            switch (mediaType) {
                case 1:
                case 2:
                    //图片视频
                    ListScrollManager.get().load(attachFile.getPath(), true)
                            .centerCrop(true)
                            .roundCorner(ConvertUtils.dp2px(8))
                            .into(mBinding.attachIv);
                    showUploadLayout(true);
                    break;
                // Type 3 refills the file card from attachFile.
                case 3:
                    //文件
                    showAttachInfo();
                    showUploadLayout(false);
                    break;
            }
        }
    }

    /**
     * Switches between the image/video preview and the file card and swaps the add button for the
     * reselect button.
     */
    public final void showUploadLayout(boolean isImageLayout) {
        mBinding.imageVideoLayout.setVisibility(isImageLayout ? View.VISIBLE : View.GONE);
        mBinding.fileLayout.setVisibility(isImageLayout ? View.GONE : View.VISIBLE);
        mBinding.addAttachLl.setVisibility(View.GONE);
        mBinding.attachReselect.setVisibility(View.VISIBLE);
    }

    /**
     * Menu layout last shown by showAttachMenu: 0 file and image/video, 1 file only, 2 image/video
     * only; onSelect uses it to map a tapped position.
     */
    public int attachMenuType = 0;

    /**
     * 查询上传权限后弹出附件来源菜单
     */
    public final void openAttachMenu() {
        // The menu only appears after the permission query answers.
        checkUploadAuthority();
    }

    /**
     * 检查是否有上传文件的权限
     */
    public final void checkUploadAuthority() {
        //查询是否能发送文件、图片和视频
        UserRoleAuthorityApi userRoleAuthorityApi = new UserRoleAuthorityApi().setUserUid(AppConfig.getInstance().getLoginInfo().getUserUID());
        // Async query for the user's upload permissions; a failure or empty data shows no menu at
        // all.
        HttpRequestHelper.requestAsync(userRoleAuthorityApi, new ApiCallback<HttpData<UserRoleAuthorityApi.UserRoleAuthorityBean>>(new GenericTypeHolder<>()) {

            @Override
            public void onFail(Exception e) {
                e.getMessage();
            }

            @Override
            public void onSucceed(HttpData<UserRoleAuthorityApi.UserRoleAuthorityBean> result) {
                if (result != null && result.getData() != null) {
                    // Only the exact config value "true" grants a permission; a missing entry
                    // becomes "" and so false.
                    Boolean canUploadFile = "true".equals(result.getData().getUpFile() != null ? result.getData().getUpFile().getConfigValue() : "");
                    Boolean canUploadImageVideo = "true".equals(result.getData().getUpImageVideoFile() != null ? result.getData().getUpImageVideoFile().getConfigValue() : "");
                    showAttachMenu(canUploadFile, canUploadImageVideo);
                }
            }
        });
    }

    /**
     * 根据文件和图片视频的上传权限弹出附件来源菜单，0：文件和图片视频，1：仅文件，2：仅图片视频
     */
    public final void showAttachMenu(Boolean canUploadFile, Boolean canUploadImageVideo) {
        String[] menuList = getResources().getStringArray(R.array.chat_group_send_attach_menu);
        // Example: file "true" and image/video missing gives (true, false), type 1 and the
        // file-only list; both false shows an authority toast and no menu.
        if (canUploadFile && canUploadImageVideo) {
            attachMenuType = 0;
            menuList = getResources().getStringArray(R.array.chat_group_send_attach_menu);
        } else if (canUploadFile && !canUploadImageVideo) {
            attachMenuType = 1;
            menuList = getResources().getStringArray(R.array.chat_group_send_attach_menu_file);
        } else if (!canUploadFile && canUploadImageVideo) {
            attachMenuType = 2;
            menuList = getResources().getStringArray(R.array.chat_group_send_attach_menu_img);
        } else {
            ToastHelper.show(R.string.get_user_authority_fail);
            return;
        }

        // Bottom list popup that is destroyed on dismiss and closes on back press or an outside
        // tap.
        new XPopupBuilder.Builder(this)
                .setDestroyOnDismiss(true)
                .setDismissOnBackPressed(true)
                .setHasShadowBg(false)
                .setDismissOnTouchOutside(true)
                .asBottomList("", menuList,
                        null, -1, new ListPopupCallback() {

                            @Override
                            public void onSelect(int position, String item) {
                                // In the full menu position 0 opens the media picker and any other
                                // position opens the file selector; the single-choice menus ignore
                                // the position.
                                switch (attachMenuType) {
                                    case 0:
                                        if (position == 0) {
                                            //选择图片或视频
                                            String maxUploadSize = AppConfig.getInstance().getMaxUpImageVideoFileSize();
                                            // Default limit used when the configured value is null
                                            // or not a whole number, e.g. "500" gives 500 and
                                            // "abc" keeps 200.
                                            long userUploadFileTotalSize = 200L;
                                            try {
                                                userUploadFileTotalSize = Long.parseLong(maxUploadSize);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            MediaFileUtil.openImageVideoPicker(GroupSendActivity.this, userUploadFileTotalSize, new OnResultCallbackListener<LocalMedia>() {
                                                @Override
                                                public void onResult(ArrayList<LocalMedia> result) {
                                                    if (result != null && !result.isEmpty()) {
                                                        handleSelectedMedia(result);
                                                    }
                                                }

                                                @Override
                                                public void onCancel() {
                                                }
                                            });
                                        } else {
                                            //选择文件
                                            Intent intent = new Intent(GroupSendActivity.this, FileSelectorActivity.class);
                                            // File picks arrive in onFileSelectResult.
                                            fileSelectLauncher.launch(intent);
                                        }

                                        break;
                                    case 1:
                                        //选择文件
                                        Intent intent = new Intent(GroupSendActivity.this, FileSelectorActivity.class);
                                        // Same file selector flow as the full menu's second entry.
                                        fileSelectLauncher.launch(intent);

                                        break;

                                    case 2:
                                        // Same limit parsing as in the full menu, with 200 as the
                                        // fallback.
                                        String maxUploadSize = AppConfig.getInstance().getMaxUpImageVideoFileSize();
                                        long userUploadFileTotalSize = 200L;
                                        try {
                                            userUploadFileTotalSize = Long.parseLong(maxUploadSize);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        //选择图片或视频
                                        MediaFileUtil.openImageVideoPicker(GroupSendActivity.this, userUploadFileTotalSize, new OnResultCallbackListener<LocalMedia>() {
                                            @Override
                                            public void onResult(ArrayList<LocalMedia> result) {
                                                if (result != null && !result.isEmpty()) {
                                                    handleSelectedMedia(result);
                                                }
                                            }

                                            @Override
                                            public void onCancel() {
                                            }
                                        });

                                        break;

                                }
                            }
                        }, R.layout.pop_bottom_list, R.layout.pop_bottom_list_item)
                .show();
    }

    /**
     * 处理选择结果
     */
    public final void handleSelectedMedia(ArrayList<LocalMedia> result) {
        // Each item overwrites the shared attachment fields, so with several items a later one
        // replaces the earlier state.
        for (LocalMedia media : result) {
            if (media.getMimeType().contains("image")) {
                //图片
                showUploadLayout(true);
                // The image layout is shown before compression; mediaType becomes 1 only once the
                // compressed file is ready.
                attachFile = MediaFileUtil.getLocalFile(getApplicationContext(), media);
                ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<File>() {
                    @Override
                    public File doInBackground() {
                        return FileUtil.compressImage(attachFile);
                    }

                    @Override
                    public void onSuccess(File result) {
                        // Uses the compressed file when compressImage returns a different one;
                        // otherwise keeps the original.
                        if (result != attachFile) {
                            attachFile = result;
                        }
                        mBinding.videoPlayIv.setVisibility(View.GONE);
                        mediaType = 1;
                        ListScrollManager.get().load(attachFile.getPath(), true)
                                .centerCrop(true)
                                .roundCorner(ConvertUtils.dp2px(8))
                                .into(mBinding.attachIv);
                    }
                });
            } else if (media.getMimeType().contains("video")) {
                //视频
                //按文件大小判断是否作为文件发送
                videoFile = MediaFileUtil.getLocalFile(getApplicationContext(), media);
                // A video over the size limit is sent as a plain file (type 3) with no cover.
                if (FileSizeChecker.exceedsVideoLimit(videoFile.length())) {
                    attachFile = videoFile;
                    mediaType = 3;
                    showUploadLayout(false);
                    showAttachInfo();
                } else {
                    //生成视频的缩略图
                    showUploadLayout(true);
                    showLoadingDialog("");
                    ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<File>() {
                        @Override
                        public File doInBackground() {
                            // The cover frame is extracted on an IO thread while a loading dialog
                            // blocks the screen.
                            return MediaFileUtil.createVideoCover(getApplicationContext(), videoFile);
                        }

                        @Override
                        public void onSuccess(File result) {
                            hideDialogForce();
                            if (result != null) {
                                attachFile = result;
                            } else {
                                // A null result triggers one more extraction attempt on the
                                // calling thread before giving up.
                                attachFile = MediaFileUtil.createVideoCover(getApplicationContext(), videoFile);
                            }
                            if (attachFile == null) {
                                // With no cover the attachment is cleared: type 0 leaves only the
                                // add button visible and a failure toast is shown.
                                mediaType = 0;
                                updateInputLayout(false);
                                ToastHelper.show(R.string.common_operate_fail);
                                return;
                            }
                            // The play icon marks the preview as a video; attachFile now holds the
                            // cover that the send flow uploads first.
                            mBinding.videoPlayIv.setVisibility(View.VISIBLE);
                            mediaType = 2;
                            ListScrollManager.get().load(attachFile.getPath(), true)
                                    .centerCrop(true)
                                    .roundCorner(ConvertUtils.dp2px(8))
                                    .into(mBinding.attachIv);
                        }

                        @Override
                        public void onCancel() {
                            hideDialogForce();
                        }

                        @Override
                        public void onFail(Throwable t) {
                            hideDialogForce();
                        }
                    });
                }
            }
        }
    }
}
