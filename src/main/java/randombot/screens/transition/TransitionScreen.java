/*
 * Runs the same fade-out, fade-in cycle as the background transition but for showingScreen,
 * without clearing the screen. Call initializer first to hide the current screen. Once alpha is
 * back at 1, nextScreen is the showing screen.
 */
package randombot.screens.transition;

import randombot.screens.BaseScreen;

public class TransitionScreen extends BaseScreen {
	
	private float alpha;
	private BaseScreen nextScreen;
	private BaseScreen actualScreen;
	private boolean backTrack;
	
	public TransitionScreen() {
		actualScreen = game.showingScreen;
	}
	
	public BaseScreen initializer(BaseScreen nextScreen) {
		actualScreen.hide();
		this.nextScreen = nextScreen;
		alpha = 1;
		backTrack = false;
		return this;
	}
	
	@Override
	public void render(float delta) {
		if (backTrack) {
			if (alpha >= 1) {
				game.showingScreen = nextScreen;
			} else {
				alpha += 4*delta;
			}
		} else {
			// nextScreen is shown here and drawn from here on, so draw shows the outgoing screen
			// only while alpha falls.
			if (alpha <= 0) {
				nextScreen.show();
				backTrack = true;
				actualScreen = nextScreen;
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
