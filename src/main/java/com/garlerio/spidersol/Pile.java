/*
 * Holds one stack of solitaire cards as an array with a separate count, a top-left position, and
 * vertical spacing taken from a maximum height. Most methods that change contents or position end
 * in arrangeCards, which places each card from the face-down count and the current spacing. Touch
 * tests read those stored card positions, so they are only right after the last arrangement.
 * getPile splits a run into a new Pile and addPile appends one. The int and JSON getters and
 * fillFromArray save and restore card values, ids and face state, and setDimensions should run
 * before filling so new cards get a real size.
 */
package com.garlerio.spidersol;

import android.graphics.Canvas;

import java.util.Random;

import org.json.JSONArray;

public class Pile {
    private Card mCards[];
    private int mSize;
    private float mPosX;
    private float mPosY;
    private float mPadding;
    private float mPaddingHidden;
    private float mMaxHeight;
    private boolean mNoPadding = false;
    private float mCardWidth;
    private float mCardHeight;

    /**
     * Takes effect only at the next arrangeCards call.
     */
    public void disablePadding(boolean value){
        this.mNoPadding=value;
    }
    /**
     * Resizes every held card and re-lays the stack, so spacing follows the new height.
     */
    public void setDimensions(float cardWidth, float cardHeight, float maxHeight) {
        this.mCardWidth = cardWidth;
        this.mCardHeight = cardHeight;
        this.mMaxHeight = maxHeight;
        // With maxHeight 500, face-up spacing is 42.5 and face-down spacing is 9.5.
        mPadding = this.mMaxHeight * PADDING_ASPECT;
        mPaddingHidden = this.mMaxHeight * PADDING_HIDDEN_ASPECT;
        for (int i = 0; i < mSize; i++)
            this.mCards[i].setDimensions(this.mCardWidth, this.mCardHeight);
        arrangeCards();
    }

    /**
     * size is only the starting capacity; mSize stays 0 and card width and height stay 0 until
     * setDimensions.
     */
    public Pile(int size, float x, float y, float maxHeight) {
        mCards = new Card[size];
        for (int i = 0 ;i< size; i++) {
            mCards[i] = null;
        }
        this.mPosX = x;
        this.mPosY = y;
        this.mMaxHeight = maxHeight;
        this.mPadding = this.mMaxHeight * PADDING_ASPECT;
        this.mPaddingHidden = this.mMaxHeight * PADDING_HIDDEN_ASPECT;
    }

    public void shuffle() {
        synchronized(this){
            // Builds a permutation by rejection: each drawn index is kept only if unseen, so val
            // ends with every index from 0 to mSize-1 once, then card i is swapped with card
            // val[i] in order. Card positions are not re-laid here.
            Random rand = new Random(System.currentTimeMillis());
            int val[] = new int[mSize];
            for (int j,i = 0; i < mSize;) {
                boolean accepted = true;
                j = rand.nextInt(mSize);
                // an index already chosen is rejected
                for (int k = 0; k < i; k++)
                    accepted = accepted && (val[k] != j);
                if (accepted)
                    val[i++] = j;
            }
            for (int i = 0; i < mSize; i++) {
                Card swap = mCards[val[i]];
                mCards[val[i]] = mCards[i];
                mCards[i] = swap;
            }
        }
    }

    public int[] getCardValues() {
        int[] res = new int[mSize];
        for (int i = 0; i < mSize; i++)
            res[i] = mCards[i].getValue();
        return res;
    }
    public JSONArray getCardValuesJSON() {
        JSONArray res = new JSONArray();
        for (int i = 0; i < mSize; i++)
            res.put(mCards[i].getValue());
        return res;
    }
    public int[] getCardIds() {
        int[] res = new int[mSize];
        for (int i = 0; i < mSize; i++)
            res[i] = mCards[i].getId();
        return res;
    }
    public JSONArray getCardIdsJSON() {
        JSONArray res = new JSONArray();
        for (int i = 0; i < mSize; i++)
            res.put(mCards[i].getId());
        return res;
    }
    /**
     * Stores 1 for face-up cards. fillFromArray turns 1 back into true for the Card constructor,
     * so a save and restore keeps the flag.
     */
    public int[] getHiddenStates() {
        int[] res = new int[mSize];
        for (int i = 0; i < mSize; i++)
            res[i] = mCards[i].isFaceUp()?1:0;
        return res;
    }
    public JSONArray getHiddenStatesJSON() {
        JSONArray res = new JSONArray();
        for (int i = 0; i < mSize; i++)
            res.put(mCards[i].isFaceUp()?1:0);
        return res;
    }

