// Stand-in for the UI kit's ImageSelectActivity (com.tencent.qcloud.tuikit.timcommon, not served): a grid of images
// to choose from; the confirm button answers RESULT_CODE_SUCCESS (0) with the chosen ImageBean under DATA.
package com.tencent.qcloud.tuikit.timcommon.component.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuikit.timcommon.R;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.gatherimage.SynthesizedImageView;
import com.tencent.qcloud.tuikit.timcommon.component.impl.GlideEngine;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ImageSelectActivity extends BaseLightActivity {
    public static final int RESULT_CODE_ERROR = -1;
    public static final int RESULT_CODE_SUCCESS = 0;
    public static final String TITLE = "title";
    public static final String SPAN_COUNT = "spanCount";
    public static final String PLACEHOLDER = "placeholder";
    public static final String ITEM_WIDTH = "itemWidth";
    public static final String ITEM_HEIGHT = "itemHeight";
    public static final String DATA = "data";
    public static final String SELECTED = "selected";
    public static final String NEED_DOWLOAD_LOCAL = "needDownload";

    private final List<ImageBean> data = new ArrayList<>();
    private ImageBean selected;
    private int placeholder;
    private int itemWidth;
    private int itemHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.timcommon_image_select_activity);
        Intent intent = getIntent();
        Object list = intent.getSerializableExtra(DATA);
        if (list instanceof List) {
            for (Object item : (List<?>) list) {
                if (item instanceof ImageBean) {
                    data.add((ImageBean) item);
                }
            }
        }
        Object chosen = intent.getSerializableExtra(SELECTED);
        selected = chosen instanceof ImageBean ? (ImageBean) chosen : null;
        placeholder = intent.getIntExtra(PLACEHOLDER, 0);
        itemWidth = intent.getIntExtra(ITEM_WIDTH, 0);
        itemHeight = intent.getIntExtra(ITEM_HEIGHT, 0);
        int spanCount = Math.max(1, intent.getIntExtra(SPAN_COUNT, 4));

        TitleBarLayout titleBar = findViewById(R.id.image_select_title_bar);
        titleBar.setTitle(intent.getStringExtra(TITLE), ITitleBarLayout.Position.MIDDLE);
        titleBar.setTitle(getString(R.string.timcommon_done), ITitleBarLayout.Position.RIGHT);
        titleBar.setOnRightClickListener(v -> {
            if (selected == null) {
                setResult(RESULT_CODE_ERROR);
            } else {
                Intent result = new Intent();
                result.putExtra(DATA, selected);
                setResult(RESULT_CODE_SUCCESS, result);
            }
            finish();
        });

        RecyclerView grid = findViewById(R.id.image_select_grid);
        grid.setLayoutManager(new GridLayoutManager(this, spanCount));
        grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                SynthesizedImageView view = new SynthesizedImageView(parent.getContext());
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                int margin = (int) (getResources().getDisplayMetrics().density * 4);
                RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                        itemWidth > 0 ? itemWidth : ViewGroup.LayoutParams.MATCH_PARENT,
                        itemHeight > 0 ? itemHeight : (int) (getResources().getDisplayMetrics().density * 77));
                params.setMargins(margin, margin, margin, margin);
                view.setLayoutParams(params);
                return new RecyclerView.ViewHolder(view) {};
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ImageBean bean = data.get(position);
                SynthesizedImageView view = (SynthesizedImageView) holder.itemView;
                if (bean.getGroupGridAvatar() != null && !bean.getGroupGridAvatar().isEmpty()) {
                    view.setImageId(bean.getImageId());
                    view.defaultImage(placeholder).displayImage(bean.getGroupGridAvatar()).load(bean.getImageId());
                } else {
                    GlideEngine.loadImage(view, bean.getThumbnailUri(), placeholder);
                }
                view.setSelected(bean.equals(selected));
                view.setAlpha(bean.equals(selected) ? 0.6f : 1f);
                view.setOnClickListener(v -> {
                    selected = bean;
                    notifyDataSetChanged();
                });
            }

            @Override
            public int getItemCount() {
                return data.size();
            }
        });
    }

    public static class ImageBean implements Serializable {
        private String thumbnailUri;
        private String imageUri;
        private String localPath;
        private String imageId;
        private boolean isDefault;
        private List<Object> groupGridAvatar;

        public ImageBean() {}

        public ImageBean(String thumbnailUri, String imageUri, boolean isDefault) {
            this.thumbnailUri = thumbnailUri;
            this.imageUri = imageUri;
            this.isDefault = isDefault;
        }

        public String getThumbnailUri() {
            return thumbnailUri;
        }

        public void setThumbnailUri(String thumbnailUri) {
            this.thumbnailUri = thumbnailUri;
        }

        public String getImageUri() {
            return imageUri;
        }

        public void setImageUri(String imageUri) {
            this.imageUri = imageUri;
        }

        public String getLocalPath() {
            return localPath;
        }

        public void setLocalPath(String localPath) {
            this.localPath = localPath;
        }

        public String getImageId() {
            return imageId;
        }

        public void setImageId(String imageId) {
            this.imageId = imageId;
        }

        public boolean isDefault() {
            return isDefault;
        }

        public void setDefault(boolean isDefault) {
            this.isDefault = isDefault;
        }

        public List<Object> getGroupGridAvatar() {
            return groupGridAvatar;
        }

        public void setGroupGridAvatar(List<Object> groupGridAvatar) {
            this.groupGridAvatar = groupGridAvatar;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ImageBean)) {
                return false;
            }
            ImageBean other = (ImageBean) o;
            return isDefault == other.isDefault && TextUtils.equals(thumbnailUri, other.thumbnailUri)
                    && TextUtils.equals(imageUri, other.imageUri) && TextUtils.equals(imageId, other.imageId);
        }

        @Override
        public int hashCode() {
            return Objects.hash(thumbnailUri, imageUri, imageId, isDefault);
        }
    }
}
