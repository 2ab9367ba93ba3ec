package eu.lorbevio.tools.util;

import eu.lorbevio.tools.annotations.Opt;

import java.io.File;

/**
 * Static utilities on file names.
 */
public class FilenameUtils {

    /**
     * The absolute path of f with its extension (from the last dot of the name on) replaced by
     * newExt (given without the dot); with newExt null the extension is only removed.
     */
    public static String replaceExtension(File f, @Opt String newExt) {
        final String name = f.getName();
        final int dot = name.lastIndexOf('.');
        final String base = new File(f.getAbsoluteFile().getParentFile(),
                dot > 0 ? name.substring(0, dot) : name).getPath();
        return newExt == null ? base : base + "." + newExt;
    }
}