    /**
     * Replaces the whole pile. ids and hiddenStates must be at least as long as values, and cards
     * take the current card size, so setDimensions should run first.
     */
    public void fillFromArray (int[] values, int[] ids, int[] hiddenStates) {
        synchronized(this) {
            if (values.length > 0) {
                mCards = new Card[values.length];
                mSize = values.length;
                for (int i = 0; i < values.length; i++) {
                    boolean hiddenState = hiddenStates[i] == 1;
                    mCards[i] = new Card(values[i], hiddenState, ids[i], mCardWidth, mCardHeight);
                }
            } else {
                mCards = new Card[1];
                mSize = 0;
            }
            arrangeCards();
        }
    }

    public void movePile(float ax, float ay) {
        synchronized(this) {
            this.mPosX = ax;
            this.mPosY = ay;
            arrangeCards();
        }
    }

    public float getSizeX() {
        if (mSize > 0) return mCardWidth;
        return 0;
    }
    public float getSizeY() {
        // Height from the pile top to the lower edge of the top card, as placed by the last
        // arrangement.
        if (mSize > 0) return mCards[mSize - 1].getY() +mCardHeight - mPosY;
        return 0;
    }
    public float getX() {
        return this.mPosX;
    }
    public float getY() {
        return this.mPosY;
    }

    public boolean touched(float x, float y) {
        if ((x >= this.mPosX) && (x <= this.mPosX + this.getSizeX())) {
            if ((y >= this.mPosY) && (y <= this.mPosY + this.getSizeY()))
                return true;
            else return false;
        }
        return false;
    }

    public Card touchedCard(float x, float y) {
        if (!touched(x, y)) return null;

        Card res = null;
        int nhidden = getNumHidden();
        // The top card shows in full, so any y at or below its top edge picks it. With 2 face-down
        // and 3 face-up cards, spacing 9.5 and 42.5, that edge is mPosY + 2*42.5 + 2*9.5 = mPosY +
        // 104. Above it, only face-up cards are tested, each over a strip mPadding tall; face-down
        // cards are never returned.
        if (y >= mPosY + (mSize - nhidden - 1) * mPadding + nhidden * mPaddingHidden)
            res = mCards[mSize - 1];
        else {
            for (int i = nhidden; i < mSize - 1; i++) {
                if (mCards[i].touched(x, y, this.mPadding)) res = mCards[i];
                else res = null;
                if (res != null) break;
            }
        }
        return res;
    }

    public void addCard(Card crd) {
        if (mSize >= mCards.length)
            grow();
        mCards[mSize++] = crd;
        crd.setDimensions(this.mCardWidth, this.mCardHeight);
        arrangeCards();
    }

    public boolean cardAddable(Card crd) {
        if (mSize > 0) {

            // Accepts the card when its value mod 14 is one less than the top card's and both are
            // face up. A top value of 20 (mod 14 gives 6) takes a card of value 5 or 19. Any card
            // can go on an empty pile.
            return ((crd.getValue() % 14 == ((mCards[mSize - 1].getValue() % 14) - 1))&&
                    (mCards[mSize-1].isFaceUp())&&(crd.isFaceUp()));
        } else {
            return mSize == 0;
        }
    }

    public Card getBottom() {
        if (mSize > 0)
            return mCards[0];
        else
            return null;
    }

    public void addPile(Pile p) {
        // getPile(0) takes every card out of p, leaving it empty, before they are appended here.
        Pile r = p.getPile(0);
        for (int i = 0; i < r.mSize; i++) {
            addCard(r.mCards[i]);
        }
        arrangeCards();
    }

    /**
     * Pops the top card and clears its slot, without re-laying the rest.
     */
    public Card deal() {
        if (mSize > 0) {
            Card res = mCards[--mSize];
            mCards[mSize] = null;
            return res;
        }
        return null;
    }

    public Pile getPile(Card bottom) {
        synchronized(this) {
            Pile res = null;
            if (cardAccessible(bottom)) {
                int i = findCard(bottom);
                // The new pile starts at the picked card's place and then takes this pile's card
                // size and maximum height. It returns null when the card is not movable.
                res = new Pile(mSize - i, mCards[i].getX(), mCards[i].getY(), MAXMOVEHEIGHT);
                res.setDimensions(mCardWidth, mCardHeight, mMaxHeight);
                for (int j = i; j < mSize; j++)
                    res.addCard(mCards[j]);
                // The vacated slots keep their references until overwritten.
                mSize = i;
                arrangeCards();
            }
            return res;
        }
    }

