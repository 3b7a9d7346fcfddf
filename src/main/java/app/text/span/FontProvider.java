package app.text.span;

/*
 * Finds a font by name.
 */
public interface FontProvider {

	public FontFace findFont(String name);
	
	public FontFace getDefaultFont();
	
	public FontFace getFallbackFont();
}
