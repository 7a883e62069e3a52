/*
 * Pairs an int ID with display text. The public fields can be used directly or through the
 * accessors, and an unset ID reads as 0.
 */
package com.solrodex.wcamobile.bll;

public class GenericKeyValue {
    public int GenericKeyID;
    public String GenericKeyText;

    public int getGenericKeyID() {
        return GenericKeyID;
    }

    public void setGenericKeyID(int genericKeyID) {
        GenericKeyID = genericKeyID;
    }

    public String getGenericKeyText() {
        return GenericKeyText;
    }

    public void setGenericKeyText(String genericKeyText) {
        GenericKeyText = genericKeyText;
    }
}
