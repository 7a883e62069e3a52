/*
 * Holds one optional item value with its item ID, customer ID and tree column name, and passes it
 * between Android components as a Parcelable. The Parcel constructor reads the four fields back in
 * exactly the order writeToParcel writes them, so the two must change together. Two comparators
 * sort these items by value text: one purely by text, one first by any leading run of digits.
 */
package com.solrodex.wcamobile.bll;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.builder.CompareToBuilder;

public class OptionalItem implements Parcelable {
    int OptionalItemID;
    int CustomerID;

    public OptionalItem() {
    }

    /**
     * Fills all four fields; the no-argument constructor leaves the ints at 0 and the strings
     * null.
     */
    public OptionalItem(int optionalItemID, int customerID, String treeOptionalColumn, String optionalItemValue) {
        OptionalItemID = optionalItemID;
        CustomerID = customerID;
        TreeOptionalColumn = treeOptionalColumn;
        OptionalItemValue = optionalItemValue;
    }

    String TreeOptionalColumn;
    String OptionalItemValue;

    public int getOptionalItemID() {
        return OptionalItemID;
    }

    public void setOptionalItemID(int optionalItemID) {
        OptionalItemID = optionalItemID;
    }

    public int getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(int customerID) {
        CustomerID = customerID;
    }

    public String getTreeOptionalColumn() {
        return TreeOptionalColumn;
    }

    public void setTreeOptionalColumn(String treeOptionalColumn) {
        TreeOptionalColumn = treeOptionalColumn;
    }

    public String getOptionalItemValue() {
        return OptionalItemValue;
    }

    public void setOptionalItemValue(String optionalItemValue) {
        OptionalItemValue = optionalItemValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the Parcel format: two ints, then two strings, matching the Parcel
        // constructor.
        dest.writeInt(this.OptionalItemID);
        dest.writeInt(this.CustomerID);
        dest.writeString(this.TreeOptionalColumn);
        dest.writeString(this.OptionalItemValue);
    }

    protected OptionalItem(Parcel in) {
        this.OptionalItemID = in.readInt();
        this.CustomerID = in.readInt();
        this.TreeOptionalColumn = in.readString();
        this.OptionalItemValue = in.readString();
    }

    public static final Parcelable.Creator<OptionalItem> CREATOR = new Parcelable.Creator<OptionalItem>() {
        @Override
        public OptionalItem createFromParcel(Parcel source) {
            return new OptionalItem(source);
        }

        @Override
        public OptionalItem[] newArray(int size) {
            return new OptionalItem[size];
        }
    };
    /**
     * Orders by value text alone via CompareToBuilder, which places a null value before any
     * non-null one; both arguments must be OptionalItem instances or the casts throw
     * ClassCastException.
     */
    public static class OptionalObjectTextComparator implements Comparator<Object> {
        public int compare(Object left, Object right)
        {
            OptionalItem leftObj = (OptionalItem) left;
            OptionalItem rightObj = (OptionalItem) right;

            return new CompareToBuilder()
                    .append(leftObj.getOptionalItemValue(), rightObj.getOptionalItemValue())
                    .toComparison();
        }
    }
    public static class OptionalObjectComparator implements Comparator<Object> {
        public int compare(Object left, Object right) {
            OptionalItem leftObj = (OptionalItem) left;
            OptionalItem rightObj = (OptionalItem) right;
            // The pattern is anchored, so only digits at the very start count: "12 Oak" yields 12,
            // while "Oak 12" has no match.
            Pattern numbersOnly = Pattern.compile("^\\d+");
            // Both values must be non-null because they are passed straight to Pattern.matcher.
            Matcher matchLeftStr = numbersOnly.matcher(leftObj.getOptionalItemValue());
            if (matchLeftStr.find())
            {
                // A digit run too long for an int makes parseInt throw NumberFormatException.
                Integer leftInt = Integer.parseInt(matchLeftStr.group());
                // Reached only when the left value starts with digits; if the right one does not,
                // the values are compared as text, just as when the left has no leading digits.
                Matcher matchRightStr = numbersOnly.matcher(rightObj.getOptionalItemValue());
                if (matchRightStr.find()) {
                    Integer rightInt = Integer.parseInt(matchRightStr.group());
                    // Numeric order wins here: "9 Elm" against "10 Elm" compares 9 to 10 and
                    // returns negative, though plain text would put "10 Elm" first.
                    int numComparison = leftInt.compareTo(rightInt);
                    // Equal leading numbers, as in "10a" and "10b", fall back to comparing the
                    // full text.
                    if (numComparison != 0)
                        return numComparison;
                    else
                        return new CompareToBuilder()
                                .append(leftObj.getOptionalItemValue(), rightObj.getOptionalItemValue())
                                .toComparison();
                }
                else
                    return new CompareToBuilder()
                            .append(leftObj.getOptionalItemValue(), rightObj.getOptionalItemValue())
                            .toComparison();
            }
            else
                return new CompareToBuilder()
                        .append(leftObj.getOptionalItemValue(), rightObj.getOptionalItemValue())
                        .toComparison();

        }
    }
}
