/*
 * Groups the regular, italic, bold and bold-italic typefaces of one named font. The constructor
 * sets only the name and the regular face, so the other styles stay null until they are assigned.
 */
package app.text.span;

import android.graphics.Typeface;

public class FontFace {
	public String name;
	public Typeface regular, italic, bold, boldItalic;

	public FontFace(String name, Typeface regular) {
		this.name = name;
		this.regular = regular;
	}

	public Typeface getBoldItalic() {
		return boldItalic;
	}

	public Typeface getBold() {
		return bold;
	}

	public Typeface getRegular() {
		return regular;
	}

	public Typeface getItalic() {
		return italic;
	}

	public String getName() {
		return name;
	}

	/**
	 * True while no bold face has been assigned; isItalicMissing checks italic the same way.
	 */
	public boolean isBoldMissing() {
		return bold == null;
	}

	public boolean isItalicMissing() {
		return italic == null;
	}

	@Override
	public String toString() {
		return name;
	}
}
