/*
 * Public-field entry for a settings list, pairing a type and name with an optional photo URL,
 * image resource and two switch flags.
 */
package com.solrodex.wcamobile.bll;

public class Settings {
    public String SettingType;
    public String SettingName;
    public String photoUrl;
    public int imageResource;
    public boolean showSwitch;
    public boolean switchState;

    /**
     * Leaves photoUrl null, imageResource 0 and both switch flags false.
     */
    public Settings(String settingType, String settingName) {
        this.SettingType = settingType;
        this.SettingName = settingName;
    }

    public Settings(String settingType, String settingName, String photoUrl, int imageResource, boolean showSwitch, boolean switchState) {
        this.SettingType = settingType;
        this.SettingName = settingName;
        this.photoUrl = photoUrl;
        this.imageResource = imageResource;
        this.showSwitch = showSwitch;
        this.switchState = switchState;
    }
}
