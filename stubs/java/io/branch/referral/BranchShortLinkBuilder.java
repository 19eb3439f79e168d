package io.branch.referral;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the Branch SDK's link builder: collects the parameters of one link. */
public class BranchShortLinkBuilder {

    private final Map<String, String> parameters = new LinkedHashMap<>();

    public BranchShortLinkBuilder(Context context) {
    }

    public BranchShortLinkBuilder addParameters(String key, String value) {
        parameters.put(key, value);
        return this;
    }

    public void generateShortUrl(Branch.BranchLinkCreateListener callback) {
        Branch.makeLink(parameters, callback);
    }
}
