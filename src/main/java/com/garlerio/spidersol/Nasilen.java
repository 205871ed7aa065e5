package com.garlerio.spidersol;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the nasilen layout only. It holds no state or logic.
 */
public class Nasilen extends Activity{
/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.nasilen);
	}

}
