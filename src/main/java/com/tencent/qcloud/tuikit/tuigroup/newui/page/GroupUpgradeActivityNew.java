/*
 * Shows the available group levels in a vertical list and submits the chosen one to the server. On
 * creation the screen reads a value from the launching intent, attaches the inner adapter to the
 * RecyclerView and requests the level configuration. The response fills the adapter, which
 * preselects the first level. Tapping an item row changes the adapter's selected level and rebinds
 * every row, so the footer shows that level's name and price. The footer button passes its level
 * to the activity through OnActionClickListener, and the activity checks the intent value and the
 * level before sending both in the upgrade request.
 */
package com.tencent.qcloud.tuikit.tuigroup.newui.page;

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
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.gatherimage.ShadeImageView;
import com.tencent.qcloud.tuikit.timcommon.component.impl.GlideEngine;
import com.tencent.qcloud.tuikit.tuigroup.R;

import java.util.ArrayList;
import java.util.List;

import app.net3.NetHelper;
import app.notify2.Logger2;

public class GroupUpgradeActivityNew extends BaseLightActivity {

    private RecyclerView rcList;
    private GroupUpgradeAdapter groupUpgradeAdapter;
    /**
     * Value taken from the launching intent; it is sent with every upgrade request, and while it
     * is empty or null the upgrade is refused with a toast.
     */
    private String tId;

    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_upgrade_activity_new);
        tId = getIntent().getStringExtra(StringUnscrambler.unscramble("").intern());
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rcList = findViewById(R.id.rcList);
        groupUpgradeAdapter = new GroupUpgradeAdapter(this);
        rcList.setAdapter(groupUpgradeAdapter);
        rcList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // The listener is attached after the request is started, which still works because the
        // footer looks up onActionClickListener when clicked, not when bound.
        getGroupLevelConfig();
        groupUpgradeAdapter.setOnActionClickListener(new OnActionClickListener() {
            @Override
            public void onUpgrade(GroupLevelBean levelBean) {
                // Guards run in this order, so a missing intent value is reported even when a
                // level is present; only when both are present does a request go out.
                if (TextUtils.isEmpty(tId)) {
                    ToastUtil.toastShortMessage(StringUnscrambler.unscramble("").intern());
                    return;
                }
                if (levelBean == null) {
                    ToastUtil.toastShortMessage(StringUnscrambler.unscramble("").intern());
                    return;
                }
                upgradeSubmit(levelBean);
            }
        });
    }

    // 请求数据
    private void getGroupLevelConfig() {
        NetHelper.showLoading(this, "", false);
        HttpClient.getGroupLevelConfig(new BaseRequestBean(), new HttpInterface() {

            @Override
            public void onSuccess(int requestCode, BaseResponseData data) {
                // The untyped payload is written back to JSON text and parsed again, which turns
                // it into a typed list of GroupLevelBean.
                List < GroupLevelBean > groupLevelBeans = JSON.parseArray(JSON.toJSONString(data.getData()), GroupLevelBean.class);
                if (groupLevelBeans != null) {
                    // The cast needs the parsed list to be an ArrayList; a null parse result
                    // leaves the adapter's current rows unchanged.
                    groupUpgradeAdapter.setData((ArrayList < GroupLevelBean > ) groupLevelBeans);
                }
            }

            @Override
            public void onFailure(int requestCode, String message) {
                ToastUtil.toastLongMessage(message);
            }

            @Override
            public void onComplete() {}
        }, 1);
    }

    /**
     * Sends the intent value and the chosen level's id under two keys, then shows the server's
     * message on success or the failure message otherwise.
     */
    private void upgradeSubmit(GroupLevelBean levelBean) {
        NetHelper.showLoading(this, "", false);
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.addParams(StringUnscrambler.unscramble("").intern(), tId);
        baseRequestBean.addParams(StringUnscrambler.unscramble("").intern(), levelBean.getId());
        HttpClient.openGroup(baseRequestBean, new HttpInterface() {

            @Override
            public void onSuccess(int requestCode, BaseResponseData data) {
                ToastUtil.toastShortMessage(data.getMsg());
            }

            @Override
            public void onFailure(int requestCode, String message) {
                ToastUtil.toastLongMessage(message);
            }

            @Override
            public void onComplete() {}
        }, 1);
    }

    /**
     * Lets the adapter report the footer's level to the activity without knowing what the activity
     * does with it.
     */
    public interface OnActionClickListener {

        void onUpgrade(GroupLevelBean levelBean);
    }

    /**
     * Lays out one header, one item row per level and one footer. It holds a single selected level
     * that drives both the highlighted row and the footer.
     */
    public class GroupUpgradeAdapter extends RecyclerView.Adapter < RecyclerView.ViewHolder > {

        private Context mContext;
        ArrayList < GroupLevelBean > data = new ArrayList <> ();
        /**
         * Level currently highlighted and shown in the footer; it is first set from the data and
         * then changed only by item clicks.
         */
        private GroupLevelBean selectedData;
        private OnActionClickListener onActionClickListener;

        public GroupUpgradeAdapter(Context context) {
            this.mContext = context;
        }

        private static final int TYPE_HEADER = 0;
        private static final int TYPE_ITEM = 1;
        private static final int TYPE_FOOTER = 2;

        @Override
        public int getItemCount() {
            // The two extra rows are the header and footer, so 3 levels give a count of 5, and an
            // empty list still gives 2.
            return data.size() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 is the header and the last position is the footer; with 3 levels,
            // positions 1 to 3 are items and 4 is the footer.
            if (position == 0) {
                return TYPE_HEADER;
            } else if (position == getItemCount() - 1) {
                return TYPE_FOOTER;
            } else {
                return TYPE_ITEM;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof HeaderViewHolder) {
                // Header needs no binding
            } else if (holder instanceof FooterViewHolder) {
                bindFooterView((FooterViewHolder) holder, selectedData);
            } else if (holder instanceof ItemViewHolder) {
                // Item positions are shifted by one for the header, so position 1 reads data index
                // 0.
                GroupLevelBean groupLevelBean = data.get(position - 1);
                bindItemView((ItemViewHolder) holder, groupLevelBean);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            switch(viewType) {
                case TYPE_HEADER:
                    View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_group_upgrade_header, parent, false);
                    return new HeaderViewHolder(headerView);
                case TYPE_ITEM:
                // Any unrecognised view type falls through to the item layout.
                default:
                    View itemView = LayoutInflater.from(GroupUpgradeActivityNew.this).inflate(R.layout.layout_group_upgrade_item, parent, false);
                    return new ItemViewHolder(itemView);
                case TYPE_FOOTER:
                    View footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_group_upgrade_footer, parent, false);
                    return new FooterViewHolder(footerView);
            }
        }

        public void setData(ArrayList < GroupLevelBean > beans) {
            if (beans == null) {
                return;
            }
            // An existing selection survives a reload, and only the first load picks a default,
            // the first bean; an empty list leaves the selection null.
            if (selectedData == null && !beans.isEmpty()) {
                selectedData = beans.get(0);
            }
            data.clear();
            data.addAll(beans);
            notifyDataSetChanged();
        }

        public class HeaderViewHolder extends RecyclerView.ViewHolder {

            public HeaderViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }

        public class FooterViewHolder extends RecyclerView.ViewHolder {
            TextView tvName;
            TextView tvPrice;
            TextView btnOk;

            public FooterViewHolder(@NonNull View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tvName);
                tvPrice = itemView.findViewById(R.id.tvPrice);
                btnOk = itemView.findViewById(R.id.btnOk);
            }
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            TextView tvName;
            TextView tvPrice;
            TextView tvRemark;
            ShadeImageView siIcon;

            public ItemViewHolder(@NonNull View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tvName);
                tvPrice = itemView.findViewById(R.id.tvPrice);
                tvRemark = itemView.findViewById(R.id.tvRemark);
                siIcon = itemView.findViewById(R.id.siIcon);
            }
        }

        private void bindFooterView(FooterViewHolder holder, final GroupLevelBean levelBean) {
            // With no selection, as when the level list is empty, the footer keeps its layout text
            // and its button gets no click listener.
            if (levelBean == null) {
                return;
            }
            holder.tvName.setText(levelBean.getLevelName());
            holder.tvPrice.setText(Logger2.formatPrice(levelBean.getMonthlyFee()));
            // The level is captured when the footer is bound, so each rebind after a selection
            // change replaces the listener with one for the new level.
            holder.btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onActionClickListener != null) {
                        onActionClickListener.onUpgrade(levelBean);
                    }
                }
            });
        }

        private void bindItemView(ItemViewHolder holder, final GroupLevelBean levelBean) {
            holder.tvName.setText(levelBean.getLevelName());
            holder.tvPrice.setText(Logger2.formatPrice(levelBean.getMonthlyFee()));
            holder.tvRemark.setText(levelBean.getRemark());
            // The same pixel radius rounds both a loaded image and the gradient fallback.
            int radius = mContext.getResources().getDimensionPixelSize(R.dimen.demo_profile_face_radius);
            holder.siIcon.setRadius(radius);
            // A level with an image URL shows that image; otherwise a two-colour gradient chosen
            // by level value is drawn.
            if (!TextUtils.isEmpty(levelBean.getLevelImage())) {
                GlideEngine.loadUserIcon(holder.siIcon, levelBean.getLevelImage(), radius);
            } else {
                holder.siIcon.setBackgroundResource(R.drawable.bg_vip_1);
                // mutate() gives this view its own drawable state, so changing its colours does
                // not recolour other views that use the same background. The cast needs bg_vip_1
                // to be a gradient shape.
                GradientDrawable gradientDrawable = (GradientDrawable) holder.siIcon.getBackground().mutate();
                String startColor = null, endColor = null;
                switch (levelBean.getLevelValue()) {
                    case 1:
                        startColor = StringUnscrambler.unscramble("").intern();
                        endColor = StringUnscrambler.unscramble("").intern();
                        break;
                    case 2:
                        startColor = StringUnscrambler.unscramble("").intern();
                        endColor = StringUnscrambler.unscramble("").intern();
                        break;
                    case 3:
                        startColor = StringUnscrambler.unscramble("").intern();
                        endColor = StringUnscrambler.unscramble("").intern();
                        break;
                    case 4:
                        startColor = StringUnscrambler.unscramble("").intern();
                        endColor = StringUnscrambler.unscramble("").intern();
                        break;
                    case 5:
                        startColor = StringUnscrambler.unscramble("").intern();
                        endColor = StringUnscrambler.unscramble("").intern();
                        break;
                    case 6:
                        startColor = StringUnscrambler.unscramble("").intern();
                        endColor = StringUnscrambler.unscramble("").intern();
                        break;
                    // Levels outside 1 to 6 get generated colours: level 7 takes hue 84 degrees
                    // for the start and, via 7 + 10 = 17, hue 204 degrees for the end.
                    default:
                        startColor = getOtherVipColor(levelBean.getLevelValue());
                        endColor = getOtherVipColor(levelBean.getLevelValue() + 10);
                        break;
                }
                // Color.parseColor throws if either string is not a colour it can read, so every
                // branch above has to set both ends.
                gradientDrawable.setColors(new int[] {
                    Color.parseColor(startColor),
                    Color.parseColor(endColor)
                });
            }
            // Rows are matched to the selection by id rather than by object, so a reload that
            // creates new beans still highlights the matching level.
            boolean isSelected = selectedData != null && selectedData.getId() == levelBean.getId();
            holder.itemView.setSelected(isSelected);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rebinding all rows clears the highlight on the previous row and refreshes
                    // the footer with the new level.
                    selectedData = levelBean;
                    notifyDataSetChanged();
                }
            });
        }

        /**
         * Spreads hues over 30 steps of 12 degrees each at full saturation and brightness; the
         * 0xFFFFFF mask drops the alpha byte before the RGB value is formatted.
         */
        private String getOtherVipColor(int pos) {
            return String.format(StringUnscrambler.unscramble("").intern(), Color.HSVToColor(new float[] {
                pos * 360f / 30,
                1f,
                1f
            }) & 0xFFFFFF);
        }

        public void setOnActionClickListener(OnActionClickListener onActionClickListener) {
            this.onActionClickListener = onActionClickListener;
        }
    }
}
