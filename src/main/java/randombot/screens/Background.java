/*
 * Draws the shared scrolling backdrop behind the menu screens. Two regions cut from one texture
 * drift sideways at different speeds and turn back at the edges of a 1024-pixel-wide strip, and
 * the front layer is drawn at half alpha over the back one. A ten-texture effect animation is
 * tinted with a colour tied to the chosen background. create must run before show, render or draw,
 * because they use the regions and particle it builds. The chosen background index is saved in
 * settings and restored on create. Tweening drawingPosition slides the backdrop in from the left
 * on show and out to the right on hide.
 */
package randombot.screens;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Quad;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import randombot.bubbleballs.BubbleBalls;
import randombot.common.Assets;
import randombot.common.Frame;
import randombot.common.tweenable.Particle;
import randombot.common.tweenable.ParticleAccessor;

public class Background extends BaseScreen {
  /**
   * Static so Info and Menu can move it to each touch point.
   */
  public static Frame menuEffectParticle;
  private Particle drawingPosition;
  private TextureRegion bg;
  private TextureRegion bg2;
  private int currBG;
  /**
   * Scroll speeds per second in texture coordinates for bg and bg2; they start with opposite
   * signs, and render only ever flips their signs.
   */
  private float sig, sig2;
  private int WIDTH_REGION, HEIGHT_REGION;
  private int WIDTH_TOTAL;
  private Color meColor;
  private float meDeltaFrame;
  private int meFrame;

  @Override public void create() {
    WIDTH_TOTAL = 1024;
    WIDTH_REGION = 150;
    // Region height is half the total width, 512.
    HEIGHT_REGION = WIDTH_TOTAL / 2;

    currBG = settings.getInteger("currBG", 0);
    bg2 = new TextureRegion();
    sig = 0.01f;
    sig2 = -0.005f;

    float wh = BubbleBalls.changeResolution(60);
    float halfw = screenw / 2.0f;

    meDeltaFrame = 0;
    meFrame = 0;

    menuEffectParticle = new Frame(halfw - wh / 2, wh, wh, wh, true);
    menuEffectParticle.setTexture(Assets.me[0]);

    // Starts one screen width to the left, off screen, so show can tween it to x 0.
    drawingPosition = new Particle(-screenw, 0, 0, 0);
  }

  @Override public void show() {
    menuEffectParticle.startEntryAnimation(1.0f);

    Tween.to(drawingPosition, ParticleAccessor.POSITION, 0.25f).
        target(0,0).
        ease(Quad.OUT).
        start(tm);
    updateCurrBG();
  }

  @Override public void hide() {
    Tween.to(drawingPosition, ParticleAccessor.POSITION, 0.25f).
        target(screenw,0).
        start(tm);
  }

  /**
   * Picks the region and tint for currBG, points bg2 at the same texture, and crops both to a 150
   * by 512 window at their current x. bg2 takes its y from bg. Then saves the index.
   */
  private void updateCurrBG() {
    if (currBG == 0) {
      bg = Assets.bubbles;
      meColor = Color.CYAN;
    } else if (currBG == 1) {
      bg = Assets.sea;
      meColor = Color.GREEN;
    } else if (currBG == 2) {
      bg = Assets.winter;
      meColor = Color.MAGENTA;
    } else if (currBG == 3) {
      bg = Assets.darkcity;
      meColor = Color.ORANGE;
    }
    bg2.setTexture(bg.getTexture());
    bg.setRegion(bg.getRegionX(), bg.getRegionY(), WIDTH_REGION, HEIGHT_REGION);
    bg2.setRegion(bg2.getRegionX(), bg.getRegionY(), WIDTH_REGION,
                  HEIGHT_REGION);
    settings.putInteger("currBG", currBG);
  }

  /**
   * Advances the index in the cycle 0, 1, 2, 3, 0 without touching bg; the new choice is applied
   * and saved the next time show calls updateCurrBG.
   */
  public void loadFondos() {
    if (currBG == 0) {
      currBG = 1;
    } else if (currBG == 1) {
      currBG = 2;
    } else if (currBG == 2) {
      currBG = 3;
    } else if (currBG == 3) {
      currBG = 0;
    }
  }

  @Override public void render(float delta) {
    meDeltaFrame += delta;
    if (meDeltaFrame > 0.035f) { // 0.035 * 10 frames = 0.35s
      // Resetting to 0 rather than subtracting 0.035 drops the leftover time.
      meDeltaFrame = 0;
      meFrame++;
      meFrame %= 10;
      menuEffectParticle.setTexture(Assets.me[meFrame]);

      // Direction is checked only on frame ticks. For example, with x 900, 900 + 150 = 1050 >
      // 1024, so sig turns negative; below 0 it turns positive again.
      if (bg.getRegionX() + WIDTH_REGION > WIDTH_TOTAL) {
        sig = -Math.abs(sig);
      } else if (bg.getRegionX() < 0) {
        sig = Math.abs(sig);
      }
      if (bg2.getRegionX() + WIDTH_REGION > WIDTH_TOTAL) {
        sig2 = -Math.abs(sig2);
      } else if (bg2.getRegionX() < 0) {
        sig2 = Math.abs(sig2);
      }
    }
    // Scrolling runs every frame and is scaled by delta, so speed does not depend on frame rate.
    bg.scroll(sig * delta, 0);
    bg2.scroll(sig2 * delta, 0);
  }

  @Override public void draw() {

    // bg2 is drawn first with the current batch colour, and bg goes over it at half alpha so both
    // layers show.
    sb.draw(bg2, drawingPosition.x, 0, screenw, screenh);
    sb.setColor(1, 1, 1, 0.5f);
    sb.draw(bg, drawingPosition.x, 0, screenw, screenh);

    menuEffectParticle.drawTextureParticleEffect(meColor);
  }
}
