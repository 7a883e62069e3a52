/*
 * Stores and reads card rows in the local SQLite Card table, each holding an ID, a type, a show
 * flag and a sort position. Every method first gets a readable or writable handle from the shared
 * helper returned by WcaMobile.getDatabase() and keeps it in _database. batchCreate turns each
 * child of a SOAP response into a Card and inserts it through createCard, all inside one
 * transaction. The read methods map rows back to Card objects through cursorToCard and order them
 * by CardSort.
 */
package com.solrodex.wcamobile.dal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.Card;
import com.solrodex.wcamobile.bll.serialized.Card_Serialized;
import com.solrodex.wcamobile.db.WCAMobileDB;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

public class CardDAL {

	 //db fields
    private SQLiteDatabase _database;
    /**
     * Column list used by every query here; cursorToCard looks columns up by name, so each name it
     * reads must be in this array.
     */
    private String[] _allColumns = { "CardID",
    								"CardType",
    								"CardShow",
    								"CardSort"};
    private WCAMobileDB _dbHelper;
    
    public CardDAL(){
    	_dbHelper = WcaMobile.getDatabase();
    }
    
    /**
     * Inserts one row with no conflict strategy; batchCreate calls it once per card parsed from
     * the SOAP response.
     */
    public void createCard(int cardID, String cardType, boolean shown, int sort) {
    	ContentValues initialValues = new ContentValues();
    	SimpleDateFormat CARD_DATE_FORMAT = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
    	
    	initialValues.put("CardID", cardID);
        initialValues.put("CardType", cardType );  
        // The boolean is put as a Boolean, which SQLite stores as 1 or 0; cursorToCard turns it
        // back with a greater-than-zero test.
        initialValues.put("CardShow", shown);
        initialValues.put("CardSort", sort);
        _database = _dbHelper.getWcaWritableDatabase();
        
        _database.insert("Card", null, initialValues);
    }
    
    // Returns the number of records received, even if processing stopped on an error
    public long batchCreate(SoapObject cards){
    	_database = _dbHelper.getWcaWritableDatabase();
    	Card_Serialized cardSerialized = new Card_Serialized();
    	
    	long RemoteCount = 0;
    	
    	// One child property per card; this count is returned whether or not every insert
    	// succeeded.
    	RemoteCount = cards.getPropertyCount();
    	
    	Log.i("Card", "Begin processing: " + RemoteCount + " records.");
    	
    	try {
    		// All inserts share one transaction: if parsing or inserting throws,
    		// setTransactionSuccessful is skipped and endTransaction rolls back the inserts made
    		// so far in this batch.
    		_database.beginTransaction();
    		
    		for (int x = 0; x < RemoteCount; x++){
    			// Each child must be a SoapObject; any other type throws ClassCastException, which
    			// ends the loop through the catch below.
    			SoapObject cardSoap = (SoapObject) cards.getProperty(x);
    		
    			Card card = cardSerialized.loadSoapObject(cardSoap);
    			
    			this.createCard(card.getCardID(), 
		    			card.getCardType(), 
		    			card.getCardShow(), 
		    			card.getCardSort());
    		}
    		
    		_database.setTransactionSuccessful();
    	} catch (Exception e){
    		e.printStackTrace();
    	} finally {
    		_database.endTransaction();
    	}
    	
    	return RemoteCount;
    }
    
    public void deleteAll(){
    	_database = _dbHelper.getWcaWritableDatabase();
    	System.out.println("Card deleted all records");
    	// A null where clause removes every row in the Card table.
    	_database.delete("Card", null, null);
    }
    
    /**
     * Returns an open cursor ordered by CardSort; the caller owns it and must close it.
     */
    public Cursor getAllCardsCursor() {
    	_database = _dbHelper.getWcaReadableDatabase();
    	
        Cursor mNotesCursor = _database.query("Card", _allColumns, 
                null, null, null, null, 
                "CardSort");
        return mNotesCursor;
    }
    
    public List<Card> getAllCards() {
    	List<Card> cards = new ArrayList<Card>();
    	
    	_database = _dbHelper.getWcaWritableDatabase();
    	
        Cursor cursor = _database.query("Card", _allColumns, 
                                                null, null, null, null, 
                                                "CardSort");

        
        // On an empty table moveToFirst leaves the cursor past the end, so the loop never runs and
        // an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) 
        {
        	Card card = cursorToCard(cursor);
        	
        	cards.add(card);
        	
            cursor.moveToNext();
        }
        // Make sure to close the cursor
        cursor.close(); 
        
        return cards;
    }
    
    private Card cursorToCard(Cursor cursor) {
    	Card card = new Card();
    	SimpleDateFormat CARD_DATE_FORMAT = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
    	
    	card.setCardID(cursor.getInt(cursor.getColumnIndex("CardID")));
    	card.setCardType(cursor.getString(cursor.getColumnIndex("CardType")));
    	// Example: a stored 1 gives true and a stored 0 gives false.
    	card.setCardShow(cursor.getInt(cursor.getColumnIndex("CardShow")) > 0);
    	card.setCardSort(cursor.getInt(cursor.getColumnIndex("CardSort")));
    	
    	return card;
    }
    
    public Card getCardByID(int cardID){
    	_database = _dbHelper.getWcaWritableDatabase();

        // cardID is an int joined into the where clause, so the clause reads CardID = followed by
        // a number.
        Cursor cursor = _database.query("Card", _allColumns, 
                "CardID = " + cardID, 
                null, null, null, "CardSort");
        
        cursor.moveToFirst();
        Card card = cursorToCard(cursor);
    	
        cursor.close();
    	
        return card;
        
        
    }
    
    /**
     * Changes only the show flag and sort position and leaves CardType as stored, then reads the
     * row back through getCardByID to log the new values.
     */
    public void updateCard(int cardID, boolean cardShow, int cardSort){
    	_database = _dbHelper.getWcaWritableDatabase();
    	
    	ContentValues args = new ContentValues();
    	args.put("CardShow", cardShow);
    	args.put("CardSort", cardSort);
    	
    	_database.update("Card", args, "CardID = " + cardID, null);
    	
    	Card card = getCardByID(cardID);
    	
    	Log.i("CardUpdate", card.getCardID() + ": " + card.getCardType() + ", " + "Sort: " + card.getCardSort());
    }
}
