/*
 * Holds request settings built through the nested Builder. Each Builder method calls a static
 * setter that writes one field of a single RequestConfig and returns the value written, and build
 * returns that same instance, not a copy. Because the builder keeps its instance, builder calls
 * made after build still change the returned config. Defaults come from the field initializers and
 * the private constructor: timeoutSeconds 3, maxRetries 1 and all six booleans false. clone and
 * copy both delegate to Object.clone, which gives a shallow copy whose string fields refer to the
 * same String objects.
 */
package com.cmic.gen.sdk.config;

import apkmanager.stringen.v1.StringUnscrambler;

public class RequestConfig implements Cloneable {
    private boolean cacheEnabled;
    private boolean compressed;
    private String contentType = StringUnscrambler.unscramble("").intern();
    private int maxRetries;
    private boolean retryOnFailure;
    private boolean secure;
    private boolean verbose;
    private int timeoutSeconds = 3;
    private String keyword;
    private boolean followRedirects = false;
    // keyword and endpoint start out with the same value
    private String endpoint = keyword = StringUnscrambler.unscramble("").intern();
    private String userAgent = StringUnscrambler.unscramble("").intern();

    /**
     * Static setters take the target explicitly and return the value unchanged; there is no range
     * check, so a zero or negative timeout is stored as given.
     */
    public static int setTimeoutSeconds(RequestConfig requestConfig, int value) {
        requestConfig.timeoutSeconds = value;
        return value;
    }

    /**
     * The constructor is private, so instances come only from Builder; declared initializers, such
     * as timeoutSeconds 3 and the string fields, run before this body.
     */
    private RequestConfig() {
        this.cacheEnabled = false;
        this.retryOnFailure = false;
        this.maxRetries = 1;
        this.verbose = false;
        this.secure = false;
        this.compressed = false;
    }

    public static String setKeyword(RequestConfig requestConfig, String value) {
        requestConfig.keyword = value;
        return value;
    }

    public static boolean setCacheEnabled(RequestConfig requestConfig, boolean value) {
        requestConfig.cacheEnabled = value;
        return value;
    }

    /**
     * The value is stored as given, so maxRetries(0) replaces the default 1 with 0.
     */
    public static int setMaxRetries(RequestConfig requestConfig, int value) {
        requestConfig.maxRetries = value;
        return value;
    }

    public static String setEndpoint(RequestConfig requestConfig, String value) {
        requestConfig.endpoint = value;
        return value;
    }

    public static boolean setRetryOnFailure(RequestConfig requestConfig, boolean value) {
        requestConfig.retryOnFailure = value;
        return value;
    }

    public static String setContentType(RequestConfig requestConfig, String value) {
        requestConfig.contentType = value;
        return value;
    }

    public static boolean setVerbose(RequestConfig requestConfig, boolean value) {
        requestConfig.verbose = value;
        return value;
    }

    public static String setUserAgent(RequestConfig requestConfig, String value) {
        requestConfig.userAgent = value;
        return value;
    }

    public static boolean setFollowRedirects(RequestConfig requestConfig, boolean value) {
        requestConfig.followRedirects = value;
        return value;
    }

    public static boolean setSecure(RequestConfig requestConfig, boolean value) {
        requestConfig.secure = value;
        return value;
    }

    public static boolean setCompressed(RequestConfig requestConfig, boolean value) {
        requestConfig.compressed = value;
        return value;
    }

    public static class Builder {
        /**
         * One config per Builder, created together with it; every builder method changes it in
         * place.
         */
        private final RequestConfig config = new RequestConfig();

        /**
         * Returns this so calls chain; for example, new
         * Builder().timeoutSeconds(5).maxRetries(2).build() gives timeout 5 and retries 2, with
         * every other field at its default.
         */
        public Builder timeoutSeconds(int value) {
            RequestConfig.setTimeoutSeconds(this.config, value);
            return this;
        }

        public Builder keyword(String value) {
            RequestConfig.setKeyword(this.config, value);
            return this;
        }

        public Builder cacheEnabled(boolean value) {
            RequestConfig.setCacheEnabled(this.config, value);
            return this;
        }

        /**
         * Returns the builder's own instance, so two build calls give the same object, and later
         * builder calls alter it.
         */
        public RequestConfig build() {
            return this.config;
        }

        public Builder maxRetries(int value) {
            RequestConfig.setMaxRetries(this.config, value);
            return this;
        }

        public Builder endpoint(String value) {
            RequestConfig.setEndpoint(this.config, value);
            return this;
        }

        public Builder retryOnFailure(boolean value) {
            RequestConfig.setRetryOnFailure(this.config, value);
            return this;
        }

        public Builder contentType(String value) {
            RequestConfig.setContentType(this.config, value);
            return this;
        }

        public Builder verbose(boolean value) {
            RequestConfig.setVerbose(this.config, value);
            return this;
        }

        public Builder userAgent(String value) {
            RequestConfig.setUserAgent(this.config, value);
            return this;
        }

        public Builder followRedirects(boolean value) {
            RequestConfig.setFollowRedirects(this.config, value);
            return this;
        }

        public Builder secure(boolean value) {
            RequestConfig.setSecure(this.config, value);
            return this;
        }

        public Builder compressed(boolean value) {
            RequestConfig.setCompressed(this.config, value);
            return this;
        }
    }

    public String getKeyword() {
        return this.keyword;
    }

    public String getEndpoint() {
        return this.endpoint;
    }

    public String getContentType() {
        return this.contentType;
    }

    /**
     * The class implements Cloneable, so Object.clone, reached through copy, does not throw
     * CloneNotSupportedException here.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public String getUserAgent() {
        return this.userAgent;
    }

    public boolean isCacheEnabled() {
        return this.cacheEnabled;
    }

    public boolean isRetryOnFailure() {
        return this.retryOnFailure;
    }

    public boolean isVerbose() {
        return this.verbose;
    }

    public boolean isFollowRedirects() {
        return this.followRedirects;
    }

    public boolean isSecure() {
        return this.secure;
    }

    public boolean isCompressed() {
        return this.compressed;
    }

    public int getTimeoutSeconds() {
        return this.timeoutSeconds;
    }

    public int getMaxRetries() {
        return this.maxRetries;
    }

    public RequestConfig copy() throws CloneNotSupportedException {
        // super.clone copies each field by value, so the copy's strings point to the same
        // immutable String objects and changing the copy's primitives leaves the source unchanged.
        return (RequestConfig) super.clone();
    }
}
