package beldetia.marvin.util;

import beldetia.common.util.IntRange;
import beldetia.formats.MolImporter;
import beldetia.struc.Molecule;
import beldetia.struc.MoleculeGraph;
import beldetia.struc.RgMolecule;
import beldetia.util.MolFilter;
import beldetia.util.iterator.MoleculeIterator;
import beldetia.util.iterator.MoleculeIteratorFactory;

import com.beldetia.common.annotations.PublicAPI;

import java.util.ArrayList;
import java.util.NoSuchElementException;

/**
 * A class helping to iterate over molecules of a file and join them.
 */
@PublicAPI
public class MolFragLoader {

    private MoleculeIterator iterator = null;
    private IntRange range = null;
    private MolFilter filter = null;

    /**
     * Filtering single R-Group containing fragments
     */
    public static MolFilter FILTER_ONE_ATTACHMENT = new RgroupAttachmentCountFilter(1);
    /**
     * Filtering two attachment R-Group containing fragments
     */
    public static MolFilter FILTER_TWO_ATTACHMENTS = new RgroupAttachmentCountFilter(2);

    /**
     * A class filtering fragments by the R-Group attachment count.
     */
    public static class RgroupAttachmentCountFilter implements MolFilter {
        private int attachmentCount = 0;
        /**
         * Constructor
         * @param attachmentCount count of attachments to be filtered
         */
        public RgroupAttachmentCountFilter(int attachmentCount) {
            this.attachmentCount = attachmentCount;
        }

        /* (non-Javadoc)
         * @see beldetia.util.MolFilter#accept(beldetia.struc.Molecule)
         */
        @Override
        public boolean accept(Molecule mol) {
            // Accepts only fragments whose attachment count matches exactly.
            return MolImportUtil.countAttachments(mol) == this.attachmentCount;

        }
    }



    /**
     * Reads from the outer loader's iterator, range and filter, so one instance walks the shared
     * source once; a fresh one starts counting indices at zero again.
     */
    class MolIterator {

        private int molIndex = 0;

        Molecule next() {
            Molecule mol = null;
            int count = 1;
            do {
                if (range != null) {
                    if (range.hasNext()) {
                        int next = range.next();
                        // The range yields absolute indices, so count is how many items to
                        // advance; with range 2,5 the first call reads 2 items and the second 3,
                        // keeping only the last of each run.
                        count = next - this.molIndex;
                        this.molIndex = next;
                    } else {
                        return null;
                    }
                }
                // Without a range count stays 1, so every item is read in turn.
                for (int i = 0; i < count; i++) {
                    if (iterator.hasNext()) {
                        try {
                            mol = iterator.next();
                        } catch (NoSuchElementException e) {
                            mol = null;
                        }
                    } else {
                        // Running out of source ends the walk even when the range still has
                        // indices left.
                        return null;
                    }
                }
                // A null from the source is skipped by recursing, which also consumes the next
                // range index.
                if (mol == null) {
                    return next();
                }
                // Only the root structure of an R-group molecule is kept; its members are dropped.
                if (mol instanceof RgMolecule) {
                    mol = ((RgMolecule) mol).getRoot();
                }
            } while (filter != null && !filter.accept(mol));
            return mol;
        }
    }

    public MolFragLoader() {
    }

    /**
     * @param importer the importer
     */
    public MolFragLoader(MolImporter importer) {
        this(MoleculeIteratorFactory.getMoleculeIterator(importer));
    }

    /**
     * @param iterator
     */
    public MolFragLoader(MoleculeIterator iterator) {
        setIterator(iterator);
    }

    /**
     * Set the importer to import fragments from
     * @param importer
     */
    public void setImporter(MolImporter importer) {
        setIterator(MoleculeIteratorFactory.getMoleculeIterator(importer));
    }
    /**
     * Set the iterator to import fragments from
     * @param iterator
     */
    public void setIterator(MoleculeIterator iterator) {
        this.iterator = iterator;

    }

