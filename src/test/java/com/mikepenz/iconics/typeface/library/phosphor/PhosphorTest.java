package com.mikepenz.iconics.typeface.library.phosphor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Typeface;

import androidx.startup.AppInitializer;

import com.mikepenz.iconics.Iconics;

import icons.FailureIcon;
import icons.IconColor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The icon font: its icons resolve by name and its typeface loads from R.font.phosphor_v1_0_0 once Iconics has the
 * context; started through androidx.startup, the initializer stops at the font's hidden (empty) mapping prefix.
 */
@RunWith(RobolectricTestRunner.class)
public class PhosphorTest {

    @Test
    public void iconsAndTypeface() {
        Iconics.init(RuntimeEnvironment.getApplication());
        assertEquals(IconColor.SELECTED, Phosphor.INSTANCE.getIcon("SELECTED"));
        assertEquals(IconColor.icon, Phosphor.INSTANCE.getIcon("icon"));
        assertEquals((Character) FailureIcon.icon.getCharacter(), Phosphor.INSTANCE.getCharacters().get("icon"));
        assertNotSame(Typeface.DEFAULT, Phosphor.INSTANCE.getRawTypeface());
    }

    @Test
    public void initializerStopsAtTheHiddenPrefix() {
        try {
            AppInitializer.getInstance(RuntimeEnvironment.getApplication()).initializeComponent(Initializer.class);
            fail();
        } catch (RuntimeException e) {
            Throwable cause = e;
            while (cause.getCause() != null) {
                cause = cause.getCause();
            }
            assertTrue(cause instanceof IllegalArgumentException);
        }
    }
}
