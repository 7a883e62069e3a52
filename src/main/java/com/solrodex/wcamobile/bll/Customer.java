/*
 * Customer record holding settings and flags as ints, text fields, totals as boxed Doubles and two
 * open-item counts, plus a Parcelable implementation so it can be passed between Android
 * components. The Parcel constructor and writeToParcel must handle the same fields in the same
 * order, with matching read and write methods, because a Parcel stores values by position, not by
 * name. A nested comparator orders customers by name. A separate constructor stores an Android
 * Context, which is never parcelled.
 */
package com.solrodex.wcamobile.bll;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Comparator;

import org.apache.commons.lang3.builder.CompareToBuilder;

public class Customer implements Parcelable {
    private int CustomerID;
    private String CustomerName;
    /**
     * These int fields are stored as given; the class never checks that they hold 0 or 1 or fall
     * in any other range.
     */
    private int PrePrinted;
    private int Handwrite;
    private String WorkHours;
    private String WorkDays;
    private int DoorHangerTrim;
    private int DoorHangerRemove;
    private int DoorHangerPlant;
    private int NoParkingSign;
    private String GreenWasteFacility;
    private String Message;
    private String City;
    private String EmpNum_AreaManager;
    /**
     * These boxed Doubles may be null. They are parcelled with writeValue and readValue, which
     * keep a null as null, unlike writeDouble.
     */
    private Double JobGoal;
    private Double CurrentDollarPerMan;
    private Double TotalNotInvoiced;
    private Double TotalInvoiced;
    private Double JobNumberAmountTotal;
    private Double TotalCrews;
    private Double TotalAdjusted;
    private int OpenInvoiceCount;
    private int OpenWorkOrderCount;

    /**
     * Leaves every field at its default: the ints are 0, and the Strings, the Doubles and the
     * Context are null.
     */
    public Customer() {
    }

    /**
     * Copies all 23 arguments into the fields with the same names, computing and checking nothing.
     * The Context is not among them, so it stays null.
     */
    public Customer(int CustomerID, String CustomerName, int PrePrinted, int Handwrite, String WorkHours, String WorkDays, int DoorHangerTrim, int DoorHangerRemove, int DoorHangerPlant, int NoParkingSign, String GreenWasteFacility, String Message, String City, String EmpNum_AreaManager, Double JobGoal, Double CurrentDollarPerMan, Double TotalNotInvoiced, Double TotalInvoiced, Double JobNumberAmountTotal, Double TotalCrews, Double TotalAdjusted, int OpenInvoiceCount, int OpenWorkOrderCount) {
        this.CustomerID = CustomerID;
        this.CustomerName = CustomerName;
        this.PrePrinted = PrePrinted;
        this.Handwrite = Handwrite;
        this.WorkHours = WorkHours;
        this.WorkDays = WorkDays;
        this.DoorHangerTrim = DoorHangerTrim;
        this.DoorHangerRemove = DoorHangerRemove;
        this.DoorHangerPlant = DoorHangerPlant;
        this.NoParkingSign = NoParkingSign;
        this.GreenWasteFacility = GreenWasteFacility;
        this.Message = Message;
        this.City = City;
        this.EmpNum_AreaManager = EmpNum_AreaManager;
        this.JobGoal = JobGoal;
        this.CurrentDollarPerMan = CurrentDollarPerMan;
        this.TotalNotInvoiced = TotalNotInvoiced;
        this.TotalInvoiced = TotalInvoiced;
        this.JobNumberAmountTotal = JobNumberAmountTotal;
        this.TotalCrews = TotalCrews;
        this.TotalAdjusted = TotalAdjusted;
        this.OpenInvoiceCount = OpenInvoiceCount;
        this.OpenWorkOrderCount = OpenWorkOrderCount;
    }

    //Declaring getter and setter methods
    public int getCustomerID() {return CustomerID;}
    public void setCustomerID(int CustomerID){this.CustomerID=CustomerID;}

    public String getCustomerName() {return CustomerName;}
    public void setCustomerName(String CustomerName){this.CustomerName=CustomerName;}

