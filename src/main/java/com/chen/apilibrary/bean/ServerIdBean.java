/*
 * A Serializable holder of three public strings: id, serverId and serverName.
 */
package com.chen.apilibrary.bean;

import java.io.Serializable;

public class ServerIdBean implements Serializable {
    public String id;
    public String serverId;
    public String serverName;
}
