package net.norvavik.kma.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Korean Morphological Analysis 용 특수문자 사전 및 품사 태그 판별 모듈.
 */
public class KMA
{   
    static Map<String, Boolean> mapSFChar = new HashMap<String, Boolean>();
    static Map<String, Boolean> mapSPChar = new HashMap<String, Boolean> ();
    static Map<String, Boolean> mapSSChar = new HashMap<String, Boolean> ();
    static Map<String, Boolean> mapSEChar = new HashMap<String, Boolean> ();
    static Map<String, Boolean> mapSOChar = new HashMap<String, Boolean> ();
    static Map<String, Boolean> mapSLChar = new HashMap<String, Boolean> ();
    static Map<String, Boolean> mapSHChar = new HashMap<String, Boolean> ();
    static Map<String, Boolean> mapSWChar = new HashMap<String, Boolean> ();
    static Map<String, Boolean> mapSNChar = new HashMap<String, Boolean> ();
    static Map<String, Boolean> mapSZChar = new HashMap<String, Boolean> ();

    /**
     * Static initializer which fills the special character maps.
     */
    static{
        setMySpcChar();
        setASpcChar();
        setCSpcChar();
        setDSpcChar();
        setESpcChar();
        setFSpcChar();
        setGSpcChar();
        setQSpcChar();
        setRSpcChar();
        setSSpcChar();
        setTSpcChar();
        setVSpcChar();
        setWSpcChar();
        setXSpcChar();
        setZSpcChar();
    }
    
    static void setMySpcChar()
    {
        mapSFChar.put("\u2024",true);
        mapSZChar.put("\u0001",true);
        mapSZChar.put("\u0002",true);
        mapSZChar.put("\u0003",true);
        mapSZChar.put("\u0004",true);
        mapSZChar.put("\u0005",true);
        mapSOChar.put("\u0006",true);
        mapSOChar.put("\u0007",true);
        mapSZChar.put("\u0008",true);
        mapSZChar.put("\u0009",true);
        mapSZChar.put("\u000B",true);
        mapSZChar.put("\u000C",true);
        mapSZChar.put("\u000E",true);
        mapSZChar.put("\u000F",true);
        mapSZChar.put("\u0010",true);
        mapSZChar.put("\u0012",true);
        mapSZChar.put("\u0014",true);
        mapSZChar.put("\u0015",true);
        mapSZChar.put("\u0016",true);
        mapSZChar.put("\u0017",true);
        mapSZChar.put("\u0018",true);
        mapSZChar.put("\u0019",true);
        mapSZChar.put("\u001A",true);           
    }
    
