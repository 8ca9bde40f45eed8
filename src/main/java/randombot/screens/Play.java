/*
 * Runs the main game screen. Each render advances timers, ball updates, timed effects and the
 * lives-bar colour fade. draw then paints the animated bottom bar, the hole sprite, the balls, the
 * lives bar, the score and level text and, while paused, the pause panel and its four buttons.
 * Balls call back into afterRemoveBall, end, up, waterBallAtack and generateEffect, which change
 * score, lives, level and the shared deltaEffect/effectType pair that handleEffects counts down.
 * show resets all state, then either hands off to game.tryToLoadGame or calls resetGame; pause
 * writes a snapshot to settings and gameOver clears its flag.
 */
package randombot.screens;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.equations.Expo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.MathUtils;

import java.util.ArrayList;

import randombot.bubbleballs.BubbleBalls;
import randombot.common.Assets;
import randombot.common.Frame;
import randombot.common.button.Button;
import randombot.common.button.DoubleButton;
import randombot.common.tweenable.Particle;
import randombot.common.tweenable.ParticleAccessor;
import randombot.objects.Ball;
import randombot.objects.BonusBall;
import randombot.objects.Cuadro;
import randombot.objects.DeadlyBall;
import randombot.objects.DoubleBall;
import randombot.objects.MagicBall;
import randombot.objects.SimpleBall;
import randombot.objects.WaterBall;

public class Play extends BaseScreen {
	/**
	 * Side of the square hole sprite; generateEffect centres it on the triggering ball using half
	 * of this value.
	 */
	private static final float MAX_BH_WIDTH = BubbleBalls.changeResolution(150);
	/**
	 * Computed once at class load from the screen height, so these bounds do not follow later size
	 * changes.
	 */
	public static final float POS_Y_BALL_MAX = Gdx.graphics.getHeight()
			- BubbleBalls.changeResolution(50);
	public static final float POS_Y_BALL_MIN = -BubbleBalls
			.changeResolution(15);
	/**
	 * generateEffect ignores balls below 10% of the screen height, e.g. below y 80 on an 800 px
	 * high screen.
	 */
	private static final float MIN_HEIGHT_EFFECT = Gdx.graphics.getHeight()
			* .10f;
	private Button backButton;
	private ArrayList<Ball> balls;
	private int bgbCont;
	private float bgbHeight, deltaBGB;
	/**
	 * A single Particle drives both the bottom bar's y and, through angleORalpha, the alpha of the
	 * lives bar and the pause panel.
	 */
	private Particle bgbParticleAndNinePatchAlpha;
	/**
	 * bhDeltaSumFrame advances at 25 frames per second, and its integer part becomes bhFrame, the
	 * index into Assets.bh.
	 */
	private float bhDeltaSumFrame, bhX, bhY, bhWidth;
	public boolean bhDraw;
	private int bhFrame;
	private Cuadro cuadro, cuadroPause;
	private float cuadroVidaY;
	private int deleted;
	/**
	 * pauseDelay keeps keyDown from pausing again for one second; livesRed and livesGreen are the
	 * tint channels of the lives bar.
	 */
	private float pauseDelay, deltaLives, livesRed, livesGreen;
	/**
	 * effectType values: 1 hole, 2 water balls, 3 type-0 balls marked, 4 screen flash, 5 and 6
	 * spawned copies. deltaEffect holds the seconds left, and 0 means a new effect may start.
	 */
	private int effectType;
	private float deltaEffect;
	private boolean gameover;
	/**
	 * After game over, touches do nothing until this one-second countdown reaches zero.
	 */
	private float deltaGameOver;
	private DoubleButton musicButton, soundButton;
    private Frame levelGraph;
	private int level, lives, score;
	private boolean pause, saveGame;
	private Button resumeButton;
	private float halfw, halfh, wh, h, pauseX, pauseY, pauseWidth, pauseHeight;
    private Frame scoreGraph;
	/**
	 * Passed to soundButton's exit animation in touchUp, so pause is cleared from the tween
	 * callback rather than at once when resume is released.
	 */
	private final TweenCallback pauseCallBack = new TweenCallback() {
		@Override 
		public void onEvent(int type, BaseTween<?> source) {
			pause = false;
		}
	};

