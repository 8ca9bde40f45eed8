package randombot.common.button;

import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquation;

/**
 * DoubleButton that opens (status true) or closes on each release. Open, its two child buttons
 * stand in a row to its right; closed, they hide behind it and take no touches.
 */
public class ExpansionButton extends DoubleButton {
	private DoubleButton button1, button2;

	public ExpansionButton(float startX, float startY, float x, float y, float width, float height, float pressedScale) {
		super(startX, startY, x, y, width, height, pressedScale);
		button1 = new DoubleButton(startX, startY, x, y, width, height, pressedScale);
		button2 = new DoubleButton(startX, startY, x, y, width, height, pressedScale);
	}

	public DoubleButton getButton1() {
		return button1;
	}

	public DoubleButton getButton2() {
		return button2;
	}

	/**
	 * Places the children beside this button when open, behind it when closed.
	 */
	private void placeButtons() {
		float step = status ? width : 0;
		button1.finalX = finalX + step;
		button2.finalX = finalX + 2 * step;
	}

	@Override
	public void startEntryAnimation(float duration, TweenEquation equation) {
		super.startEntryAnimation(duration, equation);
		placeButtons();
		button1.startEntryAnimation(duration, equation);
		button2.startEntryAnimation(duration, equation);
	}

	@Override
	public void startExitAnimation(TweenCallback callback) {
		super.startExitAnimation(callback);
		button1.startExitAnimation();
		button2.startExitAnimation();
	}

	@Override
	public void draw() {
		button1.draw();
		button2.draw();
		super.draw();
	}

	@Override
	public void justTouched(float px, float py) {
		super.justTouched(px, py);
		if (status) {
			button1.justTouched(px, py);
			button2.justTouched(px, py);
		}
	}

	@Override
	public boolean justReleased(float px, float py) {
		if (super.justReleased(px, py)) {
			placeButtons();
			button1.startEntryAnimation(0.25f);
			button2.startEntryAnimation(0.25f);
			return true;
		}
		return false;
	}
}
