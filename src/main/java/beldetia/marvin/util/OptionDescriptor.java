package beldetia.marvin.util;

import com.beldetia.common.annotations.PublicAPI;

/**
 * This class is used for defining options in {@link OptionParser}.
 */
@PublicAPI
public class OptionDescriptor {

    /** A boolean option. */
    public static final int BOOL = 0;
    /** A non-negative real valued property. */
    public static final int NONNEGATIVE_REAL = 1;
    /** Name of the option */
    private String theName;
    /** The inverse name of the option. */
    private String theInvName;
    /** Type of the option. */
    private int theType;
    /** A description of the option that might be printed in error messages. */
    private String theDescription;
    /** An array of options that should be disabled when the current one is selected. */
    private String[] optionsToDisable;
    /** An array of options that should be enabled when the current one is selected. */
    private String[] optionsToEnable;
    /** An array of options that should be deselected when the current one is selected. */
    private String[] optionsToDeselect;

    /**
     * Create an option descriptor
     * @param name of the option
     * @param invName inverse name of the option
     * @param type type of the option
     * @param desc description of the option
     * @param disable array of options to disable
     * @param enable array of options to enable
     * @param deselect array of options to deselect
     */
    public OptionDescriptor(String name, String invName, int type, String desc,
            String[] disable, String[] enable, String[] deselect) {
        this.theName = name;
        this.theInvName = invName;
        this.theType = type;
        this.theDescription = desc;

        // Each array is copied so later changes by the caller do not affect this descriptor; null
        // becomes an empty array, so the getters never return null.
        if (disable != null) {
            int n = disable.length;
            String[] opts = new String[n];
            System.arraycopy(disable, 0, opts, 0, n);
            this.optionsToDisable = opts;
        } else {
            this.optionsToDisable = new String[0];
        }
        if (enable != null) {
            int n = enable.length;
            String[] opts = new String[n];
            System.arraycopy(enable, 0, opts, 0, n);
            this.optionsToEnable = opts;
        } else {
            this.optionsToEnable = new String[0];
        }
        if (deselect != null) {
            int n = deselect.length;
            String[] opts = new String[n];
            System.arraycopy(deselect, 0, opts, 0, n);
            this.optionsToDeselect = opts;
        } else {
            this.optionsToDeselect = new String[0];
        }
    }

    /**
     * Returns the name of the property.
     * @return the name
     */
    public String getName() {
        return theName;
    }

    /**
     * Returns the inverse name of the property.
     * @return the inverse name
     */
    public String getInverseName() {
        return theInvName;
    }

    /**
     * Returns true if the option is selected by default.
     */
    public boolean isDefaultSelected() {
        // Having an inverse name is what marks an option as selected by default.
        return theInvName != null;
    }

    /**
     * Returns the type of the option
     * @return the type
     */
    public int getType() {
        return theType;
    }

    /**
     * Returns a description of the option
     * @return a description
     */
    public String getDescription() {
        return theDescription;
    }

    /**
     * Returns an array of options that should be disabled when the current option is selected.
     * @return the optionsToDisable
     */
    public String[] getOptionsToDisable() {
        // A copy is returned so callers cannot change the stored list.
        int n = optionsToDisable.length;
        String[] opts = new String[n];
        System.arraycopy(optionsToDisable, 0, opts, 0, n);
        return opts;
    }

    /**
     * Returns an array of options that are must be enabled for the current option.
     * @return an array of options that are must be enabled for the current option.
     */
    public String[] getOptionsToEnable() {
        int n = optionsToEnable.length;
        String[] opts = new String[n];
        System.arraycopy(optionsToEnable, 0, opts, 0, n);
        return opts;
    }

    /**
     * Returns an array of options which must be turned off together with the current option
     * @return an array of exclusive options
     */
    public String[] getOptionsToDeselect() {
        int n = optionsToDeselect.length;
        String[] opts = new String[n];
        System.arraycopy(optionsToDeselect, 0, opts, 0, n);
        return opts;
    }

    /**
     * Parse a string as an option type.
     * @param s the string to parse
     * @return the type
     */
    public static int parseType(String s) {
        // Matching ignores case, so "bool" and "Bool" both give BOOL.
        if (s.equalsIgnoreCase("BOOL")) {
            return BOOL;
        } else if (s.equalsIgnoreCase("NONNEGATIVE_REAL")) {
            return NONNEGATIVE_REAL;
        } else {
            // Any other text is rejected instead of being mapped to a default type.
            throw new IllegalArgumentException("Unknown option type \"" + s + "\"");
        }
    }

    /**
     * Returns a string representation of this OptionDescriptor.
     * @return a string
     */
    @Override
    public String toString() {
        // Uses the simple class name, giving for example "OptionDescriptor[name/inv]".
        String s = getClass().getName();
        int i = s.lastIndexOf('.');
        StringBuffer sb = new StringBuffer(i >= 0 ? s.substring(i + 1) : s);
        sb.append('[');
        sb.append(getName());
        if (theInvName != null) {
            sb.append("/");
            sb.append(theInvName);
        }
        sb.append(']');
        return sb.toString();
    }
}
