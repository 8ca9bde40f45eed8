package randombot.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

import randombot.common.Assets;
import randombot.screens.BaseScreen;
import randombot.screens.Play;

//Different type of ball
public class SimpleBall extends Ball {
	
	private int frame = 0; 							//the frame I view
	private TextureRegion[] tr; 					//array with TextureRegions
	/**
	 * Equals the length of tr, 5 or 27, because slot 0 is the body and the explosion follows it.
	 */
	private int contFramesExplosion; 				//constant for number of frames that contains this explosion
	private int points; 							//number of points that gives a ball
	private Color color; 							//color of the shape
	private float deltaSum; 						//delta number for increment frame after explosion
	
	/**
	 * points is drawn from 1 to level inclusive, so level must be at least 1 for that range to
	 * hold a value.
	 */
	public SimpleBall(int level) {
		//constructor of superclass
		super(level);
		//set the TextureRegion
		if (!MathUtils.randomBoolean()){
			tr = new TextureRegion[27];
			// One of four body images, as random(3) includes 3; slot 0 also opens the explosion.
			tr[0] =  Assets.sbNormal[MathUtils.random(3)];
			for(int i = 0; i < 26; i++){
				tr[i+1] = Assets.sbE2[i];
			}
			contFramesExplosion = 27;
		} else {
			tr = new TextureRegion[5];
			tr[0] =  Assets.sbNormal[MathUtils.random(3)];
			tr[1] = Assets.sbE1[0];
			tr[2] = Assets.sbE1[1];
			tr[3] = Assets.sbE1[2];
			tr[4] = Assets.sbE1[3];
			contFramesExplosion = 5;
		}
		//set the constant values
		points = MathUtils.random(1,level);
		setColor();
	}
	
	public SimpleBall(float x, float y, float width, int level) {
		//constructor of superclass
		super(x,y,width,level);
		//set the TextureRegion
		if (!MathUtils.randomBoolean()){
			tr = new TextureRegion[27];
			tr[0] =  Assets.sbNormal[MathUtils.random(3)];
			for(int i = 0; i < 26; i++){
				tr[i+1] = Assets.sbE2[i];
			}
			contFramesExplosion = 27;
		} else {
			tr = new TextureRegion[5];
			tr[0] =  Assets.sbNormal[MathUtils.random(3)];
			tr[1] = Assets.sbE1[0];
			tr[2] = Assets.sbE1[1];
			tr[3] = Assets.sbE1[2];
			tr[4] = Assets.sbE1[3];
			contFramesExplosion = 5;
		}
		//set the constant values
		points = MathUtils.random(1,level);
		setColor();
	}
	
	private void setColor() {
		//set the color of the shape
		int color = MathUtils.random(0,9);
		// Yellow comes from both 5 and 7, so it is picked 2 times in 10.
		if(color == 0) this.color = Color.GREEN;
		else if(color == 1) this.color = Color.WHITE;
		else if(color == 2) this.color = Color.CYAN;
		else if(color == 3) this.color = Color.PINK;
		else if(color == 4) this.color = Color.ORANGE;
		else if(color == 5) this.color = Color.YELLOW;
		else if(color == 6) this.color = Color.RED;
		else if(color == 7) this.color = Color.YELLOW;
		else if(color == 8) this.color = Color.MAGENTA;
		else if(color == 9) this.color = Color.BLUE;
		//own copy, so fading the alpha does not change the shared constants
		if(this.color != null) this.color = this.color.cpy();
	}

