/*
 * Hosts a Spider solitaire game in an Android activity without a title bar. On create it reads the
 * suit count and a saved game as JSON from private preferences, builds the Spider model and hands
 * it to the GameView, which also gets the touches of the surrounding frame layout. It then
 * restores the saved game or deals a new one. onPause writes both values back. The options menu,
 * opened by a button, starts new games, restarts, changes the suit count, undoes and starts two
 * other activities.
 */
package com.garlerio.spidersol;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class SolSpider extends Activity {
	private GameView mGameView = null;
	private Spider mSpider = null;
	
	/**
	 * Suit count used for every new deal; it is read in onCreate and written in onPause.
	 */
	private int mNumSuits = 2;
	
	public static final String PREFS_NAME = "solspider-prefs";
	public static final String STATE_STRING = "gameState";
	public static final String SUITS_STRING = "numSuits";
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		mNumSuits = settings.getInt(SUITS_STRING, 2);
		
		mSpider = new Spider(this);
		mSpider.initGame();
		setContentView(R.layout.main);
		mGameView = findViewById(R.id.gameview);
		mGameView.setSpider(mSpider);
		
		FrameLayout fl = findViewById(R.id.main_view);
		fl.setOnTouchListener(mGameView);
		
		// Replaces all piles with new ones before loading, so a restored game is not laid over an
		// earlier layout.
		mSpider.reset();
		
		// On a first launch the default "" is not valid JSON, so the constructor throws and a
		// fresh game is dealt; a stored state with a missing key falls through the same way.
		try {
			mSpider.loadState(new JSONObject(settings.getString(STATE_STRING, "")));
		}
		catch (Exception e) {
			mSpider.newGame(mNumSuits);
		}

		Button openMenu = findViewById(R.id.button1);
		openMenu.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// Lets the on-screen button open the same menu as the menu key.
				SolSpider.this.openOptionsMenu();
			}
			
		});
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		// commit writes synchronously; if the state cannot be serialized, only the suit count is
		// updated and the previously stored game stays.
		SharedPreferences.Editor settingsEditor = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit();
		settingsEditor.putInt(SUITS_STRING, mNumSuits);
		try {
			settingsEditor.putString(STATE_STRING, mSpider.saveState().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		settingsEditor.commit();
	}
	
	@SuppressLint("ResourceType")
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();

        inflater.inflate(R.layout.menu, menu);

        return true;
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu){
		MenuItem suits = menu.findItem(R.id.num_suits);
		// Runs before each showing of the menu, so the title reflects a suit change made on the
		// last visit.
		suits.setTitle("(Difficulty) Zorluk: " + mNumSuits);
		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		switch (item.getItemId()) {
    		case R.id.new_game:
    			// reset is needed because newGame adds its cards to the existing stock without
    			// emptying it.
    			mSpider.reset();
    			mSpider.newGame(mNumSuits);
    			return true;
		
    		case R.id.restart:
    			mSpider.restart();
    			return true;
    		
    		case R.id.num_suits:
    			mSpider.reset();
    			//mNumSuits wraps around 1-4
    			mNumSuits %= 4;
    			mNumSuits++;
    			// The modulo and increment step 1→2, 2→3, 3→4, 4→1; the new count takes effect at
    			// once but reaches preferences only in onPause.
    			mSpider.newGame(mNumSuits);
    			return true;
    		
    		case R.id.geri:
    			mSpider.undo();
    			return true;
    		
    		case R.id.nasilen:
    			startActivity(new Intent(this, Nasilen.class));
    			return true;
    		
    		case R.id.nasiltr:
    			startActivity(new Intent(this, Nasiltr.class));
    			return true;
		
    		default:
    			return super.onOptionsItemSelected(item);
		}
	}

}
