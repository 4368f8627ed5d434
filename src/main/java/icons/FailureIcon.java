/*
 * Single-constant icon enum for the Phosphor typeface. It reports its glyph, its constant name,
 * and that name in braces, for example "{icon}", as the formatted name.
 */
package icons;

import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.iconics.typeface.ITypeface;
import com.mikepenz.iconics.typeface.library.phosphor.Phosphor;

/** The Phosphor font's failure mark. */
public enum FailureIcon implements IIcon {
    icon('\u2717');

    private final char character;

    FailureIcon(char character) {
        this.character = character;
    }

    @Override
    public char getCharacter() {
        return character;
    }

    @Override
    public String getName() {
        return name();
    }

    @Override
    public String getFormattedName() {
        return "{" + name() + "}";
    }

    @Override
    public ITypeface getTypeface() {
        return Phosphor.INSTANCE;
    }
}
