package com.solrodex.wcamobile.bll.firebase;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrodex.wcamobile.bll.WcaUser;

import java.util.HashMap;
import java.util.Map;

// A chat user as stored in Firebase (Users/{uid}): the fields of bll.WcaUser, which keeps it
// locally, plus the user's suggested contacts (uid -> times chosen).
public class User extends WcaUser {

    private Map<String, Integer> suggestedContacts = new HashMap<>();

    public User() {
    }

    public User(String uid, Double apkVersion, String authKey, String email, String phoneNumber,
                String membershipID, String username, String photoUrl) {
        super(0, uid, apkVersion, authKey, email, phoneNumber, membershipID, username, photoUrl);
    }

    public Map<String, Integer> getSuggestedContacts() {
        return suggestedContacts;
    }

    public void setSuggestedContacts(Map<String, Integer> suggestedContacts) {
        this.suggestedContacts = suggestedContacts;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeMap(suggestedContacts);
    }

    protected User(Parcel in) {
        super(in);
        in.readMap(suggestedContacts, Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
