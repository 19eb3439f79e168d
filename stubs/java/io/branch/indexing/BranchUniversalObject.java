package io.branch.indexing;

import android.content.Context;

import io.branch.referral.Branch;
import io.branch.referral.BranchShortLinkBuilder;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.LinkProperties;

import java.util.Map;

/**
 * Stand-in for the Branch SDK's shared content: its identifier and title go into the link with
 * the link's own parameters.
 */
public class BranchUniversalObject {

    /** Whether the content may be indexed; kept only for the callers' calls. */
    public enum CONTENT_INDEX_MODE { PUBLIC, PRIVATE }

    private String identifier = "";
    private String title = "";

    public BranchUniversalObject setCanonicalIdentifier(String identifier) {
        this.identifier = identifier;
        return this;
    }

    public BranchUniversalObject setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Description, image, indexing modes and metadata are ignored here, though the Branch SDK
     * keeps them with the content.
     */
    public BranchUniversalObject setContentDescription(String description) {
        return this;
    }

    public BranchUniversalObject setContentImageUrl(String url) {
        return this;
    }

    public BranchUniversalObject setContentIndexingMode(CONTENT_INDEX_MODE mode) {
        return this;
    }

    public BranchUniversalObject setLocalIndexMode(CONTENT_INDEX_MODE mode) {
        return this;
    }

    public BranchUniversalObject setContentMetadata(ContentMetadata metadata) {
        return this;
    }

    public void generateShortUrl(Context context, LinkProperties properties, Branch.BranchLinkCreateListener callback) {
        BranchShortLinkBuilder builder = new BranchShortLinkBuilder(context)
                .addParameters("$canonical_identifier", identifier).addParameters("$og_title", title);
        for (Map.Entry<String, String> p : properties.parameters.entrySet()) {
            builder.addParameters(p.getKey(), p.getValue());
        }
        builder.generateShortUrl(callback);
    }
}
