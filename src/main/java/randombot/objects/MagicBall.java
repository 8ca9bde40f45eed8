package randombot.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

import randombot.common.Assets;
import randombot.screens.BaseScreen;
import randombot.screens.Play;

//Different type of ball
public class MagicBall extends Ball {
	
	/**
	 * Index into tr: 0-17 while flying, 18 onward once the explosion starts.
	 */
	private int frame = 0; 							//the frame I view
	private float deltaFrame = 0; 					//delta number for increment frame
	private float deltaSum = 0; 					//delta number for increment frame after explosion
	private int points; 							//number of points that gives a ball
	private int exFrame; 							//contains the frame that was just after an explosion
	private TextureRegion[] tr; 					//array with TextureRegions
	/**
	 * Count of explosion frames after the 18 flying ones, 6 or 15; the checks for 6 use it to tell
	 * which set was picked and which toDelete values go with it.
	 */
	private int contFramesExplosion; 				//constant for number of frames that contains this explosion
	
	/**
	 * Score is level / 4 + 1, so level 10 gives 3 points.
	 */
	public MagicBall(int level) {
		//constructor of superclass
		super(level);
		//set the constant values
		points = level / 4 + 1;
		exFrame = 0;
		//set the TextureRegion
		if (MathUtils.randomBoolean()) {
			// Slots 0-17 hold the flying loop and the explosion follows, so tr has 18 + 6 = 24
			// slots here and 18 + 15 = 33 below.
			tr = new TextureRegion[24];
			for (int i = 0; i < 18; i++){
				tr[i] = Assets.mbNormal[i];
			}
			for(int i = 0; i < 6; i++){
				tr[i+18] = Assets.mbE1[i];
			}
			contFramesExplosion = 6;
		} else {
			tr = new TextureRegion[33];
			for (int i = 0; i < 18; i++){
				tr[i] = Assets.mbNormal[i];
			}
			for(int i = 0; i < 15; i++){
				tr[i+18] = Assets.mbE2[i];
			}
			contFramesExplosion = 15;
		}
	}
	
	public MagicBall(float x, float y, float width, int level) {
		//constructor of superclass
		super(x,y,width,level);
		//set the constant values
		points = level / 4 + 1;
		exFrame = 0;
		//set the TextureRegion
		if (MathUtils.randomBoolean()) {
			tr = new TextureRegion[24];
			for (int i = 0; i < 18; i++){
				tr[i] = Assets.mbNormal[i];
			}
			for(int i = 0; i < 6; i++){
				tr[i+18] = Assets.mbE1[i];
			}
			contFramesExplosion = 6;
		} else {
			tr = new TextureRegion[33];
			for (int i = 0; i < 18; i++){
				tr[i] = Assets.mbNormal[i];
			}
			for(int i = 0; i < 15; i++){
				tr[i+18] = Assets.mbE2[i];
			}
			contFramesExplosion = 15;
		}
	}
	
	@Override
	public void update(float delta){
		//if MagicBall is deleted
		if(toDelete > 0){
			//ball moves
			this.y += speedy * delta;
			//increases the variable (represents the speed of animation)
			deltaSum += toDelete * delta;
			//manages frame of animation
            if (deltaSum < contFramesExplosion){
				// toDelete serves as explosion frames per second: 6 frames at 11 last about 0.55
				// s, and the index stays between 18 and 18 + count - 1.
				frame = (int) deltaSum + 18;
            } else {
            	//if the ball was touched, I generate the effect
            	if(toDelete != 11 && toDelete != 19){
            		// Only the touch values 12 and 20 get here, so only a tapped ball spawns the
            		// effect, built from the loop frame saved before the explosion.
            		stage.generateEffect(this,exFrame);
					stage.afterRemoveBall(this);
            	} else {
            		//otherwise do not generate effect
                	stage.afterRemoveBall(this);
            	}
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
				// Save the loop frame before the explosion takes over frame.
				exFrame = frame;
				if(contFramesExplosion == 6) toDelete = 11;
				else toDelete = 19;
			}
			//increment frames of animation
			deltaFrame += 10.0f * delta;
	        // Advances 10 frames per second through the 18-frame loop, wrapping to 0.
	        if (deltaFrame >= 1.0f){
	        	frame++;
	        	frame %= 18;
	        	deltaFrame = 0;
            }
	        //control black hole
	        if(isOwned){
	        	// In a black hole the ball shrinks 40 units per second until the hole center is
	        	// inside its square or the hole stops being drawn; both end without the effect.
	        	this.width -= 40 * delta;
	        	if (this.x <= xBHCenter && this.x + width >= xBHCenter && this.y <= yBHCenter && this.y + width >= yBHCenter) {
	        		speedx = 0;
	        		speedy = 0;
	        		if(contFramesExplosion == 6) toDelete = 11;
	        		else toDelete = 19;
	        		exFrame = frame;
	        	} else if(!stage.bhDraw){
	        		if(contFramesExplosion == 6) toDelete = 11;
	        		else toDelete = 19;
	        		speedx = 0;
	        		speedy = 0;
	        		exFrame = frame;
	        	}
	        }
		}
		
	}
	
	@Override
	public void draw(){
		sb.draw(tr[frame], this.x, this.y, this.width, this.width);
	}
	
	@Override
	public boolean justTouched(int x, int y) {
		//controls whereby you touched the screen
		if(toDelete == 0 && (!isOwned)) {
			if (this.x <= x && this.x + width >= x) {
				if (this.y <= y && this.y + width >= y) {
					if(contFramesExplosion == 6) toDelete = 12;
					else toDelete = 20;
					// exFrame must be read before frame jumps to 18, the first explosion slot.
					exFrame = frame;
					frame = 18;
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

	/**
	 * Probes three points of b, all at y = b.y, against this ball's square; a hit uses 11 or 19,
	 * so no effect is spawned.
	 */
	@Override
	public boolean checkToDelete(Ball b) {
		float x = b.x;
        float y = b.y;
        float w = b.width;
		//control collisions with other balls
		if(toDelete == 0){
			//top left
			if(x >= this.x && x <= this.x+ this.width){
			   if(y >= this.y && y <= this.y + this.width){
				   BaseScreen.audio.playSound("data/sound/magic1.ogg");
				   if(contFramesExplosion == 6) toDelete = 11;
				   	else toDelete = 19;
				   exFrame = frame;
				   frame = 18;
				   return true;
			   }
			}
			//top right
			x += w;
			if(x >= this.x && x <= this.x+ this.width){
			   if(y >= this.y && y <= this.y + this.width){
				   BaseScreen.audio.playSound("data/sound/magic1.ogg");
				   if(contFramesExplosion == 6) toDelete = 11;
				   	else toDelete = 19;
				   exFrame = frame;
				   frame = 18;
				   return true;
			   }
			}
			//center
			x = b.x + w/2;
			if(x >= this.x && x <= this.x+ this.width){
			   if(y >= this.y && y <= this.y + this.width){
				   BaseScreen.audio.playSound("data/sound/magic1.ogg");
				   if(contFramesExplosion == 6) toDelete = 11;
				   	else toDelete = 19;
				   exFrame = frame;
				   frame = 18;
				   return true;
			   }
			}
		}
		return false;
	}
	
	@Override
	public int getType() {
		// Type id 2; SimpleBall returns 3 and WaterBall 4.
		return 2;
	}

}