    static void setASpcChar()
    {
        mapSEChar.put("…",true);
        mapSSChar.put("`", true);
        mapSPChar.put(",",true);
        mapSSChar.put("\"", true);
        mapSSChar.put("‘", true);
        mapSSChar.put("’",true);
        mapSSChar.put("(",true);
        mapSSChar.put(")", true);
        mapSSChar.put("'",true);
        mapSFChar.put("!", true);
        mapSZChar.put("@",true);
        mapSZChar.put("#",true);
        mapSWChar.put("$", true);
        mapSWChar.put("%",true);
        mapSWChar.put("^", true);     
        mapSWChar.put("&",true);
        mapSWChar.put("*",true);
        mapSWChar.put("-", true); 
        mapSOChar.put("_",true);  
        mapSWChar.put("=",true);
        mapSWChar.put("+",true);
        mapSSChar.put("{", true);     
        mapSSChar.put("}",true);
        mapSSChar.put("[", true);
        mapSSChar.put("]",true);  
        mapSWChar.put("|",true);
        mapSZChar.put("\\",true);
        mapSPChar.put("/",true);     
        mapSFChar.put("?",true);
        mapSSChar.put("<", true);
        mapSSChar.put(">",true);
        mapSPChar.put(",",true);
        mapSFChar.put(".",true);
        mapSOChar.put("~",true);
        mapSPChar.put(":",true);
        mapSPChar.put(";",true);
        mapSSChar.put("『",true);
        mapSSChar.put("』",true);
        mapSOChar.put("\u00B7",true);
        mapSZChar.put("＃",true);
        mapSWChar.put("＆",true);
        mapSSChar.put("＊",true);
        mapSZChar.put("＠",true);
        mapSZChar.put("§",true);
        mapSZChar.put("※",true);
        mapSZChar.put("☆",true);
        mapSZChar.put("★",true);
        mapSZChar.put("○",true);
        mapSZChar.put("●",true);
        mapSZChar.put("◎",true);
        mapSZChar.put("◇",true);
        mapSZChar.put("◆",true);
        mapSZChar.put("□",true);
        mapSZChar.put("■",true);
        mapSZChar.put("△",true);
        mapSZChar.put("▲",true);
        mapSZChar.put("▽",true);
        mapSZChar.put("▼",true);
        mapSZChar.put("→",true);
        mapSZChar.put("←",true);
        mapSZChar.put("↑",true);
        mapSZChar.put("↓",true);
        mapSZChar.put("↔",true);
        mapSZChar.put("〓",true);
        mapSZChar.put("◁",true);
        mapSZChar.put("◀",true);
        mapSZChar.put("▷",true);
        mapSZChar.put("▶",true);
        mapSZChar.put("♤",true);
        mapSZChar.put("♠",true);
        mapSZChar.put("♡",true);
        mapSZChar.put("♥",true);
        mapSZChar.put("♧",true);
        mapSZChar.put("♣",true);
        mapSZChar.put("⊙",true);
        mapSZChar.put("◈",true);
        mapSZChar.put("▣",true);
        mapSZChar.put("◐",true);
        mapSZChar.put("◑",true);
        mapSZChar.put("▒",true);
        mapSZChar.put("▤",true);
        mapSZChar.put("▥",true);
        mapSZChar.put("▨",true);
        mapSZChar.put("▧",true);
        mapSZChar.put("▦",true);
        mapSZChar.put("▩",true);
        mapSZChar.put("♨",true);
        mapSZChar.put("☏",true);
        mapSZChar.put("☎",true);
        mapSZChar.put("☜",true);
        mapSZChar.put("☞",true);
        mapSZChar.put("¶",true);
        mapSZChar.put("†",true);
        mapSZChar.put("‡",true);
        mapSZChar.put("↕",true);
        mapSZChar.put("↗",true);
        mapSZChar.put("↙",true);
        mapSZChar.put("↖",true);
        mapSZChar.put("↘",true);
        mapSZChar.put("♭",true);
        mapSWChar.put("♩",true);
        mapSWChar.put("♪",true);
        mapSWChar.put("♬",true);
        mapSWChar.put("㉿",true);
        mapSWChar.put("㈜",true);
        mapSWChar.put("№",true);
        mapSWChar.put("㏇",true);
        mapSWChar.put("™",true);
        mapSWChar.put("㏂",true);
        mapSWChar.put("㏘",true);
        mapSWChar.put("℡",true);
        mapSZChar.put("®",true);
        mapSZChar.put("ª",true);
        mapSZChar.put("º",true);
        mapSZChar.put("㉾",true);       
    }
    
    static void setCSpcChar()
    {
        mapSWChar.put("½",true);
        mapSWChar.put("⅓",true);
        mapSWChar.put("⅔",true);
        mapSWChar.put("¼",true); 
        mapSWChar.put("¾",true);
        mapSWChar.put("⅛",true);
        mapSWChar.put("⅜",true);
        mapSWChar.put("⅝",true);
        mapSWChar.put("⅞",true);   
        mapSNChar.put("¹",true);
        mapSNChar.put("²",true);
        mapSNChar.put("³",true);
        mapSNChar.put("⁴",true);
        mapSLChar.put("ⁿ",true);
        mapSNChar.put("₁",true);
        mapSNChar.put("₂",true);
        mapSNChar.put("₃",true);
        mapSNChar.put("₄",true);        
    }
    
