/*
 * Cuts text into typed tokens by trying an ordered list of regular expressions at each offset,
 * taking the first match it accepts and moving past it. The marker patterns come first, so a user
 * dictionary marker wins over the symbols, letters and digits inside it. A marker is accepted only
 * when the analyzer for its kind reports it as one of its patterns. The last pattern takes any one
 * character, including a line break, so every offset yields a token.
 */
package net.norvavik.kma.analyzer;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import net.norvavik.kma.model.Token;
import net.norvavik.kma.model.TokenPattern;
import net.norvavik.kma.model.TokenType;

/**
 * 문장을 토큰으로 자르는 클래스
 */
public class Tokenizer
{
    /**
     * Tried in this order at each position; the first that matches there wins.
     */
    static final TokenPattern[] PATTERNS = {
        new TokenPattern("\\^\\[split:[0-9]+\\]\\^", TokenType.SPLITUSERDIC),
        new TokenPattern("\\^\\[concat:[0-9]+\\]\\^", TokenType.CONCATUSERDIC),
        new TokenPattern("\\^\\[clear:[0-9]+\\]\\^", TokenType.CLEARUSERDIC),
        new TokenPattern("[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}", TokenType.EMAIL),
        new TokenPattern("0[0-9]{1,2}-[0-9]{3,4}-[0-9]{4}", TokenType.TELEPHONE),
        new TokenPattern("[0-9]+([.,][0-9]+)*", TokenType.NUMBER),
        new TokenPattern("[A-Za-z]+", TokenType.ENGLISH),
        new TokenPattern("[\uAC00-\uD7A3]+", TokenType.KOREAN),
        new TokenPattern("[\u4E00-\u9FFF]+", TokenType.CHINESE),
        new TokenPattern("\\s+", TokenType.SPACE),
        new TokenPattern("(?s).", TokenType.SYMBOL)
    };

    /**
     * Cuts the text, after applyUserDic, into tokens in order, each with its start offset as
     * index. A user dictionary marker is its own token only when that dictionary wrote it.
     */
    public static List<Token> tokenize(String text, SplitAnalyzer splitAnalyzer, ConcatAnalyzer concatAnalyzer, ClearAnalyzer clearAnalyzer)
    {
        // Tokens are added in text order, each with its start offset in the text given, not in the
        // text before the markers were written.
        List<Token> tokenList = new ArrayList<Token>();
        int position = 0;

        while(position < text.length())
        {
            // Order decides ties: "010-1234-5678" becomes one TELEPHONE token because TELEPHONE is
            // tried before NUMBER, which would otherwise take only "010".
            for(TokenPattern tokenPattern : PATTERNS)
            {
                Matcher m = tokenPattern.pattern.matcher(text);
                // Region plus lookingAt anchors the match at position instead of searching further
                // along the text.
                m.region(position, text.length());

                if(!m.lookingAt())
                {
                    continue;
                }

                String str = m.group();
                // An unclaimed marker falls through to the later patterns. For example,
                // "^[clear:1]^" with an empty clear analyzer becomes SYMBOL, SYMBOL, ENGLISH,
                // SYMBOL, NUMBER, SYMBOL, SYMBOL.
                if((tokenPattern.tokenType == TokenType.SPLITUSERDIC && !splitAnalyzer.hasPattern(str))
                || (tokenPattern.tokenType == TokenType.CONCATUSERDIC && !concatAnalyzer.hasPattern(str))
                || (tokenPattern.tokenType == TokenType.CLEARUSERDIC && !clearAnalyzer.hasPattern(str)))
                {
                    continue;
                }

                tokenList.add(new Token(str, tokenPattern.tokenType, position));
                // Every pattern matches at least one character, so position always grows and the
                // outer loop ends.
                position = m.end();
                break;
            }
        }

        return tokenList;
    }
}
