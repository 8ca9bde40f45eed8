package randombot.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

import randombot.common.Assets;
import randombot.screens.BaseScreen;
import randombot.screens.Play;

//Different type of ball
public class WaterBall extends Ball {
	
	private int frame = 0; 							//the frame I view
	private float deltaFrame = 0; 					//delta number for increment frame
	/**
	 * Slots 0-4 hold the flying loop from one of two sets, slots 5-12 the attack frames.
	 */
	private TextureRegion[] tr; 					//array with TextureRegions
	private int points; 							//number of points that gives a ball
	
	/**
	 * Score is 1 to level / 15 + 1 inclusive: level 0-14 gives 1, level 30 gives 1 to 3.
	 */
	public WaterBall(int level) {
		//constructor of superclass
		super(level);
		//set the TextureRegion
		tr = new TextureRegion[13];
		if (MathUtils.randomBoolean()){
			tr[0] =  Assets.wbNormal1[0];
			tr[1] =  Assets.wbNormal1[1];
			tr[2] =  Assets.wbNormal1[2];
			tr[3] =  Assets.wbNormal1[3];
			tr[4] =  Assets.wbNormal1[4];
		} else {
			tr[0] =  Assets.wbNormal2[0];
			tr[1] =  Assets.wbNormal2[1];
			tr[2] =  Assets.wbNormal2[2];	
			tr[3] =  Assets.wbNormal2[3];
			tr[4] =  Assets.wbNormal2[4];
		}
		//image explosion
		for(int i = 0; i < 8; i++){
			tr[i+5] = Assets.wbE1[i];
		}
		//constant of points
		points = MathUtils.random(1,level/15+1);
	}
	
	public WaterBall(float x, float y, float width, int level) {
		//constructor of superclass
		super(x,y,width,level);
		//set the TextureRegion
		tr = new TextureRegion[13];
		if (MathUtils.randomBoolean()){
			tr[0] =  Assets.wbNormal1[0];
			tr[1] =  Assets.wbNormal1[1];
			tr[2] =  Assets.wbNormal1[2];
			tr[3] =  Assets.wbNormal1[3];
			tr[4] =  Assets.wbNormal1[4];
		} else {
			tr[0] =  Assets.wbNormal2[0];
			tr[1] =  Assets.wbNormal2[1];
			tr[2] =  Assets.wbNormal2[2];	
			tr[3] =  Assets.wbNormal2[3];
			tr[4] =  Assets.wbNormal2[4];
		}
		//image explosion
		for(int i = 0; i < 8; i++){
			tr[i+5] = Assets.wbE1[i];
		}
		//constant of points
		points = MathUtils.random(1,level/15+1);
	}
	
	/**
	 * Builds a ball already attacking, in the same state a touch leaves: toDelete 12, frame 5,
	 * speedy times 6.
	 */
	public WaterBall(int level, int num){
		//constructor of the superclass
		super(level, num);
		//set constant values
		toDelete = 12;
		frame = 5;
		speedy *= 6;
		//set the TextureRegion
		tr = new TextureRegion[13];
		if (MathUtils.randomBoolean()){
			tr[0] =  Assets.wbNormal1[0];
			tr[1] =  Assets.wbNormal1[1];
			tr[2] =  Assets.wbNormal1[2];
			tr[3] =  Assets.wbNormal1[3];
			tr[4] =  Assets.wbNormal1[4];
		} else {
			tr[0] =  Assets.wbNormal2[0];
			tr[1] =  Assets.wbNormal2[1];
			tr[2] =  Assets.wbNormal2[2];	
			tr[3] =  Assets.wbNormal2[3];
			tr[4] =  Assets.wbNormal2[4];
		}
		//image explosion
		for(int i = 0; i < 8; i++){
			tr[i+5] = Assets.wbE1[i];
		}
		//constant of points
		points = MathUtils.random(1,level/15+1);
	}
	