    static void setDSpcChar()
    {
        mapSLChar.put("ⓐ",true);
        mapSLChar.put("ⓑ",true);
        mapSLChar.put("ⓒ",true);
        mapSLChar.put("ⓓ",true);
        mapSLChar.put("ⓔ",true);
        mapSLChar.put("ⓕ",true);
        mapSLChar.put("ⓖ",true);
        mapSLChar.put("ⓗ",true);
        mapSLChar.put("ⓘ",true);
        mapSLChar.put("ⓙ",true);
        mapSLChar.put("ⓚ",true);
        mapSLChar.put("ⓛ",true);
        mapSLChar.put("ⓜ",true);
        mapSLChar.put("ⓝ",true);
        mapSLChar.put("ⓞ",true);
        mapSLChar.put("ⓟ",true);
        mapSLChar.put("ⓠ",true);
        mapSLChar.put("ⓡ",true);
        mapSLChar.put("ⓢ",true);
        mapSLChar.put("ⓣ",true);
        mapSLChar.put("ⓤ",true);
        mapSLChar.put("ⓥ",true);
        mapSLChar.put("ⓦ",true);
        mapSLChar.put("ⓧ",true);
        mapSLChar.put("ⓨ",true);
        mapSLChar.put("ⓩ",true);
        mapSNChar.put("①",true);
        mapSNChar.put("②",true);
        mapSNChar.put("③",true);
        mapSNChar.put("④",true);
        mapSNChar.put("⑤",true);
        mapSNChar.put("⑥",true);
        mapSNChar.put("⑦",true);
        mapSNChar.put("⑧",true);
        mapSNChar.put("⑨",true);
        mapSNChar.put("⑩",true);
        mapSNChar.put("⑪",true);
        mapSNChar.put("⑫",true);
        mapSNChar.put("⑬",true);
        mapSNChar.put("⑭",true);
        mapSNChar.put("⑮",true);
        mapSLChar.put("⒜",true);
        mapSLChar.put("⒝",true);
        mapSLChar.put("⒞",true);
        mapSLChar.put("⒟",true);
        mapSLChar.put("⒠",true);
        mapSLChar.put("⒡",true);
        mapSLChar.put("⒢",true);
        mapSLChar.put("⒣",true);
        mapSLChar.put("⒤",true);
        mapSLChar.put("⒥",true);
        mapSLChar.put("⒦",true);
        mapSLChar.put("⒧",true);
        mapSLChar.put("⒨",true);
        mapSLChar.put("⒩",true);
        mapSLChar.put("⒪",true);
        mapSLChar.put("⒫",true);
        mapSLChar.put("⒬",true);
        mapSLChar.put("⒭",true);
        mapSLChar.put("⒮",true);
        mapSLChar.put("⒯",true);
        mapSLChar.put("⒰",true);
        mapSLChar.put("⒱",true);
        mapSLChar.put("⒲",true);
        mapSLChar.put("⒳",true);
        mapSLChar.put("⒴",true);
        mapSLChar.put("⒵",true);
        mapSNChar.put("⑴",true);
        mapSNChar.put("⑵",true);
        mapSNChar.put("⑶",true);
        mapSNChar.put("⑷",true);
        mapSNChar.put("⑸",true);
        mapSNChar.put("⑹",true);
        mapSNChar.put("⑺",true);
        mapSNChar.put("⑻",true);
        mapSNChar.put("⑼",true);
        mapSNChar.put("⑽",true);
        mapSNChar.put("⑾",true);
        mapSNChar.put("⑿",true);
        mapSNChar.put("⒀",true);
        mapSNChar.put("⒁",true);
        mapSNChar.put("⒂",true);
    }
    
    static void setESpcChar()
    {
        mapSWChar.put("＋",true);
        mapSWChar.put("－",true);
        mapSWChar.put("＜",true);
        mapSWChar.put("＝",true);
        mapSWChar.put("＞",true);
        mapSWChar.put("±",true);
        mapSWChar.put("×",true);
        mapSWChar.put("÷",true);
        mapSWChar.put("≠",true);
        mapSWChar.put("≤",true);
        mapSWChar.put("≥",true);
        mapSWChar.put("∞",true);
        mapSWChar.put("∴",true);
        mapSWChar.put("♂",true);
        mapSWChar.put("♀",true);
        mapSWChar.put("∠",true);
        mapSWChar.put("⊥",true);
        mapSWChar.put("⌒",true);
        mapSWChar.put("∂",true);
        mapSWChar.put("∇",true);
        mapSWChar.put("≡",true);
        mapSWChar.put("≒",true);
        mapSWChar.put("≪",true);
        mapSWChar.put("≫",true);
        mapSWChar.put("√",true);
        mapSWChar.put("∽",true);
        mapSWChar.put("∝",true);
        mapSWChar.put("∵",true);
        mapSWChar.put("∫",true);
        mapSWChar.put("∬",true);
        mapSWChar.put("∈",true);
        mapSWChar.put("∋",true);
        mapSWChar.put("⊆",true);
        mapSWChar.put("⊇",true);
        mapSWChar.put("⊂",true);
        mapSWChar.put("⊃",true);
        mapSWChar.put("∪",true);
        mapSWChar.put("∩",true);
        mapSWChar.put("∧",true);
        mapSWChar.put("∨",true);
        mapSWChar.put("￢",true);
        mapSWChar.put("⇒",true);
        mapSWChar.put("⇔",true);
        mapSWChar.put("∀",true);
        mapSWChar.put("∃",true);
        mapSWChar.put("∮",true);
        mapSWChar.put("∑",true);
        mapSWChar.put("∏",true);        
    }
    
