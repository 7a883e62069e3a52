/*
 * Turns an int code from 0 to 6 into a fixed range label, stored as text.
 */
package com.solrodex.wcamobile.bll;

public class DBH {
    private String DBHtext;

    public String getDBHtext() {return DBHtext;}
    public void setDBHtext(int DBHvalue) {
        // A code outside 0 to 6 matches no case, so DBHtext keeps its previous value, or stays
        // null if it was never set. For example, setDBHtext(3) gives "13-18" and setDBHtext(7)
        // changes nothing.
        switch (DBHvalue) {
            case 0:
                DBHtext = "---";
                break;
            case 1:
                DBHtext = "0-6";
                break;
            case 2:
                DBHtext = "7-12";
                break;
            case 3:
                DBHtext = "13-18";
                break;
            case 4:
                DBHtext = "19-24";
                break;
            case 5:
                DBHtext = "25-30";
                break;
            case 6:
                DBHtext = "31+";
                break;
        }
    }
}
