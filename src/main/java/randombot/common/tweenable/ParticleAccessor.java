/*
 * Lets the tween engine read and write a Particle's fields. The engine calls getValues for a
 * tween's start values and setValues on each update, and both pick the fields by tween type.
 */
package randombot.common.tweenable;

import aurelienribon.tweenengine.TweenAccessor;

/**
 * Tween types: 0 moves x and y, 1 changes the scale, 2 the angle or alpha.
 */
public class ParticleAccessor implements TweenAccessor<Particle> {
	public static final int POSITION = 0;
	public static final int SCALE = 1;
	public static final int ANGLE_OR_ALPHA = 2;

	@Override
	public int getValues(Particle target, int tweenType, float[] values) {
		if (tweenType == POSITION) {
			values[0] = target.x;
			values[1] = target.y;
			// The return value tells the engine how many floats the type uses: two for a position,
			// one otherwise.
			return 2;
		} else if (tweenType == SCALE) {
			values[0] = target.scale;
		} else {
			values[0] = target.angleORalpha;
		}
		return 1;
	}

	@Override
	public void setValues(Particle target, int tweenType, float[] values) {
		if (tweenType == POSITION) {
			target.x = values[0];
			target.y = values[1];
		} else if (tweenType == SCALE) {
			target.scale = values[0];
		} else {
			target.angleORalpha = values[0];
		}
	}
}
