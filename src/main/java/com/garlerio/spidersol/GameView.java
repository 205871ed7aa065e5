package com.garlerio.spidersol;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

public class GameView extends SurfaceView implements SurfaceHolder.Callback, View.OnTouchListener{

	private Spider mSpider;
	private GameThread mThread;
	/**
	 * Decoded during construction, after super(), so getResources() is available.
	 */
	Bitmap mBackground = BitmapFactory.decodeResource(getResources(), R.drawable.bg);
	
	public GameView(Context context, AttributeSet attrs) {
		
		super(context, attrs);
	    
	    // register our interest in hearing about changes to our surface
	    SurfaceHolder holder = this.getHolder();
	    holder.addCallback(this);
	    
	    // create the thread that will be used to update the canvas and draw our objects
	    mThread = new GameThread(holder);
	    
	    
	}

	/**
	 * Must be called before the surface callbacks fire, since they and the draw loop use mSpider
	 * directly.
	 */
	public void setSpider(Spider spider) {
	    this.mSpider = spider;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// mThread will actually do the work
		// return true if we get the event so we're subscribed to getting the rest of the stream
		boolean value = mThread.doTouch(v,event);
		try {
            // Blocks the UI thread about 16 ms per event (integer 1000/60), which throttles how
            // fast touch events are handled.
            Thread.sleep(1000/60);
        } catch (InterruptedException e) {
        }

		return value;
		
	}
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// called when our surface changes size
		mSpider.adjustCardSize(width,height);
		mThread.setCanvasSize(width, height);
	}
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// called after the surface has been created(won't find out about the size yet)
		// (need to start the game loop thread)

		// a terminated thread can't be restarted, so create a new one
		if (mThread.getState() == Thread.State.TERMINATED) {
			mThread = new GameThread(holder);
		}
		mThread.setRunning(true);
		// start() can be called only once per Thread object, hence the fresh thread above.
		mThread.start();
	}
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// when the surface is destroyed, we need to stop the game loop thread
		// i.e. tell the thread, and wait for it to die
		mThread.setRunning(false);
		try {
			// Blocks until run() finishes its current frame and sees mRun false.
			mThread.join();
		} 
		catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	public class GameThread extends Thread {

		// state of the game loop
	    private volatile boolean mRun = false;

		// drawing/update variables and objects
	    private Paint mBackgroundPaint;
	    private SurfaceHolder mSurfaceHolder;
	    private Rect mSrcRect = new Rect();
	    private Rect mDstRect = new Rect();

	  
	    
	    public GameThread(SurfaceHolder surfaceHolder) {
	        mSurfaceHolder = surfaceHolder;
	        mBackgroundPaint = new Paint();
	        mBackgroundPaint.setDither(true);
	    } 
	    
	    @Override
	    public void run () {
	    	while(mRun) {
	    		// get the canvas
	    		Canvas canvas = null;
	        	try {
	        		// lock the surfaceHolder for drawing
	        		canvas = mSurfaceHolder.lockCanvas(null);
	        		
	        		if (canvas != null) {
	        			// draw the background and the game
	        			doDraw(canvas);
	        		}
	        	}
	        	
	        	finally {
	        		// if we have the canvas locked, unlock our surfaceHolder so it can be updated
	                if (canvas != null) {
	                    // In finally, so the surface is unlocked even if doDraw throws.
	                    mSurfaceHolder.unlockCanvasAndPost(canvas);
	                }
	            }
	        }
		}
	    

	    public void doDraw(Canvas canvas) {
	    	// Until setCanvasSize runs, both rects are empty. After that, the whole background is
	    	// stretched to the canvas.
	    	canvas.drawBitmap(mBackground, mSrcRect, mDstRect, mBackgroundPaint);
	    	mSpider.draw(canvas);	    	
	    }
	    
	    public void setCanvasSize(int w, int h) {
	    	mSrcRect.set(0, 0, mBackground.getWidth(), mBackground.getHeight());
	    	mDstRect.set(0, 0, w, h);
	    }
	    
	    public void setRunning(boolean run) {
			mRun = run;
		}

	    // this function is called when a touch event comes in
	    public boolean doTouch(View v, MotionEvent event) {
                // Coordinates are truncated to whole pixels.
                int x = (int)event.getX();
                int y = (int)event.getY();

		        if ( event.getAction() == MotionEvent.ACTION_DOWN ) {
	                mSpider.touchDown(x,y);
	                return true;
		        }

		        if ( event.getAction() == MotionEvent.ACTION_MOVE ) {
                    mSpider.touchMove(x,y);

	                return true;
		        }

		        if ( event.getAction() == MotionEvent.ACTION_UP ) {
		        	mSpider.touchUp(x,y);
		        	return true;
		        }

		        // Any other action, such as a cancel or a second pointer, reaches no Spider method.
		        return false;
       	}
	    
	    
	    
    }

}
