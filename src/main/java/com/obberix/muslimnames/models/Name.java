/*
 * Plain holder for one row's ten text fields, filled through setters and read through getters. It
 * checks nothing, so a field stays null until something sets it. The English name is what the
 * tests read back to compare lists.
 */
package com.obberix.muslimnames.models;

/**
 * One row of the names or favorites table, as DatabaseHelper reads it.
 */
public class Name {

    /**
     * Ids are text: FavoritesTest passes values such as "4" and "40" as strings.
     */
    private String id;
    private String english_name;
    private String arabic_name;
    /**
     * Two meanings are kept apart, one per language, each with its own accessors.
     */
    private String urdu_meaning;
    private String english_meaning;
    /**
     * Holds values such as "Boy" or "Girl", the same words the home screen's choices use.
     */
    private String gender;
    /**
     * Region comes in two forms, plain and Arabic, each with its own accessors.
     */
    private String region;
    private String arabic_region;
    /**
     * Explanations also come in two languages; only the English one has a getter here.
     */
    private String eng_explanation;
    private String arb_explanation;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEnglish_name() {
        return english_name;
    }

    public void setEnglish_name(String english_name) {
        this.english_name = english_name;
    }

    public String getArabic_name() {
        return arabic_name;
    }

    public void setArabic_name(String arabic_name) {
        this.arabic_name = arabic_name;
    }

    public String getUrdu_meaning() {
        return urdu_meaning;
    }

    public void setUrdu_meaning(String urdu_meaning) {
        this.urdu_meaning = urdu_meaning;
    }

    public String getEnglish_meaning() {
        return english_meaning;
    }

    public void setEnglish_meaning(String english_meaning) {
        this.english_meaning = english_meaning;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getArabic_region() {
        return arabic_region;
    }

    public void setArabic_region(String arabic_region) {
        this.arabic_region = arabic_region;
    }

    public String getEng_explanation() {
        return eng_explanation;
    }

    public void setEng_explanation(String eng_explanation) {
        this.eng_explanation = eng_explanation;
    }

    /**
     * Stores the Arabic explanation; no getter reads it back in this class.
     */
    public void setArb_explanation(String arb_explanation) {
        this.arb_explanation = arb_explanation;
    }
}
