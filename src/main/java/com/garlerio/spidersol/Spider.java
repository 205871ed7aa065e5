/*
 * Holds and draws a Spider solitaire game: ten tableau piles, a stock, and eight target piles that
 * take completed king-to-ace runs. A touch splits a tableau pile at the touched card and drags the
 * part, and releasing drops it onto the column under its centre or puts it back. Before each move
 * a JSON snapshot goes into a 500-slot ring that undo reads back. The whole layout serializes to
 * JSON with one key per pile, and the fresh deal is kept nested so restart can reload it. Most
 * mutations and the tableau drawing lock on this object.
 */
package com.garlerio.spidersol;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Spider {
	private Context mContext = null;

	private Pile[] mPiles;
	private Pile[] mTargetPiles;
	private Pile mStock;
	private JSONObject mCurrentGame = null;
	private int mTargetCount = 0;

	final private int STATE_PAUSED = 1;
	final private int STATE_RUNNING = 2;
	
	private int mState = STATE_PAUSED;
		
	/**
	 * Ring of snapshots; mUndoPos is the next free slot and wraps to 0 after slot 499.
	 */
	private JSONObject[] mUndo = new JSONObject[500];
	private int mUndoPos = 0;
	
	private Paint mSuitPaint = new Paint();
	
	/**
	 * Index of the tableau pile a drag started from, so a refused drop can put the cards back.
	 */
	private int mMovingOrigin = 0;
	private Pile mMoving = null;
	  
	final private float CARD_ASPECT = 1.4f;
	private int mCardWidth;
	private int mCardHeight;
	private int mTargetHeight;
	
	private int mWidth;
	private int mHeight;
	
	public Spider(Context context){
		mContext = context;
		mSuitPaint.setAntiAlias(true);
		mSuitPaint.setTypeface(Typeface.createFromAsset(mContext.getAssets(),"fonts/cards.ttf"));
	}
	
	public void adjustCardSize(int width, int height){
		mWidth = width;
		mHeight = height;
		// Ten columns plus half a card of margin: a width of 1050 gives 100 by 140 cards, columns
		// at x = 1, 102, …, 910, and stock and targets at 1017, mostly off the right edge.
		mCardWidth = (int)(mWidth / 10.5f);
		mCardHeight = (int)(mCardWidth * CARD_ASPECT);
		mTargetHeight = mHeight;
		// Piles exist only after initGame, so an earlier call only records the sizes.
		if (mPiles != null && mStock != null) {
			for (int i = 0; i < mPiles.length; i++) {
				mPiles[i].setDimensions(mCardWidth, mCardHeight, mTargetHeight);
				mPiles[i].movePile(i * (mCardWidth + 1) + 1, 1);
			}
			for (int i = 0; i < mTargetPiles.length; i++) {
				mTargetPiles[i].setDimensions(mCardWidth, mCardHeight, mCardHeight);
				mTargetPiles[i].movePile(mWidth - mCardWidth / 3 , mHeight / 4 + i * 5);
			}
			mStock.setDimensions(mCardWidth, mCardHeight, mTargetHeight);
			mStock.movePile(mWidth - mCardWidth / 3, mHeight - mCardHeight);
		}
		// Card images are sized only while the factory is not yet ready; later size changes do not
		// resize them.
		if (!CardBitmapFactory.getReady())
			CardBitmapFactory.setDimensions(mSuitPaint, mCardWidth, mCardHeight);
	}
	
	public void initGame() {
		synchronized (this) {
			mPiles = new Pile[10];
			for (int i = 0; i < mPiles.length; i++) {
				// Positions use whatever sizes are current, which are zero before the first
				// adjustCardSize; reset reapplies them.
				mPiles[i] = new Pile(1, i * (mCardWidth + 1) + 1, 1, mTargetHeight);
			}
			mStock = new Pile(1, mWidth - mCardWidth, mHeight - mCardHeight, mCardHeight);
			mStock.disablePadding(true);
			mTargetPiles = new Pile[8];
			for (int i = 0; i < mTargetPiles.length; i++) {
				mTargetPiles[i] = new Pile(1, mWidth - mCardWidth / 2, mHeight / 4 + i * 5, mCardHeight);
				mTargetPiles[i].disablePadding(true);
			}
			mTargetCount = 0;
		}
	}
	
	public void reset() {
		initGame();
		adjustCardSize(mWidth, mHeight);
	}
	
	public void restart() {
		reset();
		mUndoPos = 0;
		try {
			// The snapshot nests no game, so it is loaded with itself as the game in play.
			loadState(new JSONObject(mCurrentGame.toString()).put("mCurrentGame", mCurrentGame));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public void newGame(int numSuits) {
		synchronized (this) {
			int index = 0;
			for(int j = 0; j < 2; j++)
	            for(int i = 1; i < 5; i++) {
	                // Card value is suit*14 + rank, so value % 14 gives rank 1–13; with two suits
	                // i = 1..4 gives suits 28, 14, 28, 14, and with one suit every card uses 14.
	                int suit = ((i % numSuits) + 1) * 14;
	                for(int k = 1; k < 14; k++){
	                    mStock.addCard(new Card(suit + k, false, index++, mCardWidth, mCardHeight));
	                }
	            }	
			mUndoPos = 0;
			mStock.shuffle();
			// 104 cards are built; dealing 54 round-robin gives piles 0–3 six cards and piles 4–9
			// five, leaving 50 in the stock for five deals of ten.
			for (int i = 0; i < 54; i++)
				mPiles[i % mPiles.length].addCard(mStock.deal());
			
			for (int i = 0; i < mPiles.length; i++) {
				mPiles[i].getTop().toggleFaceUp();
			}
			
			try {
				// Snapshot of the fresh deal, used by restart; cleared first so that it nests no
				// earlier game.
				mCurrentGame = null;
				mCurrentGame = saveState();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			mState = STATE_RUNNING;
		}
	}
	
	public JSONObject saveState () throws JSONException {
		synchronized (this) {
			JSONObject state = new JSONObject();
			
		    for (int i = 0; i < mPiles.length; i++) {
		    	// Face states are saved for the tableau only; loadState makes target cards face up
		    	// and stock cards face down.
		    	state.put("mPilesValues[" + i + "]", mPiles[i].getCardValuesJSON());
		    	state.put("mPilesIds[" + i + "]", mPiles[i].getCardIdsJSON());
		    	state.put("mPilesFace[" + i + "]", mPiles[i].getHiddenStatesJSON());
		    }
		    for (int i = 0; i < mTargetPiles.length; i++) {
		    	state.put("mTargetPilesValues[" + i + "]", mTargetPiles[i].getCardValuesJSON());
		    	state.put("mTargetPilesIds[" + i + "]", mTargetPiles[i].getCardIdsJSON());
		    }
		    state.put("mStockValues", mStock.getCardValuesJSON());
			state.put("mStockIds", mStock.getCardIdsJSON());
		    state.put("mTargetCount", mTargetCount);
			// Every snapshot, undo ones included, carries the fresh deal so restart stays possible
			// after an undo.
			state.put("mCurrentGame", mCurrentGame);
			
			return state;
		}
	}
	
	//Make a primitive integer array from a JSONArray
	private int[] J2I (JSONArray a) throws JSONException {
		int [] out = new int[a.length()];
		for (int i = 0; i < a.length(); i++)
			out[i] = a.getInt(i);
		return out;
	}
	
	/**
	 * Expects piles created by reset; a missing key throws JSONException partway, after earlier
	 * piles are already filled.
	 */
	public void loadState (JSONObject state) throws JSONException {
		synchronized (this) {
			for (int i = 0; i < mPiles.length; i++) {
		    	JSONArray pilesV = state.getJSONArray("mPilesValues[" + i + "]");
		    	JSONArray pilesI = state.getJSONArray("mPilesIds[" + i + "]");
		    	JSONArray pilesH = state.getJSONArray("mPilesFace[" + i + "]");
		    	mPiles[i].fillFromArray(J2I(pilesV), J2I(pilesI), J2I(pilesH));
			}
		    for (int i = 0; i < mTargetPiles.length; i++) {
		    	int[] tp = J2I(state.getJSONArray("mTargetPilesValues[" + i + "]"));
		    	int[] tpi = J2I(state.getJSONArray("mTargetPilesIds[" + i + "]"));
		    	int[] tph = new int[tp.length];
		    	for (int j = 0; j < tph.length; j++)
		    		tph[j] = 1;
		    	mTargetPiles[i].fillFromArray(tp, tpi, tph);
		    }
		    mTargetCount = state.getInt("mTargetCount");
		    int[] s = J2I(state.getJSONArray("mStockValues"));
		    int[] si = J2I(state.getJSONArray("mStockIds"));
		    int[] sh = new int[s.length];
		    for (int i = 0; i < sh.length; i++)
		    	sh[i] = 0;
		    mStock.fillFromArray(s, si, sh);
		    
			// getJSONObject throws when the key is absent, which is why restart adds it to the
			// nested deal.
			mCurrentGame = state.getJSONObject("mCurrentGame");
			mState = STATE_RUNNING;
		}
	}

	private void recollect(Pile p) {
		//look for an accessible run starting at a king and ending in an ace
		for (int i = 0; i < p.getSize(); i++) {
			// Takes the first king from the bottom whose run cardAccessible allows, provided the
			// top card is an ace of the same suit as the card beneath it.
			if( p.getCardValue(i) % 14 == 13 &&
				p.cardAccessible(p.getCard(i)) &&
				p.getTop().getValue() % 14 == 1 &&
				p.getTop().getSuit() ==	p.getCard(p.getSize() - 2).getSuit())
			{
				// The run from the king up to the top moves to the next free target slot.
				mTargetPiles[mTargetCount++].addPile(p.getPile(i));

				//flip new top card, if applicable
				if (p.getSize() > 0 && !p.getTop().isFaceUp())
					p.getTop().toggleFaceUp();
				break;
			}
		}
	}
	
	public void undo () {
		if(mUndoPos < 1)
			return;
		synchronized (this) {
			// Rebuilds the piles and loads the snapshot before the current position, consuming
			// that slot.
			reset();
			try {
				loadState(mUndo[--mUndoPos]);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	private void addUndo () {
		try {
			mUndo[mUndoPos] = saveState();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mUndoPos++;
		// If saveState fails the slot keeps its older content, yet the position still advances.
		mUndoPos %= mUndo.length;
	}
	
	/**
	 * Takes back the snapshot that the last addUndo made, stepping back around the ring.
	 */
	private void discardUndo () {
		// Adding length − 1 keeps the result non-negative: position 0 steps back to 499.
		mUndoPos = (mUndoPos + mUndo.length - 1) % mUndo.length;
	}
	
	public JSONObject getCurrentGame() {
		return mCurrentGame;
	}
	
	public float getMovingX () {
		if (mMoving != null)
			return mMoving.getX();
		else
			return 0.0f;	
	}
	
	public float getMovingY () {
		if (mMoving != null)
			return mMoving.getY();
		else
			return 0.0f;	
	}
	
	public void touchDown(float x, float y) {
		if (mState != STATE_RUNNING || mMoving != null)
			return;
		for (int i = 0; i < mPiles.length; i++) {
			if (mPiles[i].touched(x, y)) {
				Card touched = mPiles[i].touchedCard(x, y);
				
				//cards must be face up to be selected
				if (touched == null)
					return;
				// Snapshot is taken before splitting so it holds the pile whole.
				addUndo();
				mMoving = mPiles[i].getPile(touched);	//split the pile at this card
				
				if (mMoving != null)
					mMovingOrigin = i;	//store index in main position of touched pile
				else
					discardUndo();
			}
		}
		//check if stock touched
		if (mStock.touched(x, y)) {
			// A stock touch deals one face-up card onto each of the ten piles and checks each for
			// a completed run.
			addUndo();
			synchronized (this) {
				for (int i = 0; i < mPiles.length; i++) {
					Card temp = mStock.deal();
					temp.toggleFaceUp();
					mPiles[i].addCard(temp);
					//check for possible recollection
					recollect(mPiles[i]);
				}
			}
		}
	}
	
	public void touchMove(float x, float y) {
		if (mMoving != null)
			mMoving.movePile(x - (mMoving.getSizeX() / 2.0f),
					y - (mMoving.getTop().getHeight() / 2.0f));	//move center of draggers bottom card to touch
	}
	
	public void touchUp(float x, float y) {
		synchronized (this) {
			if (mState != STATE_RUNNING || mMoving == null)
				return;
			
			//have to find center of selection on screen
			float leftX = mMoving.getX();
			Pile dest = null;
			// Picks the last column whose span, as wide as the dragged pile, holds the pile's
			// centre: with 100-wide cards a centre at 150 lands on the column at 102.
			for (int i = 0; i < mPiles.length; i++) {
				if (leftX + mMoving.getSizeX() / 2.0f >= mPiles[i].getX() &&
						leftX + mMoving.getSizeX() / 2.0f <= mPiles[i].getX() + mMoving.getSizeX())
					dest = mPiles[i];
			}
			
			
	
			if (dest == null || !dest.cardAddable(mMoving.getBottom()) || dest == mPiles[mMovingOrigin]) {
				//unable to add, return the cards to their origin
				discardUndo();
				mPiles[mMovingOrigin].addPile(mMoving);
			} else {
				dest.addPile(mMoving);
				// Turns up the card uncovered at the origin.
				if (mPiles[mMovingOrigin].getSize() > 0 && !mPiles[mMovingOrigin].getTop().isFaceUp())
					mPiles[mMovingOrigin].getTop().toggleFaceUp();
				// check for recollect
				
				recollect(dest);
			}
			
			mMoving = null;
		}
	}
	
	public void draw(Canvas c) {
		synchronized (this) {
			for (int i = 0; i < mPiles.length; i++) {
				mPiles[i].draw(c);
			}
			if (mMoving != null) {
				// Drawn after the tableau so the dragged cards appear on top.
				mMoving.draw(c);
			}
		}
		mStock.drawStock(c);
		for (int i = 0; i < mTargetPiles.length; i++) {
			mTargetPiles[i].draw(c);
		}
	}
}
