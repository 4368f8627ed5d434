package app.login3;

import android.text.Editable;
import android.text.TextWatcher;

// Text watcher whose callbacks only read the variant index and otherwise ignore changes.
public final class IndexedTextWatcher implements TextWatcher {
    public final int index;

    public IndexedTextWatcher(int index) {
        this.index = index;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