    public int getPrePrinted() {return PrePrinted;}
    public void setPrePrinted(int PrePrinted){this.PrePrinted=PrePrinted;}

    public int getHandwrite() {return Handwrite;}
    public void setHandwrite(int Handwrite){this.Handwrite=Handwrite;}

    public String getWorkHours() {return WorkHours;}
    public void setWorkHours(String WorkHours){this.WorkHours=WorkHours;}

    public String getWorkDays() {return WorkDays;}
    public void setWorkDays(String WorkDays){this.WorkDays=WorkDays;}

    public int getDoorHangerTrim() {return DoorHangerTrim;}
    public void setDoorHangerTrim(int DoorHangerTrim){this.DoorHangerTrim=DoorHangerTrim;}

    public int getDoorHangerRemove() {return DoorHangerRemove;}
    public void setDoorHangerRemove(int DoorHangerRemove){this.DoorHangerRemove=DoorHangerRemove;}

    public int getDoorHangerPlant() {return DoorHangerPlant;}
    public void setDoorHangerPlant(int DoorHangerPlant){this.DoorHangerPlant=DoorHangerPlant;}

    public int getNoParkingSign() {return NoParkingSign;}
    public void setNoParkingSign(int NoParkingSign){this.NoParkingSign=NoParkingSign;}

    public String getGreenWasteFacility() {return GreenWasteFacility;}
    public void setGreenWasteFacility(String GreenWasteFacility){this.GreenWasteFacility=GreenWasteFacility;}

    public String getMessage() {return Message;}
    public void setMessage(String Message){this.Message=Message;}

    public String getCity() {return City;}
    public void setCity(String City){this.City=City;}

    public String getEmpNum_AreaManager() {return EmpNum_AreaManager;}
    public void setEmpNum_AreaManager(String EmpNum_AreaManager){this.EmpNum_AreaManager=EmpNum_AreaManager;}

    public Double getJobGoal() {return JobGoal;}
    public void setJobGoal(Double JobGoal){this.JobGoal=JobGoal;}

    public Double getCurrentDollarPerMan() {return CurrentDollarPerMan;}
    public void setCurrentDollarPerMan(Double CurrentDollarPerMan){this.CurrentDollarPerMan=CurrentDollarPerMan;}

    public Double getTotalNotInvoiced() {return TotalNotInvoiced;}
    public void setTotalNotInvoiced(Double TotalNotInvoiced){this.TotalNotInvoiced=TotalNotInvoiced;}

    public Double getTotalInvoiced() {return TotalInvoiced;}
    public void setTotalInvoiced(Double TotalInvoiced){this.TotalInvoiced=TotalInvoiced;}

    public Double getJobNumberAmountTotal() {return JobNumberAmountTotal;}
    public void setJobNumberAmountTotal(Double JobNumberAmountTotal){this.JobNumberAmountTotal=JobNumberAmountTotal;}

    public Double getTotalCrews() {return TotalCrews;}
    public void setTotalCrews(Double TotalCrews){this.TotalCrews=TotalCrews;}

    public Double getTotalAdjusted() {return TotalAdjusted;}
    public void setTotalAdjusted(Double TotalAdjusted){this.TotalAdjusted=TotalAdjusted;}

    public int getOpenInvoiceCount() {return OpenInvoiceCount;}
    public void setOpenInvoiceCount(int OpenInvoiceCount){this.OpenInvoiceCount=OpenInvoiceCount;}

    public int getOpenWorkOrderCount() {return OpenWorkOrderCount;}
    public void setOpenWorkOrderCount(int OpenWorkOrderCount){this.OpenWorkOrderCount=OpenWorkOrderCount;}

