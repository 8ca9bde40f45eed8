package randombot.common;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Special BitmapFont Class for Bitmap Fonts read from a text .fnt description file.
 */
public class BitmapFont implements Disposable {
	public class BitmapChar {
		public TextureRegion textureRegion;
		public float width;
		public float height;
		public float xoffset;
		public float yoffset;
		public float xadvance;
	}

	private SpriteBatch spriteBatch;
	Map<Character, BitmapChar> chars = new HashMap<Character, BitmapChar>();
	private String face;
	private int size;
	private int textureW;
	private int textureH;
	private float lineHeight;
	private int charCount;

	private Texture texture = null;
	private float scale = 1;
	private float yscale = 1;
	private float lineSpacing = 0.5f;

	/**
	 * @param texture the font texture file
	 * @param fontDescription must be a file handle to a .fnt description file
	 */
	public BitmapFont(SpriteBatch spriteBatch, FileHandle texture, FileHandle fontDescription) {
		this.spriteBatch = spriteBatch;
		// Mipmaps are generated so MipMapLinearNearest can filter glyphs drawn smaller than their
		// pixel size.
		this.texture = new Texture(texture, true);
		this.texture.setFilter(Texture.TextureFilter.MipMapLinearNearest, Texture.TextureFilter.Linear);
		load(fontDescription);
	}

	private String readField(String line, String Field) {
		// The value must be enclosed in double quotes, as in face="Name", which yields Name.
		return line.substring(line.indexOf(Field + "\"") + (Field + "\"").length(), line.indexOf("\"", line.indexOf(Field + "\"") + (Field + "\"").length()));
	}

	private int readInt(String line, String Field) {
		// Reads from the first occurrence of Field up to the next space. The value must be
		// followed by a space, and text that is not a number throws NumberFormatException out of
		// load.
		return Integer.parseInt(line.substring(line.indexOf(Field) + Field.length(), line.indexOf(" ", line.indexOf(Field) + Field.length())));
	}

	/** Sets the font scale for both x and y axis.
	 * @param s The new scale for both axis. */
	public void setScale(float s) {
		scale = s;
		yscale  = s;
	}

	/** Sets the font scale for y axis.
	 * @param s The new scale for the y axis. */
	public void setYScale(float s) {
		yscale  = s;
	}
	
	/** @return The scale for x axis. */
	public float getScale() {
		return scale;
	}
	
	/** Resets the x and y axis to 1 pixel = 1 world unit */
	public void setScaleToPixelSize() {
		// Multiplying by size undoes the division in load. With size 32, a 16-pixel glyph draws 16
		// units wide.
		scale = yscale = size;
	}
	
	/** @return The calculated length, in world units, for the specified string. */
	public float getStringLength(String str) {
		float length = 0;
		for(int i=0;i<str.length();i++) {
			char c = str.charAt(i);
			// Characters missing from the font are skipped and add no width.
			if(chars.containsKey(c)) {
				BitmapChar bc = chars.get(c);
				length += bc.xadvance * scale;
			}
		}
		return length;
	}
	
	/** @return The calculated length, in world units, of the longest line on a multi-line string. */
	public float getMaxLineLength(String str) {
		float length = 0;
		float tmpLength = 0;
		String[] lines = str.split("\n");
		for (String line : lines) {
			if( (tmpLength = getStringLength(line)) > length)
				length = tmpLength;
		}		
		return length;
	}

	public float getLineHeight() {
		return lineHeight * yscale;
	}

	/**
	 * Draws a multi-line string inside the given area, spreading the lines over its height;
	 * Then Centralizes each line
	 * @param str the string
	 * @param x the x-coordinate
	 * @param y the y-coordinate
	 * @param width the width of the area
	 * @param height the height of the area
	 * @param scaleXY scale
	 */
	public void drawCenterLines(String str, float x, float y, float width, float height, float scaleXY) {
		float length = 0;
		float tmpLength = 0;
		String[] lines = str.split("\n");
		int numLines = lines.length;
		final float sizes[] = new float[numLines];
		for (int i = 0; i < numLines; i++) {
			sizes[i] = tmpLength = getStringLength(lines[i]);
			if(tmpLength > length)
				length = tmpLength;
		}
		x = x + width/2 - length/2;
		// The first line's baseline sits one line height plus lineSpacing below the top.
		// lineSpacing is in world units and is not scaled.
		y = y + height - (lineHeight * yscale + lineSpacing);
		// Lines are spread evenly over the area's height, not spaced by lineHeight.
		float yInVisible = height/numLines;
		float auxx = 0;
		for(int i=0;i<numLines;i++){
			// Each line is shifted right by half of its shortfall from the longest line.
			auxx = x +  (length - sizes[i])/2;
			drawString(lines[i], auxx, y, scaleXY, 0);
			y -= yInVisible;
		}
	}
	
