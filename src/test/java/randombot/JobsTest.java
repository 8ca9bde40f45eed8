/*
 * Plays each job of the game end to end on the single instance that GameHarness starts. Before
 * each test the game is back on the menu, the recorded platform calls are empty and no saved game
 * is flagged. Tests act on the render thread through run and get, read and set private state by
 * reflection, and check the outcome in screen changes, settings and recorded calls. The game is
 * shared, so a test that changes settings such as music or sound restores them before it ends.
 */
package randombot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static randombot.GameHarness.*;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.Collections;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Music;

import randombot.bubbleballs.BubbleBalls;
import randombot.bubbleballs.Main;
import randombot.common.Assets;
import randombot.common.button.ExpansionButton;
import randombot.objects.Ball;
import randombot.objects.SimpleBall;
import randombot.screens.Background;
import randombot.screens.BaseScreen;
import randombot.screens.Play;

/**
 * One test a job, each through the screens as a player reaches them.
 */
public class JobsTest {
	/**
	 * Shared by all tests; start only boots the game once per JVM.
	 */
	private static BubbleBalls game;
	private static Play play;

	@BeforeClass
	public static void startGame() {
		game = start();
		play = game.play;
	}

	@Before
	public void backToMenu() {
		if (get(() -> game.showingScreen != game.menu)) show(game.menu);
		platform.calls.clear();
		// Clearing the saved-game flag makes Play start a new game without asking to continue.
		run(() -> BaseScreen.settings.putBoolean("instanceof", false));
	}

	@SuppressWarnings("unchecked")
	private static List<Ball> balls() {
		return (List<Ball>) field(play, "balls");
	}

	private static int playInt(final String name) {
		return get(() -> (Integer) field(play, name));
	}

	private static void key(final int keycode) {
		// Sends the key to whichever screen is showing at that moment.
		run(() -> game.showingScreen.keyDown(keycode));
	}

	@Test
	public void startLoadsEverythingIntoMenuAndBackground() {
		assertSame(game.menu, game.showingScreen);
		assertSame(game.background, game.showingBackgroundScreen);
		assertNull(game.loading.rbLogo);
		assertTrue(Assets.play != null && Assets.bh[24] != null && Assets.sbE2[25] != null);
		// The recorded list survives later clears, so the startup alert is checked from that list.
		assertTrue(startupCalls.contains("alert Your statistics won't be saved!"));
	}

	@Test
	public void newGamePopsBallsForPointsAndLevelsUpEveryTenRemovals() {
		show(play);
		// A new game starts with three balls.
		assertEquals(3, (int) get(() -> balls().size()));
		final Ball ball = get(() -> {
			balls().clear();
			Ball b = new SimpleBall(100, 300, 120, 1);
			balls().add(b);
			// Window y 854 - 360 = 494, which is y 360 counted from the bottom.
			touch(160, 854 - 360);
			return b;
		});
		waitFor(() -> !balls().contains(ball));
		assertEquals(ball.getPoints(), playInt("score"));
		run(() -> {
			// With the ball popped by the touch, these nine removals make ten in all, which raises
			// the level to 2.
			for (int i = 0; i < 9; i++) play.afterRemoveBall(new SimpleBall(100, 300, 120, 1));
		});
		assertEquals(2, playInt("level"));
		assertEquals("level 2", field(field(play, "levelGraph"), "text"));
	}

	@Test
	public void escapedBallsCostLivesUntilGameOverAndTheNextTouchSubmits() {
		show(play);
		run(() -> {
			// Set here so the end of the test can check that game over clears it.
			BaseScreen.settings.putBoolean("instanceof", true);
			balls().clear();
			// A ball placed at the highest ball position escapes and costs a life.
			balls().add(new SimpleBall(10, Play.POS_Y_BALL_MAX, 50, 1));
		});
		waitFor(() -> (Integer) field(play, "lives") == 2);
		run(() -> {
			balls().add(new SimpleBall(10, Play.POS_Y_BALL_MAX, 50, 1));
			balls().add(new SimpleBall(200, Play.POS_Y_BALL_MAX, 50, 1));
		});
		waitFor(() -> (Boolean) field(play, "gameover"));
		// The first touch during the game-over delay must not leave Play.
		run(() -> touch(240, 400));
		assertSame(play, game.showingScreen);
		waitFor(() -> (Float) field(play, "deltaGameOver") <= 0);
		final int score = playInt("score");
		// Once deltaGameOver has run out, a touch submits the score and returns to the menu.
		run(() -> touch(240, 400));
		waitFor(() -> game.showingScreen == game.menu);
		assertTrue(platform.calls.contains("score " + score));
		assertFalse(get(() -> BaseScreen.settings.getBoolean("instanceof")));
	}

