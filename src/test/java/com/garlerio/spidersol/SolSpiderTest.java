/*
 * Drives SolSpider end to end under Robolectric. Each test opens the activity, sometimes from a
 * hand-built saved state, and plays through touch events on the main view or menu item clicks. It
 * then reads the result back as the JSON the game writes to its shared preferences on pause. The
 * helpers share the controller, activity and view fields, so start must run before any of them,
 * and tests that open a second game call stop first. Card values carry suit as value / 14 and rank
 * as value % 14, e.g. 20 is the 6 and 35 the 7 named in the tests.
 */
package com.garlerio.spidersol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Plays the game through SolSpider on a 1050x700 surface: cards are 100x140, pile i starts at
 * x = 101 * i + 1, and the stock lies at the bottom-right edge.
 */
@RunWith(RobolectricTestRunner.class)
public class SolSpiderTest {
	/**
	 * Set by start and replaced when a test opens a second game; saved() pauses and resumes
	 * through it.
	 */
	private ActivityController<SolSpider> controller;
	private SolSpider activity;
	private GameView view;

	/**
	 * The store the game saves to and reads from; start(null) leaves it as it is, so a game
	 * reopened in the same test picks up what the last pause wrote.
	 */
	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(SolSpider.PREFS_NAME, 0);
	}

	/** Opens the game, from a saved state when one is given, and lays out its surface. */
	private void start(String savedState) {
		// commit writes before returning, so the state is in place before setup below creates and
		// resumes the activity.
		if (savedState != null)
			prefs().edit().putString(SolSpider.STATE_STRING, savedState).commit();
		controller = Robolectric.buildActivity(SolSpider.class).setup();
		activity = controller.get();
		view = activity.findViewById(R.id.gameview);
		// Surface callbacks are driven by hand so the game gets the 1050x700 size that every touch
		// coordinate in these tests assumes.
		view.surfaceCreated(view.getHolder());
		view.surfaceChanged(view.getHolder(), 0, 1050, 700);
	}

	/**
	 * Tears down the surface of whichever view start laid out last; tests that start a second game
	 * call it first for the old view.
	 */
	@After
	public void stop() {
		view.surfaceDestroyed(view.getHolder());
	}

	/** A saved state of ten piles (a negative value is a face-down card) over a stock of ten. */
	private static String state(int[]... piles) throws Exception {
		JSONObject s = new JSONObject();
		// Ids run from 0 through the piles in order and then on into the stock, so each card gets
		// a distinct id: piles {-23, 20} and {35} take ids 0 to 2 and the stock 3 to 12.
		int id = 0;
		for (int i = 0; i < 10; i++) {
			JSONArray values = new JSONArray(), ids = new JSONArray(), faces = new JSONArray();
			// Piles past those given stay empty; the sign only sets the face flag, so -23 stores
			// value 23 with face 0.
			for (int v : i < piles.length ? piles[i] : new int[0]) {
				values.put(Math.abs(v));
				ids.put(id++);
				faces.put(v > 0 ? 1 : 0);
			}
			s.put("mPilesValues[" + i + "]", values).put("mPilesIds[" + i + "]", ids)
					.put("mPilesFace[" + i + "]", faces);
		}
		// All eight target piles start empty and mTargetCount is 0, so no suit has been completed
		// yet.
		for (int i = 0; i < 8; i++)
			s.put("mTargetPilesValues[" + i + "]", new JSONArray()).put("mTargetPilesIds[" + i + "]", new JSONArray());
		JSONArray stock = new JSONArray(), stockIds = new JSONArray();
		// The stock holds values 16 to 25, all of suit 16 / 14 = 1, ten cards for one deal across
		// the ten piles.
		for (int i = 0; i < 10; i++) {
			stock.put(16 + i);
			stockIds.put(id++);
		}
		return s.put("mStockValues", stock).put("mStockIds", stockIds).put("mTargetCount", 0)
				.put("mCurrentGame", new JSONObject()).toString();
	}

	/** The board as the game saves it when left. */
	private JSONObject saved() throws Exception {
		// Pausing is what makes the game write its state; resuming straight after lets the test
		// keep playing the same activity.
		controller.pause();
		JSONObject s = new JSONObject(prefs().getString(SolSpider.STATE_STRING, ""));
		controller.resume();
		return s;
	}

	private String board() throws Exception {
		JSONObject s = saved();
		// Dropping mCurrentGame lets two boards compare equal by everything else they hold.
		s.remove("mCurrentGame");
		return s.toString();
	}

	private JSONArray pile(JSONObject s, int i) throws Exception {
		return s.getJSONArray("mPilesValues[" + i + "]");
	}

	private void touch(int action, float x, float y) {
		// Events enter through the main view, with down time, event time and meta state all 0.
		activity.findViewById(R.id.main_view).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	private void drag(float fromX, float fromY, float toX, float toY) {
		touch(MotionEvent.ACTION_DOWN, fromX, fromY);
		touch(MotionEvent.ACTION_MOVE, toX, toY);
		touch(MotionEvent.ACTION_UP, toX, toY);
	}

	private void dealFromStock() {
		// Down and up on one spot in the bottom-right corner of the 1050x700 surface, where the
		// stock lies, with no move in between.
		touch(MotionEvent.ACTION_DOWN, 1040, 650);
		touch(MotionEvent.ACTION_UP, 1040, 650);
	}

	private void choose(int item) {
		// Clicks the options item with this id through Robolectric's activity shadow, without
		// opening the menu.
		shadowOf(activity).clickMenuItem(item);
	}

	private Menu openMenu() {
		activity.findViewById(R.id.button1).performClick();
		// The panel that the window opens holds the menu.
		Object panel = ReflectionHelpers.callInstanceMethod(activity.getWindow(), "getPanelState",
				ClassParameter.from(int.class, Window.FEATURE_OPTIONS_PANEL), ClassParameter.from(boolean.class, false));
		// A closed panel here means the button did not open the menu.
		assertTrue(ReflectionHelpers.<Boolean>getField(panel, "isOpen"));
		return ReflectionHelpers.getField(panel, "menu");
	}

	static int suits(JSONObject s) throws Exception {
		Set<Integer> suits = new HashSet<>();
		// Index 10 reads the stock; target piles are not counted. Values 20 and 35 give suits 1
		// and 2, so the count is 2.
		for (int i = 0; i <= 10; i++) {
			JSONArray values = i < 10 ? s.getJSONArray("mPilesValues[" + i + "]") : s.getJSONArray("mStockValues");
			for (int j = 0; j < values.length(); j++)
				suits.add(values.getInt(j) / 14);
		}
		return suits.size();
	}

	@Test
	public void menuButtonOpensTheOptionsMenu() throws Exception {
		start(null);
		Menu menu = openMenu();
		// Titles in menu order; the difficulty shows the current suit count, 2 for a fresh game.
		String[] titles = { "New game", "Restart", "(Difficulty) Zorluk: 2", "Undo", "How to play", "Nasıl oynanır" };
		assertEquals(titles.length, menu.size());
		for (int i = 0; i < titles.length; i++)
			assertEquals(titles[i], menu.getItem(i).getTitle().toString());
	}

	@Test
	public void runOfOneSuitMovesOntoCardOneRankHigherAndUncoversCard() throws Exception {
		// Pile 0: a face-down 9 under 6 and 5 of spades; pile 1: the 7 of hearts. The 6 is touched
		// just above the 5.
		start(state(new int[] { -23, 20, 19 }, new int[] { 35 }));
		// x 50 falls in pile 0, which spans 1 to 100, and x 150 in pile 1, which spans 102 to 201.
		drag(50, 73, 150, 300);
		JSONObject s = saved();
		// Lifting the run left only the 9, now turned face up.
		assertEquals("[23]", pile(s, 0).toString());
		assertEquals("[1]", s.getJSONArray("mPilesFace[0]").toString());
		assertEquals("[35,20,19]", pile(s, 1).toString());
		// The 5 alone, touched near its top edge, onto an empty pile.
		drag(150, 125, 250, 300);
		assertEquals("[19]", pile(saved(), 2).toString());
	}

	@Test
	public void illegalDropGoesBackAndLeavesNoUndoStep() throws Exception {
		// Pile 0: a face-down 9 under the 6 of spades; pile 1: the 7 of hearts; pile 2: the 4 of
		// spades.
		start(state(new int[] { -23, 20 }, new int[] { 35 }, new int[] { 18 }));
		String before = board();
		// This legal move of the 6 onto the 7 is the only step undo should see.
		drag(50, 100, 150, 300);
		String moved = board();
		// The 6 of spades dropped on the 4 of spades, then back onto its own pile.
		drag(150, 100, 250, 300);
		drag(150, 100, 150, 300);
		assertEquals(moved, board());
		// One undo returns to the start, so neither refused drop added a step.
		choose(R.id.geri);
		assertEquals(before, board());
		// 499 moves and a drop back onto its pile take the 500th undo step, where the ring wraps;
		// the next move still works.
		stop();
		start(state(new int[] { 19 }));
		// Moves here go straight to the game object held in mSpider, skipping touch events.
		Spider spider = ReflectionHelpers.getField(activity, "mSpider");
		for (int i = 0; i < 500; i++) {
			// Even i lift from pile 0 at x 50 and drop at 151 on pile 1, odd i the reverse; i =
			// 498 leaves the card on pile 1, so i = 499 lifts it there and drops it on that same
			// pile.
			float x = i < 499 ? 151 - 101 * (i % 2) : 151;
			spider.touchDown(50 + 101 * (i % 2), 50);
			spider.touchMove(x, 300);
			spider.touchUp(x, 300);
		}
		// The card must reach pile 0 again, so the move after the wrap still counts.
		drag(150, 50, 50, 300);
		assertEquals("[19]", pile(saved(), 0).toString());
	}

	@Test
	public void mixedSuitsAndFaceDownCardsCannotBeLifted() throws Exception {
		// A 7 of spades under a 6 of hearts, and a face-down 7 of hearts under a 6 of hearts,
		// either of which would fit on the 8 of hearts of pile 1.
		start(state(new int[] { 21, 34 }, new int[] { 36 }, new int[] { -35, 34 }));
		String before = board();
		// x 50, y 30 touches the 7 of spades with the 6 of hearts on it; x 250, y 5 touches the
		// face-down 7.
		drag(50, 30, 150, 300);
		drag(250, 5, 150, 300);
		assertEquals(before, board());
	}

	@Test
	public void touchingTheStockDealsOneFaceUpCardOntoEachPile() throws Exception {
		// With nothing saved, the game opens on a fresh deal with 50 cards in the stock.
		start(null);
		JSONObject before = saved();
		dealFromStock();
		JSONObject after = saved();
		// 50 less one card for each of the ten piles.
		assertEquals(40, after.getJSONArray("mStockValues").length());
		for (int i = 0; i < 10; i++) {
			JSONArray faces = after.getJSONArray("mPilesFace[" + i + "]");
			assertEquals(pile(before, i).length() + 1, faces.length());
			assertEquals(1, faces.getInt(faces.length() - 1));
		}
	}

	@Test
	public void completedSuitGoesToTargetPile() throws Exception {
		// A face-down 9 under king down to 2 of spades, values 27 to 16; pile 1 holds the ace, 15
		// (15 / 14 = 1, 15 % 14 = 1).
		int[] kingToTwo = { -23, 27, 26, 25, 24, 23, 22, 21, 20, 19, 18, 17, 16 };
		start(state(kingToTwo, new int[] { 15 }));
		// Dropping the ace on the 2 finishes king to ace, so all 13 cards leave for target pile 0.
		drag(150, 100, 50, 300);
		JSONObject s = saved();
		assertEquals("[23]", pile(s, 0).toString());
		assertEquals("[1]", s.getJSONArray("mPilesFace[0]").toString());
		assertEquals(13, s.getJSONArray("mTargetPilesValues[0]").length());
		assertEquals(1, s.getInt("mTargetCount"));
		// A deal that lays the ace completes a suit the same way.
		int[] kingToTwoOfHearts = { 41, 40, 39, 38, 37, 36, 35, 34, 33, 32, 31, 30 };
		JSONObject withAce = new JSONObject(state(kingToTwoOfHearts));
		// Replaces the last stock value with 29, the ace of hearts (29 / 14 = 2, 29 % 14 = 1); the
		// assertions expect this deal to lay it on pile 0.
		withAce.getJSONArray("mStockValues").put(9, 29);
		stop();
		start(withAce.toString());
		dealFromStock();
		s = saved();
		// Pile 0 had no card under the king, so it ends empty.
		assertEquals(0, pile(s, 0).length());
		assertEquals(13, s.getJSONArray("mTargetPilesValues[0]").length());
	}

	@Test
	public void newGameDealsAfresh() throws Exception {
		start(null);
		// A deal first, so the full 50-card stock below must come from the new game.
		dealFromStock();
		choose(R.id.new_game);
		JSONObject s = saved();
		assertEquals(50, s.getJSONArray("mStockValues").length());
		for (int i = 0; i < 10; i++)
			assertEquals(i < 4 ? 6 : 5, pile(s, i).length());
		assertEquals(2, suits(s));
	}

	@Test
	public void restartGivesTheFirstDealOfTheGameInPlay() throws Exception {
		start(null);
		// A new game first, so the deal restart must return to is known.
		choose(R.id.new_game);
		String firstDeal = board();
		dealFromStock();
		choose(R.id.restart);
		assertEquals(firstDeal, board());
		// A second restart after another deal still yields the same first deal.
		dealFromStock();
		choose(R.id.restart);
		assertEquals(firstDeal, board());
		// The saved mCurrentGame entry holds no mCurrentGame of its own, even after two restarts.
		assertFalse(saved().getJSONObject("mCurrentGame").has("mCurrentGame"));
	}

	@Test
	public void difficultyCyclesSuitsAndTitle() throws Exception {
		start(null);
		// Each choice moves the suit count on from 2, wrapping after 4 to 1, and redeals with that
		// many suits.
		for (int expected : new int[] { 3, 4, 1, 2 }) {
			choose(R.id.num_suits);
			assertEquals(expected, suits(saved()));
		}
		// A fifth choice reaches 3 again, and the menu title follows it.
		choose(R.id.num_suits);
		assertEquals("(Difficulty) Zorluk: 3", openMenu().findItem(R.id.num_suits).getTitle().toString());
	}

	@Test
	public void undoTakesBackMoveAndDeal() throws Exception {
		start(state(new int[] { -23, 20, 19 }, new int[] { 35 }));
		String before = board();
		// Undo with no move made leaves the board as it is.
		choose(R.id.geri);
		assertEquals(before, board());
		drag(50, 40, 150, 300);
		choose(R.id.geri);
		assertEquals(before, board());
		// The deal of ten cards is undone by a single step.
		dealFromStock();
		choose(R.id.geri);
		assertEquals(before, board());
	}

	@Test
	public void leavingAndReopeningKeepsBoardAndSuits() throws Exception {
		start(null);
		// Moves the difficulty from 2 to 3 suits before the board is saved.
		choose(R.id.num_suits);
		dealFromStock();
		String before = board();
		controller.pause().stop().destroy();
		stop();
		// No state is written here, so the new activity must rebuild board and difficulty from
		// what the first one saved.
		start(null);
		assertEquals(before, board());
		assertEquals("(Difficulty) Zorluk: 3", openMenu().findItem(R.id.num_suits).getTitle().toString());
	}

	@Test
	public void unreadableSavedStateGivesFreshDeal() throws Exception {
		// Text that is not valid JSON.
		start("{not a game");
		JSONObject s = saved();
		// Same shape as a fresh deal: 50 cards in the stock and 6 on pile 0.
		assertEquals(50, s.getJSONArray("mStockValues").length());
		assertEquals(6, pile(s, 0).length());
	}

	@Test
	public void howToPlayItemsOpenTheRules() throws Exception {
		start(null);
		choose(R.id.nasilen);
		Intent english = shadowOf(activity).getNextStartedActivity();
		choose(R.id.nasiltr);
		Intent turkish = shadowOf(activity).getNextStartedActivity();
		assertEquals(Nasilen.class.getName(), english.getComponent().getClassName());
		assertEquals(Nasiltr.class.getName(), turkish.getComponent().getClassName());
		// Each rules screen is built from its intent, and its text must open with the heading in
		// its language.
		assertTrue(rules(Robolectric.buildActivity(Nasilen.class, english).setup().get()).startsWith("How to play"));
		assertTrue(rules(Robolectric.buildActivity(Nasiltr.class, turkish).setup().get()).startsWith("Nasıl oynanır"));
	}

	private static String rules(Activity a) {
		// Takes the first child of the content frame as the TextView holding the rules.
		return ((TextView) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
	}
}
