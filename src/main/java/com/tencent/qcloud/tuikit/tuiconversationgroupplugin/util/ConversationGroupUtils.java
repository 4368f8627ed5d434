/*
 * Maps the plugin's conversation-group names onto IM SDK list filters and back, turns SDK
 * conversations into UI ConversationInfo objects, and checks whether the SDK supports the feature.
 * buildFilter and filterToGroup translate in opposite directions using the fixed names in
 * ConversationGroupManager, and any other name is treated as a custom conversation group. SDK
 * errors reach IUIKitCallback through notifyError, which rewrites the message with
 * ErrorMessageConverter. Two of the name checks also ask a TUICore service for one more name to
 * count as built-in.
 */
package com.tencent.qcloud.tuikit.tuiconversationgroupplugin.util;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import com.tencent.imsdk.common.IMLog;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListFilter;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.util.ErrorMessageConverter;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationGroupBean;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;
import com.tencent.qcloud.tuikit.tuiconversation.commonutil.ConversationUtils;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.ConversationGroupManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;

public class ConversationGroupUtils {
    public static final String EMPTY = "";

    /**
     * Sets exactly one condition on the filter. The four fixed names are matched first, and any
     * other name becomes setConversationGroup(groupName). Example: c2cGroupName gives a filter
     * with type V2TIM_C2C and no group name.
     */
    public static V2TIMConversationListFilter buildFilter(String groupName) {
        V2TIMConversationListFilter filter = new V2TIMConversationListFilter();
        if (ConversationGroupManager.unreadGroupName.equals(groupName)) {
            filter.setHasUnreadCount(true);

        } else if (ConversationGroupManager.groupAtInfoName.equals(groupName)) {
            filter.setHasGroupAtInfo(true);

        } else if (ConversationGroupManager.c2cGroupName.equals(groupName)) {
            filter.setConversationType(V2TIMConversation.V2TIM_C2C);

        } else if (ConversationGroupManager.groupTypeName.equals(groupName)) {
            filter.setConversationType(V2TIMConversation.V2TIM_GROUP);

        } else {
            filter.setConversationGroup(groupName);
        }

        return filter;
    }

    /**
     * A null input, or a conversion that yields null, returns null. Otherwise the fold mark is
     * cleared on the result.
     */
    public static ConversationInfo convertConversation(V2TIMConversation item) {
        if (item == null) {
            return null;
        }

        ConversationInfo result = ConversationUtils.convertV2TIMConversation(item);
        if (result == null) {
            return null;
        }
        result.setMarkFold(false);
        return result;
    }

    public static String getEmpty() {
        return EMPTY;
    }

    /**
     * Reverses buildFilter, but tests the conditions in a fixed order: @-info, then unread, then
     * C2C, then group type, and only then the custom group name. A filter with both unread and
     * @-info set therefore maps to groupAtInfoName.
     */
    public static String filterToGroup(V2TIMConversationListFilter filter) {
        // Logs every filter field at debug level before mapping. EMPTY as the tag leaves only the
        // prefix from buildTag.
        ConversationGroupLog.d(
                EMPTY,
                new StringBuilder(StringUnscrambler.unscramble("")
                        .intern())
                        .append(filter.getConversationGroup())
                        .append(StringUnscrambler.unscramble("")
                                .intern())
                        .append(filter.getHasGroupAtInfo())
                        .append(StringUnscrambler.unscramble("")
                                .intern())
                        .append(filter.getHasUnreadCount())
                        .append(StringUnscrambler.unscramble("")
                                .intern())
                        .append(filter.getConversationType())
                        .append(StringUnscrambler.unscramble("")
                                .intern())
                        .append(filter.getMarkType())
                        .toString());

        String groupName = filter.getConversationGroup();
        if (filter.getHasGroupAtInfo()) {
            return ConversationGroupManager.groupAtInfoName;
        }
        if (filter.getHasUnreadCount()) {
            return ConversationGroupManager.unreadGroupName;
        }
        if (filter.getConversationType() == V2TIMConversation.V2TIM_C2C) {
            return ConversationGroupManager.c2cGroupName;
        }
        if (filter.getConversationType() == V2TIMConversation.V2TIM_GROUP) {
            return ConversationGroupManager.groupTypeName;
        }

        // A null or empty custom name is logged as an error and returned as EMPTY, so callers
        // never get null back.
        if (TextUtils.isEmpty(groupName)) {
            IMLog.e(ConversationGroupLog.buildTag(EMPTY), EMPTY);
            groupName = EMPTY;
        }
        return groupName;
    }

    /**
     * Calls the SDK experimental API with flag as its parameter and reports true when the result,
     * cast to int, is greater than zero. For example, 1 gives true and 0 gives false. Errors are
     * forwarded through notifyError.
     */
    public static void checkExperimentalFlag(long flag, IUIKitCallback<Boolean> callback) {
        V2TIMManager.getInstance()
                .callExperimentalAPI(
                        EMPTY,
                        flag,
                        new V2TIMValueCallback<Object>() {
                            @Override
                            public void onSuccess(Object object) {
                                boolean nativeResult = (int) object > 0;
                                if (callback != null) {
                                    callback.onSuccess(nativeResult);
                                }
                            }

                            @Override
                            public void onError(int code, String desc) {
                                notifyError(callback, code, desc);
                            }
                        });
    }

