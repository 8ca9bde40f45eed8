/*
 * Main menu with play, highscore, info, share and tutorial buttons, an expanding button that holds
 * the music and sound toggles, and a "next" control that cycles the backdrop. show frees the
 * loading logo, starts the menu music, syncs the toggle textures with the audio state and starts
 * staggered entry animations. Touch down marks the controls. Touch up runs the action of the first
 * released control in a fixed order. visibleNext, flipped by the expansion button, decides whether
 * the "next" control is shown and touchable. Back asks the game to close.
 */
package randombot.screens;

import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

import randombot.bubbleballs.BubbleBalls;
import randombot.common.Assets;
import randombot.common.Frame;
import randombot.common.button.Button;
import randombot.common.button.DoubleButton;
import randombot.common.button.ExpansionButton;

public class Menu extends BaseScreen {

  private Frame changeBackground;
  private ExpansionButton soundmusic;
  private DoubleButton music, sound;
  private Button playButton;
  private Button highscoreButton;
  private Button share, tutorial;
  private Button infoButton;
  /**
   * When false, show does not animate the "next" control in, and touchDown does not pass it
   * touches.
   */
  private boolean visibleNext;
  private float meWidth;

  @Override public void create() {
    // The base size is 50 scaled for resolution; play is twice this size.
    float wh = BubbleBalls.changeResolution(50);
    meWidth = wh / 2.0f;

    float halfw = screenw / 2.0f;
    float halfh = screenh / 2.0f;
    float startYEntry = halfh * 2.2f;
    float halfMenosWH = halfw - wh;
    // Y of the top row of buttons: screen height minus 1.5 button sizes.
    float halfh15 = 2 * halfh - 1.5f * wh;

    changeBackground = new Frame(halfw/2.0f, halfh/4.0f, halfw, halfh/4.0f, "next");

    share = new Button(-halfw, startYEntry, halfw / 3.0f - meWidth, halfh15, wh, wh, 0.5f);
    share.setTexture(Assets.share);

    soundmusic = new ExpansionButton(-halfw, -wh, halfw / 3.0f - meWidth, halfh -
                                     2.1f * wh, wh, wh, 0.5f);
    // music and sound are the two child buttons of soundmusic. touchDown reaches them only through
    // soundmusic.justTouched.
    soundmusic.setTexturesDoubleButton(Assets.less, Assets.more, false);

    music = soundmusic.getButton1();
    // The last argument is the inverse of the audio flag, the same value show later passes to
    // setStatus.
    music.setTexturesDoubleButton(Assets.musicon, Assets.musicoff,
                                  !audio.isMusicActivated());

    sound = soundmusic.getButton2();
    sound.setTexturesDoubleButton(Assets.soundon, Assets.soundoff,
                                  !audio.isSoundActivated());

    highscoreButton = new Button(halfw, startYEntry, halfw - meWidth, halfh15, wh, wh, 0.65f);
    highscoreButton.setTexture(Assets.highscores);

    infoButton = new Button(2.0f * halfw, startYEntry, 2.0f * halfw / 3.0f + halfw - meWidth, halfh15, wh, wh, 0.65f);
    infoButton.setTexture(Assets.info);

    tutorial = new Button(screenw, -wh, 2.0f * halfw / 3.0f + halfw - meWidth, halfh -
                          2.1f * wh, wh, wh, 0.5f);
    tutorial.setTexture(Assets.tutorial);

    float wh2 = wh * 2.0f;
    // x halfw - wh with width 2wh centres the play button horizontally.
    playButton = new Button(halfMenosWH, -3.0f * wh, halfMenosWH, halfh - 0.8f * wh, wh2, wh2, 0.65f);
    playButton.setTexture(Assets.play);

    visibleNext = true;
  }

  @Override public void show() {
    Gdx.input.setInputProcessor(this);
    // Runs on every show; only the first call frees the logo.
    game.loading.dispose();
    audio.playMusic("data/music/MoonlightHall.ogg");
    // Re-syncs the toggles each time, since the audio state may have changed while the menu was
    // hidden.
    music.setStatus(!audio.isMusicActivated());
    sound.setStatus(!audio.isSoundActivated());
    if (visibleNext) changeBackground.startEntryAnimation(0.5f);
    soundmusic.startEntryAnimation(1.4f);
    highscoreButton.startEntryAnimation(1.6f);
    infoButton.startEntryAnimation(1.8f);
    playButton.startEntryAnimation(1.0f, TweenEquations.easeOutCirc);
    share.startEntryAnimation(1.3f);
    tutorial.startEntryAnimation(1.3f);
  }

  @Override public void draw() {
    share.draw();
    highscoreButton.draw();
    infoButton.draw();
    playButton.draw();
    soundmusic.draw();
    tutorial.draw();
    changeBackground.drawText();
  }

  @Override public void hide() {
    share.startExitAnimation();
    soundmusic.startExitAnimation();
    highscoreButton.startExitAnimation();
    infoButton.startExitAnimation();
    playButton.startExitAnimation();
    tutorial.startExitAnimation();
    changeBackground.startExitAnimation();
  }

  @Override public boolean keyDown(int keycode) {
    if (Input.Keys.BACKSPACE == keycode || Input.Keys.BACK == keycode) {
      game.tryToClose();
    }
    return false;
  }

  @Override
  public boolean touchDown(int screenX, int screenY, int pointer,
                           int button) {
    if (pointer == 0) {
      // Flips y from top-origin input to bottom-origin drawing coordinates.
      screenY = (int) (screenh - screenY);
      highscoreButton.justTouched(screenX, screenY);
      infoButton.justTouched(screenX, screenY);
      playButton.justTouched(screenX, screenY);
      soundmusic.justTouched(screenX, screenY);
      share.justTouched(screenX, screenY);
      tutorial.justTouched(screenX, screenY);
      if (visibleNext) changeBackground.justTouched(screenX, screenY);

      Background.menuEffectParticle.moveTo(screenX, screenY);
    }
    return false;
  }

  @Override
  public boolean touchUp(int screenX, int screenY, int pointer, int button) {
    if (pointer == 0) {
      screenY = (int) (screenh - screenY);
      if (highscoreButton.justReleased(screenX, screenY)) {
        game.showScore();
      } else if (infoButton.justReleased(screenX, screenY)) {
        game.setScreen(game.info);
      } else if (playButton.justReleased(screenX, screenY)) {
        game.setScreen(game.play);
      } else if (music.justReleased(screenX, screenY)) {
        audio.changeMusicState();
      } else if (sound.justReleased(screenX, screenY)) {
        audio.changeSoundState();
      } else if (soundmusic.justReleased(screenX, screenY)) {
        // Hides or shows the backdrop-change control with its exit or entry animation.
        visibleNext = !visibleNext;
        if (visibleNext) {
          changeBackground.startEntryAnimation(0.5f);
        } else { 
          changeBackground.startExitAnimation();
        }
      } else if (share.justReleased(screenX, screenY)) {
        game.share("Share via", "Let's play Bubble Balls! http://short.example/game");
      } else if (tutorial.justReleased(screenX, screenY)) {
        game.setScreen(game.tutorial);
      } else if (changeBackground.justReleased(screenX, screenY)) {
        // Advances the backdrop index, then passes the same screen to setBackgroundScreen so the
        // new choice can be applied.
        game.background.loadFondos(); 
        game.setBackgroundScreen(game.background);
      }
    }
    return false;
  }
}
