/*
 * Bakes card images into bitmaps at the current card size and draws them, scaled, into each card's
 * destination rect. setDimensions must run first: it stores the size, adopts the caller's suit
 * Paint, bakes one back bitmap and one face bitmap for each value from 15 to 70, then sets mReady.
 * Until then drawFace and drawBack draw nothing. All state is static and shared, and baking
 * changes the colour, alignment and size of the two shared Paints.
 */
package com.garlerio.spidersol;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.HashMap;

public class CardBitmapFactory {
	
    /**
     * Used both while baking and as the paint for drawBitmap, so it keeps whatever settings the
     * last bake left on it.
     */
    private static Paint mPaintText = new Paint();
    private static Paint mPaintSuits = new Paint();
    
    //hold the dimensions of our card
    private static int mBitmapWidth;
    private static int mBitmapHeight;

    //source rect for drawing our image to our view
    private static Rect mSrcRect = new Rect();

    private static boolean mReady = false;
    private static HashMap<Integer, Bitmap> mCardBitmaps = new HashMap<Integer, Bitmap>();
    /**
     * A 1x1 placeholder that is replaced once setDimensions bakes the real back.
     */
    private static Bitmap mBack = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_4444);

    public static String getNumber(int t) {
        // Rank is t%14. For example, 40 gives 12, which is "Q"; other ranks print as digits.
        switch (t % 14) {
            case 1: return "A";
            case 11: return "J";
            case 12: return "Q";
            case 13: return "K";
            default: return String.valueOf(t%14);
        }
    }

    public static boolean getReady() {
    	return mReady;
    }
    public static int getSuit(int t) {
    	return (((t - t%14)/14)-1);
	}

    private static Bitmap bakeBack() {
        int _w = mBitmapWidth; 
        int _h = mBitmapHeight;
		// Corner sizes follow the width. For example, w=80 gives radc=20, margin=10 and rad=5.
		float radc = _w/4.0f;
		float margin = radc/2;
		float rad = radc/4;

		RectF all = new RectF(0, 0, _w, _h);
		RectF bg = new RectF(1, 1, _w-1, _h-1);
		RectF card = new RectF(margin, margin, _w-margin, _h-margin);
		
        Bitmap b = Bitmap.createBitmap(_w, _h, Bitmap.Config.ARGB_4444);
        Canvas c = new Canvas(b);

        mPaintText.setColor(Color.BLACK);
        c.drawRoundRect(all, rad, rad, mPaintText);

        mPaintText.setColor(Color.WHITE);
        // White drawn 1 px inside the black fill leaves a one-pixel black border.
        c.drawRoundRect(bg, rad, rad, mPaintText);
        	        
        //draw the inner panel
        mPaintText.setColor(Color.WHITE);
        c.drawRoundRect(card, rad/2, rad/2, mPaintText);
        mPaintText.setColor(Color.argb(255,0x7a,0xc6,0xcf));

        // The same inner rect is painted again in the panel colour, which covers the white fill.
        c.drawRoundRect(card, rad/2, rad/2, mPaintText);

        return b;
    }

    /**
     * Rank is at 3/4 width, and suit marks are at 1/4 width top and 3/4 width bottom. Text y is
     * the baseline. For example, h=110 gives ts=27.5 and a bottom baseline bottomY=100.
     */
    private static Bitmap bakeCard(int t) {
        int _w = mBitmapWidth; 
        int _h = mBitmapHeight;
		float leftX = _w/4.0f;
		float rightX = (3.0f*_w)/4;
		// ts serves both as the text size and as the top baseline, so the top marks sit one text
		// height down.
		float ts = _h/4.0f;
		float bottomY = (10.0f*_h)/11;

        Bitmap b = Bitmap.createBitmap(_w, _h, Bitmap.Config.ARGB_4444);
        Canvas c = new Canvas(b);

      	float radc = leftX/4;
        mPaintText.setColor(Color.BLACK);
        RectF all = new RectF(0, 0, _w, _h);
        RectF bg = new RectF(1, 1, _w-1, _h-1);

        c.drawRoundRect(all, radc, radc, mPaintText);

        mPaintText.setColor(Color.WHITE);
        c.drawRoundRect(bg, radc, radc, mPaintText);

        mPaintText.setColor(Color.BLACK);
        mPaintText.setTextAlign(Paint.Align.CENTER);
        mPaintText.setTextSize(ts);
        c.drawText(CardBitmapFactory.getNumber(t), rightX, ts, mPaintText);

        mPaintSuits.setTextAlign(Paint.Align.CENTER);
        mPaintSuits.setColor(Color.BLACK);
        mPaintSuits.setTextSize(ts);

        // The suit picks the colour and glyph, drawn top-left and bottom-right; a suit outside 0
        // to 3 matches no case and leaves only the rank.
        switch (getSuit(t)) {
        case Card.SPADES:
            mPaintSuits.setColor(Color.BLACK);
            // After setDimensions, mPaintSuits is the caller's Paint, so its typeface decides how
            // each glyph looks.
            c.drawText("\u2660", leftX, ts, mPaintSuits);
            c.drawText("\u2660", rightX, bottomY, mPaintSuits);
            break;
        case Card.HEARTS:
            mPaintSuits.setColor(Color.RED);
            c.drawText("3", leftX, ts, mPaintSuits);
            c.drawText("3", rightX, bottomY, mPaintSuits);
            break;
        case Card.CLUBS:
            mPaintSuits.setColor(Color.BLACK);
            c.drawText("c", leftX, ts, mPaintSuits);
            c.drawText("c", rightX, bottomY, mPaintSuits);
            break;
        case Card.DIAMONDS:
            mPaintSuits.setColor(Color.RED);
            c.drawText("4", leftX, ts, mPaintSuits);
            c.drawText("4", rightX, bottomY, mPaintSuits);
            break;
        }
        return b;
    }

    public static synchronized void setDimensions(Paint _p, int _w, int _h) {
        // A non-positive size returns early, keeping the earlier bitmaps and mReady unchanged.
        if (_w <=0 || _h <=0) {
            return;
        }

        //hold card size
        mBitmapWidth = _w; 
        mBitmapHeight = _h;

        // Stores the caller's object itself, so the anti-alias setting and the later colour and
        // size changes apply to that Paint.
        mPaintSuits = _p;
        mPaintSuits.setAntiAlias(true);
        mPaintText.setAntiAlias(true);

    	// The source rect covers the whole bitmap, so drawBitmap scales it to each card's
    	// destination rect.
    	mSrcRect.set(0,0,mBitmapWidth,mBitmapHeight);    //set our source rectangle to the size of the image
        
        //rebake our images on dimension change
        mBack = bakeBack();
        // Bakes 56 values, from 15 through 70; put replaces bitmaps from any earlier size.
        for (int i=15; i<71; i++){
        	mCardBitmaps.put(i,bakeCard(i));
        }

        // Set only after every bitmap is baked.
        mReady = true;
    }
    public static void drawFace(Canvas can, int value, RectF location){
    	if (mReady){
            // Values outside the baked range return null and are skipped.
            Bitmap b = mCardBitmaps.get(value);

            if (b != null) {
                can.drawBitmap(b,mSrcRect,location,mPaintText);
            }
        }
    }
    public static void drawBack(Canvas can, RectF location){
    	if (mReady){
            can.drawBitmap(mBack,mSrcRect,location,mPaintText);
        }
    }
 }