	@Test
	public void backKeyPausesAndSavesAndResumeLeavesThePause() {
		show(play);
		run(() -> play.afterRemoveBall(balls().get(0)));
		// BACKSPACE acts as the back key here.
		key(Keys.BACKSPACE);
		assertTrue((Boolean) field(play, "pause"));
		assertTrue(platform.calls.contains("toast Game saved"));
		run(() -> {
			assertTrue(BaseScreen.settings.getBoolean("instanceof"));
			// Per these checks, the save stores the score as -score, the lives and level negated
			// (-3 and -1) and the ball count as it is.
			assertEquals(-(Integer) field(play, "score"), BaseScreen.settings.getInteger("platform_def"));
			assertEquals(-3, BaseScreen.settings.getInteger("connected_times"));
			assertEquals(-1, BaseScreen.settings.getInteger("platform_alias"));
			assertEquals(balls().size(), BaseScreen.settings.getInteger("platform_staff"));
		});
		tap(field(play, "resumeButton"));
		waitFor(() -> !(Boolean) field(play, "pause"));
	}

	@Test
	public void savedGameAsksToContinueAndLoadsOrStartsAnew() {
		run(() -> {
			BaseScreen.settings.putBoolean("instanceof", true);
			// The negated values -7, -2 and -3 should load as score 7, lives 2 and level 3, and
			// the 4 as four balls.
			BaseScreen.settings.putInteger("platform_def", -7);
			BaseScreen.settings.putInteger("connected_times", -2);
			BaseScreen.settings.putInteger("platform_alias", -3);
			BaseScreen.settings.putInteger("platform_staff", 4);
		});
		show(play);
		assertTrue(platform.calls.contains("question 2"));
		// Answer 1 continues the saved game.
		answer(2, 1);
		assertEquals(7, playInt("score"));
		assertEquals(2, playInt("lives"));
		assertEquals(3, playInt("level"));
		assertEquals(4, (int) get(() -> balls().size()));

		show(game.menu);
		platform.calls.clear();
		run(() -> BaseScreen.settings.putBoolean("instanceof", true));
		show(play);
		assertTrue(platform.calls.contains("question 2"));
		// Answer 2 throws the save away: a fresh game and a cleared flag.
		answer(2, 2);
		assertEquals(0, playInt("score"));
		assertEquals(1, playInt("level"));
		assertEquals(3, (int) get(() -> balls().size()));
		assertFalse(get(() -> BaseScreen.settings.getBoolean("instanceof")));
	}

	@Test
	public void menuTogglesSwitchMusicAndSoundAndKeepThemInSettings() {
		ExpansionButton soundmusic = (ExpansionButton) field(game.menu, "soundmusic");
		// Opening the expansion button first is needed, because its children take touches only
		// while it is open.
		tap(soundmusic);
		boolean music = get(() -> BaseScreen.audio.isMusicActivated());
		tap(soundmusic.getButton1());
		run(() -> {
			assertEquals(!music, BaseScreen.audio.isMusicActivated());
			assertEquals(!music, BaseScreen.settings.getBoolean("music"));
			// The private music field is the track playMusic chose, and it must now play exactly
			// when music is on.
			assertEquals(!music, ((Music) field(BaseScreen.audio, "music")).isPlaying());
		});
		boolean sound = get(() -> BaseScreen.audio.isSoundActivated());
		tap(soundmusic.getButton2());
		run(() -> {
			assertEquals(!sound, BaseScreen.audio.isSoundActivated());
			assertEquals(!sound, BaseScreen.settings.getBoolean("sound"));
		});
		// Tapping both children again and closing the button puts the settings back for later
		// tests.
		tap(soundmusic.getButton1());
		tap(soundmusic.getButton2());
		tap(soundmusic);
		assertEquals(music, get(() -> BaseScreen.settings.getBoolean("music")));
	}

	@Test
	public void nextMovesToTheFollowingBackgroundAndKeepsIt() {
		int before = get(() -> BaseScreen.settings.getInteger("currBG", 0));
		Object bg = field(game.background, "bg");
		tap(field(game.menu, "changeBackground"));
		waitFor(() -> game.showingBackgroundScreen == game.background
				&& BaseScreen.settings.getInteger("currBG") == (before + 1) % 4);
		assertNotSame(bg, field(game.background, "bg"));
	}

	/**
	 * Sets the tutorial step directly, swipes at window y 400 from fromX to toX and returns the
	 * step that results.
	 */
	private static int swipe(final int step, final int fromX, final int toX) {
		return get(() -> {
			setField(game.tutorial, "step", step);
			game.tutorial.touchDown(fromX, 400, 0, 0);
			game.tutorial.touchUp(toX, 400, 0, 0);
			return (Integer) field(game.tutorial, "step");
		});
	}

