/*
 * Token kind numbers for the SMARTS atom lexer, with tokenImage giving a printable form for each
 * kind by index.
 */
package beldetia.marvin.modules.smarts;

public interface SmartsAtomTreeParserConstants {

  int EOF = 0;
  int BEGIN = 5;
  int END = 6;
  int NUM = 7;
  int QUERY_PROP_WITH_DEFAULT = 8;
  int H_SYMBOL = 9;
  int H_COUNT = 10;
  int QUERY_WITH_DEFAULT = 11;
  int MAP = 12;
  int CHIRALITY_CHAR = 13;
  int CH_CLASS = 14;
  int CHIRALITY = 15;
  int ATOMSYMBOL = 16;
  int AND = 17;
  int LOWAND = 18;
  int OR = 19;
  int NOT = 20;
  int RECURZIVESTART = 21;
  int OPEN = 22;
  int CLOSE = 23;
  int CHARGE = 24;
  int OTHER = 25;

  int DEFAULT = 0;

  /**
   * Kinds 1 to 4 are the whitespace characters and have no named constant; e.g. tokenImage[AND],
   * index 17, is the quoted "&".
   */
  String[] tokenImage = {
    "<EOF>",
    "\" \"",
    "\"\\t\"",
    "\"\\n\"",
    "\"\\r\"",
    "\"[\"",
    "\"]\"",
    "<NUM>",
    "<QUERY_PROP_WITH_DEFAULT>",
    "\"H\"",
    "<H_COUNT>",
    "<QUERY_WITH_DEFAULT>",
    "\":\"",
    "<CHIRALITY_CHAR>",
    "<CH_CLASS>",
    "<CHIRALITY>",
    "<ATOMSYMBOL>",
    "\"&\"",
    "\";\"",
    "\",\"",
    "\"!\"",
    "\"$(\"",
    "\"(\"",
    "\")\"",
    "<CHARGE>",
    "<OTHER>",
  };

}
