/*
 * Reads the file named by concatUserDicFile line by line as UTF-8; an IOException is printed
 * rather than thrown, so construction always completes.
 */
package net.norvavik.kma.model.userdic;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import net.norvavik.kma.util.ac.ConcatAC;
import net.norvavik.kma.util.ac.SplitAC;

public class ConcatUserDic {
	protected static ConcatAC concatAC;
	protected static SplitAC splitAC;
	
	public ConcatUserDic(String concatUserDicFile, String splitUserDicFile){
		try {
			read(concatUserDicFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	void read(String concatUserDicFile) throws IOException {
		BufferedReader in = new BufferedReader(
				new InputStreamReader(
						new FileInputStream(concatUserDicFile), "UTF-8"));
		String line;
		boolean first = true;
		while ((line = in.readLine()) != null) {
			if(first){
				// A byte-order mark can only precede the first line, so it is stripped from that
				// line alone.
				if(line.startsWith("\uFEFF")){
					line = line.substring(1);
				}
			}
			
			first = false;
		}
		in.close();
	}
}