	/**
	 * Draws a string on the given x and y coordinates
	 * @param str the string
	 * @param x the x-coordinate
	 * @param y the y-coordinate
	 */
	public void drawString(String str, float x, float y) {
		float xpos = x;
		for(int i=0;i<str.length();i++) {
			char c = str.charAt(i);
			if(chars.containsKey(c)) {
				BitmapChar bc = chars.get(c);
				spriteBatch.draw(bc.textureRegion, xpos + bc.xoffset*scale, 
						(y + bc.yoffset*yscale), 
						(scale * bc.width), (yscale * bc.height));
				xpos += bc.xadvance*scale;
			}
		}
	}
	
	/**
	 * Draws a string on the given x and y coordinates
	 * @param str the string
	 * @param x the x-coordinate
	 * @param y the y-coordinate
	 * @param scaleXY scale applied to each character
	 * @param angle rotation of each character
	 */
	public void drawString(String str, float x, float y, float scaleXY, float angle) {
		float xpos = x;
		for(int i=0;i<str.length();i++) {
			char c = str.charAt(i);
			if(chars.containsKey(c)) {
				BitmapChar bc = chars.get(c);
				final float width = bc.width * scale;
				final float halfWidth = width / 2;
				final float height = bc.height * yscale;
				spriteBatch.draw(bc.textureRegion, 
						xpos + bc.xoffset*scale, 
						(y + bc.yoffset*yscale), 
						halfWidth, height / 2, width, height,
						scaleXY, scaleXY, angle);
				xpos += bc.xadvance*scale;
			}
		}
	}

	private void load(FileHandle fontDescription) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(fontDescription.read()), 512);
		try {
			String line = reader.readLine();
			// The first two lines must start with "info" and "common", in that order, or loading
			// fails.
			if(line == null || !line.startsWith("info")) {
				throw new GdxRuntimeException("Invalid font file");
			}

			face = readField(line, "face=");
			size = readInt(line, "size=");

			line = reader.readLine();
			if(line == null || !line.startsWith("common")) {
				throw new GdxRuntimeException("Invalid font file");
			}
			textureW = readInt(line, "scaleW=");
			textureH = readInt(line, "scaleH=");
			lineHeight = (float)readInt(line, "lineHeight=")/size;

			line = reader.readLine();
			while(line!=null) {
				if(line.startsWith("chars count")) {
					// Taken from the "chars count" line, not from the number of char lines read.
					charCount = Integer.parseInt(line.substring(line.lastIndexOf("=") + 1));
				} else if(line.startsWith("char id")) {
					BitmapChar bc = new BitmapChar();
					int id = readInt(line, "id=");
					int x = readInt(line, "x=");
					int y = readInt(line, "y=");
					int w = readInt(line, "width=");
					int h = readInt(line, "height=");
					int xoff = readInt(line, "xoffset=");
					int yoff = readInt(line, "yoffset=");
					int xadv = readInt(line, "xadvance=");

					bc.textureRegion = new TextureRegion(texture, x, y, w, h);
					// Metrics are divided by the font size, so at scale 1 a font-size em is one
					// world unit. With size 32, width 16 gives 0.5.
					bc.width = (float)w / size;
					bc.height = (float)h / size;
					bc.xoffset = (float)xoff / size;
					// .fnt yoffset runs down from the top of the line, while drawing runs up from
					// y. With size 32, yoffset 4 and height 20, the glyph bottom sits (32-4-20)/32
					// = 0.25 units above y.
					bc.yoffset =  (float)(size- yoff - h) / size;
					bc.xadvance = (float)xadv / size;

					char c = (char)id;
					// A repeated id replaces the earlier entry.
					chars.put(c, bc);
				}
				line = reader.readLine();
			}
		} catch (IOException e) {
			throw new GdxRuntimeException("Error loading font file", e);
		} finally {
			try {
				reader.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * @return the font face.
	 */
	public String getFontFace() {
		return face;
	}

	/**
	 * @return the number of different characters in the font definition.
	 */
	public int getCharCount() {
		return charCount;
	}

	/**
	 * @return the width of the final texture in pixels.
	 */
	public int getTextureWidth() {
		return textureW;
	}

	/**
	 * @return the height of the final texture in pixels.
	 */
	public int getTextureHeight() {
		return textureH;
	}
	
	/** @return The spacing between lines on a multi-line string in units. */
	public float getLineSpacing() {
		return lineSpacing;
	}
	
	/** Sets the spacing between lines on a multi-line string in units. */
	public void setLineSpacing(float f) {
		lineSpacing = f;
	}

	@Override
	public void dispose() {
		// The glyph regions share this texture and cannot be drawn after dispose.
		if(texture != null) {
			texture.dispose();
		}
	}
}
