/*
 * Carries the settings for one request, built through the nested Builder, whose values the
 * constructor copies field by field. Timeouts are read through getters that fall back to 3000 ms
 * when unset or not positive. The other fields are public and read directly by the connection
 * code.
 */
package cn.com.chinatelecom.account.api.http;

import android.net.Network;

import java.util.Map;

public class RequestConfig {
    /**
     * Raw value; read it through getConnectTimeout so the default is applied.
     */
    private int connectTimeout;
    public String host;
    /**
     * Extra headers, added only by the HTTPS opener; null or empty adds none. The Builder offers
     * no setter for this field or for retryCount, so both are assigned on the built object.
     */
    public Map<String, String> headers;
    /**
     * When non-null, connections are opened through this Network unless the request's
     * isRedirectAllowed returns false.
     */
    public Network network;
    public boolean forceMobile;
    private int readTimeout;
    public int retryCount;
    public boolean signed;
    public String signKey;
    public String signValue;
    public String userAgent;

    /**
     * Setters return the builder for chaining. Each build takes a new snapshot, so later setter
     * calls do not change configs already built.
     */
    public static class Builder {
        private int connectTimeout;
        private String host;
        private Map<String, String> headers;
        private Network network;
        private boolean forceMobile;
        private int readTimeout;
        private int retryCount;
        private boolean signed;
        private String signKey;
        private String signValue;
        private String userAgent;

        /**
         * Static accessors the outer constructor uses to read the builder's private fields.
         */
        public static int getConnectTimeout(Builder builder) {
            return builder.connectTimeout;
        }

        public static int getReadTimeout(Builder builder) {
            return builder.readTimeout;
        }

        public static Network getNetwork(Builder builder) {
            return builder.network;
        }

        public static int getRetryCount(Builder builder) {
            return builder.retryCount;
        }

        public static String getHost(Builder builder) {
            return builder.host;
        }

        public static String getUserAgent(Builder builder) {
            return builder.userAgent;
        }

        public static boolean isForceMobile(Builder builder) {
            return builder.forceMobile;
        }

        public static boolean isSigned(Builder builder) {
            return builder.signed;
        }

        public static String getSignKey(Builder builder) {
            return builder.signKey;
        }

        public static String getSignValue(Builder builder) {
            return builder.signValue;
        }

        public static Map getHeaders(Builder builder) {
            return builder.headers;
        }

        public Builder setConnectTimeout(int i) {
            this.connectTimeout = i;
            return this;
        }

        public Builder setNetwork(Network network) {
            this.network = network;
            return this;
        }

        public Builder setHost(String str) {
            this.host = str;
            return this;
        }

        public Builder setForceMobile(boolean z) {
            this.forceMobile = z;
            return this;
        }

        /**
         * Sets the flag and both strings together, so they cannot be set apart.
         */
        public Builder setSigning(boolean z, String str, String str2) {
            this.signed = z;
            this.signKey = str;
            this.signValue = str2;
            return this;
        }

        public RequestConfig build() {
            return new RequestConfig(this);
        }

        public Builder setReadTimeout(int i) {
            this.readTimeout = i;
            return this;
        }

        public Builder setUserAgent(String str) {
            this.userAgent = str;
            return this;
        }
    }

    public RequestConfig(Builder builder) {
        this.connectTimeout = Builder.getConnectTimeout(builder);
        this.readTimeout = Builder.getReadTimeout(builder);
        this.network = Builder.getNetwork(builder);
        this.retryCount = Builder.getRetryCount(builder);
        this.host = Builder.getHost(builder);
        this.userAgent = Builder.getUserAgent(builder);
        this.forceMobile = Builder.isForceMobile(builder);
        this.signed = Builder.isSigned(builder);
        this.signKey = Builder.getSignKey(builder);
        this.signValue = Builder.getSignValue(builder);
        this.headers = Builder.getHeaders(builder);
    }

    public int getConnectTimeout() {
        // Example: 0 or -5 gives 3000, and 5000 stays 5000.
        return this.connectTimeout > 0 ? this.connectTimeout : 3000;
    }

    public int getReadTimeout() {
        return this.readTimeout > 0 ? this.readTimeout : 3000;
    }
}
