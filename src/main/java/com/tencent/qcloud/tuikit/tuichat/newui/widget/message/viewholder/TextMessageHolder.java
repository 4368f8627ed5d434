/*
 * Renders a text chat message into a link-aware text view and turns a tapped mention into a user
 * profile screen. layoutVariableViews sets the text colour from the theme and then from property
 * overrides, decrypts the message text or extra, pulls mention tags out with a regex, and hands
 * everything to FaceManager, whose callback passes the tapped user id to queryUserAccId.
 * queryUserAccId uses the shared UserAccIdCache state: it can stop for a restricted group, reuse
 * an unexpired cached value, or ask the server and cache the answer. getFriendProfileActivity then
 * opens the profile through TUICore. parseAtUserMapSafe reads a mention map from a JSON object
 * instead.
 */
package com.tencent.qcloud.tuikit.tuichat.newui.widget.message.viewholder;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import apkmanager.stringen.v1.StringUnscrambler;

import app.constants.UserAccIdCache;
import app.net3.NetHelper;
import app.packages.CryptoHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.load.resource.ShadowColorHelper;
import com.chen.apilibrary.bean.BaseRequestBean;
import com.chen.apilibrary.bean.BaseResponseData;
import com.chen.apilibrary.http.HttpClient;
import com.chen.apilibrary.http.HttpInterface;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.tencent.qcloud.tuicore.ServiceInitializer;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.TUIThemeManager;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.component.face.FaceManager;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.timcommon.newui.widget.message.LinkTextView;
import com.tencent.qcloud.tuikit.timcommon.newui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.timcommon.util.ScreenUtil;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TextMessageBean;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextMessageHolder extends MessageContentHolder {

    protected LinkTextView msgBodyText;

    public TextMessageHolder(View itemView) {
        super(itemView);
        msgBodyText = itemView.findViewById(R.id.msg_body_tv);
        // Elevation is converted from dp to pixels so the shadow depth matches across screen
        // densities; the shadow helper calls below only run on API level 28 (P) and above.
        msgArea.setElevation(ScreenUtil.dip2px(4.0f));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ShadowColorHelper.s(msgArea);
            ShadowColorHelper.B(msgArea);
        }
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_text_new;
    }

    @Override
    public void layoutVariableViews(final TUIMessageBean msg, final int position) {

        // A bean that is not a TextMessageBean is skipped, so a recycled view keeps whatever it
        // showed before.
        if (!(msg instanceof TextMessageBean)) {
            return;
        }
        final TextMessageBean textMessage = (TextMessageBean) msg;
        //文字消息体
        if (isForwardMode || isReplyDetailMode || !textMessage.isSelf()) {
            int otherTextColorAttr = TUIThemeManager.getAttrResId(msgBodyText.getContext(), R.attr.chat_other_msg_text_color);
            int colorId = msgBodyText.getResources().getColor(otherTextColorAttr);
            msgBodyText.setTextColor(colorId);
        } else {
            int selfTextColorAttr = TUIThemeManager.getAttrResId(msgBodyText.getContext(), R.attr.chat_self_msg_text_color);
            int colorId = msgBodyText.getResources().getColor(selfTextColorAttr);
            msgBodyText.setTextColor(colorId);
        }

        msgBodyText.setVisibility(View.VISIBLE);
        // A value of zero means not configured, so the properties override the theme only when
        // non-zero; the colour overrides below check only the sender, so they also apply in
        // forward and reply-detail modes.
        if (properties.getChatContextFontSize() != 0) {
            msgBodyText.setTextSize(properties.getChatContextFontSize());
        }
        if (textMessage.isSelf()) {
            if (properties.getRightChatContentFontColor() != 0) {
                msgBodyText.setTextColor(properties.getRightChatContentFontColor());
            }
        } else {
            if (properties.getLeftChatContentFontColor() != 0) {
                msgBodyText.setTextColor(properties.getLeftChatContentFontColor());
            }
        }

        // The listener is set again on every bind, and a long press selects the whole text through
        // selectableTextHelper.
        msgArea.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                selectableTextHelper.selectAll();
                return true;
            }
        });

        // Holds FaceManager's result for the rendered text, which is later passed to
        // setSelectableTextHelper.
        boolean showUrl = false;
        if (textMessage.getText() != null) {
            // Text takes priority over extra, and both are decrypted first so that the mention
            // regex runs on plaintext.
            String srcString = CryptoHelper.decrypt(textMessage.getText());

            Map<String, String> compatibleAtUserMap = extractAtUserMapIM(srcString);
            showUrl = FaceManager.handlerEmojiText(msgBodyText, srcString, false, compatibleAtUserMap, new IUIKitCallback<String>() {
                @Override
                public void onSuccess(String userId) {
                    super.onSuccess(userId);
                    // A tap on a rendered mention reports that user's id, which starts the lookup
                    // and navigation.
                    queryUserAccId(msg, userId);
                }
            });
        } else if (!TextUtils.isEmpty(textMessage.getExtra())) {
            String srcString =  CryptoHelper.decrypt(textMessage.getExtra());

            Map<String, String> compatibleAtUserMap = extractAtUserMapIM(srcString);

            showUrl = FaceManager.handlerEmojiText(msgBodyText, srcString, false, compatibleAtUserMap, new IUIKitCallback<String>() {
                @Override
                public void onSuccess(String userId) {
                    super.onSuccess(userId);
                    queryUserAccId(msg, userId);
                }
            });
        } else {
            // When there is neither text nor extra, a localized fallback string is rendered with
            // no mention map and no tap callback.
            String srcString = ServiceInitializer.getAppContext().getString(R.string.no_support_msg);
            showUrl = FaceManager.handlerEmojiText(msgBodyText, srcString, false);
        }
        // Forward and reply-detail views skip the selection helper setup.
        if (isForwardMode || isReplyDetailMode) {
            return;
        }
        setSelectableTextHelper(msg, msgBodyText, position, showUrl);
    }

    public void queryUserAccId(final TUIMessageBean msg, final String userAppId){
        //该群近期查询失败时不再查询
        if(UserAccIdCache.isQueryRestricted(msg.getGroupId())){
            ToastUtil.toastShortMessage(StringUnscrambler._se_v1("").intern());
            return;
        }
        // The server is asked again when the cache entry is expired or the cached value is missing
        // or empty; containsKey makes an unknown id read as null.
        boolean check = UserAccIdCache.isExpired(userAppId);
        String querAccId = UserAccIdCache.accIdMap.containsKey(userAppId) ? (String) UserAccIdCache.accIdMap.get(userAppId) : null;
        if(check || TextUtils.isEmpty(querAccId)){
            BaseRequestBean baseRequestBean = new BaseRequestBean();
            baseRequestBean.addParams(StringUnscrambler._se_v1("").intern(),userAppId);
            baseRequestBean.addParams(StringUnscrambler._se_v1("").intern(),msg.getGroupId());

            // The loading indicator is shown before the request; onComplete is left empty here.
            NetHelper.showLoading(msgBodyText.getContext(),"", true);
            HttpClient.queryUserAccid(baseRequestBean, new HttpInterface() {

                @Override
                public void onComplete() {

                }

                @Override
                public void onSuccess(int code, BaseResponseData data) {
                    // Serialising and reparsing data.getData() yields a fastjson JSONObject
                    // whatever the runtime type of the payload is.
                    JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(data.getData()));
                    String accid = jsonObject.getString(StringUnscrambler._se_v1("").intern());
                    // An empty accid stores a fixed value in the cache and does not navigate; a
                    // non-empty one is cached and then opens the profile.
                    if(TextUtils.isEmpty(accid)){
                        UserAccIdCache.putAccId(userAppId, StringUnscrambler._se_v1("").intern());
                    }else{
                        UserAccIdCache.putAccId(userAppId, accid);
                        //进入用户资料页
                        getFriendProfileActivity(msg, userAppId, accid);
                    }
                }

                @Override
                public void onFailure(int code, String errorMsg) {
                    // The server's error text is always toasted; for one specific message, the
                    // current time is also recorded for this group in failedGroupTimes.
                    ToastUtil.toastShortMessage(errorMsg);
                    if(errorMsg.equals("")){
                        UserAccIdCache.failedGroupTimes.put(msg.getGroupId(),System.currentTimeMillis());
                    }
                }
            }, 1);
        }else{
            // A cached value that starts with this prefix is shown as a toast instead of opening
            // the profile. replaceAll treats the prefix as a regex and removes every occurrence of
            // it, not only the leading one.
            String shieldPrefix = StringUnscrambler._se_v1("").intern();
            if(querAccId.startsWith(shieldPrefix)){
                ToastUtil.toastShortMessage(querAccId.replaceAll(shieldPrefix,""));
                return;
            }
            //进入用户资料页
            getFriendProfileActivity(msg, userAppId, querAccId);
        }

    }

    /**
     * Maps each full matched tag (group 0) to its captured id (group 1). Repeated tags collapse
     * into one entry. Null or empty input returns an empty mutable map, and a regex failure is
     * swallowed, returning the entries collected so far.
     */
    public static Map<String, String> extractAtUserMapIM(String text) {
        Map<String, String> atUserMap = new HashMap<>();

        if (text == null || text.isEmpty()) {
            return atUserMap;
        }

        try {
            Pattern pattern = Pattern.compile(StringUnscrambler._se_v1("").intern());
            Matcher matcher = pattern.matcher(text);

            while (matcher.find()) {
                String fullTag = matcher.group(0);
                String atId = matcher.group(1);
                atUserMap.put(fullTag, atId);
            }
        } catch (Exception e) {
        }

        return atUserMap;
    }

    /**
     * Builds the profile arguments: the resolved accid, a fixed value, the group id (empty for
     * one-to-one chats), the app-level user id, and a chat type of 22 or 4 chosen by isGroup. All
     * of these are passed to TUICore.startActivity.
     */
    public void getFriendProfileActivity(TUIMessageBean msg, String userAppId, String querAccId){
        Bundle bundle = new Bundle();
        bundle.putString(StringUnscrambler._se_v1("").intern(), querAccId);
        bundle.putString(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern());
        String groupId = msg.isGroup() ? msg.getGroupId() : "";
        bundle.putString(StringUnscrambler._se_v1("").intern(),  groupId);
        bundle.putString(StringUnscrambler._se_v1("").intern(),  userAppId);
        int chatType = msg.isGroup() ? 22 : 4;
        bundle.putInt(StringUnscrambler._se_v1("").intern(), chatType);
        TUICore.startActivity(StringUnscrambler._se_v1("").intern(), bundle);
    }

    /**
     * Parses the text as JSON and reads one nested object field as a string-to-string map through
     * Gson. A blank input, a non-object root, a missing or non-object field, or any parse error
     * all return an empty map.
     */
    public static Map<String, String> parseAtUserMapSafe(String text) {
        Map<String, String> atUserMap = new HashMap<>();

        if (text == null || text.trim().isEmpty()) {
            return atUserMap;
        }

        try {
            JsonElement root = JsonParser.parseString(text);
            if (!root.isJsonObject()) {
                return atUserMap;
            }

            JsonElement atUserMapEl = root.getAsJsonObject().get(StringUnscrambler._se_v1("").intern());
            if (atUserMapEl == null || !atUserMapEl.isJsonObject()) {
                return atUserMap;
            }

            JsonObject atUserMapObj = atUserMapEl.getAsJsonObject();
            Gson gson = new Gson();
            Map<String, String> map = gson.fromJson(
                    atUserMapObj,
                    new TypeToken<Map<String, String>>() {}.getType()
            );

            if (map != null) {
                atUserMap.putAll(map);
            }
        } catch (Exception e) {
        }

        return atUserMap;
    }
}
