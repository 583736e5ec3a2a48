/*
 * Holds only string constants and no logic: Firebase node names, preference keys and the type
 * names passed to choice dialogs. BlockList, for example, reads chat/<own device id>/<other device
 * id> built from NODE_CHAT and the DEVICE_ID preference. Both the writer and the reader of a key
 * must use the same constant, and changing a value leaves data already saved under the old string
 * unread.
 */
package com.app.findr.methods;

/**
 * Firebase node names, fixed values and preference keys. Every key is a distinct string; the co_
 * keys read as words because the filter dialog header shows "Select " + key.
 */
public class Constant {

    // Firebase nodes
    public static final String NODE_CHAT = "chat";
    public static final String NODE_MESSAGE = "message";
    public static final String NODE_USER = "users";

    public static final String TESTUSER = "@fantasy.com";
    public static final String terms_condition = "http://www.app-host.example/terms-and-conditions";

    // Device and session
    public static final String DEVICE_ID = "device_id";
    public static final String VERSION = "android_version";
    public static final String firsttime = "first_time";
    public static final String online_status = "online_status";
    public static final String online_status_outside = "online_status_outside";
    public static final String CONSTANT_OTHER_ID = "chat_other_id";

    // Search place: PAGE_TYPE 0 nearby, 1 global search around latitude/longitude/address
    public static final String PAGE_TYPE = "page_type";
    /**
     * GlobalSearch writes this one, longitude and address on a "true" search response, as the
     * decimal strings it sent (for example "12.5"), along with PAGE_TYPE set to 1.
     */
    public static final String latitude = "search_latitude";
    public static final String longitude = "search_longitude";
    public static final String address = "search_address";

    // Unread badges (CHATBADGE is followed by the sender's device id)
    public static final String CHATBADGE = "chat_badge_";
    public static final String TOTAL_COUNT = "total_count";
    public static final String COUNT_ARRAY = "count_array";

    // Option lists from the backend (JSON arrays); body type, ethnicity and fantasy also name
    // multi-choice dialogs
    public static final String AGE = "age_list";
    public static final String WEIGHT = "weight_list";
    public static final String BODY_TYPE = "body_type_list";
    public static final String ETHNICITY = "ethnicity_list";
    public static final String FANTASY_FILTER = "fantasy_list";

    // Multi-choice dialog types for the couple
    public static final String CONSTANT_COUPLE_BODY_TYPE = "couple_body_type_list";
    public static final String CONSTANT_COUPLE_ETHNICITY = "couple_ethnicity_list";
    public static final String CONSTANT_COUPLE_FANTASY_FILTER = "couple_fantasy_list";

    // Saved search filter
    public static final String co_age_min = "minimum age";
    /**
     * Min and max are separate keys, so a saved range is two values, for example co_age_min and
     * co_age_max.
     */
    public static final String co_age_max = "maximum age";
    public static final String co_weight_min = "minimum weight";
    public static final String co_weight_max = "maximum weight";
    public static final String co_height_min = "minimum height";
    public static final String co_height_max = "maximum height";
    public static final String co_body_type = "body type";
    public static final String co_ethnicity = "ethnicity";
    public static final String co_fantasy = "fantasy";
    /**
     * The couple keys repeat the single ones with a "couple " prefix, so the dialog header reads,
     * for example, "Select couple minimum age".
     */
    public static final String co_couple_age_min = "couple minimum age";
    public static final String co_couple_age_max = "couple maximum age";
    public static final String co_couple_weight_min = "couple minimum weight";
    public static final String co_couple_weight_max = "couple maximum weight";
    public static final String co_couple_height_min = "couple minimum height";
    public static final String co_couple_height_max = "couple maximum height";
    public static final String co_couple_body_type = "couple body type";
    public static final String co_couple_ethnicity = "couple ethnicity";
    public static final String co_couple_fantasy = "couple fantasy";

    // Own profile; also the choice dialog types of EditProfile
    public static final String valie_age = "profile_age";
    /**
     * Profile values share the profile_ prefix and couple entries add couple_, for example
     * "profile_height" and "profile_couple_height".
     */
    public static final String value_height = "profile_height";
    public static final String value_weight = "profile_weight";
    public static final String value_body_type = "profile_body_type";
    public static final String value_ethnicity = "profile_ethnicity";
    public static final String value_fantisies = "profile_fantasy";
    public static final String value_couple_age = "profile_couple_age";
    public static final String value_couple_height = "profile_couple_height";
    public static final String value_couple_weight = "profile_couple_weight";
    public static final String value_couple_body_type = "profile_couple_body_type";
    public static final String value_couple_ethnicity = "profile_couple_ethnicity";
    public static final String value_couple_fantisies = "profile_couple_fantasy";
    public static final String value_gender = "profile_gender";
    /**
     * These constants have short names, but their values follow the profile_ pattern of the keys
     * above.
     */
    public static final String image = "profile_image";
    public static final String couple_image = "profile_couple_image";
    /**
     * Stored without the profile_ prefix, unlike the profile keys above it.
     */
    public static final String Looking_for = "looking_for";
}
