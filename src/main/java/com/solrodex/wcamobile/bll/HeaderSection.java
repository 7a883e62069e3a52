package com.solrodex.wcamobile.bll;

public class HeaderSection {
    public String HeaderType;
    public String HeaderName;

    public HeaderSection(String headerType, String headerName) {
        this.HeaderType = headerType;
        this.HeaderName = headerName;
    }
}
