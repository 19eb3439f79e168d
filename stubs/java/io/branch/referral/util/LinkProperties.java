/*
 * Each setter puts its value into one ordered map; a repeated key overwrites the earlier value.
 */
package io.branch.referral.util;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the Branch SDK's link properties: the link's parameters, by name. */
public class LinkProperties {

    public final Map<String, String> parameters = new LinkedHashMap<>();

    public LinkProperties setChannel(String channel) {
        return addControlParameter("~channel", channel);
    }

    public LinkProperties setFeature(String feature) {
        return addControlParameter("~feature", feature);
    }

    public LinkProperties setCampaign(String campaign) {
        return addControlParameter("~campaign", campaign);
    }

    public LinkProperties setStage(String stage) {
        return addControlParameter("~stage", stage);
    }

    public LinkProperties addControlParameter(String key, String value) {
        parameters.put(key, value);
        return this;
    }
}