	@Override
	public void create() {
		// wh is the layout unit (50 scaled pixels) and h is half of it; buttons get an off-screen
		// start (-halfw or 1.5 screen widths) and an on-screen target.
		wh = BubbleBalls.changeResolution(50);
		halfw = screenw / 2f;
		halfh = screenh / 2f;
		h = wh / 2f;

		// The panel is 4wh - 0.5wh = 3.5wh wide and starts at halfw - 2wh + 0.25wh = halfw -
		// 1.75wh, so it is centred horizontally.
		pauseX = halfw - (wh * 2f) + wh / 4f;
		pauseY = halfh - wh * 0.85f;
		pauseWidth = (wh * 4f) - h;
		pauseHeight = wh * 3f;
		float wh125 = wh * 1.25f;
		float h15 = halfh + h * 1.5f;
		float whD6 = wh / 6f;

		backButton = new Button(-halfw, halfh, halfw - wh125, halfh - h, wh,
				wh, 0.65f);
		backButton.setTexture(Assets.backButton);
		resumeButton = new Button(screenw * 1.5f, halfh, halfw + whD6, halfh - h,
				wh, wh, 0.75f);
		resumeButton.setTexture(Assets.resume);

		musicButton = new DoubleButton(-halfw, halfh, halfw - wh125, h15, wh, wh,
				0.75f);
		musicButton.setTexturesDoubleButton(Assets.musicoff, Assets.musicon,
				!audio.isMusicActivated());
		soundButton = new DoubleButton(screenw * 1.5f, halfh, halfw + whD6, h15,
				wh, wh, 0.75f);
		soundButton.setTexturesDoubleButton(Assets.soundon, Assets.soundoff,
				!audio.isSoundActivated());

		// These assignments overwrite the buttons built just above, so these scales and texture
		// orders are the ones the screen keeps.
		backButton = new Button(-halfw, halfh, halfw - wh125, halfh - h, wh,
				wh, 0.65f);
		backButton.setTexture(Assets.backButton);
		resumeButton = new Button(screenw * 1.5f, halfh, halfw + whD6, halfh - h,
				wh, wh, 0.65f);
		resumeButton.setTexture(Assets.resume);

		musicButton = new DoubleButton(-halfw, halfh, halfw - wh125, h15, wh, wh,
				0.65f);
		musicButton.setTexturesDoubleButton(Assets.musicon, Assets.musicoff,
				!audio.isMusicActivated());
		soundButton = new DoubleButton(screenw * 1.5f, halfh, halfw + whD6, h15,
				wh, wh, 0.65f);
		soundButton.setTexturesDoubleButton(Assets.soundon, Assets.soundoff,
				!audio.isSoundActivated());

		balls = new ArrayList<Ball>();

		cuadro = Cuadro.getBarraDeVida();
		cuadroPause = Cuadro.getProgresoLoadingBG();

		bgbHeight = screenh * 0.25f;
		// Starts at y = -bgbHeight, fully below the screen, with alpha 0, ready for the slide-in
		// tweens in show.
		bgbParticleAndNinePatchAlpha = new Particle(0, -bgbHeight, 0, 0);

		cuadroVidaY = screenh - h;

		// The level frame starts one screen width to the left of the view.
		levelGraph = new Frame(-screenw, halfh, screenw, h, "level 1");
		levelGraph.setDefaultAngleScale();

		scoreGraph = new Frame(0, cuadroVidaY, screenw, h, "0");
	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(this);

		Background.menuEffectParticle.switchAlpha(0);
		// The position tween slides the bar to y 0, and the alpha tween raises the alpha that draw
		// reads from angleORalpha.
		Tween.to(bgbParticleAndNinePatchAlpha, ParticleAccessor.POSITION, 1.5f).target(0f, 0f)
				.ease(Expo.OUT).start(tm);
		Tween.to(bgbParticleAndNinePatchAlpha, ParticleAccessor.ANGLE_OR_ALPHA, 1.5f).target(1f).ease(Expo.OUT)
				.start(tm);

		musicButton.setStatus(!audio.isMusicActivated());
		soundButton.setStatus(!audio.isSoundActivated());

		balls.clear();

		bhDraw = false;
		bhFrame = 0;

		deltaBGB = 0;
		bgbCont = 0;

		deltaEffect = 0;
		effectType = 0;

		deltaLives = 0;
		livesRed = 0;
		livesGreen = 1;

		pauseDelay = 0;

		level = 1;
		lives = 3;
		deleted = 0;
		score = 0;
		gameover = false;
		deltaGameOver = 1f;

		pause = false;
		saveGame = false;

		// The "instanceof" flag is set true by saveGame and false by deleteGame; it alone decides
		// between loading and a fresh game.
		boolean existsGameSaved = settings.getBoolean("instanceof", false);
		if (existsGameSaved) {
			game.tryToLoadGame();
		} else {
			resetGame();
		}
	}

