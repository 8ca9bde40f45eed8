package randombot.common.tweenable;

/**
 * A point that the tween engine can move: x and y, an angle or an alpha, and a scale.
 */
public class Particle {
	public float x, y, angleORalpha, scale;

	public Particle(float x, float y, float angleORalpha, float scale) {
		this.x = x;
		this.y = y;
		this.angleORalpha = angleORalpha;
		this.scale = scale;
	}
}
