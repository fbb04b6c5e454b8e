package com.jalnoza.seabattle;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.PixmapPacker;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;

/**
 * FreeType generator with the old generateData(size, characters, flip) call, whose data keeps all
 * glyphs on one texture page, so a font can be built as new BitmapFont(data,
 * data.getTextureRegion(), false).
 */
public class FontGenerator extends FreeTypeFontGenerator {
	
	/**
	 * Side of the single glyph page; about 190 glyphs of 36 px fill roughly a quarter of it.
	 */
	private static final int PAGE_SIZE = 1024;
	
	public static class FreeTypeBitmapFontData extends FreeTypeFontGenerator.FreeTypeBitmapFontData {
		/**
		 * The one page that holds every glyph.
		 */
		public TextureRegion getTextureRegion(){
			// Valid only after generateData has filled regions; on an empty array, first() throws.
			return regions.first();
		}
	}
	
	public FontGenerator(FileHandle fontFile){
		super(fontFile);
	}
	
	/**
	 * Generates the glyphs of characters at size pixels onto one page of our own packer; throws
	 * GdxRuntimeException when they do not fit on it.
	 */
	public FreeTypeBitmapFontData generateData(int size, String characters, boolean flip){
		FreeTypeFontParameter parameter = new FreeTypeFontParameter();
		parameter.size = size;
		parameter.characters = characters;
		parameter.flip = flip;
		// Same page set-up as the generator's own packer, with a transparent colour matching the
		// glyphs so that filtering does not darken their edges.
		parameter.packer = new PixmapPacker(PAGE_SIZE, PAGE_SIZE, Pixmap.Format.RGBA8888, 1, false,
				new PixmapPacker.SkylineStrategy());
		parameter.packer.setTransparentColor(parameter.color);
		// Only the alpha is cleared, so the empty background keeps the glyph colour's RGB.
		parameter.packer.getTransparentColor().a = 0;
		
		FreeTypeBitmapFontData data = new FreeTypeBitmapFontData();
		generateData(parameter, data);
		
		// Checked after generation, because the packer opens a new page when one fills rather than
		// failing.
		if(parameter.packer.getPages().size != 1)
			throw new GdxRuntimeException("Font of size " + size + " does not fit on one " + PAGE_SIZE + "x" + PAGE_SIZE + " page");
		// With a packer of its own the generator leaves the regions to the caller.
		data.regions = new Array<TextureRegion>();
		// Filters and mipmaps come from the parameter's defaults, the same ones the generator
		// itself uses.
		parameter.packer.updateTextureRegions(data.regions, parameter.minFilter, parameter.magFilter, parameter.genMipMaps);
		return data;
	}
}
