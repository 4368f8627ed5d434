/*
 * Shows a group's membership level and its expiry status, and lets the user renew the level or add
 * and remove extra member seats. onCreate reads the group id from the launching intent and then
 * starts two independent loads. getGroupLevelDetail fetches the level from the app server, stores
 * it in currLevel and fills the views through showData. getGroupInfo reads the expiry time from
 * the group's custom info via the IM SDK. The renew and seat actions do nothing until currLevel
 * has loaded, and each successful action reruns both loads so the screen shows the server's new
 * state.
 */
package com.tencent.qcloud.tuikit.tuigroup.classicui.page;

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
import com.tencent.qcloud.tuikit.tuigroup.component.PopularAccountDialog;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class GroupLevelDetailActivity extends BaseLightActivity {

    /**
     * Group id taken from the intent extra; every server request and the IM lookup on this screen
     * use it.
     */
    private String tId;
    private LinearLayout llAdd, llReduce, llRootContent;
    private TextView btnOk, tvLevel1, tvLevel2, tvExpireTime, tvStatus, tvLimit, tvPrice, tvLimit2, tvLevel4, tvPrice1;
    private ShadeImageView siIcon;
    /**
     * Null until the first level-detail response arrives; the click handlers check it, so taps
     * made before loading finishes are ignored.
     */
    private GroupLevelBean currLevel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_level_detail_activity);
        tId = getIntent().getStringExtra(StringUnscrambler._se_v1("").intern());
        TitleBarLayout titleBar = findViewById(R.id.edit_title_bar);
        titleBar.setTitle(StringUnscrambler._se_v1("").intern(), ITitleBarLayout.Position.MIDDLE);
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
        // Both seat buttons open the same dialog with the level's member limit; llAdd passes false
        // and llReduce passes true as the second argument.
        llAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currLevel == null) {
                    return;
                }
                PopularAccountDialog popularAccountDialog = new PopularAccountDialog(GroupLevelDetailActivity.this, false, currLevel.getMemberLimit());
                popularAccountDialog.setPopularAccountActionListener(new PopularAccountDialog.PopularAccountActionListener() {
                    @Override
                    public void onDone(boolean add, int number) {
                        changePopularAccount(number, add);
                    }
                });
                popularAccountDialog.show();
            }
        });
        llReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currLevel == null) {
                    return;
                }
                PopularAccountDialog popularAccountDialog = new PopularAccountDialog(GroupLevelDetailActivity.this, true, currLevel.getMemberLimit());
                popularAccountDialog.setPopularAccountActionListener(new PopularAccountDialog.PopularAccountActionListener() {
                    @Override
                    public void onDone(boolean add, int number) {
                        changePopularAccount(number, add);
                    }
                });
                popularAccountDialog.show();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currLevel != null) {
                    renewGroup(currLevel);
                }
            }
        });
        // The two loads run in parallel with no set order between their callbacks; they update
        // separate views, so either may finish first.
        getGroupLevelDetail();
        getGroupInfo();
    }

    /**
     * Builds one request carrying the group id, and only the add request also carries the seat
     * count. It then sends it to the add or the remove endpoint. On success it shows the server
     * message and reloads both the level and the expiry.
     */
    private void changePopularAccount(int number, boolean add) {
        NetHelper.showLoading(this, "", false);
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.addParams(StringUnscrambler._se_v1("").intern(), tId);
        if (add) {
            baseRequestBean.addParams(StringUnscrambler._se_v1("").intern(), number);
        }
        HttpInterface httpInterface = new HttpInterface() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.toastLongMessage(message);
            }

            @Override
            public void onSuccess(int code, BaseResponseData response) {
                ToastUtil.toastShortMessage(response.getMsg());
                getGroupLevelDetail();
                getGroupInfo();
            }
        };
        if (add) {
            HttpClient.GroupAddPopularAccount(baseRequestBean, httpInterface, 1);
        } else {
            HttpClient.GroupRemovePopularAccount(baseRequestBean, httpInterface, 1);
        }
    }

    private void getGroupInfo() {
        // Requests info for a single group, so only the first entry of the result list is read; an
        // empty list leaves the views unchanged.
        V2TIMManager.getGroupManager().getGroupsInfo(Arrays.asList(tId), new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage(StringUtil.formatError(code, StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern())
                        .append(ErrorMessageConverter.convertIMError(code, desc))
                        .toString());
            }

            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> v2TIMGroupInfoResults) {
                if (v2TIMGroupInfoResults.size() > 0) {
                    V2TIMGroupInfoResult groupInfoResult = v2TIMGroupInfoResults.get(0);
                    V2TIMGroupInfo groupInfo = groupInfoResult.getGroupInfo();
                    Map<String, byte[]> customInfo = groupInfo.getCustomInfo();
                    String expireKey = StringUnscrambler._se_v1("").intern();
                    if (customInfo.containsKey(expireKey)) {
                        byte[] timeByte = customInfo.get(expireKey);
                        // The stored value is raw bytes and is decoded with the platform default
                        // charset before it is parsed as a date.
                        String expireTime = new String(timeByte);
                        Date date = new Date();
                        // The expiry label is set even when the stored text is empty; the status
                        // badge below is only updated when there is text to parse.
                        tvExpireTime.setText(StringUnscrambler._se_v1("").intern() + expireTime);
                        if (!TextUtils.isEmpty(expireTime)) {
                            boolean expired = false;

                            Date expireDate = CryptoServerUtils.parseDate(expireTime);
                            // A group counts as expired only when its expiry time is strictly
                            // earlier than now; an expiry equal to the current moment is still
                            // active.
                            if (expireDate.getTime() < date.getTime()) {
                                expired = true;
                            }
                            tvStatus.setText(expired ? StringUnscrambler._se_v1("").intern() : StringUnscrambler._se_v1("").intern());
                            // The badge's background must already be a GradientDrawable from the
                            // layout, otherwise this cast throws.
                            GradientDrawable drawable = (GradientDrawable) tvStatus.getBackground();
                            drawable.setColor(expired ? Color.parseColor(StringUnscrambler._se_v1("").intern()) : Color.GREEN);
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows the loading indicator, then fetches the level for tId and stores it in currLevel.
     * currLevel gates the click handlers and feeds showData.
     */
    private void getGroupLevelDetail() {
        NetHelper.showLoading(this, "", false);
        HttpClient.groupLevelDetail(tId, new HttpInterface() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.toastLongMessage(message);
            }

            @Override
            public void onSuccess(int code, BaseResponseData response) {
                // The response data arrives as a generic object, so it is written back to JSON and
                // parsed again to get a typed GroupLevelBean.
                GroupLevelBean response1 = JSON.parseObject(JSON.toJSONString(response.getData()), GroupLevelBean.class);
                currLevel = response1;
                showData(currLevel);
            }
        }, 1);
    }

    // Picks a fully saturated hue for levels without a preset colour, stepping around the colour wheel.
    private String getOtherVipColor(int level1) {
        // With a gap of 30 the hue moves 12 degrees per level. For example, level 7 gives a hue of
        // 84 degrees.
        int gap = 30;
        float angle = 360.0f / gap;

        int rgb = Color.HSVToColor(new float[]{
                angle * level1,
                1.0f,
                1.0f,
        });
        // Masking with 0x00ffffff drops the alpha byte so that only the six RGB hex digits are
        // formatted.
        return String.format(StringUnscrambler._se_v1("").intern(), rgb & (0x00ffffff));
    }

    /**
     * Sends the group id and the current level's id to the renew endpoint. On success it refreshes
     * both the level detail and the expiry status.
     */
    private void renewGroup(GroupLevelBean data) {
        NetHelper.showLoading(this, "", false);
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.addParams(StringUnscrambler._se_v1("").intern(), tId);
        baseRequestBean.addParams(StringUnscrambler._se_v1("").intern(), data.getLevelId());

        HttpClient.renewGroup(baseRequestBean, new HttpInterface() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.toastLongMessage(message);
            }

            @Override
            public void onSuccess(int code, BaseResponseData response) {
                ToastUtil.toastShortMessage(response.getMsg());
                getGroupLevelDetail();
                getGroupInfo();
            }
        }, 1);
    }

    /**
     * Makes the content visible only once data exists, then writes the level name, member limit
     * and monthly fee into their views. The limit appears in two views and the price in two, each
     * built with the same prefix and suffix.
     */
    private void showData(GroupLevelBean data) {
        llRootContent.setVisibility(View.VISIBLE);
        tvLevel1.setText(data.getLevelName());
        tvLevel2.setText(data.getLevelName());
        String limitPrefix = StringUnscrambler._se_v1("").intern();
        String limitSuffix = StringUnscrambler._se_v1("").intern();
        tvLimit.setText(limitPrefix + data.getMemberLimit() + limitSuffix);
        String priceSuffix = StringUnscrambler._se_v1("").intern();
        // The fee passes through Logger2.formatPrice before the suffix is appended, and the same
        // formatting is used for tvPrice1.
        tvPrice.setText(Logger2.formatPrice(data.getMonthlyFee()) + priceSuffix);
        tvLimit2.setText(limitPrefix + data.getMemberLimit() + limitSuffix);
        tvLevel4.setText(data.getLevelName() + StringUnscrambler._se_v1("").intern());
        tvPrice1.setText(Logger2.formatPrice(data.getMonthlyFee()) + priceSuffix);
        int radius = getResources().getDimensionPixelSize(R.dimen.demo_profile_face_radius);
        // A level with its own image loads it into the rounded icon. Otherwise the icon gets a
        // generated coloured background.
        if (!TextUtils.isEmpty(data.getLevelImage())) {
            GlideEngine.loadUserIcon(siIcon, data.getLevelImage(), radius);
        } else {
            siIcon.setBackgroundResource(R.drawable.bg_vip_1);
            GradientDrawable headBackgroundDrawable =
                    (GradientDrawable) siIcon.getBackground().mutate();
            String startColor;
            String endColor;
            // Levels 1 to 6 use a fixed colour with equal start and end, giving a flat fill. Any
            // other value, including zero or a negative one, gets a computed two-colour gradient.
            switch (data.getLevelValue()) {
                case 1: {
                    startColor = StringUnscrambler._se_v1("").intern();
                    endColor = startColor;
                    break;
                }
                case 2: {
                    startColor = StringUnscrambler._se_v1("").intern();
                    endColor = startColor;
                    break;
                }
                case 3: {
                    startColor = StringUnscrambler._se_v1("").intern();
                    endColor = startColor;
                    break;
                }
                case 4: {
                    startColor = StringUnscrambler._se_v1("").intern();
                    endColor = startColor;
                    break;
                }
                case 5: {
                    startColor = StringUnscrambler._se_v1("").intern();
                    endColor = startColor;
                    break;
                }
                case 6: {
                    startColor = StringUnscrambler._se_v1("").intern();
                    endColor = startColor;
                    break;
                }
                default: {
                    startColor = getOtherVipColor(data.getLevelValue());
                    // The end hue is ten levels further on, which is 120 degrees past the start.
                    // For level 7 the gradient runs from 84 to 204 degrees.
                    endColor = getOtherVipColor(data.getLevelValue() + 10);
                    break;
                }
            }
            // Both colour strings go through Color.parseColor, which throws
            // IllegalArgumentException if a string is not in a colour format it accepts.
            headBackgroundDrawable.setColors(
                    new int[]{Color.parseColor(startColor), Color.parseColor(endColor)});
        }
    }
}
