package com.solrodex.wcamobile.bll;

public class LaunchItemImage {
    public LaunchItemImage(String launchID, String launchText, String launchImageUrl) {
        LaunchID = launchID;
        LaunchText = launchText;
        LaunchImageUrl = launchImageUrl;
    }

    public String LaunchID;
    public String LaunchText;
    public String LaunchImageUrl;
}
