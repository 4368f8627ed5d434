// Stand-in for androidx.viewbinding (the view-binding runtime, not served by the registry): the interface
// that every binding class implements.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
