/*
 * Test support that boots the game and drives it from test threads. start creates the game once
 * and blocks until the menu and background screens show. get posts a task to the render thread and
 * waits for its result, and run and waitFor build on get. touch and tap feed input to the showing
 * screen, and field and setField reach private state by reflection. As both platform interfaces,
 * the harness records each request as a string in calls and keeps the listener of the last
 * decision box, so answer can reply to it.
 */
package randombot;

import static org.junit.Assert.fail;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;

import randombot.bubbleballs.AnswerListener;
import randombot.bubbleballs.BubbleBalls;
import randombot.bubbleballs.IActionResolver;
import randombot.bubbleballs.IActivityRequestHandler;
import randombot.screens.BaseScreen;

/**
 * Starts the real game once per test JVM in a 480x854 window, with settings in the throw-away home
 * that the pom sets, and stands for the phone's side by recording what the game asks of it.
 * Everything that touches the game runs on the render thread.
 */
public class GameHarness implements IActivityRequestHandler, IActionResolver {
	/**
	 * A single instance, passed to the game as both of its platform interfaces.
	 */
	public static final GameHarness platform = new GameHarness();
	public static BubbleBalls game;
	/**
	 * A copy of the calls made while the game started, kept before any test clears calls.
	 */
	public static List<String> startupCalls;
	public final List<String> calls = new CopyOnWriteArrayList<String>();
	public volatile AnswerListener listener;

	public static synchronized BubbleBalls start() {
		if (game == null) {
			// Deleting the preferences file makes every run start from default settings.
			new File(System.getProperty("user.home"), ".prefs/bubbleBalls").delete();
			game = new BubbleBalls(platform, platform);
			// The application runs its own render thread and returns at once, so the next line
			// polls until the menu and background are showing.
			new LwjglApplication(game, "BubbleBalls", 480, 854, true);
			waitFor(() -> game.showingScreen == game.menu && game.showingBackgroundScreen == game.background);
			startupCalls = new ArrayList<String>(platform.calls);
		}
		return game;
	}

	@SuppressWarnings("unchecked")
	public static <T> T get(final Callable<T> task) {
		// Slot 0 takes the task's value and slot 1 whatever it threw, so the test thread can
		// rethrow it.
		final Object[] result = new Object[2];
		final CountDownLatch done = new CountDownLatch(1);
		Gdx.app.postRunnable(() -> {
			try {
				result[0] = task.call();
			} catch (Throwable t) {
				result[1] = t;
			}
			done.countDown();
		});
		try {
			if (!done.await(20, TimeUnit.SECONDS)) fail("the render thread did not answer");
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		// Errors such as a failed assertion inside run are rethrown as they are, so they fail the
		// test. Any other Throwable is wrapped.
		if (result[1] instanceof Error) throw (Error) result[1];
		if (result[1] != null) throw new RuntimeException((Throwable) result[1]);
		return (T) result[0];
	}

	public static void run(final Runnable task) {
		get(() -> {
			task.run();
			return null;
		});
	}

	public static void waitFor(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 20000;
		// Each poll is a full round trip to the render thread, with 50 ms between polls. The
		// deadline is checked only after a false poll, so a condition that is already true returns
		// at once.
		while (!get(condition)) {
			if (System.currentTimeMillis() > end) fail("timed out");
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Shows the screen through the game's transition and waits until it is the showing one. */
	public static void show(final BaseScreen screen) {
		run(() -> game.setScreen(screen));
		waitFor(() -> game.showingScreen == screen);
	}

	/** A touch down and up at a point given in window coordinates, y from the top; render thread only. */
	public static void touch(float x, float y) {
		// Coordinates are cut to int, and pointer 0 with button 0 stands for one finger.
		game.showingScreen.touchDown((int) x, (int) y, 0, 0);
		game.showingScreen.touchUp((int) x, (int) y, 0, 0);
	}

	/** Waits until the button or frame is in place, then touches its centre. */
	public static void tap(final Object widget) {
		// No tween left on the widget means its entry animation has ended and it sits in place.
		waitFor(() -> !BaseScreen.tm.containsTarget(widget));
		run(() -> {
			float w = (Float) field(widget, "width"), h = (Float) field(widget, "height");
			// Widget y runs up from the bottom and touch y down from the top. For example, y 100
			// and height 50 in an 854-high window touch at window y 854 - 100 - 25 = 729.
			touch((Float) field(widget, "x") + w / 2, Gdx.graphics.getHeight() - (Float) field(widget, "y") - h / 2);
		});
	}

	public static void answer(final int question, final int answer) {
		run(() -> platform.listener.onReceiveAnswer(question, answer));
	}

	public static Object field(Object target, String name) {
		try {
			return find(target.getClass(), name).get(target);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	public static void setField(Object target, String name, Object value) {
		try {
			find(target.getClass(), name).set(target, value);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private static Field find(Class<?> type, String name) {
		// Walks up the superclasses, so inherited fields such as x in Particle or width in Button
		// are found.
		for (Class<?> c = type; c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		// Reached only when no class in the chain declares the name.
		throw new IllegalArgumentException(name);
	}

	@Override public void showToast(CharSequence chars, boolean toastDuration) { calls.add("toast " + chars); }
	@Override public void openUri(String uri) { calls.add("uri " + uri); }
	@Override public void openMarket() { calls.add("market"); }
	@Override public void showAlertBox(String title, String message, String button) { calls.add("alert " + message); }
	@Override public void openGameMarket(String id) { calls.add("gameMarket " + id); }
	@Override public void share(String text, String chooserTitle) { calls.add("share " + text); }

	@Override
	public void showDecisionBox(int question, String title, String message, String yes, String no, AnswerListener l) {
		listener = l;
		calls.add("question " + question);
	}

	@Override
	public void showDecisionBox(int question, String title, String message, String yes, String no, String cancel, AnswerListener l) {
		// The three-answer box is recorded like the two-answer one, so tests see one kind of
		// "question n" entry.
		showDecisionBox(question, title, message, yes, no, l);
	}

	@Override public void ShowLeaderboardSwarm() { calls.add("leaderboard"); }
	@Override public void SubmitScore(int score) { calls.add("score " + score); }
	@Override public void initiateSwarm() {}
	@Override public void controlSwarm(boolean end) {}
	@Override public void showAds(boolean show) {}
	/**
	 * Reports no connection.
	 */
	@Override public boolean isConnected() { return false; }
}
