/*
 * Checks the ball rules against the game's shared Play instance, reading and setting its private
 * state by reflection. Each test runs its body on the render thread through run. Before each test,
 * Play's ball list and counters are reset. Balls are then added straight into Play's list and
 * updated until Play removes them, after which score, lives and list contents are checked. The
 * last test reads a real bitmap font and two malformed temporary font files.
 */
package randombot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static randombot.GameHarness.*;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.GdxRuntimeException;

import randombot.common.BitmapFont;
import randombot.objects.Ball;
import randombot.objects.BonusBall;
import randombot.objects.DeadlyBall;
import randombot.objects.DoubleBall;
import randombot.objects.MagicBall;
import randombot.objects.SimpleBall;
import randombot.objects.WaterBall;
import randombot.screens.BaseScreen;
import randombot.screens.Play;

/**
 * The rules the jobs rest on: what each kind of ball does, driven frame by frame on the render
 * thread while Play is not the showing screen, so only these updates move the balls.
 */
public class RulesTest {
	/**
	 * Taken once from the started game and shared by every test; the per-test reset is what keeps
	 * tests independent.
	 */
	private static Play play;

	@BeforeClass
	public static void startGame() {
		play = start().play;
		// get reads the showing screen on the render thread, and the menu is shown only when some
		// other screen is up.
		if (get(() -> game.showingScreen != game.menu)) show(game.menu);
	}

	@Before
	public void freshGame() {
		// Resets run on the render thread, the same thread that updates balls, so the list is
		// never changed from two threads.
		run(() -> {
			balls().clear();
			setField(play, "score", 0);
			setField(play, "lives", 3);
			setField(play, "level", 1);
			setField(play, "deleted", 0);
			setField(play, "gameover", false);
			// deltaEffect at 0 is the baseline the magic tests compare against.
			setField(play, "deltaEffect", 0f);
			play.bhDraw = false;
		});
	}

	@SuppressWarnings("unchecked")
	private static List<Ball> balls() {
		// Reflection returns Play's own list, so clearing or adding here changes what Play holds
		// and removes.
		return (List<Ball>) field(play, "balls");
	}

	private static int playInt(String name) {
		return (Integer) field(play, name);
	}

	private static <T extends Ball> T add(T ball) {
		balls().add(ball);
		return ball;
	}

	/** Updates the ball until Play has removed it; render thread only. */
	private static void finish(Ball ball) {
		// Each step is 0.02 s, so 400 steps cover 8 s of game time; a ball still present after
		// that fails the assertion instead of looping forever.
		for (int i = 0; i < 400 && balls().contains(ball); i++) ball.update(0.02f);
		assertFalse(balls().contains(ball));
	}

	private static void pop(Ball ball) {
		// Touches the centre using width for both axes, e.g. a ball at (100,300) of width 80 is
		// touched at (140,340).
		assertTrue(ball.justTouched((int) (ball.x + ball.width / 2), (int) (ball.y + ball.width / 2)));
		finish(ball);
	}

	private static int count(Class<?> kind, float width) {
		int n = 0;
		// Matches the exact class and exact float width, so expected widths must be computed the
		// same way, e.g. 80 * 0.85f.
		for (Ball b : balls()) if (b.getClass() == kind && b.width == width) n++;
		return n;
	}

	@Test
	public void doubleBallSplitsInTwoWhenPoppedButNotWhenHitByWater() {
		run(() -> {
			// Width 80 splits into simple balls of 68 and 56, and the pop scores one point.
			pop(add(new DoubleBall(100, 300, 80, 1)));
			assertEquals(1, count(SimpleBall.class, 80 * 0.85f));
			assertEquals(1, count(SimpleBall.class, 80 * 0.7f));
			assertEquals(1, playInt("score"));

			balls().clear();
			DoubleBall hit = add(new DoubleBall(100, 300, 80, 1));
			WaterBall water = new WaterBall(110, 310, 40, 1);
			// A water hit deletes the double ball without splitting it.
			assertTrue(hit.checkToDelete(water));
			finish(hit);
			assertEquals(0, count(SimpleBall.class, 80 * 0.85f));

			DoubleBall touched = add(new DoubleBall(100, 300, 80, 1));
			assertTrue(touched.justTouched(140, 340));
			// Once touched, the water hit no longer claims the ball, and the split still happens.
			assertFalse(touched.checkToDelete(water));
			finish(touched);
			assertEquals(1, count(SimpleBall.class, 80 * 0.85f));
		});
	}

