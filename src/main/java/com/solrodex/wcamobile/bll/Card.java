/*
 * Holds one card setting: an ID, a type string, a show flag and an integer sort position, each
 * with a plain getter and setter.
 */
package com.solrodex.wcamobile.bll;

public class Card {

	int CardID;
	String CardType;
	boolean CardShow;
	int CardSort;
	
	public int getCardID() {
		return CardID;
	}
	public void setCardID(int cardID) {
		CardID = cardID;
	}
	public String getCardType() {
		return CardType;
	}
	public void setCardType(String cardType) {
		CardType = cardType;
	}
	public boolean getCardShow() {
		return CardShow;
	}
	public void setCardShow(boolean cardShow) {
		CardShow = cardShow;
	}
	public int getCardSort() {
		return CardSort;
	}
	public void setCardSort(int cardSort) {
		CardSort = cardSort;
	}
}
