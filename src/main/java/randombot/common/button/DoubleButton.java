package randombot.common.button;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Button with two textures: status false shows the first, true the second. A release on it shows
 * the other one.
 */
public class DoubleButton extends Button {
	private TextureRegion textureFalse, textureTrue;
	protected boolean status;

	public DoubleButton(float startX, float startY, float x, float y, float width, float height, float pressedScale) {
		super(startX, startY, x, y, width, height, pressedScale);
	}

	public void setTexturesDoubleButton(TextureRegion textureFalse, TextureRegion textureTrue, boolean status) {
		this.textureFalse = textureFalse;
		this.textureTrue = textureTrue;
		setStatus(status);
	}

	public void setStatus(boolean status) {
		this.status = status;
		texture = status ? textureTrue : textureFalse;
	}

	@Override
	public boolean justReleased(float px, float py) {
		if (super.justReleased(px, py)) {
			setStatus(!status);
			return true;
		}
		return false;
	}
}