	@Override
	public void render(float delta) {
		// While paused, only pauseDelay counts down; balls, effects and colour fades stay frozen.
		if (pause) {
			if (pauseDelay > 0)
				pauseDelay -= delta;

		} else {
			if (!gameover) {
				// bgb
				deltaBGB += delta;
				// Steps through 6 bar frames, one every 0.03 s, so a full loop takes about 0.18 s.
				if (deltaBGB >= 0.03f) {
					bgbCont++;
					bgbCont %= 6;
					deltaBGB = 0f;
				}

				// balls.size() is read again on each pass, so the loop follows any change in the
				// list's length during the frame.
				for (int i = 0; i < balls.size(); i++) {
					balls.get(i).update(delta);
				}

				handleEffects(delta);

				// For 0.5 s after a life change, each channel moves 2 units per second toward its
				// target: 3 lives green (0,1), 2 yellow (1,1), 1 red (1,0). For example, going
				// from 3 to 2 lives, red rises from 0 to 1 in the half second.
				if (deltaLives > 0) {
					deltaLives -= delta;
					if (lives == 2) {
						float aux = delta * 2f;
						livesRed += aux;
						livesGreen += aux;
						if (livesRed > 1)
							livesRed = 1;
						if (livesGreen > 1)
							livesGreen = 1;
					} else if (lives == 1) {
						float aux = delta * 2f;
						livesRed += aux;
						livesGreen -= aux;
						if (livesGreen < 0)
							livesGreen = 0;
						if (livesRed > 1)
							livesRed = 1;
					} else if (lives == 3) {
						float aux = delta * 2f;
						livesRed -= aux;
						livesGreen += aux;
						if (livesRed < 0)
							livesRed = 0;
						if (livesGreen > 1)
							livesGreen = 1;
					}
				}
			} else {
				if (deltaGameOver > 0f) {
					deltaGameOver -= delta;
				}
			}

			// PAUSE CONDITION
			if (!gameover
					&& (Gdx.input.isKeyPressed(Keys.DEL) || Gdx.input
							.isKeyPressed(Keys.BACK))) {
				// Holding DEL or BACK pauses from here with staggered entry delays; unlike
				// pause(), this path writes no snapshot.
				pauseDelay = 1f;
				pause = true;
				backButton.startEntryAnimation(1f);
				resumeButton.startEntryAnimation(1.1f);
				musicButton.startEntryAnimation(1.2f,
						TweenEquations.easeInOutCirc);
				soundButton.startEntryAnimation(1.3f,
						TweenEquations.easeInOutCirc);
			}
		}
	}

	@Override
	public void draw() {

		// The bar's y comes from the tweened particle, so it slides in on show and out on hide.
		sb.draw(Assets.bgb[bgbCont], 0, bgbParticleAndNinePatchAlpha.y,
				screenw, bgbHeight);
		// bh
		if (bhDraw) {
			sb.draw(Assets.bh[bhFrame], bhX, bhY, bhWidth, bhWidth);
		}

		for (int i = 0; i < balls.size(); i++) {
			balls.get(i).draw();
		}

		// After game over, the lives bar is stretched over the whole screen, tinted with the red
		// that end() set.
		if (!gameover) {
			sb.setColor(livesRed, livesGreen, 0,
					bgbParticleAndNinePatchAlpha.angleORalpha);
			cuadro.draw(sb, 0, cuadroVidaY, screenw, h);
			sb.setColor(1, 1, 1, 1);
		} else {
			sb.setColor(livesRed, livesGreen, 0,
					bgbParticleAndNinePatchAlpha.angleORalpha);
			cuadro.draw(sb, 0, 0, screenw, screenh);
			sb.setColor(1, 1, 1, 1);
		}

        scoreGraph.drawText();
        levelGraph.drawText();


		if (pause) {
			sb.setColor(1, 1, 1, bgbParticleAndNinePatchAlpha.angleORalpha);
			cuadroPause.draw(sb, pauseX, pauseY, pauseWidth, pauseHeight);
			backButton.draw();
			resumeButton.draw();
			musicButton.draw();
			soundButton.draw();
			sb.setColor(1, 1, 1, 1);
		}
	}

