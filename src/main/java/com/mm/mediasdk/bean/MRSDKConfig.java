/*
 * Holds the SDK settings in one object that only the nested Builder can fill, because the
 * constructor is private. Fields left unset keep the Java defaults of 0 or null.
 */
package com.mm.mediasdk.bean;

/**
 * The SDK's settings, made with {@link Builder}.
 */
public class MRSDKConfig {
    private String appId;
    private int buffingType;
    private int whiteningType;
    private String userVersionName;
    private int userVersionCode;

    private MRSDKConfig() {
    }

    /**
     * 0, 1 or another value: FilterChooser picks the skin smoothing version from it.
     */
    public int getBuffingType() {
        return buffingType;
    }

    public int getWhiteningType() {
        return whiteningType;
    }

    /**
     * The host app's version name, for the user agent.
     */
    public String getUserVersionName() {
        return userVersionName;
    }

    public int getUserVersionCode() {
        return userVersionCode;
    }

    /**
     * build returns the same object the setters write to, so a setter called after build still
     * changes a config already handed out.
     */
    public static class Builder {
        private final MRSDKConfig config = new MRSDKConfig();

        /**
         * appId is stored as given, with no check; the tests build with a null id.
         */
        public Builder(String appId) {
            config.appId = appId;
        }

        public Builder setBuffingType(int buffingType) {
            config.buffingType = buffingType;
            return this;
        }

        public Builder setWhiteningType(int whiteningType) {
            config.whiteningType = whiteningType;
            return this;
        }

        public Builder setUserVersionName(String userVersionName) {
            config.userVersionName = userVersionName;
            return this;
        }

        public Builder setUserVersionCode(int userVersionCode) {
            config.userVersionCode = userVersionCode;
            return this;
        }

        public MRSDKConfig build() {
            return config;
        }
    }
}
