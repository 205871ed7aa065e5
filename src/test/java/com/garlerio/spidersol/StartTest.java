/*
 * Starts SolSpider, draws one frame of its table into a 1050x700 bitmap and saves it as a PNG. It
 * then checks the opening deal, read from the state written on pause, and two pixels of the drawn
 * frame.
 */
package com.garlerio.spidersol;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** Starts the game as its launcher does and writes the first frame to target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
	@Test
	public void startDealsTwoSuitsAndDrawsTheTable() throws Exception {
		ActivityController<SolSpider> controller = Robolectric.buildActivity(SolSpider.class).setup();
		SolSpider activity = controller.get();
		GameView view = activity.findViewById(R.id.gameview);
		// Surface callbacks are called by hand to give the game its 1050x700 size.
		view.surfaceCreated(view.getHolder());
		view.surfaceChanged(view.getHolder(), 0, 1050, 700);

		Bitmap frame = Bitmap.createBitmap(1050, 700, Bitmap.Config.ARGB_8888);
		// A GameThread of this view, sized to match the surface, draws straight into a canvas over
		// the bitmap.
		GameView.GameThread thread = view.new GameThread(view.getHolder());
		thread.setCanvasSize(1050, 700);
		thread.doDraw(new Canvas(frame));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			frame.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Pausing writes the state that the checks below read.
		controller.pause();
		view.surfaceDestroyed(view.getHolder());

		JSONObject state = new JSONObject(activity.getSharedPreferences(SolSpider.PREFS_NAME, 0)
				.getString(SolSpider.STATE_STRING, ""));
		for (int i = 0; i < 10; i++) {
			int size = state.getJSONArray("mPilesValues[" + i + "]").length();
			// Four piles of 6 and then six of 5, each face down except its last card.
			assertEquals(i < 4 ? 6 : 5, size);
			for (int j = 0; j < size; j++)
				assertEquals(j == size - 1 ? 1 : 0, state.getJSONArray("mPilesFace[" + i + "]").getInt(j));
		}
		assertEquals(50, state.getJSONArray("mStockValues").length());
		assertEquals(2, SolSpiderTest.suits(state));
		// The felt shows beside the piles, and the face-up top card of pile 0 over it.
		assertEquals(Color.rgb(0x1b, 0x6b, 0x34), frame.getPixel(500, 650));
		assertEquals(Color.WHITE, frame.getPixel(50, 180));
	}
}
