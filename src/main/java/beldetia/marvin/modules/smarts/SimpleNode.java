/*
 * Node of the trees built for SMARTS atom and bond expressions: each holds a kind number in id, an
 * optional text value and an array of children. The same class serves both trees, and toString
 * chooses which name table id indexes. For atom trees, toSmartsAtom walks the tree recursively and
 * writes it back as bracketed SMARTS atom text, choosing ';' or implicit AND from the tree's
 * shape. equals compares trees structurally and treats a null value as empty.
 */
package beldetia.marvin.modules.smarts;

import java.util.Objects;

public class SimpleNode implements Node {
    protected Node parent;
    /**
     * Grows on demand in jjtAddChild and may hold null slots when children are added out of order.
     */
    protected Node children[];
    protected int id;
    protected SmartsAtomTreeParser parser;
    protected String value = null;

    public SimpleNode(int id) {
        this.id = id;
    }

    public SimpleNode(SmartsAtomTreeParser parser, int id) {
        this(id);
        this.parser = parser;
    }

    public void jjtOpen() {}


    public void jjtClose() {}

    public void jjtSetParent(Node n) { parent = n; }
    public Node jjtGetParent() { return parent; }

    /**
     * The array is resized to exactly i + 1 whenever i is past its end, so adding index 2 first
     * gives length 3 with nulls at 0 and 1, and jjtGetNumChildren then counts those null slots.
     */
    public void jjtAddChild(Node n, int i) {
        if (children == null) {
            children = new Node[i + 1];
        } else if (i >= children.length) {
            Node c[] = new Node[i + 1];
            System.arraycopy(children, 0, c, 0, children.length);
            children = c;
        }
        children[i] = n;
    }

    /**
     * No range check: i must be below jjtGetNumChildren, and with no children the array is null.
     */
    public Node jjtGetChild(int i) {
        return children[i];
    }

    public int jjtGetNumChildren() {
        return (children == null) ? 0 : children.length;
    }

    /**
     * An id outside the chosen table throws; e.g. id 6 names AtomSymbol in the atom table but is
     * past the six-entry bond table.
     */
    public String toString(boolean isBondExpression) {
        String nodeName 
            = isBondExpression 
                ? SmartsBondTreeParserTreeConstants.jjtNodeName[id] 
                : SmartsAtomTreeParserTreeConstants.jjtNodeName[id];
        return nodeName + " " + getValue();
    }

    public String toString(String prefix, boolean isBondExpression) { 
        return prefix + toString(isBondExpression); 
    }

    /**
     * Prints in preorder, one extra leading space per level, skipping null child slots.
     */
    public void dump(String prefix, boolean isBondExpression) {
        System.out.println(toString(prefix, isBondExpression));
        if (children != null) {
            for (int i = 0; i < children.length; ++i) {
                SimpleNode n = (SimpleNode)children[i];
                if (n != null) {
                    n.dump(prefix + " ", isBondExpression);
                }
            }
        }
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String val) {
        this.value = val;
    }

    public int getId() { return id; }

    public void setId(int i) {
        id = i;
    }

    /**
     * Compares two SMARTS bond trees.
     * SMARTS Atom trees can be compared using equals.
     */
    public static boolean compareSMARTSBondTrees(SimpleNode t1, SimpleNode t2) {
        // Values are compared by their text; unlike equals below, null does not count as empty.
        if (t1.getId() != t2.getId()
            || !Objects.equals(t1.getValue(), t2.getValue())
            || t1.jjtGetNumChildren() != t2.jjtGetNumChildren()) {
            return false;
        }
	    for (int i = 0; i < t1.jjtGetNumChildren(); i++) {
            if (! compareSMARTSBondTrees((SimpleNode)t1.jjtGetChild(i), (SimpleNode)t2.jjtGetChild(i))) {
                return false;
            }
        }
        return true;
    }

    public String toSmartsAtom() {
        // Starts at level 0 only when this node is an AND with a direct OR child, so that AND is
        // written with ';'; otherwise it starts at 2 so every AND is implicit. E.g. AND(OR(a,b),c)
        // gives "[a,b;c]" and AND(a,b) gives "[ab]". On an ExpressionList or void node the result
        // is null.
        String s = toSmartsAtomRecursive(hasAndOr() ? 0 : 2);
        return (s != null) ? ("[" + s + "]") : null;
    }

