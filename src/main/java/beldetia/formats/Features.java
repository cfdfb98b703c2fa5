/*
 * Records, for each molecule file format, which structural features it can encode, and reports
 * which features of a given molecule a chosen format cannot carry. A static initializer builds one
 * FeatureCollection per format family, deriving several from others (SMARTS and CXSMILES from
 * SMILES, CXSMARTS from both, RXN and SDF from MOL, RDF from SDF and RXN), and stores them in a
 * map keyed by MFileFormat. Lookups by enum or by format string read that map, and
 * getNonSupportedFeatures subtracts the looked-up set from the features collected from the
 * molecule.
 */
package beldetia.formats;

import beldetia.struc.Molecule;
import beldetia.struc.SgroupType;
import beldetia.struc.features.AminoAcidSgroupFeature;
import beldetia.struc.features.AtomFeature;
import beldetia.struc.features.BondFeature;
import beldetia.struc.features.DataSgroupFeature;
import beldetia.struc.features.FeatureCollection;
import beldetia.struc.features.FeatureCollector;
import beldetia.struc.features.FeatureType;
import beldetia.struc.features.MoleculeFeature;
import beldetia.struc.features.MoleculeType;
import beldetia.struc.features.MulticenterSgroupFeature;
import beldetia.struc.features.ReactionFeature;
import beldetia.struc.features.RgMoleculeFeature;
import beldetia.struc.features.SgroupFeature;
import beldetia.struc.features.SuperatomSgroupFeature;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Static-only holder; the mapping is fixed once class initialization finishes, and no method here
 * adds to it.
 */
public class Features
{
	/**
	 * Divides a format name from trailing options in a format string; only its first occurrence is
	 * used when stripping.
	 */
	private final static char SEPARATOR = ':';

	/**
	 * Several keys share one collection object, e.g. MOL, MOL_V2_OUT, MOL_V3_OUT and CSMOL_OUT all
	 * map to MOL; a format with no key gets an empty collection from the lookup.
	 */
	private static final Map<MFileFormat, FeatureCollection> formatFeatureMapping;

