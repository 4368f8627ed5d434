package com.chen.apilibrary.bean;

import java.io.Serializable;

/** One entry of the server list: the app server's address the user can choose. */
public class ServerUrlBean implements Serializable {
    public String id;
    public String name;
    public String url;
    public boolean isDefault;
    public long delay;
}
