/*
 * Runs the screen that creates an official account, or edits one when the launching intent carries
 * an OfficialAccountInfo extra. In edit mode, showEditData prefills the fields, locks the id and
 * treats the existing face URL as already uploaded. A picked image is compressed, and its path is
 * kept in photoPath. Submit checks the fields, then uploadFile uploads the photo if needed and
 * calls finalSubmit. finalSubmit sends a create or modify request whose custom string is JSON
 * holding the button list and the id, and this activity's own onSuccess and onFailure handle the
 * reply. needUploadPhoto, photoPath and photoUrl carry state between these steps.
 */
package com.tencent.qcloud.tuikit.tuiofficialaccountplugin.minimalistui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import apkmanager.stringen.v1.StringUnscrambler;

import app.media.loader.CompressListener;
import app.media.loader.ImageCompressor;
import app.net3.NetHelper;
import app.settings.model.DialogHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chen.apilibrary.R;
import com.chen.apilibrary.bean.BaseRequestBean;
import com.chen.apilibrary.bean.BaseResponseData;
import com.chen.apilibrary.http.HttpClient;
import com.chen.apilibrary.http.HttpInterface;
import com.google.firebase.messaging.t_2;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseNewUILightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.impl.GlideEngine;
import com.tencent.qcloud.tuikit.tuiofficialaccountplugin.bean.ConfigBtnBean;
import com.tencent.qcloud.tuikit.tuiofficialaccountplugin.bean.OfficialAccountInfo;
import com.tencent.qcloud.tuikit.tuiofficialaccountplugin.databinding.CreateOfficialAccountActivityBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CreateOfficialAccountActivity extends BaseNewUILightActivity implements HttpInterface {

    private static final String TAG = "";
    CreateOfficialAccountActivityBinding binding;

    /**
     * Replaced by the dialog's onDone list or by the list parsed in showEditData, then serialized
     * into the custom string by finalSubmit.
     */
    List<ConfigBtnBean> savedBtnList = new ArrayList<>();

    /**
     * Absolute path of the most recent successfully compressed image; empty until one compression
     * succeeds.
     */
    private String photoPath = "";

    private String photoUrl = "";

    /**
     * True means photoPath must be uploaded before the account request is sent. It starts true for
     * create. It becomes false in edit mode and after a successful upload, and true again whenever
     * a new image is compressed.
     */
    private boolean needUploadPhoto = true;

    private String accountId;

    /**
     * Chooses the modify request over the create request in finalSubmit.
     */
    private boolean isEdit;

    private OfficialAccountInfo accountInfo;


    private void handleInfoButtonClick(View v) {
        showInfoDialog();
    }

    /**
     * photoUrl must already hold either the upload result or the existing face URL. The id is read
     * again from etId, which is disabled in edit mode and so keeps the stored id.
     */
    private void finalSubmit() {
        String accountId = DialogHelper.getInputText(binding.etId);


        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.addParams(StringUnscrambler.unscramble("").intern(), binding.etName.getText().toString().trim());
        baseRequestBean.addParams(StringUnscrambler.unscramble("").intern(), accountId);
        baseRequestBean.addParams(StringUnscrambler.unscramble("").intern(), binding.etDesc.getText().toString().trim());
        baseRequestBean.addParams(StringUnscrambler.unscramble("").intern(), photoUrl);
        baseRequestBean.addParams(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());
        baseRequestBean.addParams(StringUnscrambler.unscramble("").intern(), "");
        baseRequestBean.addParams(StringUnscrambler.unscramble("").intern(), 10000);
        baseRequestBean.addParams(StringUnscrambler.unscramble("").intern(), "");

        // Written under the same two keys that showEditData reads back, so an edited account
        // round-trips its buttons and id.
        JSONObject customStringJsonObject = new JSONObject();
        customStringJsonObject.put(StringUnscrambler.unscramble("").intern(), savedBtnList);
        customStringJsonObject.put(StringUnscrambler.unscramble("").intern(), accountId);


        baseRequestBean.addParams(StringUnscrambler.unscramble("").intern(), customStringJsonObject.toJSONString());

        // Both requests use AccountCreateCode and report to this activity's onSuccess and
        // onFailure.
        if (isEdit) {
            HttpClient.OfficialAccountModify(baseRequestBean, this, AccountCreateCode);
        } else {
            HttpClient.OfficialAccountCreate(baseRequestBean, this, AccountCreateCode);
        }
    }


    /**
     * The checks run in order: photo, name, id, description. The first failure shows a toast and
     * stops. Text is trimmed, so whitespace-only input counts as empty. In edit mode
     * needUploadPhoto is false, so the photo check passes without a new image.
     */
    private void handleSubmitClick(View v) {

        if (needUploadPhoto && TextUtils.isEmpty(photoPath)) {
            ToastUtil.toastLongMessage(StringUnscrambler.unscramble("").intern());
            return;
        }

        if (TextUtils.isEmpty(binding.etName.getText().toString().trim())) {
            ToastUtil.toastLongMessage(StringUnscrambler.unscramble("").intern());
            return;
        }
        if (TextUtils.isEmpty(binding.etId.getText().toString().trim())) {
            ToastUtil.toastLongMessage(StringUnscrambler.unscramble("").intern());
            return;
        }
        if (TextUtils.isEmpty(binding.etDesc.getText().toString().trim())) {
            ToastUtil.toastLongMessage(StringUnscrambler.unscramble("").intern());
            return;
        }

        uploadFile(photoPath);
    }


    @Override
    public void finish() {
        super.finish();
    }

    /**
     * The result comes back with request code 1. The single MIME type is set both as the intent
     * type and in the array extra.
     */
    private void selectPhoto() {

        Intent intent = new Intent(StringUnscrambler.unscramble("").intern());
        intent.addCategory(StringUnscrambler.unscramble("").intern());
        // the single accepted MIME type is also the intent's type
        String[] mimetypes = new String[1];
        mimetypes[0] = StringUnscrambler.unscramble("").intern();
        intent.setType(mimetypes[0]);
        intent.putExtra(StringUnscrambler.unscramble("").intern(), mimetypes);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && !TextUtils.isEmpty(data.toString())) {

            CompressListener listener = new CompressListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(int index, File compressFile) {
                    Log.d(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern() + compressFile.getAbsolutePath());
                    needUploadPhoto = true;
                    photoPath = compressFile.getAbsolutePath();
                    GlideEngine.loadImage(binding.ivPhoto, photoPath);
                }

                @Override
                public void onError(int index, Throwable e) {
                    Log.e(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern(), e);
                }
            };

            // The compressor is given the picked Uri, the external cache directory path and the
            // listener above before d() is called. The listener is what updates photoPath and the
            // preview.
            t_2 compressor = ImageCompressor.with(this);
            compressor.e(data.getData());
            compressor.a = getExternalCacheDir().getPath();
            compressor.c = listener;
            compressor.d();

        } else {
            Log.e(TAG, StringUnscrambler.unscramble("").intern());
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CreateOfficialAccountActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Edit mode depends only on whether this serializable extra is present.
        accountInfo = (OfficialAccountInfo) getIntent().getSerializableExtra(StringUnscrambler.unscramble("").intern());
        isEdit = accountInfo != null;

        binding.backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPhoto();
            }
        });
        binding.uploadAvatarBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPhoto();
            }
        });

        binding.tvConfig.setOnClickListener(this::handleInfoButtonClick);
        binding.tvSubmit.setOnClickListener(this::handleSubmitClick);


        // Runs after the listeners are set up, and returns at once in create mode.
        showEditData();
    }

    private void showEditData() {
        if (accountInfo == null) return;
        // The existing face URL serves as photoUrl, and clearing needUploadPhoto lets a submit
        // without a new image skip the upload.
        photoUrl = accountInfo.getFaceUrl();
        needUploadPhoto = false;
        GlideEngine.loadImage(binding.ivPhoto, accountInfo.getFaceUrl());
        binding.etName.setText(accountInfo.getName());
        binding.etDesc.setText(accountInfo.getIntroduction());
        // Parses the JSON custom string written by finalSubmit and takes the id and the button
        // list from it.
        JSONObject customStringJsonObject = JSON.parseObject(accountInfo.getCustomString());
        binding.etId.setText(customStringJsonObject.getString(StringUnscrambler.unscramble("").intern()));
        binding.etId.setEnabled(false);
        savedBtnList = customStringJsonObject.getJSONArray(StringUnscrambler.unscramble("").intern()).toJavaList(ConfigBtnBean.class);
    }

    private void showInfoDialog() {
        // A new dialog is built on each open and prefilled from savedBtnList. Only onDone replaces
        // the list, so cancelling keeps the previous buttons.
        ConfigButtonDialog configButtonDialog = new ConfigButtonDialog(this, R.style.dialog_style);
        configButtonDialog.setBtnList(savedBtnList);
        configButtonDialog.setConfigButtonDialogListener(new ConfigButtonDialog.ConfigButtonDialogListener() {
            @Override
            public void onDone(List<ConfigBtnBean> btnList) {
                savedBtnList = btnList;
            }
        });
        configButtonDialog.show();

    }

    @Override
    public void onComplete() {

    }

    /**
     * When no upload is needed, this goes straight to finalSubmit without showing the loading
     * indicator. Otherwise it shows loading and uploads the file. On success, it stores the
     * returned URL, clears needUploadPhoto and then submits, so resubmitting after a failed
     * account request reuses photoUrl instead of uploading again.
     */
    public void uploadFile(String filePath) {
        if (!needUploadPhoto) {
            finalSubmit();
            return;
        }

        NetHelper.showLoading(CreateOfficialAccountActivity.this, "", true);
        HttpClient.uploadPayCode(new File(filePath), new HttpInterface() {

            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(int code, BaseResponseData responseBean) {
                photoUrl = responseBean.getUrl();
                needUploadPhoto = false;

                Log.e(TAG, StringUnscrambler.unscramble("").intern() + photoUrl);
                finalSubmit();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.toastShortMessage(msg);
            }
        }, AvatarCode);
    }

    /**
     * Passed to HttpClient with each request; the callbacks shown do not branch on the code.
     */
    private static final int AccountCreateCode = 1;
    private static final int AvatarCode = 10001;

    /**
     * Handles the create or modify reply: it hides the loading indicator, shows the server message
     * and closes the screen.
     */
    @Override
    public void onSuccess(int code, BaseResponseData responseBean) {
        NetHelper.dismissLoading();
        ToastUtil.toastShortMessage(responseBean.getMsg());
        finish();
    }


    @Override
    public void onFailure(int code, String msg) {
        NetHelper.dismissLoading();
        ToastUtil.toastShortMessage(msg);
    }
}
