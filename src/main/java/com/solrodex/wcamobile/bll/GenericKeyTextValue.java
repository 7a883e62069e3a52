/*
 * Pairs a string ID with display text. The fields are public, so the getters and setters are
 * optional and direct field access works the same.
 */
package com.solrodex.wcamobile.bll;

public class GenericKeyTextValue {
    public String GenericKeyTextID;
    public String GenericKeyText;

    public String getGenericKeyTextID() {
        return GenericKeyTextID;
    }

    public void setGenericKeyTextID(String genericKeyTextID) {
        GenericKeyTextID = genericKeyTextID;
    }

    public String getGenericKeyText() {
        return GenericKeyText;
    }

    public void setGenericKeyText(String genericKeyText) {
        GenericKeyText = genericKeyText;
    }
}
