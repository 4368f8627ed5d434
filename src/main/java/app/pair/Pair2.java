package app.pair;

import apkmanager.stringen.v1.StringUnscrambler;

public final class Pair2
{
    public final int mode;

    public String first;

    public String second;

    public Pair2() {
        mode = 0;
    }

    public Pair2(String first, String second) {
        mode = 1;
        this.first = first;
        this.second = second;
    }

    @Override
    public String toString()
    {
        switch (mode) {
            case 1:
                String first = this.first;
                String second = this.second;
                return new StringBuilder(StringUnscrambler.unscramble("").intern())
                      .append(first)
                      .append(StringUnscrambler.unscramble("").intern())
                      .append(second)
                      .append(StringUnscrambler.unscramble("").intern())
                      .toString();
            default:
                return super.toString();
        }
    }
}
