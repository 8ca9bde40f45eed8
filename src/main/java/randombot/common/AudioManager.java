/*
 * Holds the game's music and sounds, keyed by asset path, and switches them on and off. Loading
 * takes two steps: load queues each file on the AssetManager, and postLoading, once the manager
 * has finished, moves the loaded objects into the two maps under the same path. playSound and
 * playMusic look files up by that path, so a path that never went through postLoading gives null
 * there. The two toggles flip a flag and write it to the shared settings.
 */
package randombot.common;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import java.util.HashMap;

import randombot.screens.BaseScreen;

/**
 * Music and sounds by file name. Files under data/music/ are Music, the rest Sounds. Whether music
 * and sound are on is kept in the settings.
 */
public class AudioManager {
	private HashMap<String, Music> musics = new HashMap<String, Music>();
	private HashMap<String, Sound> sounds = new HashMap<String, Sound>();
	/**
	 * The last music passed to playMusic. It stays null until then, so changeMusicState only
	 * changes the flag before the first track is chosen.
	 */
	private Music music;
	private boolean musicActivated, soundActivated;

	public AudioManager() {
		musicActivated = BaseScreen.settings.getBoolean("music", true);
		soundActivated = BaseScreen.settings.getBoolean("sound", true);
	}

	public void load(AssetManager manager, String[] files) {
		for (String file : files) {
			if (file.startsWith("data/music/")) {
				manager.load(file, Music.class);
			} else {
				manager.load(file, Sound.class);
			}
		}
	}

	/**
	 * Call only after the manager has finished loading these same files; AssetManager.get throws
	 * for an asset that is not loaded.
	 */
	public void postLoading(AssetManager manager, String[] files) {
		for (String file : files) {
			if (file.startsWith("data/music/")) {
				musics.put(file, manager.get(file, Music.class));
			} else {
				sounds.put(file, manager.get(file, Sound.class));
			}
		}
	}

	public void playSound(String file) {
		if (soundActivated) {
			sounds.get(file).play();
		}
	}

	/**
	 * Loops the music unless music is off; one already playing goes on.
	 */
	public void playMusic(String file) {
		music = musics.get(file);
		// Looping is set even while music is off, so a later changeMusicState that turns it on
		// plays the track on a loop.
		music.setLooping(true);
		if (musicActivated && !music.isPlaying()) {
			music.play();
		}
	}

	public boolean isMusicActivated() {
		return musicActivated;
	}

	public boolean isSoundActivated() {
		return soundActivated;
	}

	public void changeMusicState() {
		musicActivated = !musicActivated;
		BaseScreen.settings.putBoolean("music", musicActivated);
		if (music != null) {
			if (musicActivated) {
				music.play();
			} else {
				music.stop();
			}
		}
	}

	public void changeSoundState() {
		soundActivated = !soundActivated;
		BaseScreen.settings.putBoolean("sound", soundActivated);
	}
}
