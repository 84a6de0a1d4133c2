/*
 * Checks Tokenizer through each token's printed form, (offset,string,type), read in order. Empty
 * split and concat analyzers hold no patterns, so only clear markers can be accepted.
 */
package net.norvavik.kma.analyzer;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

import net.norvavik.kma.model.Token;

public class TokenizerTest {
	static String cuts(String text, ClearAnalyzer clearAnalyzer) {
		List<Token> tokens = Tokenizer.tokenize(text, new SplitAnalyzer(), new ConcatAnalyzer(), clearAnalyzer);
		StringBuffer sb = new StringBuffer();
		for (Token token : tokens) {
			sb.append(token);
		}
		return sb.toString();
	}

	@Test
	public void cutsAMixedLineIntoTypedTokensAtTheirOffsets() {
		ClearAnalyzer clearAnalyzer = new ClearAnalyzer("../Resources/kma/user/clear.dic");
		// The clear dictionary replaces 골프존 with its marker before tokenizing, as real analysis
		// does.
		String text = clearAnalyzer.apply("2002년 월드컵에 abc@d.com, 010-1234-5678로 골프존 1,000.5 연락!");

		assertEquals("2002년 월드컵에 abc@d.com, 010-1234-5678로 ^[clear:1]^ 1,000.5 연락!", text);
		// Offsets count in the applied text, so tokens after the 11-character marker start at 48
		// and beyond. The commas inside 1,000.5 stay in the NUMBER token, while the comma after
		// the email is a SYMBOL.
		assertEquals("(0,2002,NUMBER)(4,년,KOREAN)(5, ,SPACE)(6,월드컵에,KOREAN)(10, ,SPACE)"
				+ "(11,abc@d.com,EMAIL)(20,,,SYMBOL)(21, ,SPACE)(22,010-1234-5678,TELEPHONE)(35,로,KOREAN)"
				+ "(36, ,SPACE)(37,^[clear:1]^,CLEARUSERDIC)(48, ,SPACE)(49,1,000.5,NUMBER)(56, ,SPACE)"
				+ "(57,연락,KOREAN)(59,!,SYMBOL)", cuts(text, clearAnalyzer));
	}

	@Test
	public void aMarkerNoDictionaryWroteIsPlainText() {
		assertEquals("(0,^,SYMBOL)(1,[,SYMBOL)(2,clear,ENGLISH)(7,:,SYMBOL)(8,1,NUMBER)(9,],SYMBOL)(10,^,SYMBOL)"
				+ "(11,\u4E2D\u6587,CHINESE)", cuts("^[clear:1]^\u4E2D\u6587", new ClearAnalyzer()));
	}
}