    static void setFSpcChar()
    {
        mapSWChar.put("＄",true);
        mapSWChar.put("％",true);
        mapSWChar.put("￦",true);
        mapSWChar.put("Ｆ",true);
        mapSSChar.put("′",true);
        mapSSChar.put("″",true);
        mapSWChar.put("℃",true);
        mapSWChar.put("\u212B",true);
        mapSWChar.put("￠",true);
        mapSWChar.put("￡",true);
        mapSWChar.put("￥",true);
        mapSWChar.put("¤",true);
        mapSWChar.put("℉",true);
        mapSWChar.put("‰",true);
        mapSWChar.put("€",true);
        mapSWChar.put("\u3395",true);
        mapSWChar.put("\u3396",true);
        mapSWChar.put("\u3397",true);
        mapSWChar.put("ℓ",true);
        mapSWChar.put("\u3398",true);
        mapSWChar.put("㏄",true);
        mapSWChar.put("㎣",true);
        mapSWChar.put("㎤",true);
        mapSWChar.put("㎥",true);
        mapSWChar.put("㎦",true);
        mapSWChar.put("\u3399",true);
        mapSWChar.put("\u339A",true);
        mapSWChar.put("\u339B",true);
        mapSWChar.put("\u339C",true);
        mapSWChar.put("\u339D",true);
        mapSWChar.put("\u339E",true);
        mapSWChar.put("\u339F",true);
        mapSWChar.put("\u33A0",true);
        mapSWChar.put("\u33A1",true);
        mapSWChar.put("\u33A2",true);
        mapSWChar.put("\u33CA",true);
        mapSWChar.put("㎍",true);
        mapSWChar.put("㎎",true);
        mapSWChar.put("㎏",true);
        mapSWChar.put("㏏",true);
        mapSWChar.put("㎈",true);
        mapSWChar.put("㎉",true);
        mapSWChar.put("㏈",true);
        mapSWChar.put("㎧",true);
        mapSWChar.put("㎨",true);
        mapSWChar.put("㎰",true);
        mapSWChar.put("㎱",true);
        mapSWChar.put("㎲",true);
        mapSWChar.put("㎳",true);
        mapSWChar.put("㎴",true);
        mapSWChar.put("㎵",true);
        mapSWChar.put("㎶",true);
        mapSWChar.put("㎷",true);
        mapSWChar.put("㎸",true);
        mapSWChar.put("㎹",true);
        mapSWChar.put("㎀",true);
        mapSWChar.put("㎁",true);
        mapSWChar.put("㎂",true);
        mapSWChar.put("㎃",true);
        mapSWChar.put("㎄",true);
        mapSWChar.put("㎺",true);
        mapSWChar.put("㎻",true);
        mapSWChar.put("㎼",true);
        mapSWChar.put("㎽",true);
        mapSWChar.put("㎾",true);
        mapSWChar.put("㎿",true);
        mapSWChar.put("\u3390",true);
        mapSWChar.put("\u3391",true);
        mapSWChar.put("\u3392",true);
        mapSWChar.put("\u3393",true);
        mapSWChar.put("\u3394",true);
        mapSWChar.put("\u2126",true);
        mapSWChar.put("㏀",true);
        mapSWChar.put("㏁",true);
        mapSWChar.put("㎊",true);
        mapSWChar.put("㎋",true);
        mapSWChar.put("㎌",true);
        mapSWChar.put("㏖",true);
        mapSWChar.put("㏅",true);
        mapSWChar.put("㎭",true);
        mapSWChar.put("㎮",true);
        mapSWChar.put("㎯",true);
        mapSWChar.put("㏛",true);
        mapSWChar.put("㎩",true);
        mapSWChar.put("㎪",true);
        mapSWChar.put("㎫",true);
        mapSWChar.put("㎬",true);
        mapSWChar.put("㏝",true);
        mapSWChar.put("㏐",true);
        mapSWChar.put("㏓",true);
        mapSWChar.put("㏃",true);
        mapSWChar.put("㏉",true);
        mapSWChar.put("㏜",true);
        mapSWChar.put("㏆",true);
    }
    
    static void setGSpcChar()
    {
        mapSWChar.put("Α",true);
        mapSWChar.put("Β",true);
        mapSWChar.put("Γ",true);
        mapSWChar.put("Δ",true);
        mapSWChar.put("Ε",true);
        mapSWChar.put("Ζ",true);
        mapSWChar.put("Η",true);
        mapSWChar.put("Θ",true);
        mapSWChar.put("Ι",true);
        mapSWChar.put("Κ",true);
        mapSWChar.put("Λ",true);
        mapSWChar.put("Μ",true);
        mapSWChar.put("Ν",true);
        mapSWChar.put("Ν",true);
        mapSWChar.put("Ξ",true);
        mapSWChar.put("Ο",true);
        mapSWChar.put("Π",true);
        mapSWChar.put("Ρ",true);
        mapSWChar.put("Σ",true);
        mapSWChar.put("Τ",true);
        mapSWChar.put("Υ",true);
        mapSWChar.put("Φ",true);
        mapSWChar.put("Χ",true);
        mapSWChar.put("Ψ",true);
        mapSWChar.put("\u03A9",true);
        mapSWChar.put("α",true);
        mapSWChar.put("β",true);
        mapSWChar.put("γ",true);
        mapSWChar.put("δ",true);
        mapSWChar.put("ε",true);
        mapSWChar.put("ζ",true);
        mapSWChar.put("η",true);
        mapSWChar.put("θ",true);
        mapSWChar.put("ι",true);
        mapSWChar.put("κ",true);
        mapSWChar.put("λ",true);
        mapSWChar.put("μ",true);
        mapSWChar.put("ν",true);
        mapSWChar.put("ξ",true);
        mapSWChar.put("ο",true);
        mapSWChar.put("π",true);
        mapSWChar.put("ρ",true);
        mapSWChar.put("σ",true);
        mapSWChar.put("τ",true);
        mapSWChar.put("υ",true);
        mapSWChar.put("φ",true);
        mapSWChar.put("χ",true);
        mapSWChar.put("ψ",true);
        mapSWChar.put("ω",true);        
    }
    
