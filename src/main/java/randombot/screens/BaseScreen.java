package randombot.screens;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import randombot.bubbleballs.BubbleBalls;
import randombot.common.AudioManager;
import randombot.common.BitmapFont;

/**
 * Base of every screen. The static state is shared by all screens and is set by
 * BubbleBalls.create(); each screen is also its own input processor.
 */
public class BaseScreen extends InputAdapter {
	public static BubbleBalls game;
	public static SpriteBatch sb;
	public static BitmapFont font;
	public static TweenManager tm;
	public static Preferences settings;
	public static AudioManager audio;

	protected float screenw = Gdx.graphics.getWidth();
	protected float screenh = Gdx.graphics.getHeight();

	public void create() {}

	public void show() {}

	public void hide() {}

	public void render(float delta) {}

	public void draw() {}

	public void pause() {}

	public void resume() {}
}
