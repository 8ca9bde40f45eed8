/*
 * A deadly ball moves, bounces and grows like the others while cycling three frames, and once
 * removed it explodes through one of two frame sequences. Touching it sets end, so after the
 * one-second explosion the stage is ended and getPoints turns negative. Removal by the
 * POS_Y_BALL_MAX line, a black hole or another ball's hit instead plays a death sound and only
 * removes the ball. Every path finishes through stage.afterRemoveBall.
 */
package randombot.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

import randombot.common.Assets;
import randombot.screens.BaseScreen;
import randombot.screens.Play;

public class DeadlyBall extends Ball {

	/**
	 * Slots 0 to 2 hold the moving loop and slots 3 to 11 hold one of two explosion sets. Removal
	 * plays slots 0 to 11 in order.
	 */
	private TextureRegion[] tr;
	private float deltaFrame, deltaSum;
	private int frame, points;
	private boolean end;

	public DeadlyBall(int dificulty) {
		super(dificulty);
		frame = 0;
		end = false;
		// Integer division: dificulty 20 gives 20/8 + 5 = 7 points.
		points = (dificulty / 8) + 5;
		tr = new TextureRegion[21];
		deltaFrame = 0f;
		tr[0] = Assets.db[0];
		tr[1] = Assets.db[1];
		tr[2] = Assets.db[2];
		if (MathUtils.randomBoolean()) {
			tr[3] = Assets.db[3];
			tr[4] = Assets.db[4];
			tr[5] = Assets.db[5];
			tr[6] = Assets.db[6];
			tr[7] = Assets.db[7];
			tr[8] = Assets.db[8];
			tr[9] = Assets.db[9];
			tr[10] = Assets.db[10];
			tr[11] = Assets.db[11];
		} else {
			tr[3] = Assets.db[12];
			tr[4] = Assets.db[13];
			tr[5] = Assets.db[14];
			tr[6] = Assets.db[15];
			tr[7] = Assets.db[16];
			tr[8] = Assets.db[17];
			tr[9] = Assets.db[18];
			tr[10] = Assets.db[19];
			tr[11] = Assets.db[20];
		}
	}

	public DeadlyBall(float x, float y, float width, int dificulty) {
		super(x, y, width, dificulty);
		points = (dificulty / 8) + 5;
		tr = new TextureRegion[21];
		deltaFrame = 0f;
		tr[0] = Assets.db[0];
		tr[1] = Assets.db[1];
		tr[2] = Assets.db[2];
		if (MathUtils.randomBoolean()) {
			tr[3] = Assets.db[3];
			tr[4] = Assets.db[4];
			tr[5] = Assets.db[5];
			tr[6] = Assets.db[6];
			tr[7] = Assets.db[7];
			tr[8] = Assets.db[8];
			tr[9] = Assets.db[9];
			tr[10] = Assets.db[10];
			tr[11] = Assets.db[11];
		} else {
			tr[3] = Assets.db[12];
			tr[4] = Assets.db[13];
			tr[5] = Assets.db[14];
			tr[6] = Assets.db[15];
			tr[7] = Assets.db[16];
			tr[8] = Assets.db[17];
			tr[9] = Assets.db[18];
			tr[10] = Assets.db[19];
			tr[11] = Assets.db[20];
		}
	}

	@Override
	public void update(float delta) {
		if (toDelete > 0) {
			y += speedy * delta;
			deltaSum += toDelete * delta;
			// Twelve frames at rate 12 take one second before the ball is removed.
			if (deltaSum < 12f) {
				frame = (int) deltaSum;
			} else {
				// end is set only by a touch, which makes the stage end here. Any other removal
				// plays one of two death sounds instead.
				if (end) {
					stage.end();
				} else {
					if (MathUtils.randomBoolean()) {
						BaseScreen.audio.playSound("data/sound/dead1.ogg");
					} else {
						BaseScreen.audio.playSound("data/sound/dead2.ogg");
					}
				}
				stage.afterRemoveBall(this);
			}
		} else {

			x += speedx * delta;
			y += speedy * delta;
			if (width < wFinal)
				width += wFinal * delta;
			// The code sets a sign instead of flipping it, so a ball still past the edge on the
			// next frame keeps heading back in.
			if (x <= 0) {
				speedx = Math.abs(speedx);
			} else if (x + width >= Gdx.graphics.getWidth()) {
				speedx = -Math.abs(speedx);
			}
			// Reaching the line only explodes the ball. Because end stays false, the stage is not
			// ended.
			if (y >= Play.POS_Y_BALL_MAX) {
				toDelete = 12;
			}

			deltaFrame += 10f * delta;
			if (deltaFrame >= 1f) {
				frame++;
				// This cycles the three moving frames at ten per second.
				frame %= 3;// restart to the beginning
				deltaFrame = 0f;
			}

			if (isOwned) {
				width -= 40f * delta;
				if (x <= xBHCenter && x + width >= xBHCenter && y <= yBHCenter && y + width >= yBHCenter) {
					speedx = 0;
					speedy = 0;
					toDelete = 12;
				} else if (!stage.bhDraw) {
					speedx = 0;
					speedy = 0;
					toDelete = 12;
				}
			}
		}
	}

	@Override
	public void draw() {
		sb.draw(tr[frame], x, y, width, width);
	}

	@Override
	public boolean justTouched(int px, int py) {
		if (toDelete == 0f && !isOwned) {
			if (x <= px && x + width >= px) {
				if (y <= py && y + width >= py) {
					if (MathUtils.randomBoolean()) {
						BaseScreen.audio.playSound("data/sound/dead1.ogg");
					} else {
						BaseScreen.audio.playSound("data/sound/dead2.ogg");
					}
					// Touching a deadly ball marks the end of the game and turns its points
					// negative.
					end = true;
					toDelete = 12f;
					frame = 0;
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public int getPoints() {
		// With dificulty 20, a touch gives -7 and any other removal gives 7.
		return end ? -points : points;
	}

	@Override
	public boolean checkToDelete(Ball b) {
		// This uses the same three-point bottom-edge test as BonusBall. A hit plays a death sound
		// now, and update plays another when the explosion finishes.
		float px = b.x;
		float py = b.y;
		float width = b.width;
		if (toDelete == 0f) {
			if (px >= x && px <= x + this.width) {
				if (py >= y && py <= y + this.width) {
					if (MathUtils.randomBoolean()) {
						BaseScreen.audio.playSound("data/sound/dead1.ogg");
					} else {
						BaseScreen.audio.playSound("data/sound/dead2.ogg");
					}
					toDelete = 12f;
					frame = 0;
					return true;
				}
			}
			px += width;
			if (px >= x && px <= x + this.width) {
				if (py >= y && py <= y + this.width) {
					if (MathUtils.randomBoolean()) {
						BaseScreen.audio.playSound("data/sound/dead1.ogg");
					} else {
						BaseScreen.audio.playSound("data/sound/dead2.ogg");
					}
					toDelete = 12f;
					frame = 0;
					return true;
				}
			}
			px = b.x + width / 2;
			if (px >= x && px <= x + this.width) {
				if (py >= y && py <= y + this.width) {
					if (MathUtils.randomBoolean()) {
						BaseScreen.audio.playSound("data/sound/dead1.ogg");
					} else {
						BaseScreen.audio.playSound("data/sound/dead2.ogg");
					}
					toDelete = 12f;
					frame = 0;
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public int getType() {
		return 0;
	}

}
