package io.branch.referral.util;

/** Stand-in for the Branch SDK's content metadata; the stand-in's links do not carry it. */
public class ContentMetadata {

    public ContentMetadata addCustomMetadata(String key, String value) {
        return this;
    }
}
