/*
 * Runs the game: create fills the static fields that BaseScreen shares (game, batch, font, tween
 * manager, preferences, audio) and builds the screens, and render then updates and draws a
 * background screen and a foreground screen each frame. Screen changes go through two transition
 * screens, whose initializer returns the screen to show next. Ads, Swarm leaderboards and dialogs
 * are passed on to the two handlers given to the constructor. Dialog answers come back through
 * onReceiveAnswer, keyed by the question number passed to showDecisionBox. create must run before
 * render, pause or resume, since those use the fields it sets.
 */
package randombot.bubbleballs;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import randombot.common.AudioManager;
import randombot.common.BitmapFont;
import randombot.common.tweenable.Particle;
import randombot.common.tweenable.ParticleAccessor;
import randombot.objects.Cuadro;
import randombot.screens.Background;
import randombot.screens.BaseScreen;
import randombot.screens.Info;
import randombot.screens.Loading;
import randombot.screens.Menu;
import randombot.screens.Play;
import randombot.screens.Tutorial;
import randombot.screens.transition.BGTransitionScreen;
import randombot.screens.transition.TransitionScreen;

/**
 * Main game.
 * It knows which screen is showing and which background screen so in render method
 * we will only render these 2 screen with an specific delta time and then update and draw them.
 *
 */
public class BubbleBalls implements ApplicationListener, AnswerListener {
	private IActivityRequestHandler myRequestHandler;
	private IActionResolver actionResolver;
	
	public Loading loading;
	public Menu menu;
	public Play play;
	public Info info;
	public Tutorial tutorial;
	public Background background;
	
	/**
	 * Drawn after showingBackgroundScreen in the same batch, so it appears on top of it.
	 */
	public BaseScreen showingScreen;
	public BaseScreen showingBackgroundScreen;
	private TransitionScreen transitionScreen;
	private BGTransitionScreen backgroundTransitionScreen;

	public BubbleBalls (IActivityRequestHandler handler, IActionResolver androidActionResolver){	
		myRequestHandler = handler;	// swarm and ads handler
		actionResolver = androidActionResolver;	// message, toast, others handler
	}
	
	@Override
	public void create (){
		// The shared static fields are all set before any screen object is constructed.
		BaseScreen.game = this;
		close = false;
		Cuadro.load();
		BaseScreen.sb = new SpriteBatch(50);
		BaseScreen.font = new BitmapFont(BaseScreen.sb,Gdx.files.internal("data/font/ptomato3.png"),Gdx.files.internal("data/font/ptomato.fnt"));
		// At 480x854 this scale is about 50.72; see changeResolution.
		BaseScreen.font.setScale(changeResolution(20));
		// The accessor lets Tween animate Particle objects through the TweenManager created next,
		// which render advances each frame.
		Tween.registerAccessor(Particle.class, new ParticleAccessor());
		BaseScreen.tm = new TweenManager();
		BaseScreen.settings = Gdx.app.getPreferences("bubbleBalls");
		
		menu = new Menu();
		play = new Play();
		info = new Info();
		loading = new Loading();
		background = new Background();
		tutorial = new Tutorial();
		BaseScreen.audio = new AudioManager();
		
		
		// Only the loading screen gets create and show here; the other screens are just
		// constructed.
		showingScreen = loading;
		showingScreen.create();
		showingScreen.show();
		// A plain BaseScreen fills the background until setBackgroundScreen replaces it, so render
		// never meets a null background.
		showingBackgroundScreen = new BaseScreen();
		backgroundTransitionScreen = new BGTransitionScreen();
		transitionScreen = new TransitionScreen();
		Gdx.input.setCatchBackKey(true);	// debo gestionar manualmente el boton atras
	}

	@Override
	public void render () {
		// Both screens and the tweens advance by the same frame delta, and all updating finishes
		// before the single begin/end batch.
		float delta = Gdx.graphics.getDeltaTime();
		showingBackgroundScreen.render(delta);
		showingScreen.render(delta);
		BaseScreen.tm.update(delta);
		
		BaseScreen.sb.begin();
		showingBackgroundScreen.draw();
		showingScreen.draw();
		BaseScreen.sb.end();
	}
	
	
	/**
	 * Cambia a una nueva pantalla a traves de la pantalla de transicion
	 * @param nextScreen es la proxima pantalla
	 */
	public void setScreen (BaseScreen nextScreen){
		// showingScreen becomes whatever the initializer returns, not nextScreen directly.
		showingScreen = transitionScreen.initializer(nextScreen);
	}
	
	/**
	 * Cambia a una nueva pantalla de fondo a traves de la pantalla de transicion de fondo
	 * @param nextScreen es la proxima pantalla
	 */
	public void setBackgroundScreen (BaseScreen nextScreen){
		showingBackgroundScreen = backgroundTransitionScreen.initializer(nextScreen);
	}
	
