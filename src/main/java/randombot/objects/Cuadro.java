package randombot.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * Stretchable box drawn from a nine-patch of data/ninepatch/, tinted by the batch colour.
 */
public class Cuadro {
	private static Cuadro barraDeVida, progresoLoading, progresoLoadingBG;
	private NinePatch ninePatch;

	private Cuadro(NinePatch ninePatch) {
		this.ninePatch = ninePatch;
	}

	/**
	 * Loads its own atlas, since it is needed before the loading screen's AssetManager runs.
	 */
	public static void load() {
		TextureAtlas atlas = new TextureAtlas(Gdx.files.internal("data/ninepatch/ninepatch.atlas"));
		barraDeVida = new Cuadro(atlas.createPatch("barraDeVida"));
		progresoLoading = new Cuadro(atlas.createPatch("progresoLoading"));
		progresoLoadingBG = new Cuadro(atlas.createPatch("progresoLoadingBG"));
	}

	public static Cuadro getBarraDeVida() {
		return barraDeVida;
	}

	public static Cuadro getProgresoLoading() {
		return progresoLoading;
	}

	public static Cuadro getProgresoLoadingBG() {
		return progresoLoadingBG;
	}

	public void draw(SpriteBatch sb, float x, float y, float width, float height) {
		ninePatch.draw(sb, x, y, width, height);
	}
}
