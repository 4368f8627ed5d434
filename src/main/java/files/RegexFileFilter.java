/*
 * Accepts a file when its bare name, not its path, fully matches one fixed regular expression;
 * Pattern.matches compiles the expression on each call.
 */
package files;

import apkmanager.stringen.v1.StringUnscrambler;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

public final class RegexFileFilter implements FileFilter {

  @Override
  public final boolean accept(File file) {
    String NAME_PATTERN = StringUnscrambler._se_v1("").intern();
    String fileName = file.getName();
    if (Pattern.matches(NAME_PATTERN, fileName)){
      return true;
    }
    return false;
  }
}
