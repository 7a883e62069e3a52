package com.solrodex.wcamobile.bll;

public class Height {
    private String Heighttext;

    public String getHeighttext() {return Heighttext;}
    public void setHeighttext(int Heightvalue) {
        switch (Heightvalue) {
            case 0:
                Heighttext = "---";
                break;
            case 1:
                Heighttext = "0-15";
                break;
            case 2:
                Heighttext = "16-30";
                break;
            case 3:
                Heighttext = "31-45";
                break;
            case 4:
                Heighttext = "46-60";
                break;
            case 5:
                Heighttext = "61+";
                break;
        }
    }
}
