/*
 * Builds a settings row with a left icon and label, optional right text, an underline, and a
 * right-side control. That control is an icon, a check box or a switch, depending on the
 * setting_rightStyle attribute. The constructor reads styled attributes in a single pass over only
 * those set in XML, so a view whose attribute is absent keeps what the layout gives it. After that
 * pass, rightType decides which right controls are shown. Row clicks go to a ClickHandler, and
 * check box and switch changes go to CheckedChangeListener objects, each holding this view.
 */
package com.pelrira.wallet.widget;

import app.click.ClickHandler;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;

import com.pelrira.wallet.R;

import app.ui.pay.CheckedChangeListener;
import app.ui.pay.SettingItemClickListener;

public class SettingItem extends RelativeLayout {
    /**
     * Because this view is passed as the root to inflate, mView is this SettingItem, and the
     * lookups below search its children.
     */
    public final View mView;
    public final RelativeLayout mRootLayout;

    public final ImageView mLeftIcon;
    public final TextView mLefttextView;

    public final ImageView mRightIcon;
    public final TextView mRighttextView;
    public final ImageView mRighttextIcon;

    public final View mUnderLine;

    public final AppCompatCheckBox mRightCheckBox;
    public final SwitchCompat mRightSwitch;

    //左侧图标大小
    public int leftIconSize;
    //右侧图标大小
    public int rightIconSize;
    //右侧UI样式
    public int rightType=0;

    //当设置View被点击时的回调接口
    public SettingItemClickListener onSettingItemClickListener;

    public SettingItem(Context context) {
        this(context, null);
    }

    public SettingItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingItem(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //加载布局
        mView = View.inflate(context, R.layout.view_setting_item, this);
        mRootLayout = mView.findViewById(R.id.rootLayout); //最外层点击RL
        mUnderLine = mView.findViewById(R.id.underline); //底部线
        mLefttextView = mView.findViewById(R.id.tv_lefttext); //左侧文本
        mRighttextView = mView.findViewById(R.id.tv_righttext); //右侧文本
        mRighttextIcon = mView.findViewById(R.id.iv_righttext_icon);
        mLeftIcon = mView.findViewById(R.id.iv_lefticon); //左侧图标
        mRightIcon = mView.findViewById(R.id.iv_righticon); //右侧图标
        FrameLayout rightLayout = mView.findViewById(R.id.rightlayout);
        mRightCheckBox = mView.findViewById(R.id.rightcheck); //右侧checkbox
        mRightSwitch = mView.findViewById(R.id.rightswitch); //右侧switch

        //获取自定义属性和默认值
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.SettingView);
        // getIndexCount counts only attributes that have a value, so the loop visits just those.
        // The fallback numbers passed to the getters below are therefore not applied to attributes
        // left out of the XML.
        int n = typedArray.getIndexCount();
        for (int i = 0;i<n;i++){
            int attr = typedArray.getIndex(i);
            if(attr==R.styleable.SettingView_setting_leftText){
                // 设置左侧文字
                mLefttextView.setText(typedArray.getString(attr));
            }else if(attr==R.styleable.SettingView_setting_leftIcon){
                //设置左侧icon
                Drawable drawable = typedArray.getDrawable(attr);
                // The left icon is made visible only when a drawable is given; otherwise it keeps
                // the visibility set in the layout.
                if(drawable!=null){
                    mLeftIcon.setImageDrawable(drawable);
                    mLeftIcon.setVisibility(VISIBLE);
                }
            }else if(attr==R.styleable.SettingView_setting_leftIconSize){
                //设置左侧icon大小
                leftIconSize=(int)typedArray.getDimension(attr,16);
                // getDimension returns pixels already scaled for the screen, and the int cast
                // truncates, so 24.75px becomes 24. The cast also requires the icon's parent to be
                // a RelativeLayout, or it throws ClassCastException.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLeftIcon.getLayoutParams();
                layoutParams.height=leftIconSize;
                layoutParams.width=leftIconSize;
                mLeftIcon.setLayoutParams(layoutParams);
            }else if(attr==R.styleable.SettingView_setting_leftTextMarginLeft){
                //设置左侧文字的margin
                int marginLeft = (int)typedArray.getDimension(attr,8);
                // The new margin replaces any left margin the layout gave the label.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLefttextView.getLayoutParams();
                layoutParams.leftMargin=marginLeft;
                mLefttextView.setLayoutParams(layoutParams);
            }else if(attr==R.styleable.SettingView_setting_rightIcon){
                //设置右侧icon
                mRightIcon.setImageDrawable(typedArray.getDrawable(attr));
            }else if(attr==R.styleable.SettingView_setting_rightIconSize){
                //设置右侧icon的大小值
                rightIconSize=(int)typedArray.getDimension(attr,12);
                // This cast requires the right icon to sit in a FrameLayout, unlike the left icon,
                // so moving either icon to another parent type breaks its size attribute.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mRightIcon.getLayoutParams();
                layoutParams.height=rightIconSize;
                layoutParams.width=rightIconSize;
                mRightIcon.setLayoutParams(layoutParams);
            }else if(attr==R.styleable.SettingView_setting_textSize){
                //设置左侧文字的大小
                mLefttextView.setTextSize(typedArray.getFloat(attr,16));
            }else if(attr==R.styleable.SettingView_setting_textColor){
                //设置左侧文字颜色
                mLefttextView.setTextColor(typedArray.getColor(attr, Color.LTGRAY));
            }else if(attr==R.styleable.SettingView_setting_rightStyle){
                //设置右侧UI样式
                rightType = typedArray.getInt(attr,0);
            }else if(attr==R.styleable.SettingView_setting_isShowUnderLine){
                //设置是否展示底部下划线
                boolean isShowUnderLine = typedArray.getBoolean(attr,true);
                // The underline is only ever hidden here, never shown, so leaving the attribute
                // out or setting it true keeps the layout's own visibility.
                if(!isShowUnderLine){
                    mUnderLine.setVisibility(GONE);
                }
            }else if(attr==R.styleable.SettingView_setting_isShowRightText){
                //设置是否显示右侧文字
                boolean isShowRightText = typedArray.getBoolean(attr,false);
                // In the same way, this can only make the right text visible. Calling setRightText
                // later does not change its visibility.
                if(isShowRightText){
                    mRighttextView.setVisibility(VISIBLE);
                }
            }else if(attr==R.styleable.SettingView_setting_rightText){
                //设置文字内容
                mRighttextView.setText(typedArray.getString(attr));
            }else if(attr==R.styleable.SettingView_setting_rightTextSize){
                //设置右侧文字大小
                mRighttextView.setTextSize(typedArray.getFloat(attr,14));
            }else if(attr==R.styleable.SettingView_setting_rightTextColor){
                //设置右侧文字颜色
                mRighttextView.setTextColor(typedArray.getColor(attr, Color.GRAY));
            }

        }
        // Recycled only after the loop, because every getter call in it reads from this
        // TypedArray.
        typedArray.recycle();

