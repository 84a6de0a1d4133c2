/*
 * Calls TextAnalyzerMain's main with standard output captured, after learning the shipped
 * dictionaries once. It checks the line layout of the four printed renderings and the two messages
 * for blank text and for no arguments.
 */
import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

import net.norvavik.kma.Programs;

public class TextAnalyzerMainTest {
	@BeforeClass
	public static void learn() throws Exception {
		Programs.learn();
	}

	@Test
	public void printsEachRenderingAndTheMorphemesOfTheTagAsked() throws Exception {
		String[] lines = Programs.output(() -> TextAnalyzerMain.main(new String[] { "밥을 먹었다.", "NNG" })).split("\n");
		assertEquals("밥을=밥 NNG-을 JKO--먹었다.=먹 VV-었 EP-다 EF-. SF", lines[0]);
		assertEquals("<?xml version=\"1.0\" encoding=\"utf-8\"?>", lines[1]);
		// toXml ends with its own newline and println adds another, so an empty line lies between
		// </kma> and the JSON. split drops only trailing empty strings, which puts </kma> four
		// lines from the end.
		assertEquals("</kma>", lines[lines.length - 4]);
		assertEquals("{\"kma\":[{\"sentence\":\"밥을 먹었다.\",\"wordlist\":[{\"word\":\"밥을\",\"morphemelist\":["
				+ "{\"morpheme\":\"밥\",\"pos\":\"NNG\"},{\"morpheme\":\"을\",\"pos\":\"JKO\"}]},{\"word\":\"먹었다.\","
				+ "\"morphemelist\":[{\"morpheme\":\"먹\",\"pos\":\"VV\"},{\"morpheme\":\"었\",\"pos\":\"EP\"},"
				+ "{\"morpheme\":\"다\",\"pos\":\"EF\"},{\"morpheme\":\".\",\"pos\":\"SF\"}]}]}]}", lines[lines.length - 2]);
		assertEquals("{\"NNG\":\"밥\"}", lines[lines.length - 1]);
	}

	@Test
	public void saysSoWhenThereIsNothingToAnalyze() throws Exception {
		// Blank text makes analyze return null, so main prints the empty-text message; with no
		// arguments it prints the usage line.
		assertEquals("nothing to analyze: the text is empty\n", Programs.output(() -> TextAnalyzerMain.main(new String[] { "  " })));
		assertEquals("usage: TextAnalyzerMain TEXT [TAG]\n", Programs.output(() -> TextAnalyzerMain.main(new String[0])));
	}
}
