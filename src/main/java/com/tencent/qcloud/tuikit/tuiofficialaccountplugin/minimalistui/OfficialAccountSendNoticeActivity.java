/*
 * Lets the user write a broadcast notice for one official account, with text, an image or both,
 * and submit it. The account id comes from the launching intent. Picking an image runs through an
 * activity-result launcher, then ImageCompressor, then an upload. The upload's URL and the
 * compressed width and height are kept in fields that finalSubmit reads later. The activity itself
 * is the HttpInterface for the broadcast request, so its own onSuccess and onFailure handle only
 * that call.
 */
package com.tencent.qcloud.tuikit.tuiofficialaccountplugin.minimalistui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;

import apkmanager.stringen.v1.StringUnscrambler;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chen.apilibrary.bean.BaseRequestBean;
import com.chen.apilibrary.bean.BaseResponseData;
import com.chen.apilibrary.http.HttpClient;
import com.chen.apilibrary.http.HttpInterface;
import com.google.firebase.messaging.t_2;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseNewUILightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuikit.tuiofficialaccountplugin.databinding.OfficialAccountSendNoticeactivityBinding;

import app.media.loader.CompressListener;
import app.media.loader.ImageCompressor;
import app.settings.model.DialogHelper;
import app.net3.NetHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class OfficialAccountSendNoticeActivity extends BaseNewUILightActivity implements HttpInterface {

    private static final String TAG = "";
    /**
     * Must be registered in onCreate, before the activity starts, as androidx requires.
     * selectPhoto launches it.
     */
    private ActivityResultLauncher<Intent> pickImageActivityLauncher;
    OfficialAccountSendNoticeactivityBinding binding;
    private String accountId;
    /**
     * Holds the server URL of the uploaded image. A null or empty value means there is no image;
     * both the submit check and finalSubmit test for this.
     */
    private String photoUrl;
    //获得压缩图片的宽高
    private int compressedWidth;
    /**
     * Both sizes stay 0 until an image has been compressed, and removing the image does not reset
     * them. finalSubmit sends them only while photoUrl is set.
     */
    private int compressedHeight;

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = OfficialAccountSendNoticeactivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // accountId is null if the extra is missing. It is handed as-is to addParams in
        // finalSubmit.
        accountId = getIntent().getStringExtra(StringUnscrambler.unscramble("").intern());
        binding.titleBar.setTitle(StringUnscrambler.unscramble("").intern(), ITitleBarLayout.Position.MIDDLE);
        binding.titleBar.getRightGroup().setVisibility(View.GONE);
        binding.tvPickImage.setOnClickListener(v -> selectPhoto());
        // Removing the image clears photoUrl, the preview and the hint, and resets the pick
        // button's text. A later submit then sends text only.
        binding.tvRemoveImage.setOnClickListener(v -> {
            photoUrl = null;
            binding.ivImage.setImageDrawable(null);
            binding.clImageHint.setVisibility(View.GONE);
            binding.tvPickImage.setText(StringUnscrambler.unscramble("").intern());
        });
        binding.tvSubmit.setOnClickListener(v -> {
            // Submit is refused only when both the trimmed text and photoUrl are empty, so either
            // one alone is enough. For example, content "  " with no image shows the toast, while
            // "  " with an uploaded image goes on to finalSubmit.
            if (TextUtils.isEmpty(binding.etContent.getText().toString().trim()) && TextUtils.isEmpty(photoUrl)) {
                ToastUtil.toastLongMessage(StringUnscrambler.unscramble("").intern());
                return;
            }
            finalSubmit();
        });
        pickImageActivityLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // Only a RESULT_OK result that carries a non-null Intent is handled. A
                        // cancelled pick does nothing and keeps any earlier image.
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            if (result.getData() != null) {
                                Intent data = result.getData();
                                //进行图片压缩和上传
                                t_2 builder = ImageCompressor.with(OfficialAccountSendNoticeActivity.this);
                                builder.e(data.getData());
                                builder.a = getExternalCacheDir().getPath();
                                // The upload continues from this listener's onSuccess. No other
                                // path in this class calls uploadFile.
                                builder.c = new CompressListener() {
                                            @Override
                                            public void onStart() {

                                            }

                                            @Override
                                            public void onSuccess(int index, File compressFile) {
                                                String message = StringUnscrambler.unscramble("").intern() + compressFile.getAbsolutePath();
                                                String tag = StringUnscrambler.unscramble("").intern();
                                                Log.d(tag, message);
                                                String path = compressFile.getAbsolutePath();
                                                BitmapFactory.Options options = new BitmapFactory.Options();
                                                // inJustDecodeBounds makes decodeFile read only the
                                                // image header and fill outWidth and outHeight
                                                // without allocating a bitmap. decodeFile returns
                                                // null in this mode, so its result is ignored.
                                                options.inJustDecodeBounds = true;
                                                BitmapFactory.decodeFile(path, options);
                                                compressedWidth = options.outWidth;
                                                compressedHeight = options.outHeight;
                                                Log.d(tag, StringUnscrambler.unscramble("").intern() + compressedWidth + StringUnscrambler.unscramble("").intern() + compressedHeight);
                                                // The upload starts only after the size is stored,
                                                // so the width and height that finalSubmit sends
                                                // belong to this same compressed file.
                                                uploadFile(path);
                                            }

                                            @Override
                                            public void onError(int index, Throwable error) {
                                                // A compression error is only logged. No upload
                                                // runs, and the user sees no message.
                                                Log.e(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern(), error);
                                            }
                                        };
                                builder.d();
                            }
                        }
                    }
                });

    }

    /**
     * Builds the message as a JSON object with one fixed entry. Text is added only if it is
     * non-empty, and the image URL, width and height only if photoUrl is set. The object is turned
     * into a string and stored in a map. That map goes into the request together with accountId
     * and a fixed value. The reply arrives at this activity's own onSuccess or onFailure.
     */
    private void finalSubmit() {
        String content = DialogHelper.getInputText(binding.etContent);
        Map<String, Object> map = new HashMap<>();
        JSONObject message = new JSONObject();
        message.put(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());
        if (!TextUtils.isEmpty(content)) {
            message.put(StringUnscrambler.unscramble("").intern(), content);
        }
        if (!TextUtils.isEmpty(photoUrl)) {
            message.put(StringUnscrambler.unscramble("").intern(), photoUrl);
            message.put(StringUnscrambler.unscramble("").intern(), compressedWidth);
            message.put(StringUnscrambler.unscramble("").intern(), compressedHeight);
        }
        map.put(StringUnscrambler.unscramble("").intern(), message.toJSONString());
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.addParams(StringUnscrambler.unscramble("").intern(), accountId);
        baseRequestBean.addParams(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());
        baseRequestBean.addParams(StringUnscrambler.unscramble("").intern(), map);
        HttpClient.OfficialAccountBroadcastMsg(baseRequestBean, this, 1);
    }

    @Override
    public void onComplete() {

    }

    /**
     * A successful broadcast shows the server's message and finishes the activity, which discards
     * the draft.
     */
    @Override
    public void onSuccess(int code, BaseResponseData data) {
        NetHelper.dismissLoading();
        ToastUtil.toastShortMessage(data.getMsg());
        finish();
    }

    @Override
    public void onFailure(int code, String msg) {
        // A failure keeps the screen and its content open, so the same notice can be submitted
        // again.
        NetHelper.dismissLoading();
        ToastUtil.toastShortMessage(msg);
    }

    /**
     * Builds an intent from a fixed action, category and MIME type, and also passes the MIME type
     * array as an extra. It is launched through pickImageActivityLauncher so that the result
     * reaches the callback registered in onCreate.
     */
    private void selectPhoto() {
        Intent intent = new Intent(StringUnscrambler.unscramble("").intern());

        intent.addCategory(StringUnscrambler.unscramble("").intern());
        String[] mimeTypes = {StringUnscrambler.unscramble("").intern()};
        intent.setType(mimeTypes[0]);
        intent.putExtra(StringUnscrambler.unscramble("").intern(), mimeTypes);
        pickImageActivityLauncher.launch(intent);
    }


    /**
     * Uploads the compressed file while a loading dialog is shown. On success the returned URL is
     * stored in photoUrl and previewed. On failure only a toast appears and photoUrl is left
     * unchanged, so any previous image stays selected for submit.
     */
    public void uploadFile(String path) {
        NetHelper.showLoading(this, "", true);
        HttpClient.uploadPayCode(new File(path), new HttpInterface() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onSuccess(int code, BaseResponseData data) {
                photoUrl = data.getUrl();
                RequestOptions requestOptions = new RequestOptions()
                        .fitCenter()
                        .transform(new RoundedCorners(10));
                // Glide gets the application context, so this load is not tied to the activity's
                // lifecycle. RoundedCorners(10) rounds the preview's corners with a 10-pixel
                // radius after fitCenter scales the image.
                Glide.with(TUILogin.getAppContext())
                        .load(photoUrl)
                        .apply(requestOptions)
                        .into(binding.ivImage);
                Log.e(TAG, StringUnscrambler.unscramble("").intern() + photoUrl);
                binding.tvPickImage.setText(StringUnscrambler.unscramble("").intern());
                binding.clImageHint.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.toastShortMessage(msg);
            }
        }, 10001);
    }
}
