package com.solrodex.wcamobile.ws;

import android.content.Context;

public class WebServices {
	public WebServices(Context context) {
	}
}