	/**
	 * Metodo auxiliar que escala un tamaño en funcion de la resolucion de pantalla
	 * @param width_height	tamaño a escalar
	 * @return su valor segun la resolucion
	 */
	public static float changeResolution (float width_height){
		// Height and width are each scaled by the size and summed, then multiplied by 0.001901
		// (0.000201 + 0.0017); at 480x854 a size of 20 gives (854+480)*20 = 26680 and a result of
		// about 50.72.
		float aux = Gdx.graphics.getHeight()*width_height+Gdx.graphics.getWidth()*width_height;
		return 0.000201f*(aux)+0.0017f*(aux);
	}
	
	public void alertBoxConnected(){
		// When disconnected only an alert is shown; ads and Swarm start only when the handler
		// reports a connection.
		if(!myRequestHandler.isConnected())
			actionResolver.showAlertBox("You are disconnected.", "Your statistics won't be saved!", "OK");
		else{
			myRequestHandler.showAds(true);
			myRequestHandler.initiateSwarm();
		}
	}
	
	@Override
	public void dispose (){
		BaseScreen.font.dispose();
		BaseScreen.sb.dispose();
		// System.exit ends the JVM once the font and batch are freed.
		System.exit(0);
	}

	@Override
	public void pause () {
		// Flushing on pause writes pending preference changes, such as the opinion value set in
		// onReceiveAnswer, before the app leaves the foreground.
		BaseScreen.settings.flush();
		showingScreen.pause();
		showingBackgroundScreen.pause();
		// Ads and Swarm are turned off while paused and turned back on in resume.
		setStatus(false);
	}

	@Override
	public void resize (int width, int height) {}

	@Override
	public void resume () {
		showingScreen.resume();
		showingBackgroundScreen.resume();
		setStatus(true);
	}
	
	public void mostrarURL(String string){
		actionResolver.openUri(string);
	}
	
	public void mostrarMarket(){
		actionResolver.openMarket();
	}
	
	/**
	 * Both handler calls always get the same flag: true shows ads and enables Swarm, false hides
	 * and disables both.
	 */
	public void setStatus(boolean l){
		if(l){
			myRequestHandler.showAds(true);
			myRequestHandler.controlSwarm(true);
		}
		else{
			myRequestHandler.showAds(false);
			myRequestHandler.controlSwarm(false);
		}
	}
	
	public void showScore(){
		if(!myRequestHandler.isConnected())
			actionResolver.showAlertBox("You are disconnected.", "You can not see the highscores!", "OK");
		else
			myRequestHandler.ShowLeaderboardSwarm();
	}
	
	public void submitScore(int n){
			myRequestHandler.SubmitScore(n);
	}
	
	public void share (String tip, String titulo){
		actionResolver.share(tip, titulo);
	}
	
	/**
	 * These flags stop a second dialog from opening: tryToClose and tryToLoadGame open a box only
	 * while their flag is false and set it first, and onReceiveAnswer clears it.
	 */
	private boolean close;
	private boolean load;
	@Override
	public void onReceiveAnswer(int question, int answer) {
		// Question numbers match the showDecisionBox calls below: 0 is exit, 2 is loading the last
		// game, 3 is rating; answer 1 is the first button.
		if(question==0){
			if(answer==1){
				// close stays true on exit, so no further exit box opens while the app shuts down.
				close = true;
				Gdx.app.exit();
			}
			else
				close = false;
		}
		else if(question==2){
			if(answer==1)
				play.loadGame();
			else
				play.resetGame();
			// Cleared on any answer, so a later tryToLoadGame can ask again.
			load = false;
		}
		else if(question==3){
			if(answer==1){
				// Yes and No both store -1; any other answer, such as Maybe later, stores 0.
				BaseScreen.settings.putInteger("opinion", -1);
				actionResolver.openGameMarket("randombot.bb");
			}
			else if(answer==2)
				BaseScreen.settings.putInteger("opinion", -1);
			else
				BaseScreen.settings.putInteger("opinion", 0);
		}
	}
	
	public void showRating(){
		actionResolver.showDecisionBox(3, "Rate this game.", "Do you want to rate now?", "Yes", "No", "Maybe later", this);
	}
	
	public void showToast(String s){
		actionResolver.showToast(s, true);
	}
	
	public void tryToClose(){
		if(!close){
			close = true;
			actionResolver.showDecisionBox(0, "Exit", "Are you sure?", "Yes", "No", this);
		}
	}
	
	public void tryToLoadGame(){
		if(!load){
			load = true;
			actionResolver.showDecisionBox(2, "Continue", "Do you want to load last game?", "Yes", "No", this);
		}
	}
}
