// Stand-in for the contact core's TUIContactService (tuicontact, not served): keeps the contact pages'
// event listeners.
package com.tencent.qcloud.tuikit.tuicontact;

import com.tencent.qcloud.tuikit.tuicontact.interfaces.ContactEventListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TUIContactService {
    private static final TUIContactService INSTANCE = new TUIContactService();
    private final List<WeakReference<ContactEventListener>> listeners = new ArrayList<>();

    public static TUIContactService getInstance() {
        return INSTANCE;
    }

    public void addContactEventListener(ContactEventListener listener) {
        if (listener != null) {
            listeners.add(new WeakReference<>(listener));
        }
    }

    public void removeContactEventListener(ContactEventListener listener) {
        Iterator<WeakReference<ContactEventListener>> it = listeners.iterator();
        while (it.hasNext()) {
            ContactEventListener item = it.next().get();
            if (item == null || item == listener) {
                it.remove();
            }
        }
    }

    public List<ContactEventListener> getContactEventListenerList() {
        List<ContactEventListener> result = new ArrayList<>();
        for (WeakReference<ContactEventListener> ref : listeners) {
            ContactEventListener listener = ref.get();
            if (listener != null) {
                result.add(listener);
            }
        }
        return result;
    }
}
