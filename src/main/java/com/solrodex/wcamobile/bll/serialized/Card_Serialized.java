/*
 * Adapts a display card record to ksoap2 as four indexed properties. loadSoapObject fills both the
 * inherited state and the local fields that getProperty reads, so a loaded card serializes with
 * the values it received.
 */
package com.solrodex.wcamobile.bll.serialized;

import com.solrodex.wcamobile.bll.Card;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Card_Serialized extends Card implements KvmSerializable {
	
	private static final long serialVersionUID = 1L;

	int CardID;
	/**
	 * Sent as a Boolean object by getProperty, but described to ksoap2 as a string at index 2.
	 */
	boolean CardShow;
	int CardSort;
	String CardType;

	@Override
	public Object getProperty(int index) {
		switch(index){
        case 0:
                return CardID;
                
        case 1:
                return CardType;

        case 2:
                return CardShow;

        case 3:
                return CardSort;
        }
        return null;
	}

	@Override
	public int getPropertyCount() {
		return 4;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index){
	        case 0:
	                info.type = PropertyInfo.INTEGER_CLASS;
	                info.name = "CardID";
	                break;
	
	        case 1:
	                info.type = PropertyInfo.STRING_CLASS;
	                info.name = "CardType";
	                break;
	        case 2:
	        	info.type = PropertyInfo.STRING_CLASS;
	        	info.name = "CardShow";
                break;
	        case 3:
	        	info.type = PropertyInfo.INTEGER_CLASS;
	        	info.name = "CardSort";
                break;
        }
	}

	@Override
	public void setProperty(int index, Object value) {
		switch(index){
        case 0:
        		CardID = Integer.parseInt(value.toString());
                break;
        case 1:
        		CardType = value.toString();
                break;
        case 2:
        	// parseBoolean yields true only for "true" in any letter case; any other text,
        	// including "1" or "yes", gives false.
        	CardShow = Boolean.parseBoolean(value.toString());
            break;
        case 3:
        	CardSort = Integer.parseInt(value.toString());
            break;
        }
	}

	/**
	 * Each SOAP value is read twice on purpose: once for the inherited setters and once through
	 * setProperty for the local fields. Dropping either half leaves one side at its defaults.
	 */
	public Card_Serialized loadSoapObject(SoapObject so){
		Card_Serialized card = new Card_Serialized();

		card.setCardID(Integer.parseInt(so.getPropertyAsString("CardID")));
		card.setCardType(so.getPropertyAsString("CardType"));
		card.setCardShow(Boolean.parseBoolean(so.getPropertyAsString("CardShow")));
		card.setCardSort(Integer.parseInt(so.getPropertyAsString("CardSort")));
		// A non-numeric CardID or CardSort throws NumberFormatException here, just as in the
		// setter calls above.
		card.setProperty(0, so.getPropertyAsString("CardID"));
		card.setProperty(1, so.getPropertyAsString("CardType"));
		card.setProperty(2, so.getPropertyAsString("CardShow"));
		card.setProperty(3, so.getPropertyAsString("CardSort"));
        
		return card;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
