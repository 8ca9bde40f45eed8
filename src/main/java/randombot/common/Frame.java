package randombot.common;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Quad;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import randombot.common.tweenable.Particle;
import randombot.common.tweenable.ParticleAccessor;
import randombot.screens.BaseScreen;

/**
 * Box that shows a text or a texture. Its entry animation grows it from scale 0, its exit
 * animation shrinks it back; the circular animations slide it in from one side to the middle of
 * the screen and out by the other.
 */
public class Frame extends Particle {
	private float width, height;
	private String text;
	private TextureRegion texture;
	private boolean pressed;

	/**
	 * Text box; hidden (scale 0) until its entry animation or setDefaultAngleScale.
	 */
	public Frame(float x, float y, float width, float height, String text) {
		super(x, y, 0, 0);
		this.width = width;
		this.height = height;
		this.text = text;
	}

	/**
	 * Texture effect whose angleORalpha is its alpha: 1 if visible, 0 if not.
	 */
	public Frame(float x, float y, float width, float height, boolean visible) {
		super(x, y, visible ? 1 : 0, 0);
		this.width = width;
		this.height = height;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setLevel(int level) {
		text = "level " + level;
	}

	public void setTexture(TextureRegion texture) {
		this.texture = texture;
	}

	public void setDefaultAngleScale() {
		angleORalpha = 0;
		scale = 1;
	}

	public void drawText() {
		if (text.indexOf('\n') >= 0) {
			BaseScreen.font.drawCenterLines(text, x, y, width, height, scale);
		} else {
			BaseScreen.font.drawString(text, x + (width - BaseScreen.font.getStringLength(text)) / 2f,
					y + (height - BaseScreen.font.getLineHeight()) / 2f, scale, angleORalpha);
		}
	}

	public void drawTexture() {
		BaseScreen.sb.draw(texture, x, y, width / 2f, height / 2f, width, height, scale, scale, angleORalpha);
	}

	public void drawTextureParticleEffect(Color color) {
		BaseScreen.sb.setColor(color.r, color.g, color.b, angleORalpha);
		BaseScreen.sb.draw(texture, x, y, width / 2f, height / 2f, width, height, scale, scale, 0);
		BaseScreen.sb.setColor(1, 1, 1, 1);
	}

	public void startEntryAnimation(float duration) {
		BaseScreen.tm.killTarget(this, ParticleAccessor.SCALE);
		Tween.to(this, ParticleAccessor.SCALE, duration).target(1).ease(Quad.OUT).start(BaseScreen.tm);
	}

	public void startExitAnimation() {
		BaseScreen.tm.killTarget(this, ParticleAccessor.SCALE);
		Tween.to(this, ParticleAccessor.SCALE, 0.25f).target(0).start(BaseScreen.tm);
	}

	/**
	 * Stops every running tween of this frame.
	 */
	public void kill() {
		BaseScreen.tm.killTarget(this);
	}

	private float middleX() {
		return (Gdx.graphics.getWidth() - width) / 2f;
	}

	/**
	 * Comes in from the left, stays a moment in the middle and goes out by the right.
	 */
	public void circularLevelAnimation() {
		kill();
		Timeline.createSequence()
				.push(Tween.set(this, ParticleAccessor.POSITION).target(-width, y))
				.push(Tween.to(this, ParticleAccessor.POSITION, 0.5f).target(middleX(), y).ease(Quad.OUT))
				.pushPause(1f)
				.push(Tween.to(this, ParticleAccessor.POSITION, 0.5f).target(Gdx.graphics.getWidth(), y).ease(Quad.IN))
				.start(BaseScreen.tm);
	}

	/**
	 * Comes in to the middle and stays there.
	 */
	public void gameOverAnimation() {
		kill();
		Tween.to(this, ParticleAccessor.POSITION, 0.5f).target(middleX(), y).ease(Quad.OUT).start(BaseScreen.tm);
	}

	/**
	 * Comes in at the given height from the left if right, else from the right, stays
	 * pauseSeconds, goes out by the other side and then calls callback.
	 */
	public void circularTutorialAnimation(TweenCallback callback, boolean right, int pauseSeconds, float y, float h) {
		kill();
		height = h;
		float screenw = Gdx.graphics.getWidth();
		Timeline.createSequence()
				.push(Tween.set(this, ParticleAccessor.POSITION).target(right ? -width : screenw, y))
				.push(Tween.to(this, ParticleAccessor.POSITION, 0.5f).target(middleX(), y).ease(Quad.OUT))
				.pushPause(pauseSeconds)
				.push(Tween.to(this, ParticleAccessor.POSITION, 0.5f).target(right ? screenw : -width, y).ease(Quad.IN))
				.setCallback(callback)
				.start(BaseScreen.tm);
	}

	/**
	 * Moves the effect so that it is centred on the touch.
	 */
	public void moveTo(float px, float py) {
		BaseScreen.tm.killTarget(this, ParticleAccessor.POSITION);
		Tween.to(this, ParticleAccessor.POSITION, 0.25f).target(px - width / 2f, py - height / 2f).ease(Quad.OUT).start(BaseScreen.tm);
	}

	/**
	 * In play the effect is hidden: it flashes on the touch and fades out.
	 */
	public void moveTo_Play(float px, float py) {
		BaseScreen.tm.killTarget(this, ParticleAccessor.POSITION);
		BaseScreen.tm.killTarget(this, ParticleAccessor.ANGLE_OR_ALPHA);
		x = px - width / 2f;
		y = py - height / 2f;
		angleORalpha = 1;
		Tween.to(this, ParticleAccessor.ANGLE_OR_ALPHA, 0.35f).target(0).start(BaseScreen.tm);
	}

	public void switchAlpha(int alpha) {
		BaseScreen.tm.killTarget(this, ParticleAccessor.ANGLE_OR_ALPHA);
		angleORalpha = alpha;
	}

	private boolean isInside(float px, float py) {
		return x <= px && x + width >= px && y <= py && y + height >= py;
	}

	public void justTouched(float px, float py) {
		pressed = isInside(px, py);
	}

	public boolean justReleased(float px, float py) {
		boolean released = pressed && isInside(px, py);
		pressed = false;
		return released;
	}
}
