/*
 * Shows the group level options the server offers and lets the user pick one level and submit it
 * for the group whose id arrives in the launching intent. onCreate wires the list and the title
 * bar, then getGroupLevelConfig fetches the levels and hands them to GroupUpgradeAdapter. The
 * adapter draws a header, one row per level and a footer, and keeps the current choice in
 * selectedData. The footer button calls back through OnActionClickListener into the activity,
 * which checks its inputs and calls upgradeSubmit to post the group id and the chosen level id.
 */
package com.tencent.qcloud.tuikit.tuigroup.classicui.page;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import apkmanager.stringen.v1.StringUnscrambler;

import com.alibaba.fastjson.JSON;
import com.chen.apilibrary.bean.BaseRequestBean;
import com.chen.apilibrary.bean.BaseResponseData;
import com.chen.apilibrary.bean.GroupLevelBean;
import com.chen.apilibrary.http.HttpClient;
import com.chen.apilibrary.http.HttpInterface;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.gatherimage.ShadeImageView;
import com.tencent.qcloud.tuikit.timcommon.component.impl.GlideEngine;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuikit.tuigroup.R;

import java.util.ArrayList;
import java.util.List;

import app.notify2.Logger2;

import app.net3.NetHelper;

public class GroupUpgradeActivity extends BaseLightActivity {

    private ArrayList<String> selectList = new ArrayList<>();
    private RecyclerView rcList;

    /**
     * Group id read from the intent once in onCreate; upgradeSubmit sends it, and onUpgrade
     * refuses to submit while it is empty.
     */
    private String tId;