	@Override
	public void update(float delta) {
		//if WaterBall is deleted (attacking)
		if(toDelete > 0){
			//increment frames of animation
			deltaFrame += delta*10;
	        if (deltaFrame >= 1){
	        	// Steps 5, 6, 7, 8, then (frame + 1) % 6 + 7 cycles 8 → 10 → 12 → 8, so the index
	        	// stays within the 13 slots of tr.
	        	if(frame < 8) frame++;
	        	else {
	        		frame ++;
	        		frame %= 6;
	        		frame += 7;
	        	}
	        	deltaFrame =0;
	        }
	        if (!isOwned){
	        	//control other collisions
	        	y -= speedy * delta * 2;
	        	// Runs every frame the ball attacks; the ball goes once it is wholly past y = 0,
	        	// where y + width <= 0.
	        	stage.waterBallAtack(this);
	        	if(y+width <= 0) stage.afterRemoveBall(this);
	        } else {
	        	// An attacking ball owned by a black hole is removed at once without attacking.
	        	stage.afterRemoveBall(this);
	        }
		} else {
			//if is not deleted
			//ball moves
			this.x += speedx * delta;
			this.y += speedy * delta;
			//ball grows
			if (this.width < wFinal) this.width += wFinal * delta;
			//Control side collisions
			if (this.x <= 0) speedx = Math.abs(speedx);
			else if (this.x+this.width >= Gdx.graphics.getWidth()) speedx = -Math.abs(speedx);
			//control when the ball arrives at the end
			if (this.y >= Play.POS_Y_BALL_MAX) {
				// Reaching the bottom starts the attack and ends the game, but skips the ×6 on
				// speedy that a touch applies.
				toDelete = 12;
				frame = 5;
				stage.end();
			}
			//increment frames of animation
			deltaFrame += delta*10;
	        if (deltaFrame >= 1){
	        	frame++;
	        	// Loops slots 0-4 at 10 frames per second.
	        	frame %=5;
	        	deltaFrame =0;
	        }
	        //control black hole
	        if(isOwned){
	        	this.width -= 40 * delta;
	        	if (this.x <= xBHCenter && this.x + width >= xBHCenter && this.y <= yBHCenter && this.y + width >= yBHCenter) {
	        		speedx = 0;
	        		speedy = 0;
	        		// Caught by the black hole it stops; with isOwned set the attack branch then
	        		// removes it.
	        		toDelete = 12;
	        	} else if(!stage.bhDraw){
	        		speedx = 0;
					speedy = 0;
	        		toDelete = 12;
	        	}
	        }
		}
	}

	@Override
	public void draw() {
		sb.draw(tr[frame], this.x, this.y, this.width, this.width);
	}

	@Override
	public boolean justTouched(int x, int y) {
		//controls whereby you touched the screen
		if(toDelete == 0 && (!isOwned)) {
			if (this.x <= x && this.x + width >= x) {
				if (this.y <= y && this.y + width >= y) {
					//change values to atack
					toDelete = 12;
					frame = 5;
					// Applied only on the switch into attack; the toDelete == 0 guard keeps it to
					// once per ball.
					speedy*=6;
					BaseScreen.audio.playSound("data/sound/wb1.ogg");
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
		float x = b.x;
        float y = b.y;
        float w = b.width;
		//control collisions with other balls
		if(toDelete == 0){
			//top left
			if(x >= this.x && x <= this.x+ this.width){
			   if(y >= this.y && y <= this.y + this.width){
				   BaseScreen.audio.playSound("data/sound/wb2.ogg");
				   //change values to atack
				   toDelete = 12;
				   frame = 5;
				   speedy*=6;
				   return true;
			   }
			}
			//top right
			x += w;
			if(x >= this.x && x <= this.x+ this.width){
			   if(y >= this.y && y <= this.y + this.width){
				   BaseScreen.audio.playSound("data/sound/wb2.ogg");
				   //change values to atack
				   toDelete = 12;
				   frame = 5;
				   speedy*=6;
				   return true;
			   }
			}
			//center
			x = b.x + w/2;
			if(x >= this.x && x <= this.x+ this.width){
			   if(y >= this.y && y <= this.y + this.width){
				   BaseScreen.audio.playSound("data/sound/wb2.ogg");
				   //change values to atack
				   toDelete = 12;
				   frame = 5;
				   speedy*=6;
				   return true;
			   }
			}
		}
		return false;
	}
	
	@Override
	public int getType() {
		// Type id 4; MagicBall returns 2 and SimpleBall 3.
		return 4;
	}

}
