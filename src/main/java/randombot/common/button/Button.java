package randombot.common.button;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquation;
import aurelienribon.tweenengine.equations.Quad;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import randombot.common.tweenable.Particle;
import randombot.common.tweenable.ParticleAccessor;
import randombot.screens.BaseScreen;

/**
 * Touchable image that waits at its start position, off screen, until its entry animation brings
 * it to its place. While pressed it is drawn at pressedScale.
 */
public class Button extends Particle {
	protected float startX, startY, finalX, finalY, width, height;
	private float pressedScale;
	protected TextureRegion texture;
	private boolean pressed;

	public Button(float startX, float startY, float x, float y, float width, float height, float pressedScale) {
		super(startX, startY, 0, 1);
		this.startX = startX;
		this.startY = startY;
		finalX = x;
		finalY = y;
		this.width = width;
		this.height = height;
		this.pressedScale = pressedScale;
	}

	public void setTexture(TextureRegion texture) {
		this.texture = texture;
	}

	public void startEntryAnimation(float duration) {
		startEntryAnimation(duration, Quad.OUT);
	}

	public void startEntryAnimation(float duration, TweenEquation equation) {
		BaseScreen.tm.killTarget(this, ParticleAccessor.POSITION);
		Tween.to(this, ParticleAccessor.POSITION, duration).target(finalX, finalY).ease(equation).start(BaseScreen.tm);
	}

	public void startExitAnimation() {
		startExitAnimation(null);
	}

	/**
	 * Sends the button back to its start position; callback, if any, is called when it is there.
	 */
	public void startExitAnimation(TweenCallback callback) {
		BaseScreen.tm.killTarget(this, ParticleAccessor.POSITION);
		Tween.to(this, ParticleAccessor.POSITION, 0.25f).target(startX, startY).setCallback(callback).start(BaseScreen.tm);
	}

	public void draw() {
		BaseScreen.sb.draw(texture, x, y, width / 2f, height / 2f, width, height, scale, scale, 0);
	}

	private boolean isInside(float px, float py) {
		return x <= px && x + width >= px && y <= py && y + height >= py;
	}

	/**
	 * Pressed only while the touch that went down is inside it.
	 */
	public void justTouched(float px, float py) {
		pressed = isInside(px, py);
		scale = pressed ? pressedScale : 1;
	}

	/**
	 * @return true if it was pressed and the touch is released inside it. Either way the press ends.
	 */
	public boolean justReleased(float px, float py) {
		boolean released = pressed && isInside(px, py);
		pressed = false;
		scale = 1;
		return released;
	}
}