	/**
	 * The saved-game flag is cleared before the score is submitted, so the next show starts a
	 * fresh game.
	 */
	public void gameOver(int score, int level) {
		deleteGame();
		game.submitScore(score);
		game.setScreen(game.menu);
	}

	public void generateBalls(int num) {
		for (int i = 0; i < num; i++) {
			// random(1, 9) is inclusive, giving nine outcomes: 1 water, 2 double, 3–4 deadly, 5
			// magic, 6–9 simple, so 4 in 9 balls are simple.
			int random = MathUtils.random(1, 9);
			if (random == 1)
				balls.add(new WaterBall(level));
			else if (random == 2)
				balls.add(new DoubleBall(level));
			else if (random == 4 || random == 3)
				balls.add(new DeadlyBall(level));
			else if (random == 5)
				balls.add(new MagicBall(level));
			else
				balls.add(new SimpleBall(level));
		}
	}

	/**
	 * Both balls spawn at the same point, at 85% and 70% of the given width.
	 */
	public void generateTwoSimpleBalls(float x, float y, float width) {
		float w = width * 0.85f;
		balls.add(new SimpleBall(x, y, w, level));
		w = width * 0.7f;
		balls.add(new SimpleBall(x, y, w, level));
	}

	/**
	 * Sets saveGame so the next pause() writes a snapshot; the clamp below keeps the score from
	 * going negative when points subtract.
	 */
	public void afterRemoveBall(Ball ball) {
		saveGame = true;
		score += ball.getPoints();
		if (score < 0)
			score = 0;
		scoreGraph.setText(Integer.toString(score));
		balls.remove(ball);
		deleted++;

		// A new ball always spawns when fewer than 3 remain, otherwise with a 50% chance.
		if (balls.size() < 3 || MathUtils.randomBoolean()) {
			generateBalls(1);
		}

		// The level rises on every tenth removal (10, 20, …), with a 50% chance of a bonus ball.
		if (!gameover && deleted % 10 == 0) {
			level++;
			audio.playSound("data/sound/levelup.ogg");
            levelGraph.setLevel(level);
            levelGraph.circularLevelAnimation();

			if (MathUtils.randomBoolean())
				balls.add(new BonusBall(level));

		}
	}

	/**
	 * Adds a life only up to 3; the green flash starts only when no other effect is running.
	 */
	public void up() {
		if (lives < 3) {
			audio.playSound("data/sound/bonus1.ogg");
			lives++;
			deltaLives = 0.5f;

			if (deltaEffect <= 0) {
				deltaEffect = 1f;
				Gdx.gl.glClearColor(0, 1, 0, 1);
				effectType = 4;
			}
		} else
			audio.playSound("data/sound/bonus2.ogg");
	}

	/**
	 * The red flash starts only if no effect is active. With one life left, the game ends instead
	 * of reaching zero lives, so lives never drops below 1.
	 */
	public void end() {
		if (deltaEffect <= 0) {
			deltaEffect = 1f;
			Gdx.gl.glClearColor(1, 0, 0, 1);
			effectType = 4;
		}
		if (lives > 1) {
			lives--;
			deltaLives = 0.5f;

		} else if (!gameover) {
			audio.playSound("data/sound/gameover.ogg");
			gameover = true;
			livesGreen = 0f;
			livesRed = 1f;

            levelGraph.setText("game over");
            levelGraph.gameOverAnimation();
		}
	}

	/**
	 * Tests every ball except the water ball itself; each ball that checkToDelete reports adds the
	 * current level to the score.
	 */
	public void waterBallAtack(Ball ball) {
		for (int i = 0; i < balls.size(); i++) {
			if (ball != balls.get(i)) {
				if (balls.get(i).checkToDelete(ball))
					score += level;
			}
		}
	}

