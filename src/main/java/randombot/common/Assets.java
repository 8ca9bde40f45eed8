/*
 * Copies texture regions out of atlases that the given AssetManager has already loaded into public
 * static fields, so drawing code can read them directly. Until load runs, every field is null.
 * AssetManager.get throws if an atlas has not finished loading, so load must run after loading
 * completes. Each array holds animation frames, ordered by the number built into its region name.
 */
package randombot.common;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Assets {
	
	public static TextureRegion creditsMusic, rbcredits, backButton, facebook, highscores,
					info, market, musicoff, musicon,soundoff, soundon, resume,
					play, twitter, share, less, more, tutorial;
	public static TextureRegion darkcity, bubbles, sea, winter, sand, bg, bg2;
	public static TextureRegion[] me, dbNormal, sbNormal, sbE1, sbE2, bbNormal, bbE1,
						bbE2, db, mbNormal, mbE1, mbE2, bh, bgb,
						wbNormal1, wbNormal2, wbE1;
	
	public static void load(AssetManager manager) {
        TextureAtlas atlas = manager.get("data/screens/screens.atlas", TextureAtlas.class);
		rbcredits = atlas.findRegion("credits");
		backButton = atlas.findRegion("backButton");
		creditsMusic = atlas.findRegion("musiccredits");
		facebook = atlas.findRegion("facebook");
		highscores = atlas.findRegion("highscores");
		info = atlas.findRegion("info");
		market = atlas.findRegion("market");
		musicoff = atlas.findRegion("musicoff");
		musicon = atlas.findRegion("musicon");
		soundoff = atlas.findRegion("soundoff");
		soundon = atlas.findRegion("soundon");
		resume = atlas.findRegion("resume");
		play = atlas.findRegion("play");
		twitter = atlas.findRegion("twitter");
		share = atlas.findRegion("share");
		less = atlas.findRegion("less");
		more = atlas.findRegion("more");
		tutorial = atlas.findRegion("tutorial");

		// The array lengths here set the frame counts. Drawing code has to keep its frame indexes
		// below these lengths.
		me = new TextureRegion[10];
		for(int i=0;i<10;i++){
			// Names are built by plain concatenation, so this loop looks up me000 through me009.
			// findRegion returns null for any name that the atlas lacks.
			me[i] = atlas.findRegion("me00"+i);
		}
		
		bgb = new TextureRegion[6];
		for(int i=0;i<6;i++){
			bgb[i] = atlas.findRegion("bgb2000"+i);
		}

		// The atlas variable is reused, so every lookup after each reassignment searches only the
		// newly fetched atlas.
		atlas = manager.get("data/background/bg.atlas", TextureAtlas.class);
		bubbles = atlas.findRegion("1");
		sea = atlas.findRegion("2");
		winter = atlas.findRegion("3");
		darkcity = atlas.findRegion("4");

		atlas = manager.get("data/tutorial/tutorial.atlas", TextureAtlas.class);
		// Region index and field number are offset by one: tutorial0 goes into tutorial1.
		tutorial1 = atlas.findRegion("tutorial0");
		tutorial2 = atlas.findRegion("tutorial1");
		tutorial3 = atlas.findRegion("tutorial2");
		
		atlas = manager.get("data/balls/double.atlas", TextureAtlas.class);
		dbNormal = new TextureRegion[4];
		for(int i=0;i<4;i++){
			dbNormal[i] = atlas.findRegion(""+i);
		}

		atlas = manager.get("data/balls/simple.atlas", TextureAtlas.class);
		sbNormal = new TextureRegion[4];
		for(int i=0;i<4;i++){
			sbNormal[i] = atlas.findRegion("normal"+i);
		}
		sbE1 = new TextureRegion[4];
		for(int i=0;i<4;i++){
			sbE1[i] = atlas.findRegion(""+i);
		}
		sbE2 = new TextureRegion[26];
		for(int i=0;i<26;i++){
			// The names are not zero-padded. For i=9 the lookup is sb009, but for i=10 it is
			// sb0010, so the atlas names must follow this pattern.
			sbE2[i] = atlas.findRegion("sb00"+i);
		}

		atlas = manager.get("data/balls/bonus.atlas", TextureAtlas.class);
		bbNormal = new TextureRegion[16];
		for(int i=0;i<16;i++){
			// The region index is shifted by one: index 0 loads "1~1" and index 15 loads "16~1".
			bbNormal[i] = atlas.findRegion((i+1)+"~1");
		}
		bbE1 = new TextureRegion[7];
		for(int i=0;i<7;i++){
			bbE1[i] = atlas.findRegion("e1"+i+"~1");
		}
		bbE2 = new TextureRegion[7];
		for(int i=0;i<7;i++){
			bbE2[i] = atlas.findRegion("e2"+i+"~1");
		}
		
		atlas = manager.get("data/balls/deadly.atlas", TextureAtlas.class);
		db = new TextureRegion[21];
		for(int i=0;i<21;i++){
			db[i] = atlas.findRegion(""+(i+1));
		}
		
		atlas = manager.get("data/balls/magic.atlas", TextureAtlas.class);
		mbNormal = new TextureRegion[18];
		for(int i=0;i<18;i++){
			mbNormal[i] = atlas.findRegion(""+(i+1));
		}
		mbE1 = new TextureRegion[6];
		for(int i=0;i<6;i++){
			mbE1[i] = atlas.findRegion("mbe1000"+(i+1));
		}
		mbE2 = new TextureRegion[15];
		for(int i=0;i<15;i++){
			// As with sbE2, the names run mbe2000 to mbe2009 and then mbe20010 to mbe20014.
			mbE2[i] = atlas.findRegion("mbe200"+i);
		}
		
		// A .pack file is fetched here, and it is read as a TextureAtlas like the others.
		atlas = manager.get("data/blackhole/blackhole.pack", TextureAtlas.class);
		bh = new TextureRegion[25];
		for(int i=0;i<25;i++){
			// For i=24 the lookup is sbh0024, while for i=3 it is sbh003.
			bh[i] = atlas.findRegion("sbh00"+i);
		}
		
		atlas = manager.get("data/balls/water.atlas", TextureAtlas.class);
		wbNormal1 = new TextureRegion[5];
		for(int i=0;i<5;i++){
			wbNormal1[i] = atlas.findRegion(""+i);
		}
		wbNormal2 = new TextureRegion[5];
		for(int i=0;i<5;i++){
			wbNormal2[i] = atlas.findRegion(i+"b");
		}
		wbE1 = new TextureRegion[8];
		for(int i=0;i<8;i++){
			wbE1[i] = atlas.findRegion("e"+i);
		}
	}
	/**
	 * These static fields are filled by load even though they are declared after it.
	 */
	public static TextureRegion tutorial1, tutorial2, tutorial3;
}