	/**
	 * Order matters here: each derived collection is built from its base after the base is filled,
	 * so SMILES must be complete before SMARTS and CXSMILES, both of those before CXSMARTS, and
	 * MOL, SDF and RXN before RDF.
	 */
	static
	{
		// MRV receives every constant of each feature enum named here, making it the broadest
		// collection.
		FeatureCollection MRV = new FeatureCollection();
		MRV.setAminoAcidSgroupFeatures(EnumSet.allOf(AminoAcidSgroupFeature.class));
		MRV.setAtomFeatures(EnumSet.allOf(AtomFeature.class));
		MRV.setBondFeatures(EnumSet.allOf(BondFeature.class));
		MRV.setDataSgroupFeatures(EnumSet.allOf(DataSgroupFeature.class));
		MRV.setMoleculeFeatures(EnumSet.allOf(MoleculeFeature.class));
		MRV.setMoleculeTypes(EnumSet.allOf(MoleculeType.class));
		MRV.put(FeatureType.MARKUSH, EnumSet.allOf(RgMoleculeFeature.class));
		MRV.setMulticenterFeatures(EnumSet.allOf(MulticenterSgroupFeature.class));
		MRV.setReactionFeatures(EnumSet.allOf(ReactionFeature.class));
		MRV.setSgroupFeatures(EnumSet.allOf(SgroupFeature.class));
		MRV.setSgroupTypes(EnumSet.allOf(SgroupType.class));
		MRV.setSuperatomSgroupFeatures(EnumSet.allOf(SuperatomSgroupFeature.class));

		// SMILES starts empty and lists its supported features category by category; categories
		// never put here, such as SGROUP or MARKUSH, contribute no supported features.
		FeatureCollection SMILES = new FeatureCollection();
		SMILES.put(FeatureType.MOLECULE, EnumSet.of(
				MoleculeFeature.NAME,
				MoleculeFeature.PROPERTY,
				MoleculeFeature.ABSOLUTE_STEREO
				));
		SMILES.put(FeatureType.MOLECULE_TYPE, EnumSet.of(MoleculeType.MOLECULE, MoleculeType.REACTION));
		SMILES.put(FeatureType.ATOM, EnumSet.of(
				AtomFeature.ANY_ATOM,
				AtomFeature.ATOM_MAPPING,
				AtomFeature.ATOM_TYPE,
				AtomFeature.CHARGE,
				AtomFeature.IMPLICIT_HYDROGEN_ON_AROMATIC_N_P_AS,
				AtomFeature.ISOTOPE,
				AtomFeature.PARITY_ALLENE,
				AtomFeature.PARITY_TETRAHEDRAL,
				AtomFeature.PARITY_GLOBAL,
				AtomFeature.PARITY_LOCAL,
				AtomFeature.RADICAL
		));
		SMILES.put(FeatureType.BOND, EnumSet.of(
				BondFeature.AROMATIC,
				BondFeature.DOUBLE,
				BondFeature.SINGLE,
				BondFeature.TRIPLE,
				BondFeature.WEDGE,
				BondFeature.GLOBAL_DOUBLE_BOND_STEREO,
				BondFeature.LOCAL_DOUBLE_BOND_STEREO,
				BondFeature.E_Z_STEREO
		));
		SMILES.put(FeatureType.REACTION, EnumSet.of(
				ReactionFeature.AGENTS,
				ReactionFeature.NAME,
				ReactionFeature.ARROW_SINGLE
		));

		// SMARTS is copy-constructed from SMILES and then widened with query atom and bond
		// features.
		FeatureCollection SMARTS = new FeatureCollection(SMILES);
		SMARTS.getAtomFeatures().addAll(EnumSet.of(
				AtomFeature.HETERO_ATOM,
				AtomFeature.LIST_ATOM,
				AtomFeature.NOT_LIST_ATOM,
				AtomFeature.QUERY_PROPERTIES,
				AtomFeature.VALENCE_PROPERTY
		));
		// Implicit hydrogen on aromatic N/P/As and radicals are taken back out of the atom set
		// inherited from SMILES, so a molecule with a radical atom gets RADICAL reported as
		// unsupported for SMARTS but not for SMILES.
		SMARTS.getAtomFeatures().removeAll(EnumSet.of(
				AtomFeature.IMPLICIT_HYDROGEN_ON_AROMATIC_N_P_AS,
				AtomFeature.RADICAL
		));
		SMARTS.getBondFeatures().addAll(EnumSet.of(
				BondFeature.ANY,
				BondFeature.DOUBLE_OR_AROMATIC,
				BondFeature.QUERY_STRING,
				BondFeature.SINGLE_OR_AROMATIC,
				BondFeature.SINGLE_OR_DOUBLE
		));

		// CXSMILES extends the SMILES set with Markush molecules, coordinates, aliases, enhanced
		// stereo and the S-group categories SMILES lacks.
		FeatureCollection CXSMILES = new FeatureCollection(SMILES);
		CXSMILES.getMoleculeTypes().addAll(EnumSet.of(
				MoleculeType.MARKUSH
		));
		CXSMILES.getAtomFeatures().addAll(EnumSet.of(
				AtomFeature.HETERO_ATOM,
				AtomFeature.ATOM_ALIAS,
				AtomFeature.ELECTRON_PROPERTY,
				AtomFeature.ENHANCED_STEREO,
				AtomFeature.ATOM_PROPERTY,
				AtomFeature.COORDINATES,
				AtomFeature.LINK_NODE_REPETITION,
				AtomFeature.LINK_NODE_OUT,
				AtomFeature.EXTRA_LABEL,
				AtomFeature.PSEUDO_ATOM,
				AtomFeature.R_ATOM,
				AtomFeature.R_ATOM_LIGAND_ORDER,
				AtomFeature.R_GROUP_ATTACHMENT_POINT,
				AtomFeature.LOCAL_BICYCLO_STEREO,
				AtomFeature.GLOBAL_BICYCLO_STEREO
		));
		CXSMILES.getBondFeatures().add(BondFeature.COORDINATE);
		CXSMILES.getMoleculeFeatures().add(MoleculeFeature.HIGHER_ORDER_STEREO);
		CXSMILES.getReactionFeatures().add(ReactionFeature.COMPONENT_GROUPING);
		// complementOf yields every SgroupType except SUPERATOM and AMINOACID, so any other
		// constant of that enum counts as supported without being listed.
		CXSMILES.put(FeatureType.SGROUP_TYPE, EnumSet.complementOf(EnumSet.of(
				SgroupType.SUPERATOM,
				SgroupType.AMINOACID)));
		CXSMILES.put(FeatureType.SGROUP, EnumSet.of(
				SgroupFeature.SRU_CONNECTIVITY,
				SgroupFeature.SRU_BOND_CONNECTION,
				SgroupFeature.SRU_CROSSING_BONDS,
				SgroupFeature.TITLE
		));
		CXSMILES.put(FeatureType.DATA_SGROUP, EnumSet.of(
				DataSgroupFeature.FIELD_DATA,
				DataSgroupFeature.FIELD_NAME,
				DataSgroupFeature.QUERY_OPTIONS,
				DataSgroupFeature.TAG,
				DataSgroupFeature.UNITS,
				DataSgroupFeature.DATA_DISPLAY_POSITION,
				DataSgroupFeature.DATA_DETACHED
		));
		CXSMILES.put(FeatureType.MARKUSH, EnumSet.of(
				RgMoleculeFeature.R_GROUP_DEFINITION,
				RgMoleculeFeature.R_LOGIC
		));
		CXSMILES.put(FeatureType.MULTICENTER_SGROUP, EnumSet.of(
				MulticenterSgroupFeature.CENTRAL_ATOM
		));

		// CXSMARTS combines CXSMILES with SMARTS via merge, then removes the two atom features
		// SMARTS dropped, because the CXSMILES side, built from SMILES, still carries them.
		FeatureCollection CXSMARTS = new FeatureCollection(CXSMILES);
		CXSMARTS.merge(SMARTS);
		CXSMARTS.getAtomFeatures().removeAll(EnumSet.of(
				AtomFeature.IMPLICIT_HYDROGEN_ON_AROMATIC_N_P_AS,
				AtomFeature.RADICAL
		));

		// MOL is the base for RXN, SDF and RDF, and is also the collection registered for the MOL
		// output variants below.
		FeatureCollection MOL = new FeatureCollection();
		MOL.put(FeatureType.MOLECULE, EnumSet.of(
				MoleculeFeature.NAME,
				MoleculeFeature.ABSOLUTE_STEREO,
				MoleculeFeature.HIGHER_ORDER_STEREO
		));
		MOL.put(FeatureType.MOLECULE_TYPE, EnumSet.of(
			MoleculeType.MOLECULE,
			MoleculeType.MARKUSH
		));
		MOL.put(FeatureType.ATOM, EnumSet.of(
				AtomFeature.ANY_ATOM,
				AtomFeature.IMPLICIT_HYDROGEN_ON_AROMATIC_N_P_AS,
				AtomFeature.COORDINATES,
				AtomFeature.ATOM_ALIAS,
				AtomFeature.ATOM_MAPPING,
				AtomFeature.ATOM_TYPE,
				AtomFeature.ENHANCED_STEREO,
				AtomFeature.EXTRA_LABEL,
				AtomFeature.HETERO_ATOM,
				AtomFeature.ISOTOPE,
				AtomFeature.LIST_ATOM,
				AtomFeature.LINK_NODE_OUT,
				AtomFeature.LINK_NODE_REPETITION,
				AtomFeature.NOT_LIST_ATOM,
				AtomFeature.PARITY_ALLENE,
				AtomFeature.PARITY_TETRAHEDRAL,
				AtomFeature.PARITY_LOCAL,
				AtomFeature.PARITY_GLOBAL,
				AtomFeature.GLOBAL_BICYCLO_STEREO,
				AtomFeature.LOCAL_BICYCLO_STEREO,
				AtomFeature.PSEUDO_ATOM,
				AtomFeature.QUERY_PROPERTIES,
				AtomFeature.R_ATOM,
				AtomFeature.R_ATOM_LIGAND_ORDER,
				AtomFeature.R_GROUP_ATTACHMENT_POINT,
				AtomFeature.REACTION_STEREO,
				AtomFeature.VALENCE_PROPERTY,
				AtomFeature.RESIDUE,
				AtomFeature.CHARGE,
				AtomFeature.RADICAL
		));
		MOL.put(FeatureType.BOND, EnumSet.of(
				BondFeature.AROMATIC,
				BondFeature.DOUBLE,
				BondFeature.E_Z_STEREO,
				BondFeature.TRIPLE,
				BondFeature.SINGLE,
				BondFeature.HYDROGEN,
				BondFeature.WEDGE,
				BondFeature.COORDINATE,
				BondFeature.DOUBLE_OR_AROMATIC,
				BondFeature.SINGLE_OR_AROMATIC,
				BondFeature.SINGLE_OR_DOUBLE,
				BondFeature.GLOBAL_DOUBLE_BOND_STEREO,
				BondFeature.LOCAL_DOUBLE_BOND_STEREO,
				BondFeature.REACTING_CENTER,
				BondFeature.ANY,
				BondFeature.TRIPLE,
				BondFeature.TOPOLOGY
		));
		// Every S-group type is accepted for MOL, unlike CXSMILES and CDX, which each exclude
		// some.
		MOL.put(FeatureType.SGROUP_TYPE, EnumSet.allOf(SgroupType.class));
		MOL.put(FeatureType.SGROUP, EnumSet.of(
				SgroupFeature.SRU_CONNECTIVITY,
				SgroupFeature.SRU_BOND_CONNECTION,
				SgroupFeature.SRU_CORRESPONDENCE,
				SgroupFeature.SRU_CROSSING_BONDS,
				SgroupFeature.SRU_FLIP,
				SgroupFeature.TITLE,
				SgroupFeature.MULTIPLE_MULTIPLIER
		));
		MOL.put(FeatureType.SUPERATOM_SGROUP, EnumSet.of(
				SuperatomSgroupFeature.ATTACHMENT_POINT,
				SuperatomSgroupFeature.ATTACHMENT_POINT_ORDER
		));
		MOL.put(FeatureType.AMINOACID_SGROUP, EnumSet.of(
				AminoAcidSgroupFeature.ONE_LETTER_NAME,
				AminoAcidSgroupFeature.THREE_LETTER_NAME
		));
		MOL.put(FeatureType.DATA_SGROUP, EnumSet.of(
				DataSgroupFeature.FIELD_DATA,
				DataSgroupFeature.CONTEXT,
				DataSgroupFeature.FIELD_NAME,
				DataSgroupFeature.PLACEMENT,
				DataSgroupFeature.DATA_DETACHED,
				DataSgroupFeature.DATA_DISPLAY_POSITION,
				DataSgroupFeature.DISPLAYED_CHARS,
				DataSgroupFeature.DISPLAYED_LINES,
				DataSgroupFeature.FIELD_TYPE,
				DataSgroupFeature.QUERY_CODE,
				DataSgroupFeature.QUERY_OPTIONS,
				DataSgroupFeature.TAG,
				DataSgroupFeature.TAG,
				DataSgroupFeature.UNIT_DISPLAYED,
				DataSgroupFeature.UNITS));
		MOL.put(FeatureType.MARKUSH, EnumSet.of(
				RgMoleculeFeature.R_GROUP_DEFINITION,
				RgMoleculeFeature.R_LOGIC
		));
		MOL.put(FeatureType.MULTICENTER_SGROUP, EnumSet.of(MulticenterSgroupFeature.CENTRAL_ATOM));

		// RXN adds the REACTION molecule type and reaction features to a copy of MOL.
		FeatureCollection RXN = new FeatureCollection(MOL);
		RXN.getMoleculeTypes().add(MoleculeType.REACTION);
		RXN.put(FeatureType.REACTION, EnumSet.of(
				ReactionFeature.AGENTS,
				ReactionFeature.COMPONENT_GROUPING,
				ReactionFeature.NAME,
				ReactionFeature.ARROW_SINGLE,
				ReactionFeature.ARROW_2DCOORDINATES
		));

		// SDF differs from MOL only by adding molecule properties.
		FeatureCollection SDF = new FeatureCollection(MOL);
		SDF.getMoleculeFeatures().add(MoleculeFeature.PROPERTY);

		// RDF is SDF combined with RXN via merge, covering both property-carrying molecules and
		// reactions.
		FeatureCollection RDF = new FeatureCollection(SDF);
		RDF.merge(RXN);

		// CDX is built from scratch rather than derived, and it defines no DATA_SGROUP or
		// MULTICENTER_SGROUP entries.
		FeatureCollection CDX = new FeatureCollection();
		CDX.put(FeatureType.MOLECULE, EnumSet.of(
				MoleculeFeature.NAME,
				MoleculeFeature.ABSOLUTE_STEREO,
				MoleculeFeature.HIGHER_ORDER_STEREO
		));
		CDX.put(FeatureType.MOLECULE_TYPE, EnumSet.of(
				MoleculeType.MOLECULE,
				MoleculeType.MARKUSH,
				MoleculeType.REACTION
		));
		CDX.put(FeatureType.ATOM, EnumSet.of(
				AtomFeature.ATOM_TYPE,
				AtomFeature.ANY_ATOM,
				AtomFeature.CHARGE,
				AtomFeature.COORDINATES,
				AtomFeature.ENHANCED_STEREO,
				AtomFeature.GLOBAL_BICYCLO_STEREO,
				AtomFeature.LOCAL_BICYCLO_STEREO,
				AtomFeature.HETERO_ATOM,
				AtomFeature.IMPLICIT_HYDROGEN_ON_AROMATIC_N_P_AS,
				AtomFeature.ISOTOPE,
				AtomFeature.LINK_NODE_REPETITION,
				AtomFeature.LINK_NODE_OUT,
				AtomFeature.PSEUDO_ATOM,
				AtomFeature.PARITY_ALLENE,
				AtomFeature.PARITY_GLOBAL,
				AtomFeature.PARITY_LOCAL,
				AtomFeature.PARITY_TETRAHEDRAL,
				AtomFeature.R_ATOM,
				AtomFeature.RADICAL,
				AtomFeature.REACTION_STEREO,
				AtomFeature.R_ATOM_LIGAND_ORDER,
				AtomFeature.R_GROUP_ATTACHMENT_POINT,
				AtomFeature.VALENCE_PROPERTY,
				AtomFeature.ATOM_MAPPING,
				AtomFeature.ATOM_ALIAS
		));
		CDX.put(FeatureType.BOND, EnumSet.of(
				BondFeature.AROMATIC,
				BondFeature.ANY,
				BondFeature.COORDINATE,
				BondFeature.DOUBLE,
				BondFeature.DOUBLE_OR_AROMATIC,
				BondFeature.E_Z_STEREO,
				BondFeature.GLOBAL_DOUBLE_BOND_STEREO,
				BondFeature.LOCAL_DOUBLE_BOND_STEREO,
				BondFeature.REACTING_CENTER,
				BondFeature.SINGLE,
				BondFeature.SINGLE_OR_AROMATIC,
				BondFeature.SINGLE_OR_DOUBLE,
				BondFeature.TOPOLOGY,
				BondFeature.TRIPLE,
				BondFeature.WEDGE
		));
		// All S-group types except DATA, in line with CDX having no DATA_SGROUP category.
		CDX.put(FeatureType.SGROUP_TYPE, EnumSet.complementOf(EnumSet.of(SgroupType.DATA)));
		CDX.put(FeatureType.SGROUP, EnumSet.of(
				SgroupFeature.MULTIPLE_MULTIPLIER,
				SgroupFeature.TITLE,
				SgroupFeature.SRU_CONNECTIVITY
		));
		CDX.put(FeatureType.SUPERATOM_SGROUP, EnumSet.of(
				SuperatomSgroupFeature.ATTACHMENT_POINT,
				SuperatomSgroupFeature.ATTACHMENT_POINT_ORDER,
				SuperatomSgroupFeature.LEFTNAME,
				SuperatomSgroupFeature.RIGHTNAME
		));
		CDX.put(FeatureType.AMINOACID_SGROUP, EnumSet.of(
				AminoAcidSgroupFeature.ONE_LETTER_NAME,
				AminoAcidSgroupFeature.THREE_LETTER_NAME
		));
		CDX.put(FeatureType.MARKUSH, EnumSet.of(
				RgMoleculeFeature.R_GROUP_DEFINITION,
				RgMoleculeFeature.R_LOGIC
		));
		CDX.put(FeatureType.REACTION, EnumSet.of(
				ReactionFeature.AGENTS,
				ReactionFeature.ARROW_2DCOORDINATES,
				ReactionFeature.ARROW_SINGLE,
				ReactionFeature.COMPONENT_GROUPING
		));

		formatFeatureMapping = new HashMap<>();
		formatFeatureMapping.put(MFileFormat.MRV, MRV);
		formatFeatureMapping.put(MFileFormat.SMILES, SMILES);
		formatFeatureMapping.put(MFileFormat.SMARTS, SMARTS);
		formatFeatureMapping.put(MFileFormat.CXSMILES, CXSMILES);
		formatFeatureMapping.put(MFileFormat.CXSMARTS, CXSMARTS);
		formatFeatureMapping.put(MFileFormat.CDX, CDX);

		// MOL, its V2 and V3 output variants and CSMOL_OUT all resolve to the same MOL collection
		// object.
		formatFeatureMapping.put(MFileFormat.MOL, MOL);
		formatFeatureMapping.put(MFileFormat.MOL_V2_OUT, MOL);
		formatFeatureMapping.put(MFileFormat.MOL_V3_OUT, MOL);
		formatFeatureMapping.put(MFileFormat.CSMOL_OUT, MOL);

		// SDF and its CS output variant share one collection.
		formatFeatureMapping.put(MFileFormat.SDF, SDF);
		formatFeatureMapping.put(MFileFormat.CSSDF_OUT, SDF);

		formatFeatureMapping.put(MFileFormat.RDF, RDF);
		formatFeatureMapping.put(MFileFormat.CSRDF, RDF);

		// RXN, its V3 output variant and CSRXN_OUT share one collection.
		formatFeatureMapping.put(MFileFormat.RXN, RXN);
		formatFeatureMapping.put(MFileFormat.RXN_V3_OUT, RXN);
		formatFeatureMapping.put(MFileFormat.CSRXN_OUT, RXN);
	}