    public Pile getPile(int sayac) {
        synchronized(this) {
            Pile res = null;
            if (mSize > 0) {
                // Moves cards from index sayac to the top into a new pile and clears the vacated
                // slots.
                res = new Pile(mSize - sayac, mCards[sayac].getX(), mCards[sayac].getY(), MAXMOVEHEIGHT);
                for (int j = sayac; j < mSize; j++)
                    res.addCard(mCards[j]);
                mSize = sayac;
                for (int i = sayac; i < mCards.length; ) {
                    mCards[i++] = null;
                }
                arrangeCards();
            }
            return res;
        }
    }

    public int getCardValue(int i) {
        if (i < mSize)
            return mCards[i].getValue();
        else
            return 0;
    }

    public Card getCard(int i) {
        if (i < mSize)
            return mCards[i];
        else
            return null;
    }

    public int getSize() {
        return mSize;
    }

    public boolean cardAccessible(Card bottom) {
        int k = findCard(bottom);

        // findCard reports a missing card as mSize.
        if (k >= mSize) return false;

        if (!mCards[k].isFaceUp()) return false;

        if (k == mSize - 1) return true;

        boolean result = true;
        while ((k < mSize - 1) && result) {
            // Java evaluates the left operand first, so this compares card k with card k+1. The
            // run 9, 8, 7 passes; 9, 7 stops the loop with false.
            result = (mCards[k++].getValue() - 1 == mCards[k].getValue());
        }
        return result;
    }

    public Card getTop() {
        if (mSize > 0)
            return mCards[mSize - 1];
        else
            return null;
    }

    public void draw(Canvas canvas) {
        for (int i = 0; i < mSize; i++)
            mCards[i].draw(canvas);
    }

    public void drawStock(Canvas canvas) {
        if (getSize()>0) {
            Card tmp = mCards[0];
            // Draws card 0 once per full ten cards, each copy 2 pixels further right, near the
            // lower right corner with a third of its width on screen; 50 cards give 5 copies. This
            // also moves card 0.
            for (int i = 0; i < getSize()/10; i++) {
                tmp.moveCard(canvas.getWidth()-mCardWidth/3.0f+i*2, canvas.getHeight()-mCardHeight);
                tmp.draw(canvas);
            }
        }
    }

    private int getNumHidden() {
        int res = 0;
        if (mSize > 0)
            while ((res < mSize) && !mCards[res].isFaceUp()) res++;
        return res;
    }

    private void arrangeCards() {
        if (!mNoPadding) {
            int nhidden = getNumHidden();
            for (int i = 0; i < nhidden; i++) {
                mCards[i].moveCard(mPosX, mPosY + i * mPaddingHidden);
            }
            float padding = this.mMaxHeight * PADDING_ASPECT;
            // When full spacing would overflow, face-up cards share what is left of maxHeight.
            // With maxHeight 500, 2 face-down and 12 face-up cards: 12*42.5 + 19 = 529 > 500, so
            // the spacing becomes (500 - 19)/12, about 40.1. mPadding keeps the value that
            // touchedCard uses.
            if ((mSize - nhidden) * padding + nhidden * mPaddingHidden> this.mMaxHeight) {
                float spy = (this.mMaxHeight - nhidden * mPaddingHidden) / (mSize - nhidden);
                mPadding = spy;
                for (int i = nhidden; i < mSize; i++)
                    mCards[i].moveCard(mPosX, mPosY + ((i - nhidden) * spy + nhidden * mPaddingHidden));
            } else {
                mPadding = this.mMaxHeight * PADDING_ASPECT;
                for (int i = nhidden; i < mSize; i++)
                    mCards[i].moveCard(mPosX, mPosY + (i - nhidden) * padding + nhidden * mPaddingHidden);
            }

        } else {
            // With padding off, all cards sit on the same point.
            for (int i = 0; i < mSize; i++)
                mCards[i].moveCard(mPosX, mPosY);
        }
    }

    // returns mSize when the card is not in this pile
    private int findCard(Card crd) {
        boolean res = false;
        int i = -1;
        // Matches with equals and pre-increments i, so the first match is returned.
        while ((i < mSize - 1) && !res) {
            if (res = mCards[++i].equals(crd))
                break;
        }
        return res ? i : mSize;
    }

    private void grow() {
        // Doubles capacity and copies the existing references.
        Card[] tmp = new Card[mCards.length * 2];
        for (int i = 0; i < mCards.length; i++)
            tmp[i] = mCards[i];
        mCards = tmp;
    }
    private final float PADDING_ASPECT = 0.085f;
    private final float PADDING_HIDDEN_ASPECT = 0.019f;
    private final float MAXMOVEHEIGHT = 500;
}