	// EFFECTS
	// handle the different effects
	private void handleEffects(float delta) {
		// The hole runs from deltaEffect 6. Above 5, frames 0–14 play once over 0.6 s, then the
		// timer jumps to 4.99. From 4.99 down to 1, frames loop 15–24 and every ball is tested
		// against the hole. In the last second, the frame is capped at 10 and counts down until
		// the hole is hidden.
		if (deltaEffect > 0) {
			deltaEffect -= delta;
			if (effectType == 1) {
				if (deltaEffect < 0) {
					deltaEffect = 0;
					bhDraw = false;
				} else if (deltaEffect >= 5f) {
					bhDeltaSumFrame += delta * 25;
					if (bhDeltaSumFrame < 15) {
						bhFrame = (int) bhDeltaSumFrame;
					} else {
						bhDeltaSumFrame = 15;
						deltaEffect = 4.99f;
					}
				} else if (deltaEffect >= 1) {
					bhDeltaSumFrame += delta * 25;
					if (bhDeltaSumFrame < 25) {
						bhFrame = (int) bhDeltaSumFrame;
					} else {
						bhDeltaSumFrame = 15;
					}
					for (int i = 0; i < balls.size(); i++) {
						balls.get(i).isOnHole(bhX, bhY, bhWidth);
					}

				} else if (deltaEffect >= 0) {
					if (bhDeltaSumFrame > 10)
						bhDeltaSumFrame = 10;
					bhDeltaSumFrame -= delta * 25;
					if (bhDeltaSumFrame > 0) {
						bhFrame = (int) bhDeltaSumFrame;
					} else {
						deltaEffect = 0;
						bhDraw = false;
					}
				}
			} else if (effectType == 4) {
				// The flash sets the batch alpha to 1 - deltaEffect, so sprites fade in over one
				// second over the flash clear colour. Afterwards white and a black clear colour
				// are restored.
				if (deltaEffect < 0) {
					sb.setColor(1, 1, 1, 1);
					Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
					deltaEffect = 0;
					Gdx.gl.glClearColor(0, 0, 0, 1);
				} else if (deltaEffect >= 0) {
					float aux = 1f - deltaEffect;
					sb.setColor(1, 1, 1, aux);
					Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
				}
			} else {
				// Other effect types only wait out their timer, which blocks new effects until it
				// ends.
				if (deltaEffect < 0) {
					deltaEffect = 0;
				}
			}
		}
	}

	public void generateEffect(Ball ball, float frame) {
		// Nothing happens while an effect runs (deltaEffect must be exactly 0). Frames 5–13 give:
		// 50% end(), 25% a DoubleBall, 25% a DeadlyBall. Other frames give: 50% hole, 25% mark
		// type-0 balls, 25% three water balls.
		if (deltaEffect == 0 && ball.y >= MIN_HEIGHT_EFFECT) {
			if (!(frame < 5f || frame > 13f)) {
				audio.playSound("data/sound/magic2.ogg");
				if (MathUtils.randomBoolean()) {
					end();
				} else if (MathUtils.randomBoolean()) {
					balls.add(new DoubleBall(ball.x, ball.y, ball.width, level));
					deltaEffect = 0.2f;
					effectType = 5;
				} else {
					balls.add(new DeadlyBall(ball.x, ball.y, ball.width, level));
					deltaEffect = 0.2f;
					effectType = 6;
				}
			} else {
				audio.playSound("data/sound/magic1.ogg");
				if (MathUtils.randomBoolean()) {
					deltaEffect = 6f;
					effectType = 1;

					float ballhalfw = ball.width / 2f;
					float halfmaxbhwidth = MAX_BH_WIDTH / 2f;
					// Centres the hole on the ball's middle; ballhalfw is used for y too, treating
					// the ball as square.
					bhX = ball.x + ballhalfw - halfmaxbhwidth;
					bhY = ball.y + ballhalfw - halfmaxbhwidth;
					bhWidth = MAX_BH_WIDTH;
					bhDraw = true;
					bhDeltaSumFrame = 0;
				} else if (!MathUtils.randomBoolean()) {
					for (int i = 0; i < balls.size(); i++) {
						if (balls.get(i).getType() == 0) {
							balls.get(i).toDelete = 12f;
						}
					}
					deltaEffect = 1f;
					effectType = 3;
				} else {
					balls.add(new WaterBall(level, 0));
					balls.add(new WaterBall(level, 1));
					balls.add(new WaterBall(level, 2));
					deltaEffect = 1f;
					effectType = 2;
				}
			}
		}
	}

	@Override
	public void pause() {
		// Writes a snapshot only when a ball was removed since the last save; pauseDelay then
		// blocks keyDown for a second.
		if (!gameover) {
			if (saveGame) {
				saveGame = false;
				game.showToast("Game saved");
				saveGame();
			}

			pause = true;
			backButton.startEntryAnimation(1f);
			resumeButton.startEntryAnimation(1f);
			musicButton.startEntryAnimation(1f);
			soundButton.startEntryAnimation(1f);
			pauseDelay = 1f;
		}

	}

