/*
 * A playing card that holds an id, an encoded value and a face-up flag, together with its screen
 * position and size. touched() hit-tests that box, and draw() moves a reused destination rect to
 * the position and hands it to CardBitmapFactory for either the face or the back image.
 */
package com.garlerio.spidersol;

import android.graphics.Canvas;
import android.graphics.RectF;

public class Card {
	
    /**
     * These match the results of getSuit() and the cases in CardBitmapFactory's suit switch.
     */
    public static final int SPADES   = 0;
    public static final int HEARTS   = 1;
    public static final int CLUBS	  = 2;
    public static final int DIAMONDS = 3;

    private int mId;
    /**
     * Packs rank and suit together: the rank is value%14 and the suit is value/14 - 1.
     */
    private int mValue;
    private boolean mFaceUp;
    private float mWidth;
    private float mHeight;
    private float mPosX;
    private float mPosY;
   

    //dest point for drawing our image
    private RectF mDstRect = new RectF();

    public Card(int _value, boolean _fup, int _id, float _w, float _h) {
        mId = _id;
        mValue = _value;
        mFaceUp = _fup;
        mWidth = _w;
        mHeight = _h;
        mPosX = 0;  
        mPosY = 0;
        

        // Builds an origin-based rect that draw() later shifts to the card's position.
        setDimensions(mWidth,mHeight);
    }

    public synchronized void setDimensions(float _w, float _h) {
        mWidth = _w;
        mHeight = _h;
        // A non-positive size leaves the old rect, yet the fields still change, so touched() sees
        // the new size.
        if (mWidth > 0 && mHeight > 0) {
            mDstRect.set(0,0,mWidth,mHeight);
        }
    }

    public float getX() {
        return mPosX;
    }

    public float getY() {
        return mPosY;
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }

    public boolean touched(float x, float y) {
        if (x >= mPosX && x <= (mPosX+mWidth)) {
            if (y >= mPosY && y <= (mPosY+mHeight)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same horizontal test, but the vertical extent is the caller's _h instead of the card height.
     */
    public boolean touched(float x, float y, float _h) {
        if (x >= mPosX && x <= (mPosX+mWidth)) {
            if (y >= mPosY && y <= (mPosY+_h)) {
                return true;
            }
        }
        return false;
    }

    public void moveCard(float _x, float _y) {
        mPosX = _x;
        mPosY = _y;
    }


    public void toggleFaceUp() {
        mFaceUp = !mFaceUp;
    }

    public boolean isFaceUp() {
        return mFaceUp;
    }

    public int getValue() {
	    return mValue;
	}

    public int getSuit() {
    	// Example: 29 gives 29%14=1, then (29-1)/14-1 = 1, which is HEARTS.
    	return (((mValue - mValue%14)/14)-1);
	}

    public int getId() {
        return mId;
    }

    /**
     * Taking a Card overloads Object.equals rather than overriding it; position and size are
     * ignored, and a null argument throws.
     */
    public boolean equals(Card _card) {
        if (mId == _card.mId && mValue == _card.mValue && mFaceUp == _card.mFaceUp) {
            return true;
        }
        return false;
    }

    public void draw(Canvas c) {
        // offsetTo keeps the rect's width and height and only moves its corner.
        mDstRect.offsetTo(mPosX,mPosY);    //move card to its location

        if (mFaceUp) {
        	// The factory draws nothing before it is ready or for a value with no baked bitmap.
        	CardBitmapFactory.drawFace(c, mValue, mDstRect);
        } else {
        	CardBitmapFactory.drawBack(c, mDstRect);
        }
    }
}
