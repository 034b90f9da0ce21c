/*
 * Holds a toggle row's label, checked state and enabled state through plain getters and setters.
 */
package com.yy.im.findfriend.bean;

public class ToggleInfo {

    private boolean checked;
    private String label;
    /**
     * All three fields start at Java defaults: unchecked, disabled and a null label.
     */
    private boolean enabled;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
