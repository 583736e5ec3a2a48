package com.app.findr.model.spinner_checked;

/**
 * One option row of a choice dialog and whether it is ticked.
 */
public class CheckedValue {

    private String name;

    private boolean checked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