    private String toSmartsAtomRecursive(int andLevel) {
        String retVal = null;
        switch(id) {
            case SmartsAtomTreeParserTreeConstants.JJTEXPRESSIONLIST:
                break; //the root node
            case SmartsAtomTreeParserTreeConstants.JJTANDEXPRESSION:
                String separator;
                // Each AND or OR passes andLevel + 1 to its children, so only an AND reached at
                // level 0 uses ';' and nested ANDs are always implicit.
                if (andLevel == 0) {
                    separator = ";";
                } else {
                    separator = "";
                }
                retVal = toSmartsAtomProcessChildren(separator, "", andLevel + 1);
                break;
            case SmartsAtomTreeParserTreeConstants.JJTOREXPRESSION:
                separator = ",";
                retVal = toSmartsAtomProcessChildren(separator, "", andLevel + 1);
                break;
            case SmartsAtomTreeParserTreeConstants.JJTVOID:
                break; //void node

            // a valid SMARTS atom starting with "H" has to be like:
            // "H2" or "HX0#6&H4"
            // So [H] is invalid, has to be converted to "H1"
            // and [h] to [h1] (atom "H" vs H_SYM atom)
            case SmartsAtomTreeParserTreeConstants.JJTNOT:
                // NOT keeps the level and seeds the buffer with "!", so a NOT whose children all
                // give null still yields "!".
                retVal = toSmartsAtomProcessChildren("", "!", andLevel);
                break; //retVal starts with "!", should never be null
            case SmartsAtomTreeParserTreeConstants.JJTQUERY:
                if ("H".equals(value)) {
                    retVal = "H1";
                } else if ("h".equals(value)) {
                    retVal = "h1";
                } else {
                    retVal = value;
                }
                break;
            case SmartsAtomTreeParserTreeConstants.JJTATOMSYMBOL:
                // A bare H symbol is written as atomic number 1, aliphatic.
                if ("H".equals(value)) {
                    retVal = "#1A";
                } else {
                    retVal = value;
                }
                break;
            case SmartsAtomTreeParserTreeConstants.JJTCHIRAL:
                retVal = value;
                break;
            case SmartsAtomTreeParserTreeConstants.JJTRECURSIVE:
                retVal = "$(" + value + ")"; //value does not have to be wraped between parentheses
                break;
            case SmartsAtomTreeParserTreeConstants.JJTMAP:
                // A null map value adds nothing; otherwise e.g. "3" gives ":3".
                retVal = (value == null)
                    ? null
                    : (":" + value);
                break;
        }
        return retVal;
    }

    /**
     * Children returning null are skipped with no separator, e.g. "a", null, "b" joined by ","
     * gives "a,b". A non-empty prefix counts as earlier text, and an empty result gives null.
     */
    private String toSmartsAtomProcessChildren(String separator, String prefix, int andLevel) {
        StringBuffer buffer = new StringBuffer(prefix);
        for (int i=0; i < jjtGetNumChildren(); i++) {
            String childValue = ((SimpleNode)jjtGetChild(i)).toSmartsAtomRecursive(andLevel);
            if (childValue != null) {
                if (buffer.length() > 0) {
                    buffer.append(separator);
                }
                buffer.append(childValue);
            }
        }
        return (buffer.length() == 0) ? null : buffer.toString();
    }

    /**
     * checks if this node represents an SMARTS atom primitive which contains an OR operator
     */
    private boolean hasAndOr() {
        // True only when this node is itself an AND with an OR among its direct children; deeper
        // ORs are not seen.
        if (getId() == SmartsAtomTreeParserTreeConstants.JJTANDEXPRESSION) {
            for (int i=0; i < jjtGetNumChildren(); ++i) {
                SimpleNode child = (SimpleNode)jjtGetChild(i);
                if (child.getId() == SmartsAtomTreeParserTreeConstants.JJTOREXPRESSION) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the child of a child of this node.
     * If the child is a "&" then returns the child of it, otherwise returns the child.
     */
    public SimpleNode getANDGrandChild(int childIndex, int grandChildIndex) {
        // grandChildIndex is ignored when the child is not an AND.
        SimpleNode child = (SimpleNode)jjtGetChild(childIndex);
        return (child.getId() != SmartsAtomTreeParserTreeConstants.JJTANDEXPRESSION)
            ? child
            : (SimpleNode)child.jjtGetChild(grandChildIndex);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof SimpleNode) {
            SimpleNode other = (SimpleNode)obj;
            String otherV = other.getValue();
            // Null and empty values compare equal here; children are then compared recursively by
            // position through their own equals.
            if (otherV==null) {
                otherV = "";
            }
            String thisV = this.getValue();
            if (thisV == null) {
                thisV = "";
            }
            if ((other.getId() == this.getId())
                && (otherV.equals(thisV))
                && (other.jjtGetNumChildren() == this.jjtGetNumChildren())) {
                for (int i = 0; i < jjtGetNumChildren(); i++) {
                    if (! jjtGetChild(i).equals(other.jjtGetChild(i))) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // a null value counts as empty, as in equals
        String v = getValue();
        // Built only from the child count, id and value length, so nodes equal under equals get
        // equal codes; e.g. id 6, value "C", no children gives 0 + 90 + 7 = 97.
        return jjtGetNumChildren() + getId() * 15 + (v == null ? 0 : v.length()) * 7;
    }
}
