/*
 * Three Phosphor glyphs as icon constants. Each reports its character and its constant name, and
 * the formatted name wraps that name in braces, for example "{SELECTED}".
 */
package icons;

import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.iconics.typeface.ITypeface;
import com.mikepenz.iconics.typeface.library.phosphor.Phosphor;

/** The Phosphor font's check icons: the success mark and the selected/unselected marks. */
public enum IconColor implements IIcon {
    icon('\u2713'),
    SELECTED('\u25c9'),
    UNSELECTED('\u25cb');

    private final char character;

    IconColor(char character) {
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
