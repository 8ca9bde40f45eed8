/*
 * A spinning, randomly tinted ball whose explosion usually ends in stage.generateTwoSimpleBalls at
 * its own position and final size. It moves, bounces and grows like the other balls but shows a
 * single frame while alive, then plays one of two explosions of different length and rate.
 * Reaching the POS_Y_BALL_MAX line ends the game through the stage as well as exploding the ball.
 * A black hole fades and shrinks the ball before exploding it.
 */
package randombot.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

import randombot.common.Assets;
import randombot.screens.BaseScreen;
import randombot.screens.Play;

public class DoubleBall extends Ball {

	/**
	 * tr[0] is the only frame shown while the ball moves, and the rest is the explosion.
	 * contFramesExplosion also picks the explosion rate: 12 for 5 slots and 24 for 27.
	 */
	private TextureRegion[] tr;
	/**
	 * hwidth is half the final size and serves as the rotation origin. angulo is the rotation in
	 * degrees, and angDir is its rate per second.
	 */
	private float deltaSum, hwidth, angulo;
	private int frame, points, angDir, contFramesExplosion;
	private Color color;
	private boolean waterBall;

	public DoubleBall(int dificulty) {
		super(dificulty);
		frame = 0;
		waterBall = false;
		hwidth = wFinal / 2f;
		if (!MathUtils.randomBoolean()) {
			tr = new TextureRegion[27];
			tr[0] = Assets.dbNormal[MathUtils.random(0, 3)];
			for (int i = 0; i < 26; i++)
				tr[i + 1] = Assets.sbE2[i];
			contFramesExplosion = 27;
		} else {
			tr = new TextureRegion[5];
			tr[0] = Assets.dbNormal[MathUtils.random(0, 3)];
			tr[1] = Assets.sbE1[0];
			tr[2] = Assets.sbE1[1];
			tr[3] = Assets.sbE1[2];
			tr[4] = Assets.sbE1[3];
			contFramesExplosion = 5;
		}
		// Integer division: dificulty 25 gives 25/10 + 1 = 3 points.
		points = dificulty / 10 + 1;
		angulo = 0f;
		if (MathUtils.randomBoolean()) {
			// The spin rate's magnitude is between 10 and dificulty + 20 inclusive, with a random
			// direction.
			angDir = -MathUtils.random(10, dificulty + 20);
		} else {
			angDir = MathUtils.random(10, dificulty + 20);
		}
		setColor();
	}

	public DoubleBall(float x, float y, float width, int dificulty) {
		super(x, y, width, dificulty);
		hwidth = wFinal / 2f;
		if (!MathUtils.randomBoolean()) {
			tr = new TextureRegion[27];
			tr[0] = Assets.dbNormal[MathUtils.random(0, 3)];
			for (int i = 0; i < 26; i++)
				tr[i + 1] = Assets.sbE2[i];
			contFramesExplosion = 27;
		} else {
			tr = new TextureRegion[5];
			tr[0] = Assets.dbNormal[MathUtils.random(0, 3)];
			tr[1] = Assets.sbE1[0];
			tr[2] = Assets.sbE1[1];
			tr[3] = Assets.sbE1[2];
			tr[4] = Assets.sbE1[3];
			contFramesExplosion = 5;
		}
		points = dificulty / 10 + 1;
		angulo = 0f;
		if (MathUtils.randomBoolean()) {
			angDir = -MathUtils.random(10, dificulty + 20);
		} else {
			angDir = MathUtils.random(10, dificulty + 20);
		}
		setColor();
	}

	private void setColor() {
		// YELLOW is chosen for both 5 and 7, so it comes up twice as often as any other color.
		int r = MathUtils.random(0, 9);
		if (r == 0)
			color = Color.GREEN;
		else if (r == 1)
			color = Color.WHITE;
		else if (r == 2)
			color = Color.CYAN;
		else if (r == 3)
			color = Color.PINK;
		else if (r == 4)
			color = Color.ORANGE;
		else if (r == 5)
			color = Color.YELLOW;
		else if (r == 6)
			color = Color.RED;
		else if (r == 7)
			color = Color.YELLOW;
		else if (r == 8)
			color = Color.MAGENTA;
		else if (r == 9)
			color = Color.BLUE;
		// own copy, the alpha is changed while the ball falls into a black hole
		color = color.cpy();
	}

