/*
 * A bonus ball loops a 16-frame animation while it moves, bounces off the side edges and grows to
 * full size, then plays a 7-frame explosion once removal starts. A touch leaves moreLife set, so
 * stage.up() is called after the explosion. Reaching the POS_Y_BALL_MAX line, a black hole or a
 * hit from another ball clears moreLife first. Removal in every case ends with
 * stage.afterRemoveBall.
 */
package randombot.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

import randombot.common.Assets;
import randombot.screens.Play;

public class BonusBall extends Ball {

	/**
	 * Frames 0 to 15 loop while the ball moves. Frames 16 to 22 hold one of two explosion sets,
	 * picked at construction.
	 */
	private TextureRegion[] tr;
	private float deltaFrame, deltaSum;
	private int frame, points;
	private boolean moreLife;

	public BonusBall(int dificulty) {
		super(dificulty);
		frame = 0;
		deltaFrame = 0f;
		moreLife = true;
		tr = new TextureRegion[23];
		for (int i = 0; i < 16; i++) {
			tr[i] = Assets.bbNormal[i];
		}
		if (MathUtils.randomBoolean()) {
			tr[16] = Assets.bbE1[0];
			tr[17] = Assets.bbE1[1];
			tr[18] = Assets.bbE1[2];
			tr[19] = Assets.bbE1[3];
			tr[20] = Assets.bbE1[4];
			tr[21] = Assets.bbE1[5];
			tr[22] = Assets.bbE1[6];
		} else {
			tr[16] = Assets.bbE2[0];
			tr[17] = Assets.bbE2[1];
			tr[18] = Assets.bbE2[2];
			tr[19] = Assets.bbE2[3];
			tr[20] = Assets.bbE2[4];
			tr[21] = Assets.bbE2[5];
			tr[22] = Assets.bbE2[6];
		}
		// MathUtils.random with ints includes both ends, so points range from 1 to dificulty.
		points = MathUtils.random(1, dificulty);
	}

	public BonusBall(float x, float y, float width, int dificulty) {
		super(x, y, width, dificulty);
		moreLife = true;
		tr = new TextureRegion[23];
		for (int i = 0; i < 16; i++) {
			tr[i] = Assets.bbNormal[i];
		}
		if (MathUtils.randomBoolean()) {
			tr[16] = Assets.bbE1[0];
			tr[17] = Assets.bbE1[1];
			tr[18] = Assets.bbE1[2];
			tr[19] = Assets.bbE1[3];
			tr[20] = Assets.bbE1[4];
			tr[21] = Assets.bbE1[5];
			tr[22] = Assets.bbE1[6];
		} else {
			tr[16] = Assets.bbE2[0];
			tr[17] = Assets.bbE2[1];
			tr[18] = Assets.bbE2[2];
			tr[19] = Assets.bbE2[3];
			tr[20] = Assets.bbE2[4];
			tr[21] = Assets.bbE2[5];
			tr[22] = Assets.bbE2[6];
		}
		points = MathUtils.random(1, dificulty);
	}

	@Override
	public void update(float delta) {
		// In the removal phase the ball keeps drifting while 7 explosion frames play at toDelete
		// frames per second, which takes 7/12 s at rate 12.
		if (toDelete > 0) {
			y += speedy * delta;
			deltaSum += toDelete * delta;
			if (deltaSum < 7f) {
				frame = (int) deltaSum + 16;
			} else {
				// moreLife is still true only when a touch started the removal.
				if (moreLife)
					stage.up();
				stage.afterRemoveBall(this);
			}
		} else {

			x += speedx * delta;
			y += speedy * delta;
			// width grows by wFinal per second, so from one eighth it reaches full size in about
			// 7/8 s.
			if (width < wFinal)
				width += wFinal * delta;
			if (x <= 0) {
				speedx = Math.abs(speedx);
			} else if (x + width >= Gdx.graphics.getWidth()) {
				speedx = -Math.abs(speedx);
			}
			if (y >= Play.POS_Y_BALL_MAX) {
				toDelete = 12;
				moreLife = false;
			}

			// The loop advances ten frames per second, and resetting to 0 drops any remainder.
			deltaFrame += 10f * delta;
			if (deltaFrame >= 1f) {
				frame++;
				frame %= 16;// restart to the beginning
				deltaFrame = 0f;
			}

			if (isOwned) {
				width -= 40f * delta;
				// The ball finishes once the hole center lies inside its shrinking square, or as
				// soon as the stage stops drawing the hole.
				if (x <= xBHCenter && x + width >= xBHCenter && y <= yBHCenter && y + width >= yBHCenter) {
					speedx = 0;
					speedy = 0;
					toDelete = 12;
					moreLife = false;
				} else if (!stage.bhDraw) {
					speedx = 0;
					speedy = 0;
					toDelete = 12;
					moreLife = false;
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
		return points;
	}

	@Override
	public boolean checkToDelete(Ball b) {
		// This tests three points on the other ball's bottom edge (its left end, right end and
		// middle) against this ball's square. For example, with this ball at x 100 and width 40,
		// and b at x 90 and width 20 with y inside, the left point 90 misses and the right point
		// 110 hits.
		float px = b.x;
		float py = b.y;
		float width = b.width;
		if (toDelete == 0f) {
			if (px >= x && px <= x + this.width) {
				if (py >= y && py <= y + this.width) {
					toDelete = 12f;
					frame = 0;
					moreLife = false;
					return true;
				}
			}
			px += width;
			if (px >= x && px <= x + this.width) {
				if (py >= y && py <= y + this.width) {
					toDelete = 12f;
					frame = 0;
					moreLife = false;
					return true;
				}
			}
			px = b.x + width / 2;
			if (px >= x && px <= x + this.width) {
				if (py >= y && py <= y + this.width) {
					toDelete = 12f;
					frame = 0;
					moreLife = false;
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public int getType() {
		return 5;
	}

}
