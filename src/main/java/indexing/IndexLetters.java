package indexing;

import com.selvivan.framework.util.StringUtils;

import java.util.Locale;

public class IndexLetters {
	/**
	 * Returns the upper-case first letter of the English name, or an empty string
	 * when either name is blank or that letter is not A-Z.
	 */
	public static String indexLetter(String chineseName, String englishName) {
		// A blank Chinese name also yields empty, even when the English name is valid.
		if (StringUtils.isBlank(chineseName)) {
			return "";
		}
		if (StringUtils.isBlank(englishName)) {
			return "";
		}

		// Only the first non-space character counts, for example " smith" gives "S" and "1st"
		// gives empty.
		String first = englishName.trim().substring(0, 1);

		first = first.toUpperCase(Locale.CHINESE);
		if (first.matches("[A-Z]")) {
			return first.toUpperCase(Locale.CHINESE);
		}

		return "";
	}
}
