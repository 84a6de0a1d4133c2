/*
 * Analyzes the one text given as the first argument and prints the result as text, XML and JSON.
 * With a second argument, it also prints that tag's morphemes as JSON.
 */
import net.norvavik.kma.analyzer.KMAAnalyzer;
import net.norvavik.kma.model.Sentences;

public class TextAnalyzerMain 
{
	public static void main(String args[]) throws Exception
	{	
		if(args.length < 1)
		{
			System.out.println("usage: TextAnalyzerMain TEXT [TAG]");
			return;
		}
		
		// A relative path, so the program must be started from a directory that has Resources one
		// level up.
		String resources_home = "../Resources/kma";
		
		KMAAnalyzer analyzer = new KMAAnalyzer(resources_home);
		Sentences sentences = analyzer.analyze(args[0]);
		
		// analyze returns null for an empty or blank text.
		if(sentences == null)
		{
			System.out.println("nothing to analyze: the text is empty");
			return;
		}
		
		System.out.println(sentences.toString());
		System.out.println(sentences.toXml());
		System.out.println(sentences.toJson());
		
		if(args.length > 1)
		{
			System.out.println(sentences.toJson(args[1]));
		}
	}
}