	@Override
	public void hide() {
		// Sends the score frame and the buttons off screen, and tweens the bar down and
		// transparent over 0.25 s.
		scoreGraph.startExitAnimation();
		backButton.startExitAnimation();
		resumeButton.startExitAnimation();
		musicButton.startExitAnimation();
		soundButton.startExitAnimation();

		Background.menuEffectParticle.switchAlpha(1);
		Tween.to(bgbParticleAndNinePatchAlpha, ParticleAccessor.POSITION, 0.25f)
				.target(0f, -bgbHeight).start(tm);
		Tween.to(bgbParticleAndNinePatchAlpha, ParticleAccessor.ANGLE_OR_ALPHA, 0.25f).target(0f).start(tm);
	}

	// RECEIVERS
	@Override
	public boolean keyDown(int keycode) {
		// Ignored while paused or within the one-second pauseDelay, so a held key cannot pause
		// again at once.
		if (!pause && pauseDelay <= 0f) {
			if (Keys.DEL == keycode || Keys.BACK == keycode) {
				pause();
			}
		}
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// Flips y to a bottom-left origin to match the drawing coordinates.
		screenY = (int) (screenh - screenY);
		if (pause) {
			backButton.justTouched(screenX, screenY);
			resumeButton.justTouched(screenX, screenY);
			musicButton.justTouched(screenX, screenY);
			soundButton.justTouched(screenX, screenY);

		} else {
			if (!gameover) {
				// Walks from last to first so the ball drawn on top is tested first, and stops at
				// the first ball that takes the touch.
				for (int i = balls.size() - 1; i >= 0; i--) {
					Ball b = balls.get(i);
					if (b.justTouched(screenX, screenY)) {
						break;
					}
				}

				Background.menuEffectParticle.moveTo_Play(screenX, screenY);

			} else if (deltaGameOver <= 0f) {
				gameOver(score, level);
			}
		}
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		screenY = (int) (screenh - screenY);
		// Only the first pointer acts, and the else-if chain lets at most one button respond per
		// release.
		if (pause && pointer == 0) {
			if (backButton.justReleased(screenX, screenY)) {
				game.setScreen(game.menu);
			} else if (resumeButton.justReleased(screenX, screenY)) {
				backButton.startExitAnimation();
				resumeButton.startExitAnimation();
				musicButton.startExitAnimation();
				soundButton.startExitAnimation(pauseCallBack);

			} else if (musicButton.justReleased(screenX, screenY)) {
				audio.changeMusicState();
			} else if (soundButton.justReleased(screenX, screenY)) {
				audio.changeSoundState();
			}
		}
		return false;
	}

	/**
	 * Score, lives and level are stored negated and loadGame negates them back. Only the ball
	 * count is kept, not the kinds of balls.
	 */
	private void saveGame() {
		settings.putBoolean("instanceof", true);
		settings.putInteger("platform_def", -score);
		settings.putInteger("connected_times", -lives);
		settings.putInteger("platform_alias", -level);
		settings.putInteger("platform_staff", balls.size());
		settings.flush();
	}

	/**
	 * With no stored values the defaults give score 0, lives 3, level 1 and 3 balls. deleted is
	 * not restored, so the count toward the next level-up restarts from 0.
	 */
	public void loadGame() {
        levelGraph.circularLevelAnimation();
        scoreGraph.startEntryAnimation(1);

		pause = false;
		score = -settings.getInteger("platform_def", 0);
		lives = -settings.getInteger("connected_times", -3);
		level = -settings.getInteger("platform_alias", -1);
		int ballsToGenerate = settings.getInteger("platform_staff", 3);
		deltaLives = 0.5f;

        levelGraph.setLevel(level);
        scoreGraph.setText(Integer.toString(score));

		generateBalls(ballsToGenerate);
	}

	/**
	 * Relies on show having just set level 1 and score 0 before this is called.
	 */
	public void resetGame() {
        levelGraph.setLevel(level);
        scoreGraph.setText(Integer.toString(score));

        levelGraph.circularLevelAnimation();
        scoreGraph.startEntryAnimation(1);

		pause = false;
		deleteGame();
		generateBalls(3);
	}

	public void deleteGame() {
		settings.putBoolean("instanceof", false);
		settings.flush();
	}
}