    static void setQSpcChar()
    {
        mapSZChar.put("─",true);
        mapSZChar.put("│",true);
        mapSZChar.put("┌",true);
        mapSZChar.put("┐",true);
        mapSZChar.put("┘",true);
        mapSZChar.put("└",true);
        mapSZChar.put("├",true);
        mapSZChar.put("┬",true);
        mapSZChar.put("┤",true);
        mapSZChar.put("┴",true);
        mapSZChar.put("┼",true);
        mapSZChar.put("━",true);
        mapSZChar.put("┃",true);
        mapSZChar.put("┏",true);
        mapSZChar.put("┓",true);
        mapSZChar.put("┛",true);
        mapSZChar.put("┗",true);
        mapSZChar.put("┣",true);
        mapSZChar.put("┳",true);
        mapSZChar.put("┫",true);
        mapSZChar.put("┻",true);
        mapSZChar.put("╋",true);
        mapSZChar.put("┠",true);
        mapSZChar.put("┯",true);
        mapSZChar.put("┨",true);
        mapSZChar.put("┷",true);
        mapSZChar.put("┿",true);
        mapSZChar.put("┝",true);
        mapSZChar.put("┰",true);
        mapSZChar.put("┥",true);
        mapSZChar.put("┸",true);
        mapSZChar.put("╂",true);
        mapSZChar.put("┒",true);
        mapSZChar.put("┑",true);
        mapSZChar.put("┚",true);
        mapSZChar.put("┙",true);
        mapSZChar.put("┖",true);
        mapSZChar.put("┕",true);
        mapSZChar.put("┎",true);
        mapSZChar.put("┍",true);
        mapSZChar.put("┞",true);
        mapSZChar.put("┟",true);
        mapSZChar.put("┢",true);
        mapSZChar.put("┡",true);
        mapSZChar.put("┦",true);
        mapSZChar.put("┧",true);
        mapSZChar.put("┩",true);
        mapSZChar.put("┪",true);
        mapSZChar.put("┭",true);
        mapSZChar.put("┮",true);
        mapSZChar.put("┱",true);
        mapSZChar.put("┲",true);
        mapSZChar.put("┵",true);
        mapSZChar.put("┶",true);
        mapSZChar.put("┹",true);
        mapSZChar.put("┺",true);
        mapSZChar.put("┽",true);
        mapSZChar.put("┾",true);
        mapSZChar.put("╀",true);
        mapSZChar.put("╁",true);
        mapSZChar.put("╃",true);
        mapSZChar.put("╄",true);
        mapSZChar.put("╅",true);
        mapSZChar.put("╆",true);
        mapSZChar.put("╇",true);
        mapSZChar.put("╈",true);
        mapSZChar.put("╉",true);
        mapSZChar.put("╊",true);
    }

    static void setRSpcChar()
    {
        mapSZChar.put("\u3000",true);
        mapSFChar.put("！",true);
        mapSSChar.put("＇",true);        
        mapSPChar.put("，",true);
        mapSFChar.put("．",true);
        mapSPChar.put("／",true);        
        mapSPChar.put("：",true);
        mapSPChar.put("；",true);
        mapSFChar.put("？",true);
        mapSZChar.put("＾",true);        
        mapSZChar.put("＿",true);
        mapSSChar.put("｀",true);
        mapSZChar.put("｜",true);
        mapSZChar.put("￣",true);
        mapSZChar.put("、",true);
        mapSZChar.put("。",true);
        mapSOChar.put("\u00B7",true);
        mapSEChar.put("‥",true);
        mapSEChar.put("…",true);        
        mapSSChar.put("¨",true);
        mapSSChar.put("〃",true);        
        mapSOChar.put("\u00AD",true);
        mapSOChar.put("―",true);
        mapSZChar.put("∥",true);
        mapSZChar.put("＼",true);
        mapSOChar.put("∼",true);
        mapSSChar.put("´",true);        
        mapSOChar.put("～",true);
        mapSZChar.put("ˇ", true);
        mapSZChar.put("˘",true);
        mapSSChar.put("˝",true);
        mapSZChar.put("˚",true);
        mapSZChar.put("˙",true);
        mapSZChar.put("¸",true);
        mapSZChar.put("˛",true);
        mapSZChar.put("¡",true);
        mapSZChar.put("¿",true);
        mapSPChar.put("ː", true);       
        
    }
    
