/*
 * The first test writes an object header, a string field, a hand-built int field, a Bundle field
 * and a null string field. It then walks the parcel as a creator would: read the end position,
 * read each field header, dispatch on its low 16 bits, skip ids it does not handle, and confirm
 * the walk stopped exactly at the end. The second test builds ComponentInfo lists and checks that
 * a two-link chain resolves while a mutual dependency throws.
 */
package app.util3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.os.Bundle;
import android.os.Parcel;

import app.component.ComponentInfo;
import app.component.Dependency;
import app.component.DependencyException;
import app.component.Requirement;
import app.util4.AppHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * SafeParcel fields written with util4.AppHelper read back with ParcelUtils the way a parcelable's creator reads
 * them, and the component graph check refuses a dependency cycle.
 */
@RunWith(RobolectricTestRunner.class)
public class ParcelUtilsTest {

    @Test
    public void safeParcelFieldsRoundTrip() {
        Bundle extras = new Bundle();
        extras.putInt("code", 7);
        Parcel parcel = Parcel.obtain();
        // The value returned here must be handed to finishObjectHeader once all fields are
        // written, which closes the object.
        int object = AppHelper.beginObjectHeader(parcel, 0x4F45);
        AppHelper.writeStringField(parcel, 2, "payload");
        // The int field is written by hand as a small header for field 3 with size 4, followed by
        // the four bytes of 42, and readInt reads it back from that header.
        AppHelper.writeSmallHeader(parcel, 3, 4);
        parcel.writeInt(42);
        AppHelper.writeBundleField(parcel, 4, extras);
        // There is no case for field 5, so the reader's default branch must skip it, which
        // exercises skipField.
        AppHelper.writeStringField(parcel, 5, null);
        AppHelper.finishObjectHeader(parcel, object);
        // Reading starts from position 0, since writing left the position at the end of the data.
        parcel.setDataPosition(0);

        String text = null;
        int number = 0;
        Bundle bundle = null;
        // readHeader consumes the object header and returns the position where the object's data
        // ends, and that position bounds the loop below.
        int end = ParcelUtils.readHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of each header give the field id, and the full header is passed to
            // each reader.
            switch (header & 0xFFFF) {
                case 2: text = ParcelUtils.readString(parcel, header); break;
                case 3: number = ParcelUtils.readInt(parcel, header); break;
                case 4: bundle = ParcelUtils.readBundle(parcel, header); break;
                default: ParcelUtils.skipField(parcel, header); break;
            }
        }
        // checkPosition confirms that the reads and skips ended exactly at end.
        ParcelUtils.checkPosition(parcel, end);
        parcel.recycle();

        assertEquals("payload", text);
        assertEquals(42, number);
        assertEquals(7, bundle.getInt("code"));
    }

    /**
     * It builds a ComponentInfo that provides one class and depends on each class in needs, with
     * the constructor's other arguments left null, zero or empty.
     */
    private static ComponentInfo component(Class<?> provides, Class<?>... needs) {
        Set<Requirement> provided = new HashSet<>(Collections.singleton(Requirement.of(provides)));
        Set<Dependency> deps = new HashSet<>();
        for (Class<?> need : needs) {
            deps.add(Dependency.a(need));
        }
        return new ComponentInfo(null, provided, deps, 0, 0, null, new HashSet<>());
    }

    @Test
    public void aDependencyCycleIsRefusedAndAChainAccepted() {
        ArrayList<ComponentInfo> chain = new ArrayList<>();
        // String needs Integer and Integer needs nothing, so this chain is expected to resolve
        // without throwing.
        chain.add(component(String.class, Integer.class));
        chain.add(component(Integer.class));
        ParcelUtils.resolveDependencies(chain);

        ArrayList<ComponentInfo> cycle = new ArrayList<>();
        cycle.add(component(String.class, Integer.class));
        // Each component needs what the other provides, which forms a cycle that
        // resolveDependencies must refuse.
        cycle.add(component(Integer.class, String.class));
        assertThrows(DependencyException.class, () -> ParcelUtils.resolveDependencies(cycle));
    }
}