    private GroupUpgradeAdapter groupUpgradeAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_upgrade_activity);
        // A missing extra leaves tId null, which TextUtils.isEmpty treats the same as an empty
        // string in onUpgrade.
        tId = getIntent().getStringExtra(StringUnscrambler._se_v1("").intern());
        TitleBarLayout titleBar = findViewById(R.id.edit_title_bar);
        rcList = findViewById(R.id.rcList);
        groupUpgradeAdapter = new GroupUpgradeAdapter(this);
        rcList.setAdapter(groupUpgradeAdapter);
        rcList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        titleBar.setTitle(StringUnscrambler._se_v1("").intern(), ITitleBarLayout.Position.MIDDLE);
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The request runs on a callback, so the adapter starts empty and shows only its header
        // and footer until onSuccess calls setData.
        getGroupLevelConfig();

        // Both guards show a short toast and stop, so upgradeSubmit only ever receives a non-empty
        // group id and a non-null level.
        groupUpgradeAdapter.setOnActionClickListener(new OnActionClickListener() {
            @Override
            public void onUpgrade(GroupLevelBean levelBean) {
                if (TextUtils.isEmpty(tId)) {
                    ToastUtil.toastShortMessage(StringUnscrambler._se_v1("").intern());
                    return;
                }

                if (levelBean == null) {
                    ToastUtil.toastShortMessage(StringUnscrambler._se_v1("").intern());
                    return;
                }

                upgradeSubmit(levelBean);
            }
        });
    }

    /**
     * Loads the list of levels and fills the adapter; a failure only shows the server's message,
     * and the list keeps whatever it held before.
     */
    private void getGroupLevelConfig() {
        NetHelper.showLoading(this, "", false);
        BaseRequestBean requestBean = new BaseRequestBean();
        HttpClient.getGroupLevelConfig(requestBean, new HttpInterface() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onFailure(int i, String s) {
                ToastUtil.toastLongMessage(s);
            }

            @Override
            public void onSuccess(int i, BaseResponseData baseResponseData) {
                // getData is turned back into JSON text and parsed again as a typed list, so each
                // element becomes a GroupLevelBean whatever object the response holds it in.
                String dataStr = JSON.toJSONString(baseResponseData.getData());
                List<GroupLevelBean> groupLevelBeans = JSON.parseArray(dataStr, GroupLevelBean.class);
                // A null parse result is skipped, and the adapter keeps its earlier rows.
                if (groupLevelBeans != null)
                    groupUpgradeAdapter.setData((ArrayList<GroupLevelBean>) groupLevelBeans);
            }
        }, 1);
    }

    /**
     * Sends the group id and the chosen level's id to openGroup; on success the server's message
     * is shown as a toast, and the page stays open.
     */
    private void upgradeSubmit(GroupLevelBean levelBean) {
        NetHelper.showLoading(this, "", false);
        BaseRequestBean requestBean = new BaseRequestBean();
        requestBean.addParams(StringUnscrambler._se_v1("").intern(), tId);
        requestBean.addParams(StringUnscrambler._se_v1("").intern(), levelBean.getId());
        HttpClient.openGroup(requestBean, new HttpInterface() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onFailure(int i, String s) {
                ToastUtil.toastLongMessage(s);
            }

            @Override
            public void onSuccess(int i, BaseResponseData baseResponseData) {
                ToastUtil.toastShortMessage(baseResponseData.getMsg());
            }
        }, 1);
    }

    /**
     * Lets the activity react to the footer button without the adapter knowing how a submission is
     * made.
     */
    public interface OnActionClickListener {
        void onUpgrade(GroupLevelBean levelBean);
    }

    /**
     * Rows are laid out as header, levels, footer: with 3 levels, getItemCount gives 5, position 0
     * is the header, positions 1 to 3 map to data indexes 0 to 2, and position 4 is the footer.
     */
    public class GroupUpgradeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_HEADER = 0;
        private static final int TYPE_ITEM = 1;
        private static final int TYPE_FOOTER = 2;
        ArrayList<GroupLevelBean> data = new ArrayList<>();
        private Context mContext;
        /**
         * Level currently chosen; the footer shows it and the footer button submits it. It stays
         * null until the first non-empty setData or an item click.
         */
        private GroupLevelBean selectedData;
        private OnActionClickListener onActionClickListener;

        public GroupUpgradeAdapter(Context context) {
            this.mContext = context;
        }

        /**
         * The first level is chosen by default only when nothing is chosen yet, so a reload keeps
         * the user's earlier choice instead of resetting it.
         */
        public void setData(ArrayList<GroupLevelBean> list) {
            if (list == null)
                return;
            if (selectedData == null && !list.isEmpty())
                selectedData = list.get(0);
            data.clear();
            data.addAll(list);
            notifyDataSetChanged();
        }

        public void setOnActionClickListener(OnActionClickListener onActionClickListener) {
            this.onActionClickListener = onActionClickListener;
        }

        @Override
        public int getItemViewType(int position) {
            // The header check comes first, so with an empty list (count 2) position 0 is the
            // header and position 1 is the footer.
            if (position == 0) {
                return TYPE_HEADER;
            } else if (position == getItemCount() - 1) {
                return TYPE_FOOTER;
            } else {
                return TYPE_ITEM;
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) {
                View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_group_upgrade_header, parent, false);
                return new HeaderViewHolder(headerView);
            } else if (viewType == TYPE_FOOTER) {
                View footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_group_upgrade_footer, parent, false);
                return new FooterViewHolder(footerView);
            } else {
                View view = LayoutInflater.from(GroupUpgradeActivity.this).inflate(R.layout.layout_group_upgrade_item, parent, false);
                return new ItemViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            if (holder instanceof HeaderViewHolder) {
                return;
            }

            if (holder instanceof FooterViewHolder) {
                FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
                // The footer always binds selectedData rather than a row of data, which is why an
                // item click has to refresh the whole list.
                bindFooterView(footerViewHolder, selectedData);
            } else if (holder instanceof ItemViewHolder) {
                ItemViewHolder viewHolder = (ItemViewHolder) holder;
                // Subtracting one skips the header row; position 1 maps to data index 0.
                GroupLevelBean levelBean = data.get(position - 1);
                bindItemView(viewHolder, levelBean);
            }
        }

        /**
         * With no level chosen the footer views are left unbound, so its button keeps no listener
         * until a level exists.
         */
        private void bindFooterView(FooterViewHolder holder, GroupLevelBean levelBean) {
            if (levelBean == null) {
                return;
            }

            holder.tvName.setText(levelBean.getLevelName());

            holder.tvPrice.setText(Logger2.formatPrice(levelBean.getMonthlyFee()));

            holder.btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onActionClickListener != null) {
                        // Passes the level bound at this time; a later selection rebinds the
                        // footer and replaces this listener.
                        onActionClickListener.onUpgrade(levelBean);
                    }
                }
            });
        }

        private void bindItemView(ItemViewHolder holder, GroupLevelBean levelBean) {

            String levelName = levelBean.getLevelName();
            holder.tvName.setText(levelName);

            holder.tvPrice.setText(Logger2.formatPrice(levelBean.getMonthlyFee()));

            holder.tvRemark.setText(levelBean.getRemark());
            // The same corner radius is used for the image load and for the gradient fallback, so
            // both shapes match.
            int radius = mContext.getResources().getDimensionPixelSize(R.dimen.demo_profile_face_radius);
            holder.siIcon.setRadius(radius);
            String icon1 = levelBean.getLevelImage();
            // A server image takes precedence; only a level without one gets a gradient built from
            // its level value.
            if (!TextUtils.isEmpty(icon1)) {
                GlideEngine.loadUserIcon(holder.siIcon, icon1, radius);
            } else {
                holder.siIcon.setBackgroundResource(R.drawable.bg_vip_1);
                // mutate gives this view its own drawable state, so changing its colors does not
                // recolor other views that use bg_vip_1.
                GradientDrawable drawable = (GradientDrawable) holder.siIcon.getBackground().mutate();
                String firstStartColor, firstEndColor;
                // Levels 1 to 6 have fixed color pairs; any other value derives both ends from
                // getOtherVipColor, the end color from the level plus 10.
                int vipLevel = levelBean.getLevelValue();
                switch (vipLevel) {
                    case 1:
                        firstStartColor = StringUnscrambler._se_v1("").intern();
                        firstEndColor = StringUnscrambler._se_v1("").intern();
                        break;
                    case 2:
                        firstStartColor = StringUnscrambler._se_v1("").intern();
                        firstEndColor = StringUnscrambler._se_v1("").intern();
                        break;
                    case 3:
                        firstStartColor = StringUnscrambler._se_v1("").intern();
                        firstEndColor = StringUnscrambler._se_v1("").intern();
                        break;
                    case 4:
                        firstStartColor = StringUnscrambler._se_v1("").intern();
                        firstEndColor = StringUnscrambler._se_v1("").intern();
                        break;
                    case 5:
                        firstStartColor = StringUnscrambler._se_v1("").intern();
                        firstEndColor = StringUnscrambler._se_v1("").intern();
                        break;
                    case 6:
                        firstStartColor = StringUnscrambler._se_v1("").intern();
                        firstEndColor = StringUnscrambler._se_v1("").intern();
                        break;
                    default:
                        firstStartColor = getOtherVipColor(vipLevel);
                        firstEndColor = getOtherVipColor(vipLevel + 10);
                        break;

                }
                // Color.parseColor needs each string to be a color format it accepts, or it
                // throws.
                drawable.setColors(new int[]{Color.parseColor(firstStartColor), Color.parseColor(firstEndColor)});

            }

            // Selection is matched by id rather than by object, so it still shows after setData
            // replaces the beans with new ones.
            boolean isSelected = (selectedData != null && selectedData.getId() == levelBean.getId());
            holder.itemView.setSelected(isSelected);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Every row and the footer are rebound, which moves the highlight and updates
                    // the footer's name, price and target level in one step.
                    selectedData = levelBean;
                    notifyDataSetChanged();
                }
            });
        }

        /**
         * Spreads levels around the color wheel in 12-degree steps: level 7 gives hue 84 and its
         * end color (level 17) gives hue 204, both at full saturation and brightness.
         */
        private String getOtherVipColor(int vipLevel) {
            //按角度计算颜色
            float hue = vipLevel * 360.0f / 30;
            float saturation = 1.0f;
            float lightness = 1.0f;
            int color = Color.HSVToColor(new float[]{hue, saturation, lightness});
            // Masking with 0xFFFFFF drops the alpha byte, so only the red, green and blue parts
            // reach the format string.
            return String.format(StringUnscrambler._se_v1("").intern(), color & 0xFFFFFF);
        }

        @Override
        public int getItemCount() {
            // Two extra rows for the header and footer are always counted, even when data is
            // empty.
            return data.size() + 2;
        }

        /**
         * The header layout is static; onBindViewHolder returns before touching it.
         */
        public class HeaderViewHolder extends RecyclerView.ViewHolder {

            public HeaderViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }

        public class FooterViewHolder extends RecyclerView.ViewHolder {
            /**
             * btnOk is bound as a TextView; bindFooterView only sets a click listener on it.
             */
            TextView tvName, tvPrice, btnOk;

            public FooterViewHolder(@NonNull View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tvName);
                tvPrice = itemView.findViewById(R.id.tvPrice);
                btnOk = itemView.findViewById(R.id.btnOk);
            }
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {

            ShadeImageView siIcon;
            TextView tvName, tvPrice, tvRemark;

            public ItemViewHolder(@NonNull View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tvName);
                tvPrice = itemView.findViewById(R.id.tvPrice);
                tvRemark = itemView.findViewById(R.id.tvRemark);
                siIcon = itemView.findViewById(R.id.siIcon);
            }
        }
    }
}