    /**
     * Set the range of fragment indices to import 
     * @param range
     */
    public void setRange(IntRange range) {
        this.range = range;
    }

    /**
     * Set the fragment filter
     * @param filter
     */
    public void setFilter(MolFilter filter) {
        this.filter = filter;
    }

    /**
     * Load fragments from the iterator into a new Molecule  
     * @return
     */
    public Molecule loadFrags() {
        return loadFrags(true);
    }

    /**
     * Load fragments from the iterator into a new Molecule 
     * @param arrange place the fragments next to each other 
     * @return
     */
    public Molecule loadFrags(boolean arrange) {
        Molecule mol = new Molecule();
        loadFrags(mol, -1, arrange);
        return mol;
    }

    /**
     * Load fragments from the iterator into the given molecule
     * @param mol the molecule to load fragments into
     * @param arrange place the fragments next to each other 
     */
    public void loadFrags(MoleculeGraph mol, boolean arrange) {
        loadFrags(mol, mol.getDim(), arrange);
    }

    /**
     * Load fragments from the iterator into the given molecule
     * @param mol the molecule to load fragments into
     * @param arrange place the fragments next to each other 
     */
    public void loadFrags(MoleculeGraph mol, int dim, boolean arrange) {
        MolIterator molIterator = new MolIterator();
        Molecule frag = null;
        if (arrange) {

            ArrayList<MoleculeGraph> fragList = new ArrayList<MoleculeGraph>();
            // An empty target is left out so it is neither arranged nor counted as the first slot
            // of the array.
            if (!mol.isEmpty()) {
                fragList.add(mol);
            }

            while ((frag = molIterator.next()) != null) {
                // With dim -1 the first fragment's dimension decides for all the rest.
                if (dim == -1) {
                    dim = frag.getDim();
                }

                cleanIfNeeded(frag, dim);
                fragList.add(frag);
            }
            // Without fragments the dimension may still be unknown, as in the branch below.
            if (dim != -1) {
                cleanIfNeeded(mol, dim);
            }
            MoleculeGraph[] frags = new MoleculeGraph[fragList.size()];
            fragList.toArray(frags);
            // Zero-dimensional fragments have no coordinates, so arranging is skipped.
            if (dim != 0) {
                CleanUtil.arrangeMolecules(frags, 2, -1);
            }
            // If the target held atoms it sits at index 0 of the array and must not be fused into
            // itself.
            for (int i = mol.isEmpty() ? 0 : 1; i < frags.length; i++) {
                mol.fuse(frags[i]);
            }

        } else {

            // The target is brought to the dimension early only when it is already known;
            // otherwise the first fragment sets it inside the loop.
            if (dim != -1) {
                cleanIfNeeded(mol, dim);
            }

            while ((frag = molIterator.next()) != null) {
                if (dim == -1) {
                    dim = frag.getDim();
                    cleanIfNeeded(mol, dim);
                }
                cleanIfNeeded(frag, dim);

                mol.fuse(frag);
            }
        }
    }

    /**
     * Load fragments from the iterator into the given R-group
     * @param mol
     * @param rgroupID
     */
    public void loadRgroupMembers(RgMolecule mol, int rgroupID) {
        MolIterator molIterator = new MolIterator();
        Molecule frag = null;
        // Members always take the dimension of the receiving molecule.
        int dim = mol.getDim();
        while ((frag = molIterator.next()) != null) {
            cleanIfNeeded(frag, dim);
            mol.addRgroup(rgroupID, frag);
        }
    }

    /**
     * Arrange the R-group members
     * @param mol
     */
    public void arrangeRgroupMembers(RgMolecule mol) {
        CleanUtil.arrangeComponents(mol);
    }

    /**
     * Targeting dimension 0 only drops the dimension flag; any other mismatch is recomputed
     * through clean.
     */
    private static void cleanIfNeeded(MoleculeGraph m, int dim) {
        if (dim == m.getDim()) {
            return;
        }
        if (dim != 0) {
            m.clean(dim, null);
        } else {
            m.setDim(0);
        }
    }
}
