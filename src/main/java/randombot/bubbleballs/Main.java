/*
 * Desktop launcher that opens the game in a 480 by 854 LWJGL window and serves as both of its
 * platform handlers. Most handler methods only log what a device would do, and isConnected always
 * returns false, so the game takes its disconnected paths. Decision boxes are real Swing dialogs
 * that report the chosen answer back to the listener. An optional packing step, off by default,
 * builds texture atlases before launch.
 */
package randombot.bubbleballs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.tools.imagepacker.TexturePacker2;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class Main implements IActivityRequestHandler, IActionResolver {
	/**
	 * One shared instance is passed as both handler arguments of BubbleBalls.
	 */
	private static Main application;
	
	public static void main(String[] args) {
		if (application == null) {
			application = new Main();
		}
		// When true, the atlases are rebuilt from dataPC into data before the game starts; each
		// process call packs one input folder into one named atlas.
		boolean hacer_packer = false;
		
		if(hacer_packer){
			TexturePacker2.Settings settings = new TexturePacker2.Settings();
			// Ball and screen atlases use non power-of-two pages up to 1024 by 1024, 1-pixel
			// padding and linear filtering.
			settings.pot = false;
			settings.paddingX = 1;
			settings.paddingY = 1;
			settings.filterMin = Texture.TextureFilter.Linear;
			settings.filterMag = Texture.TextureFilter.Linear;
			settings.maxHeight = 1024;
			settings.maxWidth = 1024;
			TexturePacker2.process(settings, "dataPC/balls/bb", "data/balls/", "bonus");
			TexturePacker2.process(settings, "dataPC/balls/db", "data/balls/", "deadly");
			TexturePacker2.process(settings, "dataPC/balls/sb", "data/balls/", "simple");
			TexturePacker2.process(settings, "dataPC/balls/doubleb", "data/balls/", "double");
			TexturePacker2.process(settings, "dataPC/balls/mb", "data/balls/", "magic");
			TexturePacker2.process(settings, "dataPC/balls/wb", "data/balls/", "water");
			TexturePacker2.process(settings, "dataPC/screens/", "data/screens/", "screens");
			settings.maxHeight = 1024;
			settings.maxWidth = 1024;
			// The background atlas has no padding and is written as RGB888 JPEG, so it stores no
			// alpha channel.
			settings.paddingX = 0;
			settings.paddingY = 0;
			settings.format = Pixmap.Format.RGB888;
			settings.outputFormat = "jpg";
			TexturePacker2.process(settings, "dataPC/background/", "data/background/", "bg");
			// The tutorial atlas goes back to RGBA8888 PNG with paddingX 4, while paddingY stays 0
			// from the background step.
			settings.paddingX = 4;
			settings.outputFormat = "png";
			settings.format = Pixmap.Format.RGBA8888;
			TexturePacker2.process(settings, "dataPC/tutorial/", "data/tutorial/", "tutorial");
			// Nine-patch pages are limited to 128 by 128, with 1-pixel padding again.
			settings.maxHeight = 128;
			settings.maxWidth = 128;
			settings.paddingX = 1;
			settings.paddingY = 1;
			TexturePacker2.process(settings, "dataPC/ninepatch/", "data/ninepatch/", "ninepatch");
		}
		
		 new LwjglApplication(new BubbleBalls(application,application), "BubbleBalls", 480, 854, true);
	}

	@Override
	public void showToast(CharSequence toastMessage, boolean toastDuration) {
		Gdx.app.log("TOAST", "would have show toast " + toastMessage+": "+toastDuration);
	}

	@Override
	public void showAlertBox(String alertBoxTitle, String alertBoxMessage, String alertBoxButtonText) {
		Gdx.app.log("TOAST", "would have show alert box " + alertBoxTitle+": "+alertBoxMessage);
	}

	@Override
	public void openUri(String uri) {
		Gdx.app.log("TOAST", "would have open URL");
	}

	@Override
	public void openMarket() {
		Gdx.app.log("TOAST", "would have open MARKET");
	}

	@Override
	public void SubmitScore(int score) {
		Gdx.app.log("SWARM", "SubmitScore : " + score);
	}

	@Override
	public void ShowLeaderboardSwarm() {
		Gdx.app.log("SWARM", "ShowLeaderboardSwarm");
	}

	@Override
	public void showAds(boolean show) {
		Gdx.app.log("showAds", "");
	}

	@Override
	public void controlSwarm(boolean activate) {
		Gdx.app.log("controlSwarm", "");
	}

	@Override
	public void initiateSwarm() {
		Gdx.app.log("initiateSwarm", "");
	}

	@Override
	public boolean isConnected() {
		Gdx.app.log("isConnected", "");
		// Always false, so alertBoxConnected and showScore take their disconnected branch, which
		// here only logs the alert.
		return false;
	}

	@Override
	public void share(String text, String chooserTitle) {
		Gdx.app.log("share", "");
	}

	@Override
	public void showDecisionBox(final int questionNumber, final String alertBoxTitle,
			final String alertBoxQuestion, String answerA, String answerB,
			final AnswerListener listener) {
		// invokeLater returns at once; the modal dialog runs on the Swing thread, so the answer
		// reaches the listener on that thread, not on the render thread.
		SwingUtilities.invokeLater(new Runnable() {
		    public void run() {
				int result = JOptionPane.showConfirmDialog(null ,alertBoxQuestion, alertBoxTitle, JOptionPane.YES_NO_OPTION);
		        if(result==JOptionPane.YES_OPTION) {
		        	// Yes maps to 1 and No to 2, as BubbleBalls expects. Closing the dialog answers
		        	// No.
		        	listener.onReceiveAnswer(questionNumber, 1);
		        } else {
		            listener.onReceiveAnswer(questionNumber, 2);
		        }
		    }
		});
	}

	@Override
	public void openGameMarket(String id) {
		Gdx.app.log("TOAST", "would have open MARKET " + id);
	}

	@Override
	public void showDecisionBox(final int questionNumber, final String alertBoxTitle,
			final String alertBoxQuestion, final String answerA, final String answerB,
			final String answerC, final AnswerListener listener) {
		SwingUtilities.invokeLater(new Runnable() {
		    public void run() {
		    	// The given labels replace the standard buttons; showOptionDialog returns the
		    	// index of the clicked label, 0 to 2, or CLOSED_OPTION.
		    	Object[] answers = {answerA, answerB, answerC};
				int result = JOptionPane.showOptionDialog(null, alertBoxQuestion, alertBoxTitle, JOptionPane.YES_NO_CANCEL_OPTION,
						JOptionPane.QUESTION_MESSAGE, null, answers, answerA);
		        // The buttons answer 1, 2 and 3 in order. Closing the dialog sends no answer.
		        if(result!=JOptionPane.CLOSED_OPTION) {
		        	// Index 0, 1, 2 becomes answer 1, 2, 3; for the rating question, choosing
		        	// answerC stores opinion 0.
		        	listener.onReceiveAnswer(questionNumber, result + 1);
		        }
		    }
		});
	}
}
