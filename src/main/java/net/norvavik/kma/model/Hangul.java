package net.norvavik.kma.model;

/**
 * 한글 음절 하나를 초성, 중성, 종성의 호환 자모로 나눈 클래스
 */
public class Hangul {
	/** 초성 19자, 음절 코드의 순서대로 */
	static final String CHO = "\u3131\u3132\u3134\u3137\u3138\u3139\u3141\u3142\u3143\u3145\u3146\u3147\u3148\u3149\u314A\u314B\u314C\u314D\u314E";
	/** 종성 27자, 음절 코드의 순서대로(종성 없음은 0번) */
	static final String JONG = "\u3131\u3132\u3133\u3134\u3135\u3136\u3137\u3139\u313A\u313B\u313C\u313D\u313E\u313F\u3140\u3141\u3142\u3144\u3145\u3146\u3147\u3148\u314A\u314B\u314C\u314D\u314E";
	/** 중성 ㅏ, 그 뒤로 ㅣ까지 21자가 이어진다 */
	static final char JUNG_FIRST = '\u314F';

	/** 양성 모음: ㅏ ㅗ ㅑ ㅛ ㅘ ㅚ ㅐ */
	public static final StringSet MO_POSITIVE_SET = new StringSet(new String[] {"\u314F", "\u3157", "\u3151", "\u315B", "\u3158", "\u315A", "\u3150"});

	public char cho = '\0';
	public char jung = '\0';
	/** '\0' when the syllable has no final consonant. */
	public char jong = '\0';

	/**
	 * Splits a syllable of 가..힣 into its jamo; any other character gives all three '\0'.
	 */
	public static Hangul split(char ch) {
		Hangul hangul = new Hangul();
		if (ch < '\uAC00' || ch > '\uD7A3') {
			return hangul;
		}
		int code = ch - '\uAC00';
		hangul.cho = CHO.charAt(code / (21 * 28));
		hangul.jung = (char) (JUNG_FIRST + (code / 28) % 21);
		if (code % 28 > 0) {
			hangul.jong = JONG.charAt(code % 28 - 1);
		}
		return hangul;
	}

	public boolean hasJong() {
		return jong != '\0';
	}

	/**
	 * Builds the syllable; a jong of ' ' or '\0' means no final consonant.
	 */
	public static char combine(char cho, char jung, char jong) {
		int jongIdx = (jong == ' ' || jong == '\0') ? 0 : JONG.indexOf(jong) + 1;
		return (char) ('\uAC00' + (CHO.indexOf(cho) * 21 + (jung - JUNG_FIRST)) * 28 + jongIdx);
	}
}
