// Stand-in for Firebase's component-registrar interface (firebase-components): a library lists the components it adds.
package com.google.firebase.components;

import java.util.List;

public interface ComponentRegistrar {
    List getComponents();
}
