/*
 * Cross-fades the background screen with alpha. alpha drops from 1 at 4 per second, so it reaches
 * 0 after about 0.25 s. The next screen is then shown, alpha rises back, and at 1
 * showingBackgroundScreen becomes nextScreen.
 */
package randombot.screens.transition;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;

import randombot.screens.BaseScreen;

public class BGTransitionScreen extends BaseScreen {

	private float alpha;
	private BaseScreen nextScreen;
	private BaseScreen actualScreen;
	private boolean backTrack;
	
	public BGTransitionScreen() {
		actualScreen = game.showingBackgroundScreen;
	}
	
	/**
	 * Call this before rendering: it hides the current background, resets the fade and returns
	 * this so it can be installed.
	 */
	public BaseScreen initializer(BaseScreen nextScreen) {
		Gdx.gl.glClearColor(0,0,0,1);
		actualScreen.hide();
		this.nextScreen = nextScreen;
		alpha = 1;
		backTrack = false;
		return this;
	}
	
	@Override
	public void render(float delta) {
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		if (backTrack) {
			if (alpha >= 1) {
				game.showingBackgroundScreen = nextScreen;
			} else {
				alpha += 4*delta;
			}
		} else {
			// Once alpha reaches 0, the next screen is shown and drawn from then on.
			if (alpha <= 0) {
				backTrack = true;
				actualScreen = nextScreen;
				actualScreen.show();
			} else {
				alpha -= 4*delta;
			}
		}
	}

	@Override
	public void draw() {
		actualScreen.draw();
	}

}
