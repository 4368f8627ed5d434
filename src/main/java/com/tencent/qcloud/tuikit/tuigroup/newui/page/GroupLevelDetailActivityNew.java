/*
 * Shows one group's level, member limit, price and expiry, and lets the user renew the level or
 * change its extra account count. onCreate reads the group id into tId, wires the views and
 * clicks, then starts two independent loads: getGroupLevelDetail fetches the level from the HTTP
 * API into currLevel and draws it through showData, and getGroupInfo reads the expiry from the IM
 * SDK's group custom info. The click handlers and renewGroup depend on currLevel, so nothing
 * happens until the first detail response arrives. After each successful change or renewal, both
 * loads run again to refresh the screen.
 */
package com.tencent.qcloud.tuikit.tuigroup.newui.page;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import apkmanager.stringen.v1.StringUnscrambler;

import app.command.StringUtil;
import app.diagnostics.CryptoServerUtils;
import app.net3.NetHelper;
import app.notify2.Logger2;

import com.alibaba.fastjson.JSON;
import com.chen.apilibrary.bean.BaseRequestBean;
import com.chen.apilibrary.bean.BaseResponseData;
import com.chen.apilibrary.bean.GroupLevelBean;
import com.chen.apilibrary.http.HttpClient;
import com.chen.apilibrary.http.HttpInterface;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.util.ErrorMessageConverter;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.gatherimage.ShadeImageView;
import com.tencent.qcloud.tuikit.timcommon.component.impl.GlideEngine;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuikit.tuigroup.R;
import com.tencent.qcloud.tuikit.tuigroup.newui.widget.PopularAccountDialogNew;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class GroupLevelDetailActivityNew extends BaseLightActivity {
    private LinearLayout llRootContent;
    private LinearLayout llAdd;
    private LinearLayout llReduce;
    private TextView btnOk;

    private TextView tvLevel1;
    private TextView tvLevel2;
    private TextView tvExpireTime;
    private TextView tvStatus;
    private TextView tvLimit;
    private TextView tvPrice;
    private TextView tvLimit2;
    private TextView tvLevel4;
    private TextView tvPrice1;

    private ShadeImageView siIcon;
    /**
     * Group id taken from the launching Intent; every request in this screen is keyed by it.
     */
    private String tId;
    /**
     * Last level parsed from the server. It stays null until getGroupLevelDetail succeeds, and the
     * click handlers use that null as a "not loaded yet" guard.
     */
    private GroupLevelBean currLevel;

    /**
     * Asks the IM SDK for this single group and shows its expiry and an expired/active badge; it
     * touches only tvExpireTime and tvStatus.
     */
    private void getGroupInfo() {
        V2TIMManager.getGroupManager().getGroupsInfo(Arrays.asList(tId), new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> v2TIMGroupInfoResults) {
                // An empty result list leaves the expiry views as they are.
                if (v2TIMGroupInfoResults.size() > 0) {
                    V2TIMGroupInfo groupInfo = v2TIMGroupInfoResults.get(0).getGroupInfo();
                    Map<String, byte[]> customInfo = groupInfo.getCustomInfo();
                    String expireKey = StringUnscrambler.unscramble("").intern();
                    // Custom info is a map of raw bytes, so the expiry is turned into text with
                    // new String. When the key is absent, both the expiry text and the status
                    // badge are left unchanged.
                    if (customInfo.containsKey(expireKey)) {
                        String expireTime = new String(customInfo.get(expireKey));
                        tvExpireTime.setText(StringUnscrambler.unscramble("").intern().concat(expireTime));
                        // An empty expiry value is still shown with its prefix, but it is not
                        // parsed and the badge is not updated.
                        if (!TextUtils.isEmpty(expireTime)) {
                            Date parseDate = CryptoServerUtils.parseDate(expireTime);
                            Date currentDate = new Date();
                            boolean guoqi = false;
                            // For example, if the expiry parses to a time one second earlier than
                            // now, guoqi becomes true and the badge takes the expired text and the
                            // parsed color; an expiry equal to or after now gets the other text on
                            // a green background.
                            if (parseDate.getTime() < currentDate.getTime()) {
                                //已过期
                                guoqi = true;
                            }
                            tvStatus.setText(guoqi ? StringUnscrambler.unscramble("").intern() : StringUnscrambler.unscramble("").intern());
                            // The status view's background is cast to GradientDrawable and
                            // recolored in place.
                            GradientDrawable gradientDrawable = (GradientDrawable) tvStatus.getBackground();
                            gradientDrawable.setColor((guoqi ? Color.parseColor(StringUnscrambler.unscramble("").intern()) : Color.GREEN));
                        }
                    }
                }
            }

            @Override
            public void onError(int i, String s) {
                // The toast message is an error prefix built from the IM code, followed by the
                // SDK's converted message for that code.
                ToastUtil.toastShortMessage(StringUtil.buildErrorPrefix(i, StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern()).append(ErrorMessageConverter.convertIMError(i, s)).toString());
            }
        });
    }

    /**
     * Loads the level for tId and copies it into currLevel before drawing it; failures only toast
     * the server message.
     */
    private void getGroupLevelDetail() {
        NetHelper.showLoading(this, "", false);
        HttpClient.groupLevelDetail(tId, new HttpInterface() {
            @Override
            public void onSuccess(int code, BaseResponseData data) {
                // The response payload is serialized back to JSON and parsed again as
                // GroupLevelBean, which turns whatever object type getData returned into the bean.
                currLevel = JSON.parseObject(JSON.toJSONString(data.getData()), GroupLevelBean.class);
                showData(currLevel);
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.toastLongMessage(msg);
            }

            @Override
            public void onComplete() {

            }
        }, 1);
    }

    /**
     * Sends either an add or a remove request. Both carry the group id, but only the add request
     * carries accountNum, so the count is ignored when removing.
     */
    private void changePopularAccount(int accountNum, boolean add) {
        NetHelper.showLoading(this, "", false);
        BaseRequestBean params = new BaseRequestBean();
        params.addParams(StringUnscrambler.unscramble("").intern(), tId);
        if (add) {
            params.addParams(StringUnscrambler.unscramble("").intern(), accountNum);
        }
        HttpInterface httpInterface = new HttpInterface() {
            @Override
            public void onSuccess(int code, BaseResponseData data) {
                ToastUtil.toastShortMessage(data.getMsg());
                // A successful change reloads both the level detail and the expiry, because either
                // may have changed on the server.
                getGroupLevelDetail();
                getGroupInfo();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.toastLongMessage(msg);
            }

            @Override
            public void onComplete() {

            }
        };
        if (add) {
            HttpClient.GroupAddPopularAccount(params, httpInterface, 1);
        } else {
            HttpClient.GroupRemovePopularAccount(params, httpInterface, 1);
        }
    }

    /**
     * Builds a color for level values beyond the six fixed cases by spreading hues evenly over 30
     * steps at full saturation and brightness.
     */
    private String getOtherVipColor(int index) {
        // For example, index 7 gives hue 84, and the default branch's end color at index 17 gives
        // hue 204.
        float hue = index * 360f / 30;
        int hsvToColor = Color.HSVToColor(new float[]{hue, 1f, 1f});
        // The mask drops the alpha byte, so only the 24-bit RGB value goes to String.format; the
        // result must be text that Color.parseColor accepts later.
        int color = hsvToColor & 0xffffff;
        return String.format(StringUnscrambler.unscramble("").intern(), color);
    }

    /**
     * Makes the content visible and fills every level label from one bean. The level name, member
     * limit and monthly fee each appear in two places with different surrounding text.
     */
    private void showData(GroupLevelBean personInfo) {
        llRootContent.setVisibility(View.VISIBLE);

        tvLevel1.setText(personInfo.getLevelName());
        tvLevel2.setText(personInfo.getLevelName());
        tvLimit.setText(StringUnscrambler.unscramble("").intern() + personInfo.getMemberLimit() + StringUnscrambler.unscramble("").intern());
        tvPrice.setText(Logger2.formatMonthlyFee(personInfo.getMonthlyFee()) + StringUnscrambler.unscramble("").intern());
        tvLimit2.setText(StringUnscrambler.unscramble("").intern() + personInfo.getMemberLimit() + StringUnscrambler.unscramble("").intern());
        tvLevel4.setText(personInfo.getLevelName() + StringUnscrambler.unscramble("").intern());
        tvPrice1.setText(Logger2.formatMonthlyFee(personInfo.getMonthlyFee()) + StringUnscrambler.unscramble("").intern());

        int radius = getResources().getDimensionPixelSize(R.dimen.demo_profile_face_radius);
        // A server-provided level image takes priority; otherwise a gradient background is chosen
        // from the level value.
        if (!TextUtils.isEmpty(personInfo.getLevelImage())) {
            GlideEngine.loadUserIcon(siIcon, personInfo.getLevelImage(), radius);
        } else {
            siIcon.setBackgroundResource(R.drawable.bg_vip_1);
            // mutate() gives this view its own drawable copy, so setting colors does not change
            // other views that use bg_vip_1.
            GradientDrawable gradientDrawable = (GradientDrawable) siIcon.getBackground().mutate();
            String color;
            String endColor;
            // Levels 1 to 6 use one fixed color for both gradient ends, which makes a flat fill.
            // Any other value, including 0 and negative numbers, goes to the computed hue path.
            switch (personInfo.getLevelValue()) {
                case 1:
                    color = StringUnscrambler.unscramble("").intern();
                    endColor = color;
                    break;
                case 2:
                    color = StringUnscrambler.unscramble("").intern();
                    endColor = color;
                    break;
                case 3:
                    color = StringUnscrambler.unscramble("").intern();
                    endColor = color;
                    break;
                case 4:
                    color = StringUnscrambler.unscramble("").intern();
                    endColor = color;
                    break;
                case 5:
                    color = StringUnscrambler.unscramble("").intern();
                    endColor = color;
                    break;
                case 6:
                    color = StringUnscrambler.unscramble("").intern();
                    endColor = color;
                    break;
                default:
                    color = getOtherVipColor(personInfo.getLevelValue());
                    // The end color is taken 10 steps further round the 30-step hue wheel, so
                    // unlisted levels get a real two-color gradient.
                    endColor = getOtherVipColor(personInfo.getLevelValue() + 10);
                    break;
            }
            gradientDrawable.setColors(new int[]{Color.parseColor(color), Color.parseColor(endColor)});
        }
    }

    /**
     * Renews the group at its current level by sending the group id and the level id, then
     * refreshes both views on success.
     */
    private void renewGroup(GroupLevelBean personInfo) {
        NetHelper.showLoading(this, "", false);
        BaseRequestBean params = new BaseRequestBean();
        params.addParams(StringUnscrambler.unscramble("").intern(), tId);
        params.addParams(StringUnscrambler.unscramble("").intern(), personInfo.getLevelId());
        HttpClient.renewGroup(params, new HttpInterface() {
            @Override
            public void onSuccess(int code, BaseResponseData data) {
                ToastUtil.toastShortMessage(data.getMsg());
                getGroupLevelDetail();
                getGroupInfo();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.toastLongMessage(msg);
            }

            @Override
            public void onComplete() {
            }
        }, 1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_level_detail_activity_new);
        // The title bar's left button only finishes the activity.
        tId = getIntent().getStringExtra(StringUnscrambler.unscramble("").intern());
        TitleBarLayout titleBar = findViewById(R.id.edit_title_bar);
        titleBar.setTitle(StringUnscrambler.unscramble("").intern(), ITitleBarLayout.Position.MIDDLE);
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llRootContent = findViewById(R.id.llRootContent);
        llAdd = findViewById(R.id.llAdd);
        llReduce = findViewById(R.id.llReduce);
        btnOk = findViewById(R.id.btnOk);
        tvLevel1 = findViewById(R.id.tvLevel1);
        tvLevel2 = findViewById(R.id.tvLevel2);
        tvExpireTime = findViewById(R.id.tvExpireTime);
        tvStatus = findViewById(R.id.tvStatus);
        tvLimit = findViewById(R.id.tvLimit);
        tvPrice = findViewById(R.id.tvPrice);
        tvLimit2 = findViewById(R.id.tvLimit2);
        tvLevel4 = findViewById(R.id.tvLevel4);
        tvPrice1 = findViewById(R.id.tvPrice1);
        siIcon = findViewById(R.id.siIcon);

        llAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored until the level detail has loaded, because the dialog needs the member
                // limit.
                if (currLevel == null) {
                    return;
                }
                // The add and reduce rows differ only in the boolean passed to the dialog. The
                // request type comes from the add flag the dialog reports in onDone, not from
                // which row was tapped.
                PopularAccountDialogNew popularAccountDialogNew = new PopularAccountDialogNew(GroupLevelDetailActivityNew.this, false, currLevel.getMemberLimit());
                popularAccountDialogNew.setPopularAccountActionListener(new PopularAccountDialogNew.PopularAccountActionListener() {
                    @Override
                    public void onDone(boolean add, int accountNum) {
                        changePopularAccount(accountNum, add);
                    }
                });
                popularAccountDialogNew.show();
            }
        });

        llReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currLevel == null) {
                    return;
                }
                PopularAccountDialogNew popularAccountDialogNew = new PopularAccountDialogNew(GroupLevelDetailActivityNew.this, true, currLevel.getMemberLimit());
                popularAccountDialogNew.setPopularAccountActionListener(new PopularAccountDialogNew.PopularAccountActionListener() {
                    @Override
                    public void onDone(boolean add, int accountNum) {
                        changePopularAccount(accountNum, add);
                    }
                });
                popularAccountDialogNew.show();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Renewal is sent only after a level has loaded; earlier taps do nothing.
                if (currLevel != null) {
                    renewGroup(currLevel);
                }
            }
        });
        // Both loads start back to back and finish in any order. They write to different views, so
        // neither depends on the other.
        getGroupLevelDetail();
        getGroupInfo();
    }
}
