package com.solrodex.wcamobile.bll.serialized;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // a row needs no app
public class SerializedRowTest {

    @Test
    public void historyRowFromTheServiceLoadsItsFields() {
        // a row as the web service sends it: plain values, a date, and an empty element
        SoapObject row = new SoapObject(null, "anyType")
                .addProperty("HistoryID", "42")
                .addProperty("TreeID", "7")
                .addProperty("Crew", "Crew 12")
                .addProperty("WorkType", "Trim")
                .addProperty("DateWorked", "2026-11-02T08:30:00")
                .addProperty("Message", new SoapObject(null, "anyType"));

        History_Serialized history = new History_Serialized().loadSoapObject(row);

        assertEquals(42, history.getHistoryID());
        assertEquals(7, history.getTreeID());
        assertEquals("Crew 12", history.getCrew());
        assertEquals("Trim", history.getWorkType());
        assertEquals("2026-11-02T08:30:00", history.getDateWorked());
        assertEquals("anyType{}", history.getMessage());
    }
}
