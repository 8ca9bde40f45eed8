/*
 * Runs a four-page tutorial carousel in the step field, with each page change going through
 * onEvent. onEvent is passed to the frame's circularTutorialAnimation as its callback and is also
 * called directly when a swipe ends. Steps -1 and 0 draw text, while steps 1 to 3 draw textures.
 * The menu and play buttons leave the screen, and a horizontal swipe elsewhere turns the page.
 */
package randombot.screens;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;

import randombot.bubbleballs.BubbleBalls;
import randombot.common.Assets;
import randombot.common.Frame;
import randombot.common.button.Button;

public class Tutorial extends BaseScreen implements TweenCallback {

	private Frame explain;
	private Button menu, play;
	private int xAnt;
	private int step;
	private boolean right;
	
	@Override
	public void create() {
		float wh = BubbleBalls.changeResolution(35);
		float auxY = 1.25f*wh;
		menu = new Button(10, -wh, 10, auxY, wh, wh, 0.85f);
		menu.setTexture(Assets.backButton);
		float auxX = screenw-10-wh;
		play = new Button(auxX, -wh, auxX, auxY, wh, wh, 0.85f);
		play.setTexture(Assets.play);
		explain = new Frame(0.1f*screenw, 0.2f*screenh, 0.8f*screenw, 0.75f*screenh, "");
		explain.setDefaultAngleScale();
		step = 0;
		right = false;
	}
	
	@Override
	public void onEvent(int type, BaseTween<?> source) {
		// A right swipe steps backward. The result wraps into 0..3, so from 0 going right, -1
		// becomes 3, and from 3 going forward, 4 becomes 0.
		if (right) {
			step -= 1;
		} else {
			step += 1;
		}
		if (step < 0) {
			step = 3;
		} else if (step > 3) {
			step = 0;
		}
		int pausetime;
		float h, y;
		// Each page picks its content, its pause (passed as pausetime) and the frame's y and
		// height as fractions of screen height.
		if (step == 1) {
			explain.setTexture(Assets.tutorial1);
			pausetime = 4;
			h = 0.68f*screenh;
			y = 0.28f*screenh;
		} else if (step == 2) {
			explain.setTexture(Assets.tutorial2);
			pausetime = 5;
			h = 0.7f*screenh;
			y = 0.25f*screenh;
		} else if (step == 3) {
			explain.setTexture(Assets.tutorial3);
			pausetime = 3;
			h = 0.6f*screenh;
			y = 0.35f*screenh;
		} else {
			explain.setText("tap\nthe screen\nto\nblow\nbubbles and\nwin points");
			pausetime = 4;
			h = 0.75f*screenh;
			y = 0.2f*screenh;
		}
		explain.circularTutorialAnimation(this, right, pausetime, y, h);
	}
	
	@Override
	public void show() {
		Gdx.input.setInputProcessor(this);
		// Starting at -1 means the first forward onEvent lands on 0, the text page. Until then,
		// draw shows the "tutorial" title because step <= 0.
		step = -1;
		right = false;
		explain.setText("tutorial");
		explain.setDefaultAngleScale();
		explain.circularTutorialAnimation(this, right, 1, 0.4f*screenh, 0.2f*screenh);
		menu.startEntryAnimation(1);
		play.startEntryAnimation(1);
		Background.menuEffectParticle.switchAlpha(0);
	}

	@Override
	public void hide() {
		explain.kill();
		explain.startExitAnimation();
		menu.startExitAnimation();
		play.startExitAnimation();
	}

	@Override
	public void draw() {
		// This mirrors onEvent, where only steps 1 to 3 set a texture.
		if (step <= 0) {
			explain.drawText();
		} else {
			explain.drawTexture();
		}
		menu.draw();
		play.draw();
	}

	@Override
	public boolean keyDown(int keycode) {
		if (Keys.BACKSPACE == keycode || Keys.BACK == keycode) {
			game.setScreen(game.menu);
			Background.menuEffectParticle.switchAlpha(1);
		}
		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {	
		if (pointer==0) {
			// libGDX reports touch y from the top, so it is flipped to bottom-origin coordinates
			// before the buttons test it.
			y = (int) (screenh - y);
			menu.justTouched(x, y);
			play.justTouched(x, y);
			// The press x is kept so touchUp can tell the swipe direction.
			xAnt = x;
		}
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		if (pointer==0) {
			y = (int) (screenh - y);
			if (menu.justReleased(x, y)) {
				game.setScreen(game.menu);
				Background.menuEffectParticle.switchAlpha(1);
			} else if (play.justReleased(x, y)) {
				game.setScreen(game.play);
				Background.menuEffectParticle.switchAlpha(0);
			} else {
				// A positive x change means a right swipe and steps backward. A zero change counts
				// as left and advances.
				if (x - xAnt > 0) { //right
					right = true;
					explain.kill();
					onEvent(0, null);
				} else { //left
					right = false;
					explain.kill();
					onEvent(0, null);
				}
			}
		}
		return false;
	}

}
