// Stand-in for the UI kit's CustomInfoUtil (com.tencent.qcloud.tuikit.timcommon, not served): shows the VIP and
// special-number badges beside a user's or group's name from the custom info the IM stand-in holds for it. The badge
// keys are this stand-in's own (VIP_KEY, GOOD_NUM_KEY): a badge shows when its key holds a value other than "" or "0".
package com.tencent.qcloud.tuikit.timcommon.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomInfoUtil {
    public static final String VIP_KEY = "vip";
    public static final String GOOD_NUM_KEY = "good_num";

    public static void showCustomStyleByCustomIfo(boolean isGroup, HashMap<String, byte[]> customInfo, Context context,
                                                  TextView nickNameView, ImageView vipView, ImageView goodNumView) {
        boolean vip = has(customInfo, VIP_KEY);
        boolean goodNum = has(customInfo, GOOD_NUM_KEY);
        if (vipView != null) {
            vipView.setVisibility(vip ? View.VISIBLE : View.GONE);
        }
        if (goodNumView != null) {
            goodNumView.setVisibility(goodNum ? View.VISIBLE : View.GONE);
        }
        if (nickNameView != null && context != null) {
            nickNameView.setTypeface(nickNameView.getTypeface(), vip ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
        }
    }

    public static void showCustomStyleById(boolean isGroup, String id, Context context, TextView nickNameView,
                                           ImageView vipView, ImageView goodNumView) {
        if (id == null) {
            return;
        }
        if (isGroup) {
            V2TIMManager.getGroupManager().getGroupsInfo(Collections.singletonList(id), new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
                @Override
                public void onSuccess(List<V2TIMGroupInfoResult> results) {
                    if (results == null || results.isEmpty() || results.get(0).getGroupInfo() == null) {
                        return;
                    }
                    Map<String, byte[]> info = results.get(0).getGroupInfo().getCustomInfo();
                    showCustomStyleByCustomIfo(true, info == null ? null : new HashMap<>(info), context, nickNameView, vipView, goodNumView);
                }

                @Override
                public void onError(int code, String desc) {}
            });
        } else {
            V2TIMManager.getInstance().getUsersInfo(Collections.singletonList(id), new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                @Override
                public void onSuccess(List<V2TIMUserFullInfo> infos) {
                    if (infos == null || infos.isEmpty()) {
                        return;
                    }
                    showCustomStyleByCustomIfo(false, infos.get(0).getCustomInfo(), context, nickNameView, vipView, goodNumView);
                }

                @Override
                public void onError(int code, String desc) {}
            });
        }
    }

    private static boolean has(Map<String, byte[]> customInfo, String key) {
        if (customInfo == null || customInfo.get(key) == null) {
            return false;
        }
        String value = new String(customInfo.get(key));
        return !value.isEmpty() && !"0".equals(value);
    }
}
