/*
 * Wraps a Markush enumerator so callers can step through the molecules enumerated from one input
 * molecule, and setMolecule must run before hasNext or next.
 */
package beldetia.marvin.io.formats.smiles;

import beldetia.enumeration.MarkushEnumeratorFactory;
import beldetia.enumeration.MolEnumerator;
import beldetia.struc.Molecule;

public class SmartsEnumeration implements SmartsEnumerationIface {

    private MolEnumerator me;

    public void setMolecule(Molecule m) {
        final int fragparams = 0x1809;
        MarkushEnumeratorFactory mef = new MarkushEnumeratorFactory(fragparams);
        // Replaces any earlier enumerator, so each call restarts enumeration from the new
        // molecule.
        me = mef.createEnumerator(m);
        me.setLicenseEnvironment("FreeMarkushEnumerationForInternalUseLicenseEnvironment");
    }

    public boolean hasNext() {
        return me.hasMoreElements();
    }

    @Override
    public Molecule next() {
        return me.nextElement();
    }

    /**
     * Does nothing and leaves the enumeration unchanged.
     */
    public void remove() {
    }
}
