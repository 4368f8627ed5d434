// Stand-in for the official-account plugin's OfficialAccountMessage (not served): a channel post.
package com.tencent.qcloud.tuikit.tuiofficialaccountplugin.bean;

import java.io.Serializable;

public class OfficialAccountMessage implements Serializable {
    private final String type;
    private final String content;
    private final String title;
    private final String data;
    private final ImageInfo image;
    private final int force;

    public OfficialAccountMessage(String type, String content, String title, String data, ImageInfo image, int force) {
        this.type = type;
        this.content = content;
        this.title = title;
        this.data = data;
        this.image = image;
        this.force = force;
    }

    public String getType() { return type; }
    public String getContent() { return content; }
    public String getTitle() { return title; }
    public String getData() { return data; }
    public ImageInfo getImage() { return image; }
    public int getForce() { return force; }
}
