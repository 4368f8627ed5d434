/*
 * Holds plain mutable settings for one named entry: text fields start as empty strings, weight as
 * zero, and the entry and entries references as null.
 */
package app.model;

import apkmanager.stringen.v1.StringUnscrambler;

public final class Config {
    public boolean enabled = false;
    public String description = "";
    public String name;
    public String locale = StringUnscrambler._se_v1("").intern();
    public String summary = "";
    public float weight = 0.0f;
    public DnsEntry entry = null;
    public String code = "";
    public String mode = "";
    public Pair2[] entries = null;
    public String note = "";
}