    static void setSSpcChar()
    {
        mapSSChar.put("＂",true);
        mapSSChar.put("（",true);
        mapSSChar.put("）",true);
        mapSSChar.put("［",true);
        mapSSChar.put("］",true);
        mapSSChar.put("｛",true);
        mapSSChar.put("｝",true);
        mapSSChar.put("‘", true);
        mapSSChar.put("’",true);
        mapSSChar.put("“", true);
        mapSSChar.put("”",true);
        mapSSChar.put("〔",true);
        mapSSChar.put("〕",true);
        mapSSChar.put("\u3008",true);
        mapSSChar.put("\u3009",true);
        mapSSChar.put("《",true);
        mapSSChar.put("》",true);
        mapSSChar.put("「",true);
        mapSSChar.put("」",true);
        mapSSChar.put("『",true);
        mapSSChar.put("』",true);
        mapSSChar.put("【",true);
        mapSSChar.put("】",true);

    }
    
    static void setTSpcChar()
    {
        mapSZChar.put("㉠",true);
        mapSZChar.put("㉡",true);
        mapSZChar.put("㉢",true);
        mapSZChar.put("㉣",true);
        mapSZChar.put("㉤",true);
        mapSZChar.put("㉥",true);
        mapSZChar.put("㉦",true);
        mapSZChar.put("㉧",true);
        mapSZChar.put("㉨",true);
        mapSZChar.put("㉩",true);
        mapSZChar.put("㉪",true);
        mapSZChar.put("㉫",true);
        mapSZChar.put("㉬",true);
        mapSZChar.put("㉭",true);
        mapSZChar.put("㉮",true);
        mapSZChar.put("㉯",true);
        mapSZChar.put("㉰",true);
        mapSZChar.put("㉱",true);
        mapSZChar.put("㉲",true);
        mapSZChar.put("㉳",true);
        mapSZChar.put("㉴",true);
        mapSZChar.put("㉵",true);
        mapSZChar.put("㉶",true);
        mapSZChar.put("㉷",true);
        mapSZChar.put("㉸",true);
        mapSZChar.put("㉹",true);
        mapSZChar.put("㉺",true);
        mapSZChar.put("㉻",true);
        mapSZChar.put("㈀",true);
        mapSZChar.put("㈁",true);
        mapSZChar.put("㈂",true);
        mapSZChar.put("㈃",true);    
        mapSZChar.put("㈄",true);
        mapSZChar.put("㈅",true);
        mapSZChar.put("㈆",true);
        mapSZChar.put("㈇",true);
        mapSZChar.put("㈈",true);
        mapSZChar.put("㈉",true);
        mapSZChar.put("㈊",true);
        mapSZChar.put("㈋",true);
        mapSZChar.put("㈌",true);
        mapSZChar.put("㈍",true);
        mapSZChar.put("㈎",true);
        mapSZChar.put("㈏",true);
        mapSZChar.put("㈐",true);
        mapSZChar.put("㈑",true);
        mapSZChar.put("㈒",true);
        mapSZChar.put("㈑",true);
        mapSZChar.put("㈒",true);
        mapSZChar.put("㈓",true);
        mapSZChar.put("㈔",true);
        mapSZChar.put("㈕",true);
        mapSZChar.put("㈖",true);
        mapSZChar.put("㈗",true);
        mapSZChar.put("㈘",true);
        mapSZChar.put("\u3219",true);
        mapSZChar.put("㈚",true);
        mapSZChar.put("㈛",true);
    }
    
