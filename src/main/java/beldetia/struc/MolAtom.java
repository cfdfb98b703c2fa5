package beldetia.struc;

/**
 * Atom of a molecule. This build holds only the element table that format recognition uses.
 */
public class MolAtom {

    /**
     * Element symbols in the order of their atomic numbers, starting with 1.
     */
    private static final String[] SYMBOLS = (
            "H He Li Be B C N O F Ne Na Mg Al Si P S Cl Ar K Ca Sc Ti V Cr Mn Fe Co Ni Cu Zn "
            + "Ga Ge As Se Br Kr Rb Sr Y Zr Nb Mo Tc Ru Rh Pd Ag Cd In Sn Sb Te I Xe Cs Ba "
            + "La Ce Pr Nd Pm Sm Eu Gd Tb Dy Ho Er Tm Yb Lu Hf Ta W Re Os Ir Pt Au Hg Tl Pb "
            + "Bi Po At Rn Fr Ra Ac Th Pa U Np Pu Am Cm Bk Cf Es Fm Md No Lr Rf Db Sg Bh Hs "
            + "Mt Ds Rg Cn Nh Fl Mc Lv Ts Og").split(" ");

    /**
     * Returns the atomic number of an element symbol, such as 6 for "C" and 17 for "Cl".
     *
     * @param symbol the element symbol, case-sensitive
     * @return the atomic number, or 0 if the symbol is not an element
     */
    public static int numOf(String symbol) {
        for (int i = 0; i < SYMBOLS.length; i++) {
            if (SYMBOLS[i].equals(symbol)) {
                return i + 1;
            }
        }
        return 0;
    }
}
