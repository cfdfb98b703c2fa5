/*
 * Node kind numbers for SMARTS atom trees, used as SimpleNode.id. jjtNodeName lists names in the
 * same order, so each constant must equal its name's index, e.g. JJTQUERY 5 is "Query".
 */
package beldetia.marvin.modules.smarts;

/*
 * Constant definitions for SmartsAtomTreeParser
 */
public interface SmartsAtomTreeParserTreeConstants {
    public int JJTEXPRESSIONLIST = 0;
    public int JJTANDEXPRESSION = 1;
    public int JJTOREXPRESSION = 2;
    public int JJTVOID = 3;
    public int JJTNOT = 4;
    public int JJTQUERY = 5;
    public int JJTATOMSYMBOL = 6;
    public int JJTCHIRAL = 7;
    public int JJTRECURSIVE = 8;
    public int JJTMAP = 9;

    public String[] jjtNodeName = {
        "ExpressionList",
        "ANDExpression",
        "ORExpression",
        "void",
        "Not",
        "Query",
        "AtomSymbol",
        "Chiral",
        "Recursive",
        "Map",
    };

}