	@Override
	public void update(float delta) {
		if (toDelete > 0) {
			y += speedy * delta;
			deltaSum += toDelete * delta;
			// Plays every slot of tr; the explosion lasts 5/12 s at rate 12 or 27/24 s at rate 24.
			if (deltaSum < contFramesExplosion) {
				// frame stays 0 while the ball is alive, so the explosion starts right after the
				// normal frame.
				frame = (int) deltaSum;
			} else {
				// Splits into two simple balls at its position and final size unless a type 4 ball
				// hit it.
				if (!waterBall)
					stage.generateTwoSimpleBalls(x, y, wFinal);
				stage.afterRemoveBall(this);
			}
		} else {

			x += speedx * delta;
			y += speedy * delta;
			if (width < wFinal)
				width += wFinal * delta;
			angulo += angDir * delta;
			if (x <= 0) {
				speedx = Math.abs(speedx);
			} else if (x + width >= Gdx.graphics.getWidth()) {
				speedx = -Math.abs(speedx);
			}
			if (y >= Play.POS_Y_BALL_MAX) {
				if (contFramesExplosion == 5) {
					toDelete = 12;
				} else {
					toDelete = 24;
				}
				// A double ball reaching the line ends the game through the stage at once and also
				// starts its own explosion.
				stage.end();
			}
			if (isOwned) {
				width -= 40f * delta;
				// Alpha drops by one per second until it passes 0.5.
				if (color.a > 0.5f)
					color.a -= delta;
				if (x <= xBHCenter && x + width >= xBHCenter && y <= yBHCenter && y + width >= yBHCenter) {
					speedx = 0;
					speedy = 0;
					if (contFramesExplosion == 5) {
						toDelete = 12;
					} else {
						toDelete = 24;
					}
				} else if (!stage.bhDraw) {
					speedx = 0;
					speedy = 0;
					if (contFramesExplosion == 5) {
						toDelete = 12;
					} else {
						toDelete = 24;
					}
				}
			}
		}
	}

	@Override
	public void draw() {
		sb.setColor(color);
		// The ball rotates about hwidth, the center of the full-size ball, even while width is
		// still growing or shrinking.
		sb.draw(tr[frame], x, y, hwidth, hwidth, width, width, 1f, 1f, angulo, true);
		// SpriteBatch keeps its tint for later draws, so it is reset to white after this ball.
		sb.setColor(1f, 1f, 1f, 1f);
	}

	@Override
	public boolean justTouched(int px, int py) {
		if (toDelete == 0f && !isOwned) {
			if (x <= px && x + width >= px) {
				if (y <= py && y + width >= py) {
					// A touch leaves waterBall false, so the ball still splits into two simple
					// balls after exploding.
					BaseScreen.audio.playSound("data/sound/db1.ogg");
					if (contFramesExplosion == 5) {
						toDelete = 12f;
					} else {
						toDelete = 24f;
					}
					frame = 0;
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public int getPoints() {
		return points;
	}

	@Override
	public boolean checkToDelete(Ball b) {
		float px = b.x;
		float py = b.y;
		float width = b.width;
		// waterBall is set only on a hit, so later checks and touches leave it as the hit made it.
		if (toDelete == 0f) {
			if (px >= x && px <= x + this.width) {
				if (py >= y && py <= y + this.width) {
					BaseScreen.audio.playSound("data/sound/db2.ogg");
					waterBall = b.getType() == 4;
					if (contFramesExplosion == 5) {
						toDelete = 12f;
					} else {
						toDelete = 24f;
					}
					frame = 0;
					return true;
				}
			}
			px += width;
			if (px >= x && px <= x + this.width) {
				if (py >= y && py <= y + this.width) {
					BaseScreen.audio.playSound("data/sound/db2.ogg");
					waterBall = b.getType() == 4;
					if (contFramesExplosion == 5) {
						toDelete = 12f;
					} else {
						toDelete = 24f;
					}
					frame = 0;
					return true;
				}
			}
			px = b.x + width / 2;
			if (px >= x && px <= x + this.width) {
				if (py >= y && py <= y + this.width) {
					BaseScreen.audio.playSound("data/sound/db2.ogg");
					waterBall = b.getType() == 4;
					if (contFramesExplosion == 5) {
						toDelete = 12f;
					} else {
						toDelete = 24f;
					}
					frame = 0;
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public int getType() {
		return 1;
	}

}
