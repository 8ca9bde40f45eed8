/*
 * Boot screen that shows a logo and a progress bar while an AssetManager loads atlases and sounds
 * a piece at a time. Each render pumps the manager. When it finishes, the loaded assets go to
 * audio and Assets, the other screens are created, and the game switches to the menu.
 * drawingPosition.x places the bar and its y places the logo, so one tween moves both. The logo
 * texture is owned here and freed by dispose, which Menu.show calls.
 */
package randombot.screens;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import randombot.bubbleballs.BubbleBalls;
import randombot.common.Assets;
import randombot.common.tweenable.Particle;
import randombot.common.tweenable.ParticleAccessor;
import randombot.objects.Cuadro;

public class Loading extends BaseScreen {

  private AssetManager am;
  public Texture rbLogo;
  private Cuadro barraLoading;
  private Cuadro progresoLoading;
  private Particle drawingPosition;
  private float rbLogoW, rbLogoH, barraW, barraH, rbLogoX, rbLogoY, barraX, barraY;
  private float progreso;

  @Override public void create() {
    barraLoading = Cuadro.getBarraDeVida();
    progresoLoading = Cuadro.getProgresoLoading();

    float halfh = screenh/2.0f;
    float halfw = screenw/2.0f;
    barraW = 1.5f*halfw;
    barraH = halfh / 8.0f;
    barraX = halfw - barraW / 2.0f;
    barraY = halfh - barraH * 4;

    // The bar starts one bar width off the left edge and the logo at the top edge.
    drawingPosition = new Particle(-barraW, screenh, 0, 0);

    // Starting at 5% keeps the fill visible before the first progress value arrives.
    progreso = 0.05f;

    rbLogoW = BubbleBalls.changeResolution(80);
    rbLogoH = BubbleBalls.changeResolution(90);
    rbLogoX = halfw - rbLogoW / 2.0f;
    rbLogoY = halfh - rbLogoH / 12.0f;

    // Loaded directly rather than through am because it is needed before am finishes; true
    // requests mipmaps, used with the linear filters below.
    rbLogo = new Texture(Gdx.files.internal("data/rbLoading.gif"), true);
    rbLogo.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    am = new AssetManager();
  }

  @Override public void show() {
    // Slides the bar to barraX and the logo down to rbLogoY.
    Tween.to(drawingPosition, ParticleAccessor.POSITION, 0.5f).target(barraX, rbLogoY).start(tm);
    // These calls only queue the assets; the loading happens later in render.
    am.load("data/screens/screens.atlas", TextureAtlas.class);
    am.load("data/tutorial/tutorial.atlas", TextureAtlas.class);
    am.load("data/background/bg.atlas", TextureAtlas.class);
    am.load("data/balls/double.atlas", TextureAtlas.class);
    am.load("data/balls/simple.atlas", TextureAtlas.class);
    am.load("data/balls/bonus.atlas", TextureAtlas.class);
    am.load("data/balls/deadly.atlas", TextureAtlas.class);
    am.load("data/balls/magic.atlas", TextureAtlas.class);
    am.load("data/blackhole/blackhole.pack", TextureAtlas.class);
    am.load("data/balls/water.atlas", TextureAtlas.class);
    // The same file list is passed to postLoading in render; the two arrays must stay in the same
    // order and content.
    audio.load(am, new String[] {"data/music/MoonlightHall.ogg",
               "data/sound/bonus1.ogg", "data/sound/bonus2.ogg",
               "data/sound/db1.ogg", "data/sound/db2.ogg",
               "data/sound/dead1.ogg", "data/sound/dead2.ogg",
               "data/sound/gameover.ogg", "data/sound/levelup.ogg",
               "data/sound/magic1.ogg", "data/sound/magic2.ogg",
               "data/sound/sb1.ogg", "data/sound/sb2.ogg",
               "data/sound/wb1.ogg", "data/sound/wb2.ogg"});
  }

  @Override public void hide() {
    Tween.to(drawingPosition, ParticleAccessor.POSITION, 0.25f).
       target(screenw, screenh).
       start(tm);
  }

  @Override public void render(float delta) {
    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

    // Each update call loads part of the queue and returns true once everything is loaded.
    if (am.update()) {
      audio.postLoading(am, new String[] {"data/music/MoonlightHall.ogg",
                        "data/sound/bonus1.ogg", "data/sound/bonus2.ogg",
                        "data/sound/db1.ogg", "data/sound/db2.ogg",
                        "data/sound/dead1.ogg", "data/sound/dead2.ogg",
                        "data/sound/gameover.ogg", "data/sound/levelup.ogg",
                        "data/sound/magic1.ogg", "data/sound/magic2.ogg",
                        "data/sound/sb1.ogg", "data/sound/sb2.ogg",
                        "data/sound/wb1.ogg", "data/sound/wb2.ogg"});
      // Assets.load must come before the screens' create calls because they read Assets textures,
      // such as Assets.me and Assets.share. background is created first because Menu and Info use
      // its static menuEffectParticle.
      Assets.load(am);
      game.background.create();
      game.menu.create();
      game.info.create();
      game.tutorial.create();
      game.play.create();
      game.alertBoxConnected();
      game.setBackgroundScreen(game.background);
      game.setScreen(game.menu);

    } else {
      // Progress runs from 0 to 1 and drives both the bar colours and the fill width.
      progreso = am.getProgress();
    }
  }

  @Override public void draw() {
    sb.setColor(1, 1, 1, 1);
    sb.draw(rbLogo, rbLogoX, drawingPosition.y, rbLogoW, rbLogoH);

    // With progress 0.5, the outline is tinted (0, 0.5, 1) and the fill (0.5, 1, 0) at half of
    // barraW.
    sb.setColor(0, progreso, 1, 1);
    barraLoading.draw(sb, drawingPosition.x, barraY, barraW, barraH);
    sb.setColor(1-progreso, 1, 0, 1);
    progresoLoading.draw(sb, drawingPosition.x, barraY, barraW * progreso,
                         barraH);
  }

  /**
   * Setting the field to null makes every call after the first do nothing, which matters because
   * Menu.show calls this each time the menu is shown.
   */
  public void dispose() {
    if (rbLogo != null) {
      rbLogo.dispose();
      rbLogo = null;
    }
  }
}
