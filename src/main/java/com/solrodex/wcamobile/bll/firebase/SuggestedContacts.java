/*
 * Keeps a per-uid usage count in the private SharedPreferences file "SuggestedContacts" and
 * returns the counts as a map passed through Common.sortByValue. updateSuggestedContacts reads the
 * current counts, increments one entry and commits it. The delete methods remove one entry or
 * every entry, and viewContacts logs them. Every read reloads the file and overwrites the static
 * suggestedContacts field.
 */
package com.solrodex.wcamobile.bll.firebase;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.util.Common;

import java.util.HashMap;
import java.util.Map;

public class SuggestedContacts {

	public static Map<String, Integer> getSuggestedContacts() {
		suggestedContacts = (HashMap) (WcaMobile.getAppContext().getSharedPreferences("SuggestedContacts", Context.MODE_PRIVATE).getAll());
		return Common.sortByValue(suggestedContacts);
	}

	private static Map<String, Integer> suggestedContacts = new HashMap<>();

	public SuggestedContacts() {

	}

	/**
	 * A uid seen for the first time gets 1, and one already at 3 becomes 4. commit writes to disk
	 * synchronously before returning.
	 */
	public static void updateSuggestedContacts(String uid) {
		int value = 0;
		final String tag = "SuggestedContacts";
		Map<String, Integer> suggestedContacts = getSuggestedContacts();
		// get current value
		if (suggestedContacts.containsKey(uid)) {
			value = suggestedContacts.get(uid);
			value++;
		} else {
			value = 1;
		}
		SharedPreferences.Editor p = WcaMobile.getAppContext().getSharedPreferences(tag, Context.MODE_PRIVATE).edit();
		p.putInt(uid, value).commit();

	}

	public static void viewContacts() {
		Map<String, Integer> suggestedContacts = getSuggestedContacts();
		for(String uid : suggestedContacts.keySet()){
			Log.i("SuggestedContacts", uid + ":" + String.valueOf(getSuggestedContacts().get(uid)));
		}
	}

	public static void deleteByUid(String uid){
		final String tag = "SuggestedContacts";
		SharedPreferences.Editor p = WcaMobile.getAppContext().getSharedPreferences(tag, Context.MODE_PRIVATE).edit();
		p.remove(uid).commit();
	}

	/**
	 * All removals are queued on one editor and written by a single commit, so the file changes
	 * once rather than once per key.
	 */
	public static void deleteAll(){
		final String tag = "SuggestedContacts";
		SharedPreferences.Editor p = WcaMobile.getAppContext().getSharedPreferences(tag, Context.MODE_PRIVATE).edit();
		for (String uid : getSuggestedContacts().keySet()) {
			p.remove(uid);
		}
		p.commit();
	}

}