	@Test
	public void deadlyBallPoppedCostsALifeAndItsPointsNeverBelowZeroButEscapedGivesThem() {
		run(() -> {
			setField(play, "score", 10);
			// Score 10 loses 5 points and lives drop from 3 to 2.
			pop(add(new DeadlyBall(100, 300, 80, 1)));
			assertEquals(2, playInt("lives"));
			assertEquals(5, playInt("score"));

			setField(play, "score", 3);
			// From a score of 3 the loss stops at 0 rather than going to -2.
			pop(add(new DeadlyBall(100, 300, 80, 1)));
			assertEquals(1, playInt("lives"));
			assertEquals(0, playInt("score"));

			// Starting at POS_Y_BALL_MAX the ball escapes untouched: no life is lost and 5 points
			// are added to 0.
			finish(add(new DeadlyBall(100, Play.POS_Y_BALL_MAX, 80, 1)));
			assertEquals(1, playInt("lives"));
			assertEquals(5, playInt("score"));
		});
	}

	@Test
	public void bonusBallGivesALifeUpToThreeOnlyWhenPopped() {
		run(() -> {
			setField(play, "lives", 2);
			pop(add(new BonusBall(100, 300, 80, 1)));
			assertEquals(3, playInt("lives"));
			// Lives already at 3 stay at 3.
			pop(add(new BonusBall(100, 300, 80, 1)));
			assertEquals(3, playInt("lives"));

			setField(play, "lives", 2);
			BonusBall hit = add(new BonusBall(100, 300, 80, 1));
			assertTrue(hit.checkToDelete(new WaterBall(110, 310, 40, 1)));
			finish(hit);
			assertEquals(2, playInt("lives"));
		});
	}

	@Test
	public void waterBallAttackPopsTheBallsItMeetsForTheLevelEach() {
		run(() -> {
			setField(play, "level", 2);
			Ball near = add(new SimpleBall(100, 300, 80, 2));
			Ball touching = add(new DeadlyBall(60, 290, 80, 2));
			Ball far = add(new SimpleBall(300, 600, 80, 2));
			WaterBall water = add(new WaterBall(120, 320, 40, 2));
			// At level 2 the two balls the water meets score 4 in all, while the far ball and the
			// water ball itself are not marked.
			play.waterBallAtack(water);
			assertEquals(4, playInt("score"));
			assertTrue(near.toDelete > 0 && touching.toDelete > 0);
			assertEquals(0, far.toDelete, 0);
			assertEquals(0, water.toDelete, 0);

			assertTrue(water.justTouched(140, 340));
			finish(water);
		});
	}

	/** Plays a magic ball's effect in a fresh game with one deadly ball, and names it. */
	private static String effect(float frame) {
		balls().clear();
		setField(play, "lives", 3);
		setField(play, "deltaEffect", 0f);
		play.bhDraw = false;
		Ball deadly = add(new DeadlyBall(300, 600, 80, 1));
		MagicBall magic = new MagicBall(1);
		magic.y = 400;
		play.generateEffect(magic, frame);
		if (playInt("lives") == 2) return "life";
		if (play.bhDraw) return "hole";
		if (deadly.toDelete == 12) return "marks";
		return balls().get(balls().size() - 1).getClass().getSimpleName() + (balls().size() - 1);
	}

