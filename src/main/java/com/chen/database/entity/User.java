/*
 * Room entity for one saved account: IM identity and signature, HTTP token, profile, login name,
 * password and type, phone and email.
 */
package com.chen.database.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class User {
    /**
     * Leave id at 0 before inserting, and SQLite assigns the key.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    public int imAppId;
    public String imId;
    public String imUserSig;
    public String httpToken;
    public String icon;
    public String name;
    public String userId;
    public String serviceId;
    public String loginName;
    public String loginPassword;
    public String loginType;
    public String userPhone;
    public String userEmail;

    public User() {
    }
}
