/*
 * Holds the position, size, velocity and removal state shared by every ball, and leaves per-frame
 * movement, drawing, touch and collision handling to subclasses. The constructors scale speed with
 * difficulty and start most balls small, so that subclasses can grow them to wFinal. toDelete
 * stays 0 while a ball is in play. Once it is positive, subclasses use it as the frame rate of the
 * removal animation.
 */
package randombot.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;

import randombot.bubbleballs.BubbleBalls;
import randombot.screens.BaseScreen;
import randombot.screens.Play;

public abstract class Ball {
	/**
	 * Both fields are read once, when the class is initialized, so BaseScreen.sb and
	 * BaseScreen.game.play must already be set before the first ball is created.
	 */
	protected static final SpriteBatch sb = BaseScreen.sb;
	protected static final Play stage = BaseScreen.game.play;
	private static float DEFAULT_SPEED = BubbleBalls.changeResolution(50f);
	private static float DEFAULT_WIDTH = BubbleBalls.changeResolution(42f);
	public float x, y, wFinal, width, mWidth;
	protected float speedx, speedy;
	protected float xBHCenter, yBHCenter;
	public float toDelete;
	protected boolean isOwned;

	public Ball(int dificulty) {
		// Speed grows with the log of difficulty: difficulty 1 gives DEFAULT_SPEED, 10 gives twice
		// that and 100 gives three times that.
		float speed = DEFAULT_SPEED * (float) (1f + Math.log10(dificulty));
		speedx = MathUtils.random(-speed, speed);
		speedy = MathUtils.random(DEFAULT_SPEED, speed);
		wFinal = MathUtils.random(DEFAULT_WIDTH, 1.25f * DEFAULT_WIDTH);
		// The ball starts at one eighth of its final size, and subclasses grow width toward wFinal
		// in update.
		width = wFinal / 8f;
		x = MathUtils.random(1f, Gdx.graphics.getWidth() - wFinal - 1f);
		y = -wFinal;
		toDelete = 0f;
		isOwned = false;
		// mWidth is half the final size, the offset from x, y to the ball's center that isOnHole
		// uses.
		mWidth = wFinal / 2f;
	}

	public Ball(float x, float y, float width, double dificulty) {
		float speed = DEFAULT_SPEED * (float) (1f + Math.log10(dificulty));
		speedx = MathUtils.random(-speed, speed);
		speedy = MathUtils.random(DEFAULT_SPEED, speed);

		this.width = width;
		wFinal = width;

		this.x = x;
		this.y = y;

		toDelete = 0f;
		isOwned = false;
		mWidth = width / 2f;
	}

	public Ball(int dificulty, int type) {
		float speed = DEFAULT_SPEED * (float) (1f + Math.log10(dificulty));
		speedx = 0f;
		speedy = MathUtils.random(DEFAULT_SPEED, speed);
		// Integer division splits the screen width into three columns, and type picks one, so
		// types 0 to 2 keep the ball on screen.
		width = Gdx.graphics.getWidth() / 3;
		x = width * type;
		y = Gdx.graphics.getHeight();
		toDelete = 0f;
		isOwned = false;
	}

	/**
	 * If there are a black hole, calculate the black hole center
	 */
	public boolean isOnHole(float bhx, float bhy, float bhw) {
		if (!isOwned) {
			float xCenter = this.x + mWidth;
			float yCenter = this.y + mWidth;
			if (bhx <= xCenter && bhx + bhw >= xCenter) {
				if (bhy <= yCenter && bhy + bhw >= yCenter) {
					float hwidth = bhw / 2;
					xBHCenter = bhx + hwidth;
					yBHCenter = bhy + hwidth;
					// Velocity becomes the offset to the hole center, so the ball would cover it
					// in one second: a center at 100 and a hole center at 160 give speedx 60 per
					// second.
					speedx = xBHCenter - xCenter;
					speedy = yBHCenter - yCenter;
					isOwned = true;
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Update and check the ball pos.
	 * 
	 * @param delta
	 */
	public abstract void update(float delta);

	/**
	 * Draw the ball sprite
	 */
	public abstract void draw();

	public abstract boolean justTouched(int x, int y);

	public abstract int getPoints();

	/**
	 * Check if the ball is touching this ball.
	 * 
	 * @param b
	 * @return True if touched.
	 */
	public abstract boolean checkToDelete(Ball b);

	/**
	 * @return the ball type id
	 */
	public abstract int getType();

}