	/**
	 * Collects those {@link FeatureType}-feature pairs of the given molecule that cannot be
	 * encoded faithfully by the format given by the parameter {@code format}.
	 * <p>
	 * A {@code FeatureType}-feature pair will be present in the returned
	 * {@code FeatureCollection} object if it is available in the parameter
	 * {@code molecule} and the given format does not support it.
	 * </p>
	 * @param molecule the structure to be exported
	 * @param format the identifier of the export format
	 * @return the set of non-supported features
	 */
	public static FeatureCollection getNonSupportedFeatures(Molecule molecule, String format) {
		// Gathers every feature the molecule actually uses, grouped by FeatureType.
		FeatureCollection moleculeFeatures = FeatureCollector.collectFeatures(molecule);
		// Goes through getFormatFeatures(String), so an unrecognised format yields an empty
		// collection and every collected molecule feature stays in the result.
		FeatureCollection formatFeatures = getFormatFeatures(format);
		// Subtracts the supported set from the molecule's set in place; e.g. a molecule with a
		// radical atom, checked against a string resolving to MFileFormat.SMARTS, keeps RADICAL,
		// since SMARTS removed it, while its SINGLE bonds drop out.
		FeatureCollector.removeAll(moleculeFeatures, formatFeatures);
		return moleculeFeatures;
	}

