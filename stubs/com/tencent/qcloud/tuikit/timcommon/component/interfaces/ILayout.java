// Stand-in for the UI kit's ILayout (com.tencent.qcloud.tuikit.timcommon, not served): a screen part with a title bar.
package com.tencent.qcloud.tuikit.timcommon.component.interfaces;

public interface ILayout {
    ITitleBarLayout getTitleBar();

    void setParentLayout(Object parent);
}
