/*
 * Walks the characters of an X.500 distinguished name with a shared cursor, pos. nextKey skips
 * spaces and reads an attribute type up to '=' or a space, leaving pos at the start of the value.
 * nextChar decodes one backslash escape, either a special character or hex bytes forming a UTF-8
 * sequence, using readHexByte. Malformed input raises IllegalStateException with the name
 * appended. tokenStart and tokenEnd bound the most recent key.
 */
package tlsverify;

import apkmanager.stringen.v1.StringUnscrambler;

import javax.security.auth.x500.X500Principal;

public final class DistinguishedNameParser {

  public final String dn;
  public final int length;
  public int tokenStart;
  public int tokenEnd;
  public int pos;
  public char[] chars;
  public int spare;

  public DistinguishedNameParser(X500Principal principal) {
    this.dn = principal.getName(StringUnscrambler._se_v1("").intern());
    this.length = dn.length();
    this.chars = dn.toCharArray();
  }

  public final String nextKey() {
    String message = StringUnscrambler._se_v1("").intern();

    // Reaching the end after leading spaces means no attributes remain, signalled by null rather
    // than an exception.
    while (pos < length && chars[pos] == ' ') {
      pos++;
    }

    if (pos == length) {
      return null;
    }

    tokenStart = pos++;

    // The key ends at the first '=' or space; hitting the end first means a key with no value,
    // which is rejected.
    findKey:
    while (pos < length) {
      switch (chars[pos]) {
        case '=':
        case ' ':
          break findKey;
      }
      pos++;
    }

    if (pos >= length) {
      throw new IllegalStateException(message + dn);
    }

    tokenEnd = pos;
    // Spaces between the key and '=' are allowed, but anything else before '=' is rejected.
    if (chars[pos] == ' ') {
      while (pos < length && chars[pos] != '=' && chars[pos] == ' ') {
        pos++;
      }
      if (chars[pos] != '=' || pos == length) {
        throw new IllegalStateException(message + dn);
      }
    }

    // Steps over '=' and any spaces after it, so pos is left at the first character of the value.
    pos++;
    while (pos < length && chars[pos] == ' ') {
      pos++;
    }

    // 去掉 "OID." 前缀
    if (tokenEnd - tokenStart > 4 && chars[tokenStart + 3] == '.'
        && (chars[tokenStart] == 'O' || chars[tokenStart] == 'o')
        && (chars[tokenStart + 1] == 'I' || chars[tokenStart + 1] == 'i')
        && (chars[tokenStart + 2] == 'D' || chars[tokenStart + 2] == 'd')) {
      tokenStart += 4;
    }
    return new String(chars, tokenStart, tokenEnd - tokenStart);



  }

  /**
   * Expects pos on a backslash and pre-increments to the escaped character.
   */
  public final char nextChar() {
    pos++;
    if (pos == length) {
      throw new IllegalStateException(StringUnscrambler._se_v1("").intern() + dn);
    }
    // One of the listed specials is returned as is; anything else is read as two hex digits.
    switch (chars[pos]) {
      case ' ':
      case '%':
      case '\\':
      case '_':
      case '"':
      case '#':
      case '*':
      case '+':
      case ',':
      case ';':
      case '<':
      case '=':
      case '>':
        return chars[pos];
    }
    int byte1 = readHexByte(pos); // 如果是对应的hex字节数，读取
    // pos is left on the last character consumed, which the pre-increments in the loop below and
    // in the next call rely on.
    pos++;
    if (byte1 < 128) { // 返回简单的ASCII
      return (char) byte1;
    }
    if (byte1 < 192 || byte1 > 247) { // 忽略 UCS8字符
      return '?';
    }
    int chs; // 转变为UTF-8
    int count;
    // The lead byte sets how many continuation bytes follow and how many of its low bits hold
    // data: 0xC0–0xDF one (5 bits), 0xE0–0xEF two (4 bits), 0xF0–0xF7 three (3 bits).
    if (byte1 <= 223) {
      count = 1;
      chs = byte1 & 0x1F;
    } else if (byte1 <= 239) {
      count = 2;
      chs = byte1 & 0x0F;
    } else {
      count = 3;
      chs = byte1 & 0x07;
    }
    // Each continuation must be another backslash plus two hex digits whose byte has the form
    // 10xxxxxx; its low 6 bits are shifted in. Example: \C3\A9 gives (0x03 << 6) + 0x29 = 0xE9.
    for (int i = 0; i < count; i++) {
      pos++;
      if (pos == length || chars[pos] != '\\') {
        return '?';
      }
      pos++;

      int byte2 = readHexByte(pos);
      pos++;
      if ((byte2 & 0xc0) != 0x80) {
        return '?';
      }
      chs = (chs << 6) + (byte2 & 0x3F);
    }
    return (char) chs;
  }

  /**
   * Reads the hex digits at i and i+1 as one byte, e.g. "3f" gives (3 << 4) + 15 = 63. i+1 must
   * lie inside the name, and pos is not moved.
   */
  public final int readHexByte(int i) {
    String message = StringUnscrambler._se_v1("").intern();
    if (i + 1 >= length) {
      throw new IllegalStateException(message + dn);
    }
    int b1 = chars[i];
    if (b1 >= '0' && b1 <= '9') {

      b1 -= '0';
    } else if (b1 >= 'a' && b1 <= 'f') {
      // Subtracting 'a' - 10 maps 'a' to 10 and 'f' to 15.
      b1 -= 'a' - 10;
    } else if (b1 >= 'A' && b1 <= 'F') {
      b1 -= 'A' - 10;
    } else {
      throw new IllegalStateException(message + dn);
    }
    int b2 = chars[i + 1];
    if (b2 >= '0' && b2 <= '9') {
      b2 -= '0';
    } else if (b2 >= 'a' && b2 <= 'f') {
      b2 -= 'a' - 10;
    } else if (b2 >= 'A' && b2 <= 'F') {
      b2 -= 'A' - 10;
    } else {
      throw new IllegalStateException(message + dn);
    }
    return (b1 << 4) + b2;
  }
}
