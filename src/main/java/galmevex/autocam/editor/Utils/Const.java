/*
 * Holds one process-wide File reference, null until some code assigns it.
 */
package galmevex.autocam.editor.Utils;

import java.io.File;

public class Const {
    public static File allFiles;
}
