/*
 * Builds a "name:options" string from an object's fields marked with FormatOption, taking the name
 * and separator from a Format annotation on its class. Fields come from the class and every
 * superclass, with superclass fields first and each class's fields in ascending order value. Each
 * non-null value goes to a type-specific helper. The helper returns an empty string for unset
 * values such as false, zero or an empty collection, so those add neither text nor a separator.
 */
package beldetia.formats;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OptionStringifier {
    
    /**
     * Returns only the format name when no option produces text, or an empty string if the class
     * has no Format annotation either.
     */
    public static String stringify(Object options) {
        
        String separator = "";
        if (options.getClass().isAnnotationPresent(Format.class)) {
            separator = options.getClass().getAnnotation(Format.class).separator();
        }
        
        List<Field> annotatedFields = new ArrayList<Field>();
        
        Class<?> clazz = options.getClass();
        while (clazz != null ) {
            
            List<Field> fields = new ArrayList<Field>();	        
            for (Field f : clazz.getDeclaredFields()) {
                                
                if (f.isAnnotationPresent(FormatOption.class)) {
                    fields.add(f);
                }
            }
            Collections.sort(fields, new Comparator<Field>() {
                @Override
                public int compare(Field o1, Field o2) {
                    FormatOption op1 = o1.getAnnotation(FormatOption.class);
                    FormatOption op2 = o2.getAnnotation(FormatOption.class);
                    return op1.order() - op2.order();
                }
            });
            // Inserting each class's batch at index 0 while climbing the hierarchy puts superclass
            // fields ahead of subclass fields.
            annotatedFields.addAll(0, fields);
            clazz = clazz.getSuperclass();
        }

        String format;
        if (options.getClass().isAnnotationPresent(Format.class)) {
            Format formatAnnotation = options.getClass().getAnnotation(Format.class);
            format = formatAnnotation.name() ;
        } else {
            format = "";
        }
        
        StringBuilder sb = new StringBuilder("");
        for (Field f : annotatedFields) {
           
            Object value = null;
            // setAccessible lets private fields be read; if reading still fails, the value stays
            // null and the field is skipped.
            try {
                f.setAccessible(true);
                value = f.get(options);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            FormatOption option = f.getAnnotation(FormatOption.class);
            if (option != null && value != null) {
                
                int initialLength = sb.length();
                
                // The casts choose the matching private overload at compile time; other types go
                // to the Object overload, not back into this method.
                if (value instanceof Boolean) {                
                    sb.append(stringify((Boolean) value, option.string()));                        
                } else if (value instanceof Integer) {
                    sb.append(stringify((Integer) value, option.string()));                        
                } else if (value instanceof Double) {
                    sb.append(stringify((Double) value, option.string()));                        
                } else if (value instanceof List) {
                    sb.append(stringify((List<Object>) value, option.string()));
                } else if (value instanceof Map) {
                    sb.append(stringify((Map<Object, Object>) value, option.string()));
                } else {
                    sb.append(stringify(value, option.string()));
                }
                
                // A separator follows only a helper that appended text. For example, with ',' and
                // pieces "a", "" and "b" this gives "a,b,", and the trailing comma is cleared
                // afterwards.
                int currentLength = sb.length();
                if (currentLength > initialLength) {
                    if (separator != null && separator.length() > 0) {                        
                        sb.append(separator);
                    }
                }
            }
        }
        clearClosingSeparatorChar(sb, separator);
        return (sb.length() == 0) ? format : format + ":" + sb.toString();
    }

    /**
     * Removes one final character when it equals the separator's first character, which drops the
     * separator left after the last option.
     */
    private static void clearClosingSeparatorChar(StringBuilder sb, String separator) {
        int stringBuilderLength = sb.length();
        if (!separator.isEmpty() && stringBuilderLength > 0) {            
            if (sb.charAt(stringBuilderLength - 1) == separator.charAt(0)) {
                sb.deleteCharAt(stringBuilderLength - 1);
            }
        }
    }
    
    private static String stringify(Boolean bool, String string) {
        if (bool != null && bool) {
            return string;
        } 
        return "";
    }
    
    /**
     * Zero counts as unset and is left out; any other value fills the annotation string used as a
     * String.format pattern.
     */
    private static String stringify(Integer i, String string) {
        if (i != null && i != 0) {
            return String.format(string, i);
        }
        return "";
    }

    private static String stringify(Double d, String string) {
        if (d != null && d != 0) {
            return String.format(string, d);
        }
        return "";
    }
    
    /**
     * The annotation string is split at its first '{' and first '}' into prefix, per-element
     * template and suffix. For "L({%s,})" and [a, b] the result is "L(a,b)", because the last
     * character of the joined elements is cut. An empty list yields nothing, not even the prefix.
     */
    private static String stringify(List<Object> list, String string) {
        StringBuilder sb = new StringBuilder();
        int startIndex = string.indexOf('{');
        int endIndex = string.indexOf('}');
        String start = string.substring(0,startIndex);
        String end = string.substring(endIndex + 1);
        String template = string.substring(startIndex + 1, endIndex);
        sb.append(start);
        if (list != null && !list.isEmpty()) {
            for (Object o : list) {                
                sb.append(String.format(template, o));
            }
            sb.setLength(sb.length() - 1);
            sb.append(end);
            return sb.toString();
        } else {
            return "";
        }
    }  
    
    /**
     * Keys are sorted by their toString text, so the output does not depend on map order. With the
     * template "{%s=%s;}" and {b=2, a=1}, the result is "a=1;b=2".
     */
    private static String stringify(Map<Object, Object> map, String string) {
        StringBuilder sb = new StringBuilder();
        int startIndex = string.indexOf('{');
        int endIndex = string.indexOf('}');
        String start = string.substring(0,startIndex);
        String end = string.substring(endIndex + 1);
        String template = string.substring(startIndex + 1, endIndex);
        sb.append(start);
        if (map != null && !map.isEmpty()) {
            Set<Object> keySet = map.keySet();
            List<Object> keys = new ArrayList<Object>(keySet);
            Collections.sort(keys, new Comparator<Object>() {
                @Override
                public int compare(Object o1, Object o2) {
                    String s1 = o1.toString();
                    String s2 = o2.toString();
                    return s1.compareTo(s2);
                }
            });
            for (Object k : keys) {
                Object v = map.get(k);
                sb.append(String.format(template, k, v));                
            }
            sb.setLength(sb.length() - 1);
            sb.append(end);
            return sb.toString();
        } else {
            return "";
        }
    }
    
    private static String stringify(Object ret, String string) {
        if (ret != null) {
            return String.format(string, ret);
        }
        return "";
    }
}
