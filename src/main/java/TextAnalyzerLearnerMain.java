/*
 * Trains the analyzer's system dictionaries from a corpus. Four learners run one after another;
 * each reads the corpus and writes its own files under the system directory. The total wall-clock
 * time is printed at the end. The pair step is given the morph-list path that the step just before
 * it writes, so that order must be kept.
 */
import net.norvavik.kma.learner.MorphBasicLearner;
import net.norvavik.kma.learner.MorphListLearner;
import net.norvavik.kma.learner.POSLearner;
import net.norvavik.kma.learner.PairLearner;

public class TextAnalyzerLearnerMain 
{
	public static void main(String args[])
	{	
		System.out.println("start...");
		
		String resources_home = "../Resources/kma";
		
		String corpusFile 			= resources_home + "/raw/sejong_corpus.txt";
		String nounDicFile 			= resources_home + "/raw/noun.dic";
		
		String morphbasicFile 		= resources_home + "/system/morphbasic.dic";
		String morphlistFile 		= resources_home + "/system/morphlist.dic";
		String pairFile				= resources_home + "/system/pair.dic";
		String vPairFile			= resources_home + "/system/vpair.dic";
		String posmle1File 			= resources_home + "/system/posmle1.dic";
		String posmle2File 			= resources_home + "/system/posmle2.dic";
		String posmle3File 			= resources_home + "/system/posmle3.dic";
		String posmle4File 			= resources_home + "/system/posmle4.dic";
		String startprobFile 		= resources_home + "/system/startprob.dic";
		String irregularVerbFile 	= resources_home + "/system/irverb.dic";
		String irregularADVFile 	= resources_home + "/system/iradverb.dic";
		
		// Both paths are replaced only when exactly two arguments are given; any other count,
		// including one, keeps the defaults.
		if(args.length == 2)
		{
			corpusFile	 = args[0];
			nounDicFile	 = args[1];
		}
		
		long startTime = 0;
		long endTime = 0;
		
		startTime = System.currentTimeMillis();	
		
		// Each step has its own try, so an exception is printed and the remaining steps still run,
		// but the failed step may leave its files unwritten.
		try
		{		
			POSLearner obj = new POSLearner();
			obj.learn(corpusFile);
			obj.writeToText(posmle1File, posmle2File, posmle3File, posmle4File, startprobFile);
			obj = null;
		}catch (Exception e) { e.printStackTrace(); }
		
		try 
		{
			MorphBasicLearner obj = new MorphBasicLearner();
			obj.learn(corpusFile, nounDicFile); 
			obj.writeToText(morphbasicFile); 
			obj = null;
		} catch (Exception e) { e.printStackTrace(); }
		
		try 
		{
			MorphListLearner obj = new MorphListLearner();
			obj.learn(corpusFile); 
			obj.writeToText(morphlistFile); 
			obj = null;
		} catch (Exception e) { e.printStackTrace(); }
		
		try 
		{
			PairLearner obj = new PairLearner();
			// Reads the morph list written by the previous step, so this step must follow it.
			obj.learn(corpusFile, morphlistFile); 
			obj.writeToText(vPairFile, pairFile); 
			obj = null;
		} catch (Exception e) { e.printStackTrace(); }	
		
		endTime = System.currentTimeMillis();
		
		// Elapsed milliseconds divided by 1000.0 give seconds, e.g. 12345 ms prints 12.345(s).
		System.out.println(Double.toString((endTime-startTime)/1000.0)+ "(s)");
		System.out.println("done...");
	}
}