    static void setVSpcChar()
    {
        mapSLChar.put("Ａ",true);
        mapSLChar.put("Ｂ",true);
        mapSLChar.put("Ｃ",true);
        mapSLChar.put("Ｄ",true);
        mapSLChar.put("Ｅ",true);
        mapSLChar.put("Ｆ",true);
        mapSLChar.put("Ｇ",true);
        mapSLChar.put("Ｈ",true);
        mapSLChar.put("Ｉ",true);
        mapSLChar.put("Ｊ",true);
        mapSLChar.put("Ｋ",true);
        mapSLChar.put("Ｌ",true);
        mapSLChar.put("Ｍ",true);
        mapSLChar.put("Ｎ",true);
        mapSLChar.put("Ｏ",true);
        mapSLChar.put("Ｐ",true);
        mapSLChar.put("Ｑ",true);
        mapSLChar.put("Ｒ",true);
        mapSLChar.put("Ｓ",true);
        mapSLChar.put("Ｔ",true);
        mapSLChar.put("Ｕ",true);
        mapSLChar.put("Ｖ",true);
        mapSLChar.put("Ｗ",true);
        mapSLChar.put("Ｘ",true);
        mapSLChar.put("Ｙ",true);
        mapSLChar.put("Ｚ",true);
        mapSLChar.put("ａ",true);
        mapSLChar.put("ｂ",true);
        mapSLChar.put("ｃ",true);
        mapSLChar.put("ｄ",true);
        mapSLChar.put("ｅ",true);
        mapSLChar.put("ｆ",true);
        mapSLChar.put("ｇ",true);
        mapSLChar.put("ｈ",true);
        mapSLChar.put("ｉ",true);
        mapSLChar.put("ｊ",true);
        mapSLChar.put("ｋ",true);
        mapSLChar.put("ｌ",true);
        mapSLChar.put("ｍ",true);
        mapSLChar.put("ｎ",true);
        mapSLChar.put("ｏ",true);
        mapSLChar.put("ｐ",true);
        mapSLChar.put("ｑ",true);
        mapSLChar.put("ｒ",true);
        mapSLChar.put("ｓ",true);
        mapSLChar.put("ｔ",true);
        mapSLChar.put("ｕ",true);
        mapSLChar.put("ｖ",true);
        mapSLChar.put("ｗ",true);
        mapSLChar.put("ｘ",true);
        mapSLChar.put("ｙ",true);
        mapSLChar.put("ｚ",true);
        
    }
    
    static void setWSpcChar()
    {
        mapSNChar.put("０",true);
        mapSNChar.put("１",true);
        mapSNChar.put("２",true);
        mapSNChar.put("３",true);
        mapSNChar.put("４",true);
        mapSNChar.put("５",true);
        mapSNChar.put("６",true);
        mapSNChar.put("７",true);
        mapSNChar.put("８",true);
        mapSNChar.put("９",true);  
        mapSNChar.put("ⅰ",true);
        mapSNChar.put("ⅱ",true);
        mapSNChar.put("ⅲ",true);
        mapSNChar.put("ⅳ",true);
        mapSNChar.put("ⅴ",true);
        mapSNChar.put("ⅵ",true);
        mapSNChar.put("ⅶ",true);
        mapSNChar.put("ⅷ",true);
        mapSNChar.put("ⅸ",true);
        mapSNChar.put("ⅹ",true);
        mapSNChar.put("Ⅰ",true);
        mapSNChar.put("Ⅱ",true);
        mapSNChar.put("Ⅲ",true);
        mapSNChar.put("Ⅳ",true);
        mapSNChar.put("Ⅴ",true);
        mapSNChar.put("Ⅵ",true);
        mapSNChar.put("Ⅶ",true);
        mapSNChar.put("Ⅷ",true);
        mapSNChar.put("Ⅸ",true);
        mapSNChar.put("Ⅹ",true);
    }
    
    static void setXSpcChar()
    {
        mapSZChar.put("ㅥ",true);
        mapSZChar.put("ㅦ",true);
        mapSZChar.put("ㅧ",true);
        mapSZChar.put("ㅨ",true);
        mapSZChar.put("ㅩ",true);
        mapSZChar.put("ㅪ",true);
        mapSZChar.put("ㅫ",true);
        mapSZChar.put("ㅬ",true);
        mapSZChar.put("ㅭ",true);
        mapSZChar.put("ㅮ",true);
        mapSZChar.put("ㅯ",true);
        mapSZChar.put("ㅰ",true);
        mapSZChar.put("ㅱ",true);
        mapSZChar.put("ㅲ",true);
        mapSZChar.put("ㅳ",true);
        mapSZChar.put("ㅴ",true);
        mapSZChar.put("ㅵ",true);
        mapSZChar.put("ㅶ",true);
        mapSZChar.put("ㅷ",true);
        mapSZChar.put("ㅸ",true);
        mapSZChar.put("ㅹ",true);
        mapSZChar.put("ㅺ",true);
        mapSZChar.put("ㅻ",true);
        mapSZChar.put("ㅼ",true);
        mapSZChar.put("ㅽ",true);
        mapSZChar.put("ㅾ",true);
        mapSZChar.put("ㅿ",true);
        mapSZChar.put("ㆀ",true);
        mapSZChar.put("ㆁ",true);
        mapSZChar.put("ㆂ",true);
        mapSZChar.put("ㆃ",true);
        mapSZChar.put("ㆄ",true);
        mapSZChar.put("ㆅ",true);
        mapSZChar.put("ㆆ",true);
        mapSZChar.put("ㆇ",true);
        mapSZChar.put("ㆈ",true);
        mapSZChar.put("ㆉ",true);
        mapSZChar.put("ㆊ",true);
        mapSZChar.put("ㆋ",true);
        mapSZChar.put("ㆌ",true);
        mapSZChar.put("ㆍ",true);
        mapSZChar.put("ㆎ",true);
    }
    
