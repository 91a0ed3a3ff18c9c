/*
 * Wraps one version string as its only field.
 */
package com.norvirex.norvirex.api.request;

public class UpdateAppVersion {
    private String version;
    public UpdateAppVersion(String version) {
        this.version = version;
    }
}
