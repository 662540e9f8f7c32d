// Stand-in for the kd.bos platform (plain, in memory): resources are the texts given in the code.
package kd.bos.dataentity.resource;

public class ResManager {
    public static String loadKDString(String text, String resourceId, String project, Object... args) {
        return text;
    }

    /** Puts the args in for %1, %2 … of the template. */
    public static String loadResFormat(String template, String resourceId, String project, Object... args) {
        String text = template;
        for (int i = args.length; i > 0; i--) {
            text = text.replace("%" + i, String.valueOf(args[i - 1]));
        }
        return text;
    }
}