    static void setZSpcChar()
    {
        mapSZChar.put("ㄱ",true);
        mapSZChar.put("ㄲ",true);
        mapSZChar.put("ㄳ",true);
        mapSZChar.put("ㄴ",true);
        mapSZChar.put("ㄵ",true);
        mapSZChar.put("ㄶ",true);
        mapSZChar.put("ㄷ",true);
        mapSZChar.put("ㄸ",true);
        mapSZChar.put("ㄹ",true);
        mapSZChar.put("ㄺ",true);
        mapSZChar.put("ㄻ",true);
        mapSZChar.put("ㄼ",true);
        mapSZChar.put("ㄽ",true);
        mapSZChar.put("ㄾ",true);
        mapSZChar.put("ㄿ",true);
        mapSZChar.put("ㅀ",true);
        mapSZChar.put("ㅁ",true);
        mapSZChar.put("ㅂ",true);
        mapSZChar.put("ㅃ",true);
        mapSZChar.put("ㅄ",true);
        mapSZChar.put("ㅅ",true);
        mapSZChar.put("ㅆ",true);
        mapSZChar.put("ㅇ",true);
        mapSZChar.put("ㅈ",true);
        mapSZChar.put("ㅉ",true);
        mapSZChar.put("ㅊ",true);
        mapSZChar.put("ㅋ",true);
        mapSZChar.put("ㅌ",true);
        mapSZChar.put("ㅍ",true);
        mapSZChar.put("ㅎ",true);        
        mapSZChar.put("ㅏ",true);
        mapSZChar.put("ㅐ",true);
        mapSZChar.put("ㅑ",true);
        mapSZChar.put("ㅒ",true);
        mapSZChar.put("ㅓ",true);
        mapSZChar.put("ㅔ",true);
        mapSZChar.put("ㅕ",true);
        mapSZChar.put("ㅖ",true);
        mapSZChar.put("ㅗ",true);
        mapSZChar.put("ㅘ",true);
        mapSZChar.put("ㅙ",true);
        mapSZChar.put("ㅚ",true);
        mapSZChar.put("ㅛ",true);
        mapSZChar.put("ㅜ",true);
        mapSZChar.put("ㅝ",true);
        mapSZChar.put("ㅞ",true);
        mapSZChar.put("ㅟ",true);
        mapSZChar.put("ㅠ",true);
        mapSZChar.put("ㅡ",true);
        mapSZChar.put("ㅢ",true);
        mapSZChar.put("ㅣ",true);            
    }
    
    static public boolean isSpcChar(String str)
    {
        if(mapSFChar.containsKey(str) == true || mapSPChar.containsKey(str) == true ||
          mapSSChar.containsKey(str) == true || mapSEChar.containsKey(str) == true ||
          mapSOChar.containsKey(str) == true || mapSLChar.containsKey(str) == true ||
          mapSHChar.containsKey(str) == true || mapSWChar.containsKey(str) == true ||
          mapSNChar.containsKey(str) == true || mapSZChar.containsKey(str) == true )
            return true;
        else
            return false;
    }
    
    static public TAG getPOSTAG(String str)
    {
        if(mapSFChar.containsKey(str) == true)
            return TAG.SF;
        else if(mapSPChar.containsKey(str) == true)
            return TAG.SP;
        else if(mapSSChar.containsKey(str) == true)
            return TAG.SS;
        else if(mapSEChar.containsKey(str) == true)
            return TAG.SE;
        else if(mapSOChar.containsKey(str) == true)
            return TAG.SO;
        else if(mapSLChar.containsKey(str) == true)
            return TAG.SL;
        else if(mapSHChar.containsKey(str) == true)
            return TAG.SH;
        else if(mapSWChar.containsKey(str) == true)
            return TAG.SW;
        else if(mapSNChar.containsKey(str) == true)
            return TAG.SN;
        else if(mapSZChar.containsKey(str) == true)
            return TAG.SZ;
        else
            return TAG.UNK;        
    }
}
