/*
 * Node kind numbers for SMARTS bond trees; jjtNodeName is indexed by these, so SMARTSBondPrimitive
 * is 5.
 */
package beldetia.marvin.modules.smarts;

/*
 * Constant definitions for SmartsBondTreeParser
 */
public interface SmartsBondTreeParserTreeConstants {
  int JJTEXPRESSIONLIST = 0;
  int JJTANDEXPRESSION = 1;
  int JJTOREXPRESSION = 2;
  int JJTVOID = 3;
  int JJTNOT = 4;
  int JJTSMARTSBONDPRIMITIVE = 5;

  String[] jjtNodeName = {
    "ExpressionList",
    "ANDExpression",
    "ORExpression",
    "void",
    "Not",
    "SMARTSBondPrimitive",
  };
}