        //各种右侧UI样式
        switch (rightType){
            // Style 0 shows only the icon. Values outside 0 to 3 match no case and leave all three
            // right controls as the layout defines them.
            case 0:
                //右侧微图标RL
                mRightIcon.setVisibility(VISIBLE);
                mRightCheckBox.setVisibility(GONE);
                mRightSwitch .setVisibility(GONE);
                break;
            // Style 1 hides only the switch and leaves the icon and the check box as the layout
            // defines them.
            case 1:
                mRightSwitch .setVisibility(GONE); //右侧Switch
                break;
            // Style 2 shows only the check box.
            case 2:
                mRightIcon.setVisibility(GONE);
                mRightCheckBox.setVisibility(VISIBLE);
                mRightSwitch .setVisibility(GONE);
                break;
            // Style 3 shows only the switch.
            case 3:
                mRightIcon.setVisibility(GONE);
                mRightCheckBox.setVisibility(GONE);
                mRightSwitch .setVisibility(VISIBLE);
                break;
        }

        //设置点击监测
        mRootLayout.setOnClickListener(new ClickHandler(this, 6));

        //复选框事件监听
        mRightCheckBox.setOnCheckedChangeListener(new CheckedChangeListener(this, 0));

        // The check box and the switch get the same kind of listener holding this view; only the
        // integer argument differs between them.
        mRightSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this, 1));



    }





    /**
     * 设置当设置项被点击的接口回调
     */
    public void setOnSettingItemClick(SettingItemClickListener listener){
        // This class only stores the listener and does not call it itself.
        this.onSettingItemClickListener=listener;
    }

    /**
     * Returns the same object as the public mRootLayout field.
     */
    public RelativeLayout getmRootLayout() {
        return mRootLayout;
    }

    /**
     * 设置右侧文本内容
     */
    public void setRightText(String content) {
        // Setting the text does not change visibility, which only the setting_isShowRightText
        // attribute controls.
        this.mRighttextView.setText(content);
    }

    public void setLeftText(String content){
        this.mLefttextView.setText(content);
    }
}