	@Test
	public void tutorialSwipesStepThroughAndBackKeyAndButtonsLeave() {
		show(game.tutorial);
		// A swipe to the left goes forward (1 to 2, and 3 wraps to 0); a swipe to the right goes
		// back (0 wraps to 3).
		assertEquals(2, swipe(1, 300, 100));
		assertEquals(0, swipe(3, 300, 100));
		assertEquals(3, swipe(0, 100, 300));
		key(Keys.BACKSPACE);
		waitFor(() -> game.showingScreen == game.menu);
		// Leaving the tutorial sets the menu effect particle's alpha back to 1.
		assertEquals(1, Background.menuEffectParticle.angleORalpha, 0);
		show(game.tutorial);
		tap(field(game.tutorial, "menu"));
		waitFor(() -> game.showingScreen == game.menu);
		show(game.tutorial);
		tap(field(game.tutorial, "play"));
		waitFor(() -> game.showingScreen == play);
	}

	@Test
	public void infoLinksAndRatingQuestionOnALaterStart() {
		show(game.info);
		// The rating question is not asked on the first visit.
		assertFalse(platform.calls.contains("question 3"));
		String[] buttons = {"facebookButton", "playMoreButton", "twitterButton", "rbButton", "creditsMusicButton"};
		String[] asked = {"uri http://social.example/pages/game-studio", "market",
				"uri http://microblog.example/game_studio", "uri http://studio-blog.example/",
				"uri http://music-credits.example/"};
		for (int i = 0; i < buttons.length; i++) {
			tap(field(game.info, buttons[i]));
			// Each button should cause exactly one new call, so the last one recorded belongs to
			// it.
			assertEquals(asked[i], platform.calls.get(platform.calls.size() - 1));
		}
		// Answers 1 and 2 store opinion -1 and answer 3 stores 0; only answer 1 opens the game's
		// market page.
		int[] opinions = {-1, -1, 0};
		for (int answer = 1; answer <= 3; answer++) {
			show(game.menu);
			platform.calls.clear();
			run(() -> {
				BaseScreen.settings.putInteger("opinion", 1);
				// Creating the screen again with opinion 1 makes the next show ask the rating
				// question.
				game.info.create();
			});
			show(game.info);
			assertTrue(platform.calls.contains("question 3"));
			answer(3, answer);
			assertEquals(opinions[answer - 1], (int) get(() -> BaseScreen.settings.getInteger("opinion")));
			assertEquals(answer == 1, platform.calls.contains("gameMarket randombot.bb"));
		}
	}

	@Test
	public void menuButtonsLeadOnOrAskThePlatformAndBackKeyAsksToExit() {
		tap(field(game.menu, "playButton"));
		waitFor(() -> game.showingScreen == play);
		show(game.menu);
		run(() -> {
			game.menu.touchDown(240, 400, 0, 0);
			// A press that is released elsewhere leaves the menu showing.
			game.menu.touchUp(240, 800, 0, 0);
			assertSame(game.menu, game.showingScreen);
		});
		tap(field(game.menu, "highscoreButton"));
		assertTrue(platform.calls.contains("alert You can not see the highscores!"));
		tap(field(game.menu, "share"));
		assertTrue(platform.calls.contains("share Share via"));
		key(Keys.BACKSPACE);
		key(Keys.BACKSPACE);
		// A second back press while the exit question is unanswered does not ask again; after
		// answer 2 the next press asks once more.
		assertEquals(1, Collections.frequency(platform.calls, "question 0"));
		answer(0, 2);
		key(Keys.BACKSPACE);
		assertEquals(2, Collections.frequency(platform.calls, "question 0"));
		answer(0, 2);
	}

	private static JDialog shownDialog() {
		// Returns the first Swing dialog that is showing, or null.
		for (Window w : Window.getWindows()) if (w instanceof JDialog && w.isShowing()) return (JDialog) w;
		return null;
	}

	@Test
	public void desktopExitQuestionClosedWithoutAnAnswerCountsAsNo() throws Exception {
		// The desktop resolver opens a real dialog. It is put back in finally, so later tests
		// still record through the harness.
		setField(game, "actionResolver", new Main());
		try {
			key(Keys.BACKSPACE);
			waitFor(() -> shownDialog() != null);
			// Closing the window happens on the Swing thread; afterwards the game's close flag
			// must be false, as for the answer no.
			SwingUtilities.invokeAndWait(() -> shownDialog().dispatchEvent(new WindowEvent(shownDialog(), WindowEvent.WINDOW_CLOSING)));
			waitFor(() -> !(Boolean) field(game, "close"));
		} finally {
			setField(game, "actionResolver", platform);
		}
	}
}