	/**
	 * Looks the enum up in the static map; a hit is wrapped in a new FeatureCollection built from
	 * the stored one, and a miss (any format not registered above) gives an empty collection.
	 */
	public static FeatureCollection getFormatFeatures(MFileFormat mFileFormat)
	{
		FeatureCollection features = formatFeatureMapping.get(mFileFormat);
		if (features != null) {
			return new FeatureCollection(features);
		} else {
			return new FeatureCollection();
		}
	}

	/**
	 * Resolves a format string in two tries: first the whole string, then the part before the
	 * first ':' separator; if neither matches, an empty collection is returned.
	 */
	public static FeatureCollection getFormatFeatures(String format) {
		String name;

		// When findFormats returns several formats, only the first is used.
		MFileFormat[] mff = MFileFormatUtil.findFormats(format, 1L, 1L);
		if (mff.length > 0) {
			return getFormatFeatures(mff[0]);
		}

		// retry with the options after the separator stripped off
		if (format.indexOf(SEPARATOR) >= 0) {
			// For "abc:opt1,opt2" this gives ind 3 and name "abc"; a string starting with ':'
			// gives an empty name.
			int ind = format.indexOf(SEPARATOR);
			name = format.substring(0, ind);
		}
		else {
			// With no separator, the retry below repeats the first lookup with the same string and
			// so finds nothing new.
			name = format;
		}

		mff = MFileFormatUtil.findFormats(name, 1L, 1L);
		if (mff.length > 0) {
			return getFormatFeatures(mff[0]);
		}
		// Reached when neither lookup matched, which getNonSupportedFeatures turns into reporting
		// every feature of the molecule.
		return new FeatureCollection();
	}
}