    /**
     * Chains two flag checks: the second starts only after the first reports true, and callback
     * gets true only when both do. If either flag is false, or either call fails, callback is
     * never invoked; failures are only logged with their code and description.
     */
    public static void checkFeatureSupport(IUIKitCallback<Boolean> callback) {
        checkExperimentalFlag(
                1024L,
                new IUIKitCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean flag) {
                        if (!flag) {
                            return;
                        }
                        checkExperimentalFlag(
                                137438953472L,
                                new IUIKitCallback<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean flag) {
                                        if (!flag) {
                                            return;
                                        }

                                        if (callback != null) {
                                            callback.onSuccess(true);
                                        }
                                    }

                                    @Override
                                    public void onError(String module, int code, String desc) {
                                        ConversationGroupLog.e(
                                                EMPTY,
                                                new StringBuilder(StringUnscrambler.unscramble("")
                                                        .intern())
                                                        .append(code)
                                                        .append(StringUnscrambler.unscramble("")
                                                                .intern())
                                                        .append(desc)
                                                        .toString());
                                    }
                                });
                    }

                    @Override
                    public void onError(String module, int code, String desc) {
                        ConversationGroupLog.e(
                                EMPTY,
                                new StringBuilder(StringUnscrambler.unscramble("")
                                        .intern())
                                        .append(code)
                                        .append(StringUnscrambler.unscramble("")
                                                .intern())
                                        .append(desc)
                                        .toString());
                    }
                });
    }

    /**
     * Sends a null module key. notifyErrorWithKey does the same with a key chosen by the caller.
     * Nothing happens when callback is null.
     */
    public static <T> void notifyError(IUIKitCallback<T> callback, int errorCode, String errorMessage) {
        if (callback != null) {
            callback.onError(null, errorCode, ErrorMessageConverter.convertIMError(errorCode, errorMessage));
        }
    }

    public static <T> void notifyErrorWithKey(
            IUIKitCallback<T> callback, String key, int errorCode, String errorMessage) {
        if (callback != null) {
            callback.onError(key, errorCode, ErrorMessageConverter.convertIMError(errorCode, errorMessage));
        }
    }

    /**
     * Removes repeats in place, keeping each first occurrence in its position and comparing with
     * equals and hashCode. For example, [a, b, a, c] becomes [a, b, c]. The list must support
     * clear and addAll.
     */
    public static void removeDuplicates(List<?> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        LinkedHashSet uniqueSet = new LinkedHashSet<>(list);
        list.clear();
        list.addAll(uniqueSet);
    }

    /**
     * Asks a TUICore service, with no parameters, for a group name. Any non-String result, null
     * included, yields an empty string.
     */
    public static String getServiceGroupName() {
        String method =
                StringUnscrambler.unscramble("")
                        .intern();
        String service =
                StringUnscrambler.unscramble("")
                        .intern();
        Object result = TUICore.callService(service, method, null);

        if (result instanceof String) {
            return (String) result;
        }
        return "";
    }

    /**
     * A null list gives an empty list. Null items, and items whose conversion fails, stay in as
     * null entries, so the output is always the same size as the input.
     */
    public static List<ConversationInfo> convertConversations(List<V2TIMConversation> items) {
        List<ConversationInfo> result = new ArrayList<>();
        if (items != null) {
            for (V2TIMConversation item : items) {
                result.add(convertConversation(item));
            }
        }
        return result;
    }

    /**
     * True for the five built-in names, allGroupName included, or when groupName equals the String
     * the TUICore service returns.
     */
    public static boolean isKnownGroup(String groupName) {

        if (ConversationGroupManager.allGroupName.equals(groupName)
                || ConversationGroupManager.unreadGroupName.equals(groupName)
                || ConversationGroupManager.groupAtInfoName.equals(groupName)
                || ConversationGroupManager.c2cGroupName.equals(groupName)
                || ConversationGroupManager.groupTypeName.equals(groupName)) {
            return true;
        }

        String method =
                StringUnscrambler.unscramble("")
                        .intern();
        String service =
                StringUnscrambler.unscramble("")
                        .intern();
        // The service is queried on every call, so the answer follows its current value, and a
        // non-String reply counts as no match.
        Object obj = TUICore.callService(service, method, null);
        return (obj instanceof String) && ((String) obj).equals(groupName);
    }

    /**
     * Sorts in place by ascending weight. Collections.sort is stable, so beans with equal weight
     * keep their relative order.
     */
    public static void sortByWeight(List<ConversationGroupBean> groupBeans) {
        Collections.sort(
                groupBeans,
                new Comparator<ConversationGroupBean>() {
                    @Override
                    public int compare(ConversationGroupBean o1, ConversationGroupBean o2) {
                        return (o1.getWeight() - o2.getWeight());
                    }
                });
    }

    /**
     * Same test as isKnownGroup except that allGroupName is not counted, so the "all" group is not
     * treated as a service group.
     */
    public static boolean isServiceGroupName(String groupName) {

        if (ConversationGroupManager.unreadGroupName.equals(groupName)
                || ConversationGroupManager.groupAtInfoName.equals(groupName)
                || ConversationGroupManager.c2cGroupName.equals(groupName)
                || ConversationGroupManager.groupTypeName.equals(groupName)) {
            return true;
        }

        String method =
                StringUnscrambler.unscramble("")
                        .intern();
        String service =
                StringUnscrambler.unscramble("")
                        .intern();
        Object obj = TUICore.callService(service, method, null);
        return (obj instanceof String) && ((String) obj).equals(groupName);
    }
}
