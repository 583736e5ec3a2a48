/*
 * Carries one profile as text fields, alongside paired max_ fields for age, height and weight,
 * both for the person and for the couple_ set. Each field has a plain getter and setter that store
 * and return the value unchanged, null included. toString prints all fields in declaration order.
 * Unlike User_profile in the same package, it has no firebase_image or firebase_couple_image
 * fields.
 */
package com.app.findr.model.info;

public class FilteredKey {

    /**
     * All values are strings, so numeric fields such as weight must be parsed before any
     * comparison or arithmetic.
     */
    private String weight;

    private String couple_fantasy;

    /**
     * Paired with height, but nothing checks the pair, so a max_height smaller than height is
     * stored as given.
     */
    private String max_height;

    private String couple_age;

    private String added_on;

    /**
     * The couple_ bounds are set separately from the single-person ones; changing max_age leaves
     * couple_max_age untouched.
     */
    private String couple_max_age;

    private String looking_for;

    private String id;

    private String fantasy;

    private String height;

    private String couple_ethnicity;

    private String couple_body_type;

    private String age;

    private String name;

    private String gender;

    /**
     * Coordinates are plain text with no range check, so "200" is accepted as readily as a valid
     * value.
     */
    private String longitude;

    private String max_weight;

    private String online_status;

    private String couple_max_height;

    private String couple_height;

    private String body_type;

    private String status;

    /**
     * Compared as strings, "9" sorts after "10", so age and max_age have to be turned into numbers
     * before any range test.
     */
    private String max_age;

    private String image;

    private String couple_image;

    private String device_id;

    private String couple_gender;

    private String ip;

    private String latitude;

    private String ethnicity;

    private String couple_weight;

    /**
     * Together with couple_weight this forms the last weight pair; as with the others, no ordering
     * between the two is enforced.
     */
    private String couple_max_weight;

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getCouple_fantasy() {
        return couple_fantasy;
    }

    public void setCouple_fantasy(String couple_fantasy) {
        this.couple_fantasy = couple_fantasy;
    }

    public String getMax_height() {
        return max_height;
    }

    public void setMax_height(String max_height) {
        this.max_height = max_height;
    }

    public String getCouple_age() {
        return couple_age;
    }

    public void setCouple_age(String couple_age) {
        this.couple_age = couple_age;
    }

    public String getAdded_on() {
        return added_on;
    }

    public void setAdded_on(String added_on) {
        this.added_on = added_on;
    }

    public String getCouple_max_age() {
        return couple_max_age;
    }

    public void setCouple_max_age(String couple_max_age) {
        this.couple_max_age = couple_max_age;
    }

    public String getLooking_for() {
        return looking_for;
    }

    public void setLooking_for(String looking_for) {
        this.looking_for = looking_for;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFantasy() {
        return fantasy;
    }

    public void setFantasy(String fantasy) {
        this.fantasy = fantasy;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getCouple_ethnicity() {
        return couple_ethnicity;
    }

    public void setCouple_ethnicity(String couple_ethnicity) {
        this.couple_ethnicity = couple_ethnicity;
    }

    public String getCouple_body_type() {
        return couple_body_type;
    }

    public void setCouple_body_type(String couple_body_type) {
        this.couple_body_type = couple_body_type;
    }

    /**
     * Returns the stored text as is; null when never set.
     */
    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getMax_weight() {
        return max_weight;
    }

    /**
     * No check that the value is numeric or at least weight; setMax_weight("") is accepted.
     */
    public void setMax_weight(String max_weight) {
        this.max_weight = max_weight;
    }

    public String getOnline_status() {
        return online_status;
    }

    public void setOnline_status(String online_status) {
        this.online_status = online_status;
    }

    public String getCouple_max_height() {
        return couple_max_height;
    }

    public void setCouple_max_height(String couple_max_height) {
        this.couple_max_height = couple_max_height;
    }

    public String getCouple_height() {
        return couple_height;
    }

    public void setCouple_height(String couple_height) {
        this.couple_height = couple_height;
    }

    public String getBody_type() {
        return body_type;
    }

    public void setBody_type(String body_type) {
        this.body_type = body_type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMax_age() {
        return max_age;
    }

    /**
     * Stores the text as given, so setMax_age("abc") succeeds and the value only fails later, when
     * something parses it.
     */
    public void setMax_age(String max_age) {
        this.max_age = max_age;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCouple_image() {
        return couple_image;
    }

    public void setCouple_image(String couple_image) {
        this.couple_image = couple_image;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    /**
     * The couple_ gender is separate from gender; setting one never fills in the other.
     */
    public String getCouple_gender() {
        return couple_gender;
    }

    public void setCouple_gender(String couple_gender) {
        this.couple_gender = couple_gender;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getEthnicity() {
        return ethnicity;
    }

    public void setEthnicity(String ethnicity) {
        this.ethnicity = ethnicity;
    }

    public String getCouple_weight() {
        return couple_weight;
    }

    public void setCouple_weight(String couple_weight) {
        this.couple_weight = couple_weight;
    }

    public String getCouple_max_weight() {
        return couple_max_weight;
    }

    public void setCouple_max_weight(String couple_max_weight) {
        this.couple_max_weight = couple_max_weight;
    }

    /**
     * Uses the same "ClassPojo" label as the other profile classes here, so the printed field
     * list, not the prefix, tells which class produced a line. Null fields appear as the text
     * null, for example "max_age = null".
     */
    @Override
    public String toString() {
        return "ClassPojo [weight = " + weight + ", couple_fantasy = " + couple_fantasy + ", max_height = " + max_height + ", couple_age = " + couple_age + ", added_on = " + added_on + ", couple_max_age = " + couple_max_age + ", looking_for = " + looking_for + ", id = " + id + ", fantasy = " + fantasy + ", height = " + height + ", couple_ethnicity = " + couple_ethnicity + ", couple_body_type = " + couple_body_type + ", age = " + age + ", name = " + name + ", gender = " + gender + ", longitude = " + longitude + ", max_weight = " + max_weight + ", online_status = " + online_status + ", couple_max_height = " + couple_max_height + ", couple_height = " + couple_height + ", body_type = " + body_type + ", status = " + status + ", max_age = " + max_age + ", image = " + image + ", couple_image = " + couple_image + ", device_id = " + device_id + ", couple_gender = " + couple_gender + ", ip = " + ip + ", latitude = " + latitude + ", ethnicity = " + ethnicity + ", couple_weight = " + couple_weight + ", couple_max_weight = " + couple_max_weight + "]";
    }
}
