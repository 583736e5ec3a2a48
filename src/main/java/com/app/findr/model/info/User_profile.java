/*
 * Carries one profile as text-only fields with a getter and setter for each and a toString listing
 * every field in declaration order. It has the same fields, in the same order, as Userdata in
 * edit_profile. Setters store whatever they receive, null included, and getters return it
 * unchanged, with no conversion or validation between them.
 */
package com.app.findr.model.info;

public class User_profile {

    /**
     * Held as text, so "70" and "70.0" count as different values and numeric use needs parsing
     * first.
     */
    private String weight;

    private String couple_age;

    /**
     * The couple_ fields stand beside the single-person ones; nothing here keeps them consistent
     * with each other.
     */
    private String couple_fantasy;

    /**
     * firebase_couple_image and couple_image are separate fields, and each setter writes only its
     * own field.
     */
    private String firebase_couple_image;

    private String added_on;

    private String fantasy;

    private String id;

    private String looking_for;

    private String height;

    private String couple_ethnicity;

    private String couple_body_type;

    /**
     * Age is a string, so "9" compares after "10" unless it is parsed as a number first.
     */
    private String age;

    private String name;

    private String gender;

    /**
     * Latitude and longitude are separate strings with no range check, and each can be updated
     * without the other.
     */
    private String longitude;

    private String online_status;

    private String couple_height;

    private String body_type;

    private String status;

    private String image;

    /**
     * Stored as supplied; an empty string and null are both accepted.
     */
    private String device_id;

    private String couple_image;

    private String couple_gender;

    /**
     * Separate from image; updating one leaves the other unchanged.
     */
    private String firebase_image;

    private String ip;

    private String latitude;

    private String ethnicity;

    private String couple_weight;

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getCouple_age() {
        return couple_age;
    }

    public void setCouple_age(String couple_age) {
        this.couple_age = couple_age;
    }

    public String getCouple_fantasy() {
        return couple_fantasy;
    }

    public void setCouple_fantasy(String couple_fantasy) {
        this.couple_fantasy = couple_fantasy;
    }

    public String getFirebase_couple_image() {
        return firebase_couple_image;
    }

    public void setFirebase_couple_image(String firebase_couple_image) {
        this.firebase_couple_image = firebase_couple_image;
    }

    public String getAdded_on() {
        return added_on;
    }

    public void setAdded_on(String added_on) {
        this.added_on = added_on;
    }

    public String getFantasy() {
        return fantasy;
    }

    public void setFantasy(String fantasy) {
        this.fantasy = fantasy;
    }

    public String getId() {
        return id;
    }

    /**
     * Any text is accepted as id, including null, so a lookup by id elsewhere may meet an unset
     * value.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getLooking_for() {
        return looking_for;
    }

    public void setLooking_for(String looking_for) {
        this.looking_for = looking_for;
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

    public String getOnline_status() {
        return online_status;
    }

    /**
     * No fixed set of values is enforced; any string is stored as given.
     */
    public void setOnline_status(String online_status) {
        this.online_status = online_status;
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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getCouple_image() {
        return couple_image;
    }

    public void setCouple_image(String couple_image) {
        this.couple_image = couple_image;
    }

    public String getCouple_gender() {
        return couple_gender;
    }

    public void setCouple_gender(String couple_gender) {
        this.couple_gender = couple_gender;
    }

    public String getFirebase_image() {
        return firebase_image;
    }

    public void setFirebase_image(String firebase_image) {
        this.firebase_image = firebase_image;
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

    /**
     * Last of the setters; like the rest it does no trimming or checking before storing.
     */
    public void setCouple_weight(String couple_weight) {
        this.couple_weight = couple_weight;
    }

    @Override
    public String toString() {
        // Prefixed "ClassPojo" like Userdata, whose output is identical in layout, so a printed
        // line alone does not show which of the two classes produced it. Unset fields print as the
        // text null.
        return "ClassPojo [weight = " + weight + ", couple_age = " + couple_age + ", couple_fantasy = " + couple_fantasy + ", firebase_couple_image = " + firebase_couple_image + ", added_on = " + added_on + ", fantasy = " + fantasy + ", id = " + id + ", looking_for = " + looking_for + ", height = " + height + ", couple_ethnicity = " + couple_ethnicity + ", couple_body_type = " + couple_body_type + ", age = " + age + ", name = " + name + ", gender = " + gender + ", longitude = " + longitude + ", online_status = " + online_status + ", couple_height = " + couple_height + ", body_type = " + body_type + ", status = " + status + ", image = " + image + ", device_id = " + device_id + ", couple_image = " + couple_image + ", couple_gender = " + couple_gender + ", firebase_image = " + firebase_image + ", ip = " + ip + ", latitude = " + latitude + ", ethnicity = " + ethnicity + ", couple_weight = " + couple_weight + "]";
    }
}