	@Test
	public void magicBallEffectsHurtOnFramesFiveToThirteenAndHelpOtherwise() {
		run(() -> {
			Set<String> harmful = new HashSet<String>(), helpful = new HashSet<String>();
			// A fixed seed makes the 40 draws repeatable, so each expected set is reached
			// completely.
			MathUtils.random.setSeed(1);
			for (int i = 0; i < 40; i++) {
				harmful.add(effect(9));
				helpful.add(effect(2));
			}
			assertEquals(new HashSet<String>(Arrays.asList("life", "DoubleBall1", "DeadlyBall1")), harmful);
			assertEquals(new HashSet<String>(Arrays.asList("hole", "marks", "WaterBall3")), helpful);

			balls().clear();
			setField(play, "deltaEffect", 0f);
			MagicBall low = new MagicBall(1);
			low.y = 0;
			// A magic ball at y 0 produces no effect, leaving deltaEffect at 0.
			play.generateEffect(low, 2);
			assertEquals(0f, (Float) field(play, "deltaEffect"), 0);

			MagicBall touched = add(new MagicBall(1));
			touched.x = 100;
			touched.y = 400;
			touched.width = 80;
			// x, y and width are set after construction so the centre touch lands on the ball.
			pop(touched);
			assertTrue((Float) field(play, "deltaEffect") > 0);

			MagicBall placed = add(new MagicBall(100, 400, 80, 1));
			assertTrue(placed.justTouched(140, 440));
			// A ball built with coordinates and then touched is still in the list after an update,
			// and it must draw inside the shared batch.
			placed.update(0.02f);
			assertTrue(balls().contains(placed));
			BaseScreen.sb.begin();
			placed.draw();
			BaseScreen.sb.end();

			setField(play, "deltaEffect", 0f);
			MagicBall hit = add(new MagicBall(1));
			hit.y = 400;
			// A water hit removes the magic ball without triggering an effect.
			assertTrue(hit.checkToDelete(new WaterBall(hit.x + 1, 401, 40, 1)));
			finish(hit);
			assertEquals(0f, (Float) field(play, "deltaEffect"), 0);
		});
	}

	@Test
	public void blackHoleSwallowsTheBallsWhoseCentreItHoldsWithoutTheirBonus() {
		run(() -> {
			setField(play, "lives", 2);
			play.bhDraw = true;
			BonusBall inside = add(new BonusBall(200, 400, 60, 1));
			Ball outside = add(new SimpleBall(10, 10, 60, 1));
			assertTrue(inside.isOnHole(180, 380, 150));
			assertFalse(outside.isOnHole(180, 380, 150));
			// The swallowed bonus ball shrinks below its width of 60 before removal and gives back
			// no life.
			finish(inside);
			assertEquals(2, playInt("lives"));
			assertTrue(inside.width < 60);
		});
	}

	@Test
	public void bitmapFontReadsItsFntAndRefusesOneWithoutInfoOrCommon() throws IOException {
		// One file lacks the info line and the other lacks the common line.
		File noInfo = File.createTempFile("noinfo", ".fnt"), noCommon = File.createTempFile("nocommon", ".fnt");
		try (FileWriter w = new FileWriter(noInfo)) {
			w.write("common lineHeight=38 scaleW=256 scaleH=256 \n");
		}
		try (FileWriter w = new FileWriter(noCommon)) {
			w.write("info face=\"x\" size=32 \nchars count=0\n");
		}
		run(() -> {
			BitmapFont font = new BitmapFont(BaseScreen.sb, Gdx.files.internal("data/font/ptomato3.png"),
					Gdx.files.internal("data/font/ptomato.fnt"));
			assertEquals("DejaVu Sans Bold", font.getFontFace());
			assertEquals(95, font.getCharCount());
			assertEquals(256, font.getTextureWidth());
			// Line height is the common lineHeight 38 divided by the font size 32.
			assertEquals(38f / 32f, font.getLineHeight(), 1e-6);
			float a = font.getStringLength("a");
			assertTrue(a > 0);
			// The é adds no length, so "aéa" measures as two a's.
			assertEquals(2 * a, font.getStringLength("a\u00e9a"), 1e-6);
			assertEquals(2 * a, font.getMaxLineLength("a\naa"), 1e-6);
			font.dispose();
			for (File bad : new File[] {noInfo, noCommon}) {
				try {
					new BitmapFont(BaseScreen.sb, Gdx.files.internal("data/font/ptomato3.png"), Gdx.files.absolute(bad.getPath()));
					// Reached only if the font was accepted; the catch handles only
					// GdxRuntimeException, so this error fails the test.
					throw new AssertionError(bad + " was read");
				} catch (GdxRuntimeException expected) {
					// refused
				}
			}
		});
	}
}
