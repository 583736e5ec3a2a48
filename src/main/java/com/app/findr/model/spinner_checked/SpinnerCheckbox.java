package com.app.findr.model.spinner_checked;

/**
 * The open choice dialog: its type key and the value picked so far (null until one is picked).
 */
public class SpinnerCheckbox {

    private String type;

    private String value;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