	@Override
	public void update(float delta) {
		//if SimpleBall is deleted
		if(toDelete > 0){
			//ball moves
			this.y += speedy * delta;
			//increases the variable (represents the speed of animation)
			deltaSum += toDelete * delta;
			//manages frame of animation
			if (deltaSum < contFramesExplosion){
				// frame starts at 0, the body, and climbs through the explosion; toDelete is
				// frames per second, so 5 frames at 12 take about 0.42 s and 27 at 24 about 1.1 s.
				frame = (int)deltaSum;
			} else {
				stage.afterRemoveBall(this);
			}
		} else {
			//if is not deleted
			this.x += speedx * delta;
			this.y += speedy * delta;
			//ball grows
			if (this.width < wFinal) this.width += wFinal * delta;
			//control side collisions
			if (this.x <= 0) speedx = Math.abs(speedx);
			else if (this.x+this.width >= Gdx.graphics.getWidth()) speedx = -Math.abs(speedx);
			//control when the ball arrives at the end
			if (this.y >= Play.POS_Y_BALL_MAX) {
				if(contFramesExplosion == 5) toDelete = 12;
				else toDelete = 24;
				// Reaching the bottom ends the game; with toDelete now positive the next update
				// takes the deletion branch, so this block does not run again.
				stage.end();
			}
			//controls the color and size of the shape in the case of a black hole fight
			if(isOwned){
				this.width -= 40 * delta;
				// Lowers alpha by 1 per second until it is at most 0.5, on this ball's own color
				// copy.
				if (color.a > 0.5f) color.a -= delta;
				if (this.x <= xBHCenter && this.x + width >= xBHCenter && this.y <= yBHCenter && this.y + width >= yBHCenter) {
					speedx = 0;
					speedy = 0;
					if(contFramesExplosion == 5) toDelete = 12;
					else toDelete = 24;
				} else if(!stage.bhDraw){
					speedx = 0;
					speedy = 0;
					if(contFramesExplosion == 5) toDelete = 12;
					else toDelete = 24;
				}
			}
		}
	}

	@Override
	public void draw() {
		//draw the shape with a determinate texture and color
		sb.setColor(color);
		sb.draw(tr[frame], this.x, this.y, this.width, this.width);
		// Reset the tint to white so whatever draws next with sb is not colored.
		sb.setColor(1f, 1f, 1f, 1f);
	}

	@Override
	public boolean justTouched(int x, int y) {
		//controls whereby you touched the screen
		if(toDelete == 0 && (!isOwned)) {
			if (this.x <= x && this.x + width >= x) {
				if (this.y <= y && this.y + width >= y) {
					BaseScreen.audio.playSound("data/sound/sb1.ogg");
					if(contFramesExplosion == 5) toDelete = 12;
					else toDelete = 24;
					// Restart at slot 0 so the explosion plays from the body image.
					frame = 0;
					return true;
				}
			}
		}
		return false;
	}
	
	@Override
	public int getPoints() {
		return points;
	}

	@Override
	public boolean checkToDelete(Ball b) {
		// Probes three points of b, all at y = b.y, against this ball's square of side width.
		float x = b.x;
        float y = b.y;
        float w = b.width;
		//control collisions with other balls
		if(toDelete == 0){
			//top left
			if(x >= this.x && x <= this.x+ this.width){
			   if(y >= this.y && y <= this.y + this.width){
				   BaseScreen.audio.playSound("data/sound/sb2.ogg");
				   if(contFramesExplosion == 5) toDelete = 12;
				   	else toDelete = 24;
				   frame = 0;
				   return true;
			   }
			}
			//top right
			x += w;
			if(x >= this.x && x <= this.x+ this.width){
			   if(y >= this.y && y <= this.y + this.width){
				   BaseScreen.audio.playSound("data/sound/sb2.ogg");
				   if(contFramesExplosion == 5) toDelete = 12;
				   	else toDelete = 24;
				   frame = 0;
				   return true;
			   }
			}
			//center
			x = b.x + w/2;
			if(x >= this.x && x <= this.x+ this.width){
			   if(y >= this.y && y <= this.y + this.width){
				   BaseScreen.audio.playSound("data/sound/sb2.ogg");
				   if(contFramesExplosion == 5) toDelete = 12;
				   	else toDelete = 24;
				   frame = 0;
				   return true;
			   }
			}
		}
		return false;
	}
	
	@Override
	public int getType() {
		return 3;
	}
	
}
