package io.reactivex.rxjava3.core;

import java.util.NoSuchElementException;
import java.util.function.Supplier;

// The app's own (merged) exception supplier for Optional.orElseThrow; kind 3: no server answered.
public final class NoServerExceptionSupplier implements Supplier<Exception> {
    public final int kind;

    public NoServerExceptionSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public Exception get() {
        return new NoSuchElementException();
    }
}