    // Parcelling part
    protected Customer(Parcel in){
        // Reads the fields in exactly the order writeToParcel writes them: ints with readInt,
        // Strings with readString and Doubles with readValue. A new field must be added at the
        // same position on both sides, or every later value is read from the wrong slot.
        this.CustomerID = in.readInt();
        this.CustomerName = in.readString();
        this.PrePrinted = in.readInt();
        this.Handwrite = in.readInt();
        this.WorkHours = in.readString();
        this.WorkDays = in.readString();
        this.DoorHangerTrim = in.readInt();
        this.DoorHangerRemove = in.readInt();
        this.DoorHangerPlant = in.readInt();
        this.NoParkingSign = in.readInt();
        this.GreenWasteFacility = in.readString();
        this.Message = in.readString();
        this.City = in.readString();
        this.EmpNum_AreaManager = in.readString();
        // readValue returns Object, so the cast is needed. The Double class loader is passed to
        // resolve the value's type, and a null written by writeValue comes back as null.
        this.JobGoal = (Double) in.readValue(Double.class.getClassLoader());
        this.CurrentDollarPerMan = (Double) in.readValue(Double.class.getClassLoader());
        this.TotalNotInvoiced = (Double) in.readValue(Double.class.getClassLoader());
        this.TotalInvoiced = (Double) in.readValue(Double.class.getClassLoader());
        this.JobNumberAmountTotal = (Double) in.readValue(Double.class.getClassLoader());
        this.TotalCrews = (Double) in.readValue(Double.class.getClassLoader());
        this.TotalAdjusted = (Double) in.readValue(Double.class.getClassLoader());
        this.OpenInvoiceCount = in.readInt();
        this.OpenWorkOrderCount = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field to rebuild Customer objects. It is declared with
     * the raw Creator type, so code using the field's declared type sees createFromParcel as
     * returning Object and has to cast the result.
     */
    public static final Creator CREATOR = new Creator() {
        public Customer createFromParcel(Parcel in) {
            return new Customer(in);
        }

        // Used by the Parcel framework to allocate arrays of Customer; each entry starts out null.
        public Customer[] newArray(int size) {
            return new Customer[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the format shared with the Parcel constructor: first the 14 ints
        // and Strings, then the seven Doubles through writeValue, then the two counts. mContext is
        // not written, so a Customer rebuilt from a parcel has a null Context.
        dest.writeInt(this.CustomerID);
        dest.writeString(this.CustomerName);
        dest.writeInt(this.PrePrinted);
        dest.writeInt(this.Handwrite);
        dest.writeString(this.WorkHours);
        dest.writeString(this.WorkDays);
        dest.writeInt(this.DoorHangerTrim);
        dest.writeInt(this.DoorHangerRemove);
        dest.writeInt(this.DoorHangerPlant);
        dest.writeInt(this.NoParkingSign);
        dest.writeString(this.GreenWasteFacility);
        dest.writeString(this.Message);
        dest.writeString(this.City);
        dest.writeString(this.EmpNum_AreaManager);
        // writeValue writes a type tag before the value, so it accepts a null Double, where
        // writeDouble would fail when unboxing.
        dest.writeValue(this.JobGoal);
        dest.writeValue(this.CurrentDollarPerMan);
        dest.writeValue(this.TotalNotInvoiced);
        dest.writeValue(this.TotalInvoiced);
        dest.writeValue(this.JobNumberAmountTotal);
        dest.writeValue(this.TotalCrews);
        dest.writeValue(this.TotalAdjusted);
        dest.writeInt(this.OpenInvoiceCount);
        dest.writeInt(this.OpenWorkOrderCount);
    }

    //region Comparing
    public static class CustomerObjectComparator implements Comparator<Object> {
        /**
         * Casts both arguments to Customer, so passing any other type throws ClassCastException.
         * Orders by CustomerName only, using CompareToBuilder, which puts a null name before any
         * non-null one. String order is case-sensitive, so "Zed" sorts before "abc", and two
         * customers with the same name compare as 0 whatever their IDs.
         */
        public int compare(Object object1, Object object2) {
            Customer customer1 = (Customer) object1;
            Customer customer2 = (Customer) object2;
            return new CompareToBuilder().append(customer1.getCustomerName(), customer2.getCustomerName()).toComparison();
        }
    }
    // endregion

    Context mContext;
    /**
     * Builds an otherwise empty Customer that holds only a Context, leaving every data field at
     * its default. The Context is package-private, is not parcelled and can be replaced later
     * through setContext.
     */
    public Customer(Context ctx) {
        mContext = ctx;
    }
    public void setContext(Context context){mContext = context;}

}
