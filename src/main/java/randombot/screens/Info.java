/*
 * Credits screen with five buttons that open web pages or the store. The buttons are laid out from
 * screen size, slide in with staggered delays on show and slide out on hide. Touch down marks the
 * buttons and moves the shared background effect. Touch up runs the first matching button's action
 * in a fixed order. It also counts visits under the settings key "opinion" to decide when to ask
 * for a rating. Back or backspace returns to the menu.
 */
package randombot.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

import randombot.bubbleballs.BubbleBalls;
import randombot.common.Assets;
import randombot.common.button.Button;

public class Info extends BaseScreen {
  private Button rbButton;
  private Button facebookButton, playMoreButton, twitterButton, creditsMusicButton;
  private float meWidth;
  private int rating;

  @Override public void create() {
    // Sizes come from a base of 60 scaled by changeResolution; halfh is 60% of screen height, not
    // half.
    float wh = BubbleBalls.changeResolution(60);
    float halfw = screenw / 2.0f;
    float halfh = screenh * 0.6f;
    float halfh3 = halfh - wh;
    meWidth = wh / 2.0f;
    float wh15 = wh * 1.5f;
    float wh3 = wh * 3.0f;

    // Each button's first coordinate pair lies off screen (left, right, top or bottom), and the
    // second pair lies on screen.
    rbButton = new Button(-halfw, 2.5f * halfh, halfw - wh15, wh / 4.0f + halfh, wh3, wh15, 0.65f);
    rbButton.setTexture(Assets.rbcredits);

    // Facebook, store and Twitter sit in one row at halfh3. Since meWidth is half the width wh,
    // their centres fall at one sixth, one half and five sixths of the screen width.
    facebookButton = new Button(-halfw, halfh, halfw / 3.0f - meWidth, halfh3, wh, wh, 0.65f);
    facebookButton.setTexture(Assets.facebook);

    playMoreButton = new Button(0, -wh, halfw - meWidth, halfh3, wh, wh, 0.65f);
    playMoreButton.setTexture(Assets.market);

    twitterButton = new Button(3 * halfw, halfh, 2 * halfw / 3.0f + halfw - meWidth, halfh3, wh, wh, 0.65f);
    twitterButton.setTexture(Assets.twitter);

    creditsMusicButton = new Button(2 * screenw, 0, halfw - wh15, halfh - 2.2f * wh, wh3, wh * 0.6f, 0.65f);
    creditsMusicButton.setTexture(Assets.creditsMusic);

    // The stored count is read first and then raised by one, so rating holds the value from before
    // this create. A stored -1 is never changed.
    rating = settings.getInteger("opinion", 0);
    if (rating != -1) {
      settings.putInteger("opinion", rating + 1);
    }
  }

  @Override public void show() {
    Gdx.input.setInputProcessor(this);
    // The first create reads 0 and does not prompt; a later one that reads 1 or more prompts on
    // the first show. Resetting rating limits this to one prompt per create, and -1 never prompts.
    if (rating >= 1) {
      game.showRating();
      rating = 0;
    }

    // Delays are staggered so the buttons arrive one after another.
    rbButton.startEntryAnimation(1.6f);
    facebookButton.startEntryAnimation(1.6f);
    playMoreButton.startEntryAnimation(1.8f);
    twitterButton.startEntryAnimation(2.0f);
    creditsMusicButton.startEntryAnimation(2.2f);
  }

  @Override public void draw() {
    facebookButton.draw();
    playMoreButton.draw();
    twitterButton.draw();
    rbButton.draw();
    creditsMusicButton.draw();
  }

  @Override public void render(float delta) {
  }

  @Override public void hide() {
    facebookButton.startExitAnimation();
    playMoreButton.startExitAnimation();
    twitterButton.startExitAnimation();
    rbButton.startExitAnimation();
    creditsMusicButton.startExitAnimation();
  }

  @Override public boolean keyDown(int keycode) {
    if (Input.Keys.BACKSPACE == keycode || Input.Keys.BACK == keycode) {
      game.setScreen(game.menu);
    }
    // Returns false in every case, so the event is never reported as handled.
    return false;
  }

  @Override
  public boolean touchDown(int screenX, int screenY, int pointer,
                           int button) {
    if (pointer == 0) {
      // Input y counts from the top, but drawing y counts from the bottom, so it is flipped before
      // hit tests.
      screenY = (int) (screenh - screenY);
      facebookButton.justTouched(screenX, screenY);
      playMoreButton.justTouched(screenX, screenY);
      twitterButton.justTouched(screenX, screenY);
      rbButton.justTouched(screenX, screenY);
      creditsMusicButton.justTouched(screenX, screenY);

      Background.menuEffectParticle.moveTo(screenX, screenY);

    }
    return false;
  }

  @Override
  public boolean touchUp(int screenX, int screenY, int pointer, int button) {
    if (pointer == 0) {
      screenY = (int) (screenh - screenY);
      // The else-if chain stops at the first button that reports a release, so at most one action
      // runs.
      if (facebookButton.justReleased(screenX, screenY)) {
        game.mostrarURL(
        "http://social.example/pages/game-studio");
      } else if (playMoreButton.justReleased(screenX, screenY)) {
        game.mostrarMarket();
      } else if (twitterButton.justReleased(screenX, screenY)) {
        game.mostrarURL("http://microblog.example/game_studio");
      } else if (rbButton.justReleased(screenX, screenY)) {
        game.mostrarURL("http://studio-blog.example/");
      } else if (creditsMusicButton.justReleased(screenX, screenY)) {
        game.mostrarURL("http://music-credits.example/");
      }
    }
    return false;
  }
}
